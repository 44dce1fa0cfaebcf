/*
 * Robolectric tests of the reward video view and its template video. A Template container hands
 * over a single VafVideoView as the template's whole tree, so clicks, show reports and playback
 * all go through that one view. The first test runs the listener sequence click, reward, open
 * page, close. The second checks that the show report reads the view's bounds on the main looper,
 * and the third that a video with no length of its own starts its progress at 0 of 15000 ms.
 */
package com.vivo.mobilead.unified.base.view.reward;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Looper;
import android.widget.FrameLayout;

import com.vivo.ad.model.AdConfig;
import com.vivo.advv.vaf.framework.VafContext;
import com.vivo.advv.vaf.virtualview.core.IContainer;
import com.vivo.advv.vaf.virtualview.core.ViewBase;
import com.vivo.advv.vaf.virtualview.event.EventData;
import com.vivo.mobilead.model.VafTemplateHost;
import com.vivo.mobilead.player.MediaCallback;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.vafview.widget.VafVideoView;
import com.vivo.mobilead.unified.reward.UnifiedVivoRewardVideoAdListener;
import com.vivo.mobilead.web.VivoADSDKWebView;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * The reward video view: drawn from the ad's template, it plays the video, routes a click on a template view,
 * gives the reward when the video ends, opens the ad's page and closes its activity. Template view names and
 * actions are hidden (""), so the template's one view, its video, answers every name.
 */
@RunWith(RobolectricTestRunner.class)
public class RewardVideoViewTest {

    /**
     * A FrameLayout that also acts as an IContainer and returns one fixed root ViewBase, which
     * lets the view under test take the given video view as its template.
     */
    static class Template extends FrameLayout implements IContainer {
        private final ViewBase root;

        Template(Context context, ViewBase root) {
            super(context);
            this.root = root;
        }

        @Override
        public ViewBase getVirtualView() {
            return root;
        }
    }

    @Test
    public void playsAnswersAClickRewardsAtTheEndAndCloses() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        VafContext vaf = new VafContext(activity);
        // An anonymous subclass with an instance initializer sets the protected mName and mAction
        // after the superclass constructor has run.
        VafVideoView video = new VafVideoView(vaf, null) {
            {
                mName = "";
                mAction = "";
            }
        };
        Template template = new Template(activity, video);
        final List<String> events = new ArrayList<>();
        RewardVideoView view = new RewardVideoView(activity, new VafTemplateHost(vaf, template), 0);
        view.setRewardVideoAdListener(new UnifiedVivoRewardVideoAdListener() {
            public void onAdReady() {
            }

            public void onAdFailed(VivoAdError error) {
            }

            public void onAdShow() {
                events.add("show");
            }

            public void onAdClick() {
                events.add("click");
            }

            public void onAdClose() {
                events.add("close");
            }

            public void onRewardVerify() {
                events.add("reward");
            }
        });
        // The ad is bound before the view is attached. Idling the main looper after setContentView
        // lets posted work run, after which the template must be the view's first child.
        view.bindAd(new AdConfig(new JSONObject("{\"\":{\"\":\"video\"}}")), null, "src", 1, 0);
        activity.setContentView(view);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(template, view.getChildAt(0));

        EventData click = new EventData();
        click.mVB = video;
        click.mContainer = template;
        click.mView = video.getNativeView();
        // Type 0 with data pointing at the video, its container and its native view is the click
        // path; emitEvent returns true when it is handled, and the listener must by then have seen
        // onAdClick.
        assertTrue(vaf.getEventManager().emitEvent(0, click));
        assertTrue(events.toString(), events.contains("click"));

        // at the end the reward is given; an ad with a page (its description) opens it in the SDK's web page and closes
        view.videoPlayListener.onVideoCompletion();
        assertTrue(events.toString(), events.contains("reward"));
        assertEquals(VivoADSDKWebView.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals("close", events.get(events.size() - 1));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void theShowReportReadsTheViewOnTheMainThread() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        VafContext vaf = new VafContext(activity);
        VafVideoView video = new VafVideoView(vaf, null) {
            {
                mName = "";
            }
        };
        final List<Boolean> onMain = new ArrayList<>();
        // The override records, for each bounds read, whether it runs on the main looper; the show
        // report is what calls it.
        RewardVideoView view = new RewardVideoView(activity, new VafTemplateHost(vaf, new Template(activity, video)), 0) {
            @Override
            public boolean getGlobalVisibleRect(Rect r, Point globalOffset) {
                onMain.add(Looper.myLooper() == Looper.getMainLooper());
                return super.getGlobalVisibleRect(r, globalOffset);
            }
        };
        view.bindAd(new AdConfig(new JSONObject("{\"\":{\"\":\"video\"}}")), null, "src", 1, 0);
        activity.setContentView(view);
        // the video starts and plays; once it has a position the view reports its show with its bounds
        for (int i = 0; i < 100 && onMain.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // Playback is stopped before the assertion so that further progress cannot add reads;
        // exactly one read, on the main thread, is expected.
        view.stopPlayback();
        assertEquals(List.of(true), onMain);
    }

    @Test
    public void theVideoRunsItsDefaultLengthBeforeItCompletes() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // A bare video view with no template host, so only its own media callback sees its events.
        VafVideoView video = new VafVideoView(new VafContext(activity), null);
        final List<String> events = new ArrayList<>();
        video.setMediaCallback(new MediaCallback() {
            public void onPrepared() {
            }

            public void onVideoStart() {
                events.add("start");
            }

            public void onProgress(long position, long totalDuration) {
                events.add(position + "/" + totalDuration);
            }

            public void onVideoPause() {
            }

            public void onVideoResume() {
            }

            public void onVideoCompletion() {
                events.add("completion");
            }

            public void onVideoError(int what, int extra, String errorMsg) {
            }

            public void onPlayStateChanged(int playbackStatus) {
            }

            public void onLoaded() {
            }
        });
        video.start();
        // Stops after two events, the start and the first progress tick, or after about 2 s.
        for (int i = 0; i < 100 && events.size() < 2; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // Released before the assertion so that later ticks cannot append to the list.
        video.release();
        // the first tick of a video with no length of its own is its start, 15 s before its end
        assertEquals(List.of("start", "0/15000"), events);
    }
}
