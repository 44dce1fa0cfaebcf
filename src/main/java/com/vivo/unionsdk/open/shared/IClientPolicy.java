package com.vivo.unionsdk.open.shared;

import android.content.Context;
import android.util.SparseArray;

/** Makes the SDK clients: the main one and the degrade one used when the store app can't be reached. */
public interface IClientPolicy {
    ISdkClient createDegradeClient(Context context);

    ISdkClient createClient(Context context, String key, SparseArray<ActivityInfo> activities, int appType);
}
