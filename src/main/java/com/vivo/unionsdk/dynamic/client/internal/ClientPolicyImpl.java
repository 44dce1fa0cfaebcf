package com.vivo.unionsdk.dynamic.client.internal;

import android.content.Context;
import android.util.SparseArray;

import com.vivo.unionsdk.client.GameSdkClient;
import com.vivo.unionsdk.client.SdkImpl;
import com.vivo.unionsdk.lifecycle.LifecycleManager;
import com.vivo.unionsdk.open.shared.ActivityInfo;
import com.vivo.unionsdk.open.shared.IClientPolicy;
import com.vivo.unionsdk.open.shared.ISdkClient;

/** The built-in clients: the store-app client, and the web client used when the store app can't be reached. */
public class ClientPolicyImpl implements IClientPolicy {
    @Override
    public ISdkClient createDegradeClient(Context context) {
        return new SdkImpl();
    }

    @Override
    public ISdkClient createClient(Context context, String key, SparseArray<ActivityInfo> activities, int appType) {
        LifecycleManager.getInstance().init(context, activities);
        return new GameSdkClient();
    }
}
