package app.sdk.signing.service;

import com.razerdp.annotations.modules.ServiceImpl;

import ads.sdk.callback.data.StringResultCallback;
import gamesdk.platform.core.common.api.service.SdkApi;
import app.sdk.signing.account.AccountManager;

@ServiceImpl
public class SdkServiceImpl implements SdkApi {
    @Override
    public void registerListener(StringResultCallback listener) {
        if (listener==null){
            return;
        }
        AccountManager.getInstance().registerListener(listener);
    }
}
