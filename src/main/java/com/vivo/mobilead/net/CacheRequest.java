package com.vivo.mobilead.net;

import android.content.Context;

import com.vivo.mobilead.util.FileCacheUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Map;

/** GET of a file that is kept in the file cache at FileCacheUtil's path for its url and type. */
public class CacheRequest extends AdRequest<String> {
    private final Context context;
    private final String fileType;

    public CacheRequest(Context context, String url, String fileType, RequestBody2 listener) {
        super(1, url, listener);
        this.context = context;
        this.fileType = fileType;
    }

    @Override
    public String parse(HttpResponse httpResponse) throws RequestException {
        String path = FileCacheUtil.buildCacheFilePath(context, getUrl(), fileType);
        File file = new File(path);
        file.getParentFile().mkdirs();
        try (InputStream in = httpResponse.content; OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
        } catch (IOException e) {
            file.delete();
            throw new RequestException(402121, e.getMessage());
        }
        return path;
    }

    @Override
    public Map<String, String> getParams() {
        return null;
    }
}
