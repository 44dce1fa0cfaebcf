package app.download.work;

import static org.junit.Assert.assertEquals;

import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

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
        new Thread(() -> EventBus.getDefault().post(new DownloadProgress(7L, 1, 40, 400L))).start();
        long end = System.currentTimeMillis() + 5000;
        while (seen.isEmpty() && System.currentTimeMillis() < end) {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(List.of(40), seen);
        EventBus.getDefault().unregister(manager);
    }
}
