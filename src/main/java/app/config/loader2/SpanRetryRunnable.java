/*
 * A delayed retry for a LinkSpan click: when run, it opens the span's URL with whichever activity
 * SdkAgent reports as current at that moment.
 */
package app.config.loader2;

import app.sdk.agent.core.SdkAgent;

public class SpanRetryRunnable implements Runnable {

    public final LinkSpan linkSpan;

    public SpanRetryRunnable(LinkSpan linkSpan) {
        this.linkSpan = linkSpan;
    }

    @Override
    public void run() {
        NoticeManager.getInstance().openLink(SdkAgent.getInstance().getCurrentActivity(), linkSpan.url);
    }
}
