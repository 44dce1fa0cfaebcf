/*
 * Builds an ad with two reasons and shows the dialog through its Builder, then inspects the latest
 * dialog Robolectric shows. The list adapter must carry both reasons in order. An item click must
 * pass that reason's tag to the callback, hide the dialog, fire the dismiss listener once the main
 * looper runs, and mark the ad as disliked. A second showCentered on the same builder must not add
 * another shown dialog.
 */
package com.vivo.ad.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.vivo.ad.model.AdConfig;
import com.vivo.ad.model.NestedItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** The "not interested" dialog opens with the ad's reasons; a picked reason reaches the callback and closes it. */
@RunWith(RobolectricTestRunner.class)
public class DislikeDialogTest {

    @Test
    public void opensWithTheReasonsAndAPickedReasonClosesIt() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AdConfig ad = new AdConfig();
        ArrayList<NestedItem> reasons = new ArrayList<>();
        // Each reason gets a display name and a separate tag, so the assertions can tell which of
        // the two reaches the callback.
        for (String tag : new String[]{"boring", "seen"}) {
            NestedItem reason = new NestedItem();
            reason.setName(tag + " reason");
            reason.setTag(tag);
            reasons.add(reason);
        }
        ad.setAdItems(reasons);
        List<String> picked = new ArrayList<>();
        // A one-element array lets the dismiss lambda set a flag that the test reads afterwards.
        boolean[] closed = new boolean[1];
        DislikeDialog.Builder builder = new DislikeDialog.Builder(activity).setModel(ad).setSourceId("src")
                .setCallback(picked::add).setOnDismissListener(d -> closed[0] = true);
        builder.showCentered();

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The list is found by walking the window's whole view tree.
        ListView list = findList(dialog.getWindow().getDecorView());
        assertNotNull(list);
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("seen reason", ((NestedItem) list.getAdapter().getItem(1)).getName());

        // Clicking position 1 picks the second reason, so the callback should receive its tag
        // "seen" rather than its name.
        list.performItemClick(null, 1, 1);
        assertEquals(List.of("seen"), picked);
        assertFalse(dialog.isShowing());
        // isShowing is already false before this point, but the dismiss listener is only checked
        // after the main looper has run.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(closed[0]);
        assertTrue(ad.getExtra().isDisliked());

        // a disliked ad only shows the toast, no second dialog
        builder.showCentered();
        // A count of 1 means that only the first dialog was ever shown.
        assertEquals(1, ShadowDialog.getShownDialogs().size());
    }

    /**
     * Depth-first search that returns the first ListView in child order, or null when the tree
     * holds none.
     */
    private static ListView findList(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ListView found = findList(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
