/*
 * Small orientation and view helpers; the view helpers do nothing on a null view.
 */
package app.core.toast;

import android.content.Context;
import android.content.res.Configuration;
import android.view.View;
import android.view.ViewGroup;

public class ScreenUtil {

    public static boolean isPortrait(Context context) {
        // Any orientation that is not landscape, including an undefined one, counts as portrait.
        return context.getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE;
    }

    public static void hideView(View view) {
        if (view != null) view.setVisibility(View.GONE);
    }

    public static void detachFromParent(View view) {
        // Removes the view only when its parent is a ViewGroup, the only kind that can remove
        // children.
        if (view != null && view.getParent() instanceof ViewGroup) ((ViewGroup) view.getParent()).removeView(view);
    }
}
