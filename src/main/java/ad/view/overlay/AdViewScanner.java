package ad.view.overlay;

import android.app.Dialog;
import android.widget.Button;

public class AdViewScanner {

    /**
     * The mediation layer's hook on an ad dialog's close button. Nothing in the program says what it does to the
     * button (the dialog sets the button's click itself), so it leaves the button as it is.
     */
    public static void bindSplashButton(Button button, Dialog dialog) {
    }
}
