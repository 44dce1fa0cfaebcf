// Stand-in for the Umeng game analytics agent (the vendor SDK is not served): it sends nothing and keeps each
// call, as "method:args", in the same record as MobclickAgent.events.
package com.umeng.analytics.game;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

/**
 * Nothing is sent: each call goes to MobclickAgent.record with its own name, its first argument,
 * and the rest joined by commas, so buy("gem", 2, 1.5) records "buy", "gem", "2,1.5".
 */
public class UMGameAgent {

    public static void init(Context context) {
        MobclickAgent.record("init", null, null);
    }

    public static void startLevel(String level) {
        MobclickAgent.record("startLevel", level, null);
    }

    public static void finishLevel(String level) {
        MobclickAgent.record("finishLevel", level, null);
    }

    public static void failLevel(String level) {
        MobclickAgent.record("failLevel", level, null);
    }

    public static void setPlayerLevel(int level) {
        MobclickAgent.record("setPlayerLevel", level, null);
    }

    public static void pay(double money, double coin, int source) {
        MobclickAgent.record("pay", money, coin + "," + source);
    }

    public static void pay(double money, String item, int number, double price, int source) {
        MobclickAgent.record("pay", money, item + "," + number + "," + price + "," + source);
    }

    public static void buy(String item, int number, double price) {
        MobclickAgent.record("buy", item, number + "," + price);
    }

    public static void use(String item, int number, double price) {
        MobclickAgent.record("use", item, number + "," + price);
    }

    public static void bonus(double coin, int trigger) {
        MobclickAgent.record("bonus", coin, trigger);
    }

    public static void bonus(String item, int number, double price, int trigger) {
        MobclickAgent.record("bonus", item, number + "," + price + "," + trigger);
    }
}
