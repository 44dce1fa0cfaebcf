package app.util;

import android.content.Context;

import java.util.HashMap;

public class StatisticsReporter {

    /**
     * 日志统计
     *
     * @param context 上下文
     * @param eventName 事件名
     * @param param 参数
     * 将收集好的字段作为hashmap穿进方法
     */
    public static void reportData(Context context, String eventName, HashMap<String, String> param) {
        AdReporter.reportX2Data(context, eventName, param);
    }
}
