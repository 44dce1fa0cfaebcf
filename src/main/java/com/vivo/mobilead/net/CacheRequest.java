package com.vivo.mobilead.net;

import android.content.Context;

import com.vivo.mobilead.util.FileCacheUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Map;

/** GETs a file an ad page uses (a script or style) and keeps it in the cache file named by its url and type. */
public class CacheRequest extends AdRequest<File> {
    private final Context context;
    private final String fileType;

    public CacheRequest(Context context, String url, String fileType, RequestBody2 listener) {
        super(1, url, listener);
        this.context = context;
        this.fileType = fileType;
    }

    @Override
    public File parse(HttpResponse httpResponse) throws RequestException {
        FileCacheUtil.createCacheDir(context);
        File file = new File(FileCacheUtil.buildCacheFilePath(context, getUrl(), fileType));
        try {
            HttpUtils.copyStream(httpResponse.content, new FileOutputStream(file));
            return file;
        } catch (IOException e) {
            throw new RequestException(40216, e.getMessage());
        }
    }

    @Override
    public Map<String, String> getParams() {
        return null;
    }
}
