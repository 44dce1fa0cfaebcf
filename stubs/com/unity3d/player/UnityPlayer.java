// Stand-in for the Unity engine's player (the engine is not rebuilt): a plain view; UnitySendMessage logs
// each message to the game and keeps it so that a run can read what the game was sent.
package com.unity3d.player;

import android.content.Context;
import android.util.Log;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class UnityPlayer extends FrameLayout {

    /** Each message sent to the game, as {object, method, message}. */
    public static final List<String[]> messages = new ArrayList<>();

    public UnityPlayer(Context context) {
        super(context);
    }

    public static synchronized void UnitySendMessage(String gameObject, String method, String message) {
        Log.i("UnityPlayer", gameObject + "." + method + "(" + message + ")");
        messages.add(new String[]{gameObject, method, message});
    }

    public void destroy() {
        removeAllViews();
    }
}
