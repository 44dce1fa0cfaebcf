/*
 * Initializer service that delegates to the shared ModuleLoader and adapts the external finish
 * callback to the loader's own callback type.
 */
package app.modules;

import android.app.Application;
import android.content.Context;

import com.razerdp.annotations.modules.ServiceImpl;

import ads.sdk.callback.FinishCallback;
import ads.sdk.api.InitializerService;

@ServiceImpl
public class SdkInitializer implements InitializerService {

    @Override
    public void onApplicationCreate(Application application) {

    }

    @Override
    public void init(Context context) {
        // The context argument is unused; modules receive SdkAgent's application instead.
        ModuleLoader moduleLoader = ModuleLoader.sharedInstance();
        moduleLoader.init();
    }

    @Override
    public void setFinishCallback(final FinishCallback finishCallback) {
        ModuleLoader moduleLoader = ModuleLoader.sharedInstance();

        // Even a null external callback gets a non-null wrapper, so the stage still posts a run,
        // and the null check inside makes that run do nothing. A callback set after its stage has
        // run is never invoked.
        moduleLoader.setFinishCallback(new ModuleLoader.FinishCallback() {
            @Override
            public void onFinish() {
                if (finishCallback != null) {
                    finishCallback.onFinish();
                }
            }
        });
    }
}
