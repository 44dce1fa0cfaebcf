package ads.sdk.api;

import ads.sdk.callback.ReportClient;

public interface ReportApi {
    // 初始化
    void init();
    // 清空
    void clear();
    // 跟踪事件
    void track(String event);
    // 获取队列大小
    int getQueueSize();
    // 刷新
    void flush();
    // 设置报告客户端
    void setReportClient(ReportClient client);
}
