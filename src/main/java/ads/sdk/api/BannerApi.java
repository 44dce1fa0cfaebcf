/*
 * Declares banner operations: a readiness check keyed by provider and banner type with three
 * boolean flags, showing into a parent view at a given height, loaded state, and teardown.
 */
package ads.sdk.api;

import android.view.View;

/**
 * Banner广告组件接口
 */
public interface BannerApi {
    // 加载Banner广告
    boolean isAdReady(String providerId, String bannerType, boolean autoRemove, boolean allowFloating, boolean delayLoad);
    // 在父视图中显示Banner广告
    void showBanner(View parentView, int bannerHeight, String providerId, String bannerType);
    boolean isLoaded();
    void destroy();
}
