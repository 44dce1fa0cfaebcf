/*
 * A singleton loads modules by class name from a static list, keeping each one whose init
 * succeeds, and then signals completion. If any names are listed, stage two runs on the main
 * thread after a five-second delay; otherwise stage one runs at once. Each stage logs its number
 * and, when a finish callback is set, posts that callback to the main thread, which runs it once
 * and clears it. init only acts on its first call for an instance.
 */
package app.modules;

import java.util.ArrayList;
import java.util.List;

import app.codec.ByteStringDecoder;
import app.codec.ByteXorDecoder;
import app.sdk.agent.core.SdkAgent;
import app.core2.Singleton;
import app.util.LogUtil;
import app.util.ThreadUtil;

public class ModuleLoader extends Singleton {
    public interface ModuleTag {
    }

    public interface FinishCallback {
        void onFinish();
    }

    public final List<ModuleBase> modules = new ArrayList<>();
    public boolean initialized = false;
    public FinishCallback finishCallback = null;

    /**
     * This list is static and shared by all instances. The static block seeds it with one decoded
     * class name.
     */
    public static final List<String> pendingModuleNames = new ArrayList<>();

    static {
        pendingModuleNames.add(ByteStringDecoder.decode(new byte[]{}, 216));
    }

    public static ModuleLoader sharedInstance() {
        return (ModuleLoader) getInstance(ModuleLoader.class);
    }

    public void setFinishCallback(FinishCallback finishCallback) {
        this.finishCallback = finishCallback;
    }

    /**
     * The stage number only changes the logging; stage 2 adds one extra debug line.
     */
    public void runStage(int n) {
        String stage = ByteStringDecoder.decode(new byte[]{}, 18) + n;
        LogUtil.logDebug(ByteXorDecoder.decode(new byte[]{}, 22), stage);

        if (finishCallback != null) {

            if (n == 2) {
                LogUtil.logDebug(ByteStringDecoder.decode(new byte[]{}, 30),
                        ByteXorDecoder.decode(new byte[]{}, 42));
            }

            ThreadUtil.postMain(new Runnable() {
                @Override
                public void run() {
                    // The callback is checked again inside the runnable and cleared after use. If
                    // several runs are posted, only the first one calls onFinish.
                    if (finishCallback != null) {
                        finishCallback.onFinish();
                        finishCallback = null;
                    }
                }
            });
        }
    }

    public final void loadAllModules() {
        for (String name: pendingModuleNames) {
            loadModule(name);
        }
    }

    /**
     * Returns true for any ModuleBase subtype that can be instantiated, even when init returns
     * false and the module is not kept. Returns false for a null name, a class of another type, or
     * any exception such as a missing class or a missing no-arg constructor.
     */
    public final boolean loadModule(String moduleName) {
        if (moduleName == null) {
            return false;
        }

        try {
            Class<ModuleBase> baseClass = ModuleBase.class;
            Class<?> clazz = Class.forName(moduleName);
            if (baseClass.isAssignableFrom(clazz)) {
                ModuleBase module = (ModuleBase)clazz.newInstance();

                if (module.init(SdkAgent.getInstance().getApplication())) {
                    this.modules.add(module);
                }
                return true;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return false;
    }

    public void init() {
        if (initialized) {
            return;
        }

        initialized = true;
        loadAllModules();

        // The branch depends on how many names are listed, not on how many modules loaded.
        if (pendingModuleNames.size() > 0) {
            scheduleStageTwo();
        }
        else {
            runStage(1);
        }
    }

    public void scheduleStageTwo() {
        // The delay is 5000 ms on the main thread.
        ThreadUtil.postMainDelayed(new Runnable() {
            @Override
            public void run() {
                runStage(2);
            }
        }, 5000L);
    }
}
