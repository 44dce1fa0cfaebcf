/*
 * Static helpers that expose the SDK agent's context, decrypted asset text by name, the app
 * version code and pid, and load a native library by name.
 */
package com.sdk.bridge;

import android.content.Context;

import com.sztz.agh.xxy.wqe.xxx.Utils;

import app.sdk.agent.core.SdkAgent;
import app.util.EncryptedAssetLoader;

public class AppBridge {
    public static String getData(String name) {
        return EncryptedAssetLoader.readFileContent(SdkAgent.getInstance().getContext(), name);
    }

    public static void init(String libName) {
        // Throws UnsatisfiedLinkError if no library with this name can be found.
        System.loadLibrary(libName);
    }

    public static Context getContext(){
        return SdkAgent.getInstance().getContext();
    }

    public static int getAppVersionCode(){
       return Utils.getVersionCode();
    }

    public static String getPid(){
        return Utils.getPid();
    }
}
