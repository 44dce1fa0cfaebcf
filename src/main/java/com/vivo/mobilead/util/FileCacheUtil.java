/*
 * Builds per-request cache file paths under the app's cache directory from a fixed subdirectory
 * name, the file type and a hash of the request URL, and uses them to check for, fetch, locate and
 * read cached content. saveCache checks for an existing file on the caller's thread and, only if
 * none exists, hands a CacheRequest to HttpRequestTask on a background task. readCache resolves a
 * path through getCacheFilePath, which falls back to the first entry of a cache subdirectory when
 * the exact file is missing, and then reads that file whole. buildCacheFilePath is the one place
 * the per-request path format is defined.
 */
package com.vivo.mobilead.util;

import com.vivo.mobilead.cache.IoUtils;
import android.content.Context;
import android.text.TextUtils;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.Callable;

import app.codec.EncodedStringDecoder;
import app.codec.EncodedStringLookup;
import com.vivo.mobilead.net.CacheRequest;
import com.vivo.mobilead.net.HttpRequestTask;
import com.vivo.mobilead.net.RequestBody2;
import com.vivo.mobilead.net.RequestException;
import com.vivo.mobilead.util.threading.ThreadUtils2;

/**
 * 文件cache帮助类
 */
public class FileCacheUtil {

    /**
     * 保存cache文件
     * @param fileType 文件类型
     */
    public static void saveCache(final Context context, final String requestUrl, final String fileType, final RequestBody2 body){

        // Any entry already present at the built path blocks a new request, because hasCacheFile
        // only tests existence.
        if (context == null || TextUtils.isEmpty(requestUrl) || TextUtils.isEmpty(fileType) || hasCacheFile(context, requestUrl, fileType)){
            return;
        }
        ThreadUtils2.submitTask(new Callable<Object>() {
            @Override
            public Object call() throws Exception {
                try {
                    CacheRequest request = new CacheRequest(context, requestUrl, fileType, body);
                    HttpRequestTask task = new HttpRequestTask(request);
                    task.execute();
                } catch (RequestException e) {
                }
                return null;
            }
        });
    }

    /**
     * 获取cache文件路径
     */
    private static String getCacheFilePath(Context context, String requestUrl, String fileType){
        String encodeUrl = buildCacheFilePath(context, requestUrl, fileType);
        String path = "";
        if (TextUtils.isEmpty(encodeUrl)){
            return path;
        }
        File file = new File(encodeUrl);
        // The exact path must be a regular file; a directory there falls through to the fallback
        // below.
        if (file.exists() && file.isFile()){
            return encodeUrl;
        }
        // The fallback can return a file cached for a different URL or file type, so readCache may
        // return content that was not built from requestUrl.
        path = getFirstCachedFile(context);
        if (TextUtils.isEmpty(path)){
            return "";
        }
        File fileDir = new File(path);
        if (fileDir.exists() && fileDir.isFile()){
            return path;
        }

        return "";
    }

    /**
     * 判断是否存在cache文件
     */
    public static boolean hasCacheFile(Context context, String requestUrl, String fileType){
        String encodeUrl = buildCacheFilePath(context, requestUrl, fileType);
        if (!TextUtils.isEmpty(encodeUrl)){
            File file = new File(encodeUrl);
            // exists() is also true for a directory, whereas getCacheFilePath requires a regular
            // file.
            return file.exists();
        }
        return false;
    }

    /**
     * 获取cache文件路径
     * @param requestUrl 请求地址
     * @param fileType 文件类型
     */
    public static String buildCacheFilePath(Context context, String requestUrl, String fileType){
        if (context == null || TextUtils.isEmpty(requestUrl) || TextUtils.isEmpty(fileType)){
            return "";
        }
        // Because fileType comes before the URL hash, one URL saved under two file types gets two
        // separate paths.
        String encodeUrl = new StringBuffer().append(context.getCacheDir().getAbsolutePath())
                .append(File.separator).append(EncodedStringDecoder.listeners(new byte[]{}, 71)).append(File.separator)
                .append(fileType).append(EncodedStringLookup.lookup(new byte[]{}, 39))
                .append(com.vivo.mobilead.util.IdUtils.hashString(requestUrl))
                .append(EncodedStringLookup.lookup(new byte[]{}, 172)).toString();
        return encodeUrl;
    }

    /**
     * 获取cache目录下第一个文件的路径
     */
    public static String getFirstCachedFile(Context context){
        // context is not null-checked here, so a null context throws NullPointerException.
        StringBuffer sb = new StringBuffer().append(context.getCacheDir().getAbsolutePath())
                .append(File.separator).append(EncodedStringDecoder.listeners(new byte[]{}, 197)).append(File.separator);
        File file = new File(sb.toString());
        if (file.exists() && file.isDirectory()){
            File[] files = file.listFiles();
            if (files == null || files.length == 0){
                return "";
            }
            // File.listFiles gives no ordering guarantee, so "first" is whichever entry the file
            // system lists first, and it may be a subdirectory.
            return files[0].getAbsolutePath();
        }
        return "";
    }

    /**
     * 创建cache目录，目录已存在时返回false
     */
    public static boolean createCacheDir(Context context){
        StringBuffer sb = new StringBuffer().append(context.getCacheDir().getAbsolutePath())
                .append(File.separator).append(EncodedStringDecoder.listeners(new byte[]{}, 242)).append(File.separator);
        File file = new File(sb.toString());
        if (!file.exists()){
            // mkdir creates only the last path segment, and an existing entry of any kind returns
            // false.
            return file.mkdir();
        }
        return false;
    }

    /**
     * 读取cache文件
     */
    public static String readCache(Context context, String requestUrl, String fileType){

        String encodeUrl = getCacheFilePath(context, requestUrl, fileType);
        if (TextUtils.isEmpty(encodeUrl)){
            return "";
        }
        String uString = "";
        try{
            uString = IoUtils.readFile(new File(encodeUrl));
        }catch (IOException e){
            // A read failure returns "", the same as a missing file, so callers cannot tell the
            // two apart.
            return "";
        }

        return uString;

    }
}
