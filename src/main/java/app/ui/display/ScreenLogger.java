/*
 * Static helpers that add text as JustifiedTextView children of a LinearLayout and report the
 * screen size. appendLog may first rewrite the text with a single replacement. Text containing a
 * marker is split into one view per piece; otherwise a tagged message is logged and the whole
 * string is added as one view. The screen size comes from the current window bounds on API 30 and
 * above, from the display's real size on API 21–29, and is unknown below that.
 */
package app.ui.display;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Build;
import android.text.TextUtils;
import android.util.Pair;
import android.util.Size;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.annotation.RequiresApi;

import com.galrilix.JustifiedTextView;

import app.codec.ByteStringDecoder;
import app.codec.ByteXorDecoder;
import app.util.LogUtil;

public class ScreenLogger {
    /**
     * Does nothing unless the view is a LinearLayout; each call adds exactly one new child.
     */
    public static void addLogLine(String str, View view) {
        if (view instanceof LinearLayout) {
            LinearLayout linearLayout = (LinearLayout) view;
            JustifiedTextView createLogTextView = createLogTextView(linearLayout.getContext());
            createLogTextView.setText(str);
            linearLayout.addView(createLogTextView);
        }
    }

    public static void appendLog(String str, View view) {
        if (view == null) {
            return;
        }
        // The replacement runs only for non-empty text containing the first marker.
        if (!TextUtils.isEmpty(str) && str.contains(ByteXorDecoder.decode(new byte[]{}, 32))) {
            str = str.replace(ByteStringDecoder.decode(new byte[]{}, 135), ByteXorDecoder.decode(new byte[]{}, 137));
        }
        String tag;
        String message;
        if (!str.contains(ByteXorDecoder.decode(new byte[]{}, 97))) {
            tag = ByteXorDecoder.decode(new byte[]{}, 103);
            message = ByteXorDecoder.decode(new byte[]{}, 126);
        } else {
            // Multi-line text is added one view per line
            String[] split = str.split(ByteXorDecoder.decode(new byte[]{}, 209));
            // String.split takes a regex and drops trailing empty strings. When every piece is
            // empty the array is empty, and control falls through to log and add the whole string.
            if (split != null && split.length > 0) {
                for (String line : split) {
                    addLogLine(line, view);
                }
                return;
            }
            tag = ByteXorDecoder.decode(new byte[]{}, 37);
            message = ByteStringDecoder.decode(new byte[]{}, 17);
        }
        // Only the single-view path logs; the split path returns before reaching this line.
        LogUtil.logTagged(tag, message);
        addLogLine(str, view);
    }

    public static Pair<Integer, Integer> getScreenSize(Context context) {
        int width;
        int height;
        // The API 30 check comes first, so newer devices never use the deprecated getRealSize
        // path.
        if (Build.VERSION.SDK_INT >= 30) {
            Size windowSizeApi30 = getWindowSizeApi30(context);
            width = windowSizeApi30.getWidth();
            height = windowSizeApi30.getHeight();
        } else if (Build.VERSION.SDK_INT < 21) {
            // No query is made below API 21.
            width = -1;
            height = -1;
        } else {
            Size realScreenSize = getRealScreenSize(context);
            width = realScreenSize.getWidth();
            height = realScreenSize.getHeight();
        }
        // Unknown size is reported as 0 x 0
        return (width == -1 || height == -1) ? new Pair<>(0, 0) : new Pair<>(width, height);
    }

    public static int dpToPx(Context context, float f) {
        // Adding 0.5 before truncation rounds positive values to the nearest pixel, e.g. 10dp at
        // density 2.75 gives 27.5 + 0.5 = 28.
        return (int) ((f * context.getResources().getDisplayMetrics().density) + 0.5f);
    }

    @RequiresApi(api = 30)
    public static Size getWindowSizeApi30(Context context) {
        WindowManager windowManager = (WindowManager) context.getSystemService(ByteXorDecoder.decode(new byte[]{}, 101));
        if (windowManager != null) {
            // These are the current window's bounds, while getRealScreenSize reports the full
            // display, so the two paths can differ, for example in split screen.
            Rect bounds = windowManager.getCurrentWindowMetrics().getBounds();
            return new Size(bounds.width(), bounds.height());
        }
        // A missing WindowManager yields 0 x 0 here, not -1, and getScreenSize passes that through
        // unchanged.
        return new Size(0, 0);
    }

    @RequiresApi(api = 21)
    public static Size getRealScreenSize(Context context) {
        WindowManager windowManager = (WindowManager) context.getSystemService(ByteXorDecoder.decode(new byte[]{}, 97));
        if (windowManager != null) {
            Point point = new Point();
            windowManager.getDefaultDisplay().getRealSize(point);
            return new Size(point.x, point.y);
        }
        return new Size(0, 0);
    }

    public static JustifiedTextView createLogTextView(Context context) {
        JustifiedTextView justifiedTextView = new JustifiedTextView(context);
        // Line spacing is converted from dp, but the 4 in the top margin below is raw pixels.
        justifiedTextView.setLineSpacing(dpToPx(context, 10.0f), 1.0f);
        // -16777216 is 0xFF000000, opaque black.
        justifiedTextView.setTextColor(-16777216);
        // The single-argument setTextSize is in sp.
        justifiedTextView.setTextSize(16.0f);
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT: full width, height fitted to the text.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-1, -2);
        layoutParams.setMargins(0, 4, 0, 0);
        justifiedTextView.setLayoutParams(layoutParams);
        return justifiedTextView;
    }
}
