/*
 * Defines what each analytics plug-in must supply. Init, three event forms, two pay forms, four
 * activity lifecycle calls and activity results are abstract. The other hooks (pages, levels,
 * items, bonuses, sign-in, uploads, parameters) have empty bodies that a plug-in overrides only
 * where it supports them, so a call to an unsupported hook does nothing.
 */
package analytics.sdk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.microedition.khronos.opengles.GL10;

/**
 * Base of the analytics plug-ins that the event managers load by class name and fan each call out to.
 */
public abstract class AnalyticsApi {

    public abstract boolean init(Context context);

    /**
     * The three event forms differ only in payload: none, one string, or a string map.
     */
    public abstract void event(Context context, String eventName);

    public abstract void event(Context context, String eventName, String value);

    public abstract void event(Context context, String eventName, HashMap<String, String> params);

    public abstract void pay(double money, double coin, int source);

    public abstract void pay(double money, String item, int number, double price, int source);

    public abstract void onCreate(Activity activity);

    public abstract void onDestroy(Activity activity);

    public abstract void onPause(Activity activity);

    public abstract void onResume(Activity activity);

    public abstract void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);

    /**
     * The empty defaults let a plug-in ignore debug mode, the GL context and the application hooks
     * without any code.
     */
    public void setDebugMode(boolean enable) {
    }

    public void setOpenGLContext(GL10 gl10) {
    }

    public void applicationOnCreate(Application application) {
    }

    public void applicationAttachBaseContext(Application application) {
    }

    public void onPageStart(String page) {
    }

    public void onPageEnd(String page) {
    }

    /**
     * Like the map form of event plus an integer value; ignored unless overridden.
     */
    public void eventValue(Context context, String eventName, HashMap<String, String> params, int value) {
    }

    public void startLevel(String level) {
    }

    public void finishLevel(String level, String reason) {
    }

    public void failLevel(String level, String reason) {
    }

    public void setPlayerLevel(int level) {
    }

    public void buy(String item, int number, double price) {
    }

    public void use(String item, int number, double price) {
    }

    public void bonus(double coin, int trigger) {
    }

    public void bonus(String item, int number, double price, int trigger) {
    }

    public void profileSignIn(String userId) {
    }

    /**
     * The two sign-in forms differ only in the extra provider name.
     */
    public void profileSignIn(String provider, String userId) {
    }

    public void profileSignOff() {
    }

    public void setFirstLaunchEvent(Context context, List<String> eventIds) {
    }

    public void crashUpload(String name, HashMap<String, Object> params) {
    }

    public void realTimeUpload(String name, HashMap<String, Object> params) {
    }

    public void setAccountId(String accountId) {
    }

    public void trackCommonParameter(Map<String, Object> params) {
    }

    public void trackCustomParameter(String params) {
    }
}
