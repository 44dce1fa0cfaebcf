/*
 * Declares one method that binds an AdParam, itself a member-less interface.
 */
package ads.sdk.api;

import ads.sdk.callback.AdParam;

public interface FinishBinder {
    // 绑定参数
    void bind(AdParam callback);
}
