package app.util;

import android.content.Context;

import com.sztz.agh.xxy.wqe.xxx.Utils;

/**
 * The address of a server path: the SDK's server base, then the path and its suffix.
 */
public class DomainResolver {

    public static String buildUrl(Context context, boolean backup, String path, String suffix) {
        return Utils.getServerUrl(path, suffix);
    }
}
