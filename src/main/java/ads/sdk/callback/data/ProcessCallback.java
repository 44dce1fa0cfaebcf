package ads.sdk.callback.data;

public interface ProcessCallback {
    // 定义进度回调接口
    void onProgress(int progress);
    void onComplete();
    void onProcess(String ad1, String ad2, String time);
}
