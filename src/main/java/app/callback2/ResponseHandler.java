/*
 * Callback that receives a pay response together with the order's app info.
 */
package app.callback2;

import app.model2.AppInfo;
import app.model2.Response2;

public interface ResponseHandler {
    void onResponse(Response2 response, AppInfo info);
}
