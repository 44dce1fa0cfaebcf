// Stand-in for the host login/pay SDK's client bridge (not served): it opens a page through the system, has no
// signed-in value here (the host's account service is not on this device) and URL-encodes what it is given.
package lib.service.core.api.client;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class SdkBridge {
    private static final SdkBridge INSTANCE = new SdkBridge();

    public static SdkBridge getInstance() {
        return INSTANCE;
    }

    public static void open(Context context, String url) {
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    public String getValue(String key) {
        return "";
    }

    public String encode(String value) throws UnsupportedEncodingException {
        return URLEncoder.encode(value, "UTF-8");
    }
}
