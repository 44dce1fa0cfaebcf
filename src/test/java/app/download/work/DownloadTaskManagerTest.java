/*
 * Checks that download progress reaches its listeners. DownloadTaskManager receives
 * DownloadProgress events posted on the default EventBus from another thread and passes them on
 * the main thread to the listener registered for that task id. NotificationHelper updates the
 * notification of the URL it is given, even when several download notifications are showing.
 */
package app.download.work;

import static org.junit.Assert.assertEquals;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

import notification.NotificationHelper;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class DownloadTaskManagerTest {

    @Test
    public void progressPostedOnEventBusReachesTheTasksListenerOnTheMainThread() {
        DownloadTaskManager manager = new DownloadTaskManager(RuntimeEnvironment.getApplication());
        List<Integer> seen = new ArrayList<>();
        manager.addListener(7L, progress -> seen.add(progress.getProgress()));
        // Posting from a new thread means delivery must go through the main looper, which the loop
        // below drains until the listener fires or 5 s pass.
        new Thread(() -> EventBus.getDefault().post(new DownloadProgress(7L, 1, 40, 400L))).start();
        long end = System.currentTimeMillis() + 5000;
        while (seen.isEmpty() && System.currentTimeMillis() < end) {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(List.of(40), seen);
        // Unregistering keeps this manager from receiving events posted by later tests.
        EventBus.getDefault().unregister(manager);
    }

    @Test
    public void progressOfADefaultNotificationShownAfterACustomOneReachesIt() {
        Context app = RuntimeEnvironment.getApplication();
        // the helper asks for its service under a hidden name, "" here
        NotificationHelper helper = new NotificationHelper(new ContextWrapper(app) {
            @Override
            public Object getSystemService(String name) {
                return super.getSystemService(name.isEmpty() ? Context.NOTIFICATION_SERVICE : name);
            }
        });
        // Two downloads with different URLs; the progress update below is addressed by URL alone.
        helper.show("game.apk", "downloading", "http://127.0.0.1/game.apk", 1, 2);
        helper.show("other.apk", "downloading", "http://127.0.0.1/other.apk", 1, 1);

        helper.updateProgress(40, "http://127.0.0.1/other.apk");
        Notification shown = Shadows.shadowOf(app.getSystemService(NotificationManager.class))
                .getNotification(helper.toId("http://127.0.0.1/other.apk"));
        assertEquals(40, shown.extras.getInt(Notification.EXTRA_PROGRESS));
    }
}
