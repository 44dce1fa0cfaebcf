/*
 * Checks that the module loader creates a module named in its static pending list and passes it
 * the agent's application through init. It also checks that the finish callback runs on the main
 * looper only after a delay of more than four and at most six seconds. The test removes its entry
 * from the static list at the end, so later tests see the list as it was.
 */
package app.modules;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import app.sdk.agent.core.SdkAgent;

@RunWith(RobolectricTestRunner.class)
public class ModuleLoaderTest {

    public static class GameModule extends ModuleBase {
        static Context started;

        @Override
        public boolean init(Context context) {
            started = context;
            return true;
        }
    }

    @Test
    public void namedModulesLoadAndTheStartGoesOnAfterThem() {
        ModuleLoader loader = new ModuleLoader();
        // pendingModuleNames is static, so this entry would outlive the test without the remove at
        // its end.
        ModuleLoader.pendingModuleNames.add(GameModule.class.getName());
        final boolean[] finished = {false};
        loader.setFinishCallback(() -> finished[0] = true);
        loader.init();

        assertEquals(1, loader.modules.size());
        assertSame(SdkAgent.getInstance().getApplication(), GameModule.started);
        // Four seconds of looper time is not enough for the finish callback, and two more are,
        // which puts the delay in the range (4 s, 6 s].
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertFalse(finished[0]);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(finished[0]);
        ModuleLoader.pendingModuleNames.remove(GameModule.class.getName());
    }
}
