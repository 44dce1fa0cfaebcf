package com.sdk.bridge;

import android.content.Context;

import com.platform.device.support.tools.misc.Utils;

import app.sdk.agent.core.SdkAgent;
import app.util.EncryptedAssetLoader;

public class AppBridge {
    public static String getData(String name) {
        return EncryptedAssetLoader.readFileContent(SdkAgent.getInstance().getContext(), name);
    }

    public static void init(String libName) {
        System.loadLibrary(libName);
    }

    public static Context getContext(){
        return SdkAgent.getInstance().getContext();
    }

    public static int getAppVersionCode(){
       return SdkAgent.getInstance().getAppVersionCode();
    }

    public static String getPid(){
        return Utils.getPid();
    }
}
