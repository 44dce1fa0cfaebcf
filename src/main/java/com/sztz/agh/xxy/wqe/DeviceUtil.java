package com.sztz.agh.xxy.wqe;

import android.content.Context;
import android.util.Pair;

import app.ui.display.ScreenLogger;
import app.util.IntPair;

/** Device facts the ad views size themselves by. */
public class DeviceUtil {

    public static IntPair getScreenSize(Context context) {
        Pair<Integer, Integer> size = ScreenLogger.getScreenSize(context);
        return new IntPair(size.first, size.second);
    }
}
