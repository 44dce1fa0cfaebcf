package ads.sdk.api;

public interface LifecycleListener extends AppLifecycleCallback {
    // 生命周期监听接口
}
