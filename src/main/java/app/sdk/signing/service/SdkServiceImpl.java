/*
 * Service implementation that hands non-null StringResultCallback listeners to the shared
 * AccountManager, so they receive its next result.
 */
package app.sdk.signing.service;

import com.razerdp.annotations.modules.ServiceImpl;

import ads.sdk.callback.data.StringResultCallback;
import app.sdk.base.common.registry.api.SdkService;
import app.sdk.signing.account.AccountManager;

@ServiceImpl
public class SdkServiceImpl implements SdkService {
    @Override
    public void registerListener(StringResultCallback listener) {
        // A null listener is ignored, so no delayed dispatch is scheduled for it.
        if (listener==null){
            return;
        }
        AccountManager.getInstance().registerListener(listener);
    }
}
