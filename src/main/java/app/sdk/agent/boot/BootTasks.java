package app.sdk.agent.boot;

import java.util.ArrayList;
import java.util.List;

// The start-up tasks that SdkAgent.init runs once
public final class BootTasks {
    public static final List<Runnable> tasks = new ArrayList<>();

    public static void start() {
        for (Runnable task : tasks) {
            task.run();
        }
        tasks.clear();
    }
}
