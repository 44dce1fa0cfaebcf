/*
 * Declares the callbacks an implementing class must provide, each taking strings and, in two
 * cases, an int flag. Two of them return a boolean and the rest return nothing, so callers only
 * get answers from those two checks.
 */
package com.android.boot;

public interface JniBridge
{
    boolean isDrop(String name);

    void callJavaChargeResult(String result);

    void onJavaIap(String cmd);

    void callJavaCDKey(String cmd);
    //banner高度
    void ChangeBanner(String height);

    void callJavashowTipDialog(String title, String des);

    void onToast(String s);

    boolean isAdReady(String s);

    //事件统计
    void onTJ(String eventId, String label);

    void onJniCallMsg(String msg, int flag);

    void onJniCall(String adname);
    void onJniCallVideo(String adname);
    void onJniCallPlaque(String string, int i);
    void onJniCallCloseMsg(String string);

    void onJniMoreGame(String url);

    void openMusic(String url);
    //打开邮箱
    void openEmail(String url);
    //隐私
    void openPrivacy(String url);
}
