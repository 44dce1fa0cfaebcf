/*
 * Single callback that AbstractAdView.release fires in mode 1, before the AdItem is destroyed.
 */
package ad.banner.view;

public interface CloseListener {
    void onClose();
}
