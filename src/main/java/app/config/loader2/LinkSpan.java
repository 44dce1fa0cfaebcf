/*
 * A clickable text span that draws its text underlined in a given color. On click, it opens its
 * URL through NoticeManager in the current activity. If no activity is available, it posts one
 * retry on the main thread after 500 ms.
 */
package app.config.loader2;

import android.app.Activity;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.NonNull;

import app.codec.ByteStringDecoder;
import app.sdk.agent.core.SdkAgent;
import app.util.LogUtil;
import app.util.ThreadUtil;

public class LinkSpan extends ClickableSpan {

    public final String url;
    public final int color;

    public LinkSpan(String url, int color) {
        this.url = url;
        this.color = color;
    }

    @Override
    public void onClick(View widget) {
        Activity activity = SdkAgent.getInstance().getCurrentActivity();

        LogUtil.logTagged(
                ByteStringDecoder.decode(new byte[]{}, 87),
                ByteStringDecoder.decode(new byte[]{}, 238) + url + ByteStringDecoder.decode(new byte[]{}, 142) + activity);

        if (activity != null) {
            NoticeManager.getInstance().openLink(activity, url);

        } else {
            // The retry is posted once. SpanRetryRunnable looks up the current activity again when
            // it runs.
            ThreadUtil.postMainDelayed(new SpanRetryRunnable(this), 500);
        }
    }

    @Override
    public void updateDrawState(@NonNull TextPaint ds) {
        super.updateDrawState(ds);

        // The color and underline are applied after the superclass defaults, so they override
        // whatever the default draw state set.
        ds.setColor(color);
        ds.setUnderlineText(true);
    }
}
