/*
 * A Dialog sized once at construction: the width is converted from dp to pixels, the height is
 * applied as given.
 */
package app.permission.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

// A dialog of the given layout, widthDp wide, centred on the screen
public class CenteredDialog extends Dialog {
    public CenteredDialog(Context context, float widthDp, int height, int layoutId, int themeResId) {
        super(context, themeResId);
        setContentView(layoutId);
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // dp times density, rounded to nearest: 300 dp at density 2.625 is 787.5, plus 0.5
        // truncates to 788 px.
        params.width = (int) (widthDp * context.getResources().getDisplayMetrics().density + 0.5f);
        // Taken as pixels or a LayoutParams constant such as WRAP_CONTENT, with no dp conversion.
        params.height = height;
        params.gravity = Gravity.CENTER;
        window.setAttributes(params);
    }
}
