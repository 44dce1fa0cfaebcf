package app.notice.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Looper;
import android.widget.TextView;

import com.ly.fhhzbb.vivo.R;

import java.time.Duration;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import app.sdk.agent.core.SdkAgent;
import app.util.PrefsCache;

@RunWith(RobolectricTestRunner.class)
public class NoticeDialogTest {

    // The JSON keys are hidden strings, empty here: every field of a notice reads the one value under "".
    // The list is recognised by a marker text that the code keeps undecoded.
    private static String noticeList(String... values) throws Exception {
        String marker = new String(new byte[]{-83, -62, -91, -52, -94, -20, -125, -9, -98, -3, -104});
        org.json.JSONArray notices = new org.json.JSONArray();
        for (String value : values) {
            notices.put(new JSONObject().put("", value));
        }
        return new JSONObject().put("", new JSONObject().put("", notices)).put(marker, 1).toString();
    }

    @Test
    public void aShowOnceNoticeOpensWithItsTextClosesOnItsButtonAndDoesNotComeBack() throws Exception {
        PrefsCache.init(RuntimeEnvironment.getApplication());
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SdkAgent.getInstance().currentActivity = activity;

        NoticeDialog.getInstance().showNext(noticeList("1001"));
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        NoticeDialog notices = NoticeDialog.getInstance();
        assertTrue(notices.mDialog.isShowing());
        assertEquals("1001", ((TextView) notices.mDialog.findViewById(R.id.login_notice_tip)).getText().toString());

        notices.mNoticeBtnConfirm.performClick();
        assertFalse(notices.mDialog.isShowing());

        NoticeDialog.mInstance = null;
        NoticeDialog.getInstance().showNext(noticeList("1001"));
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(null, NoticeDialog.getInstance().mDialog);
    }

    @Test
    public void whenTwoNoticesShareAKeyTheKeptOneIsShownThoughTheOverwrittenOneHasTheHigherId() throws Exception {
        PrefsCache.init(RuntimeEnvironment.getApplication());
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SdkAgent.getInstance().currentActivity = activity;
        NoticeDialog.mInstance = null;

        // Every field of a notice, its key too, reads the one value here, so two notices can't share a key
        // through the JSON: parse two, then drop the higher id's entry, as the later notice's put over a shared key does.
        String list = noticeList("1003", "1002");
        NoticeDialog.getInstance().parseNoticeListData(list);
        NoticeDialog.getInstance().mDatas.remove("1003");

        NoticeDialog.getInstance().showNext(list);
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        NoticeDialog notices = NoticeDialog.getInstance();
        assertTrue(notices.mDialog.isShowing());
        assertEquals("1002", ((TextView) notices.mDialog.findViewById(R.id.login_notice_tip)).getText().toString());
    }
}
