/*
 * Shows CdKeyDialog with a listener that collects submitted keys, and clicks its buttons by
 * resource id. An empty field shows a toast and hands nothing on, a filled field hands its text
 * on, and the other button dismisses the dialog.
 */
package app.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.ContextWrapper;
import android.view.LayoutInflater;

import com.ly.fhhzbb.vivo.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CdKeyDialogTest {

    @Test
    public void theDialogHandsOnAKeyRefusesAnEmptyOneAndCloses() {
        Context app = RuntimeEnvironment.getApplication();
        // the inflater's service name is a hidden string, empty here
        Context context = new ContextWrapper(app) {
            @Override
            public Object getSystemService(String name) {
                // Any other service name goes to the application context unchanged.
                return name.isEmpty() ? LayoutInflater.from(app) : super.getSystemService(name);
            }
        };
        CdKeyDialog dialog = new CdKeyDialog(context, android.R.style.Theme_Dialog);
        List<String> used = new ArrayList<>();
        dialog.setListener(used::add);
        dialog.show();

        // The field is still empty, so the listener gets nothing and one toast is shown instead.
        dialog.findViewById(R.id.z7i).performClick();
        assertTrue(used.isEmpty());
        assertEquals(1, ShadowToast.shownToastCount());

        // The same button, now with text, hands the exact text to the listener once.
        dialog.cdKeyEdit.setText("GIFT-2024");
        dialog.findViewById(R.id.z7i).performClick();
        assertEquals(List.of("GIFT-2024"), used);

        // The second button closes the dialog without submitting.
        dialog.findViewById(R.id.ygd).performClick();
        assertFalse(dialog.isShowing());
    }
}
