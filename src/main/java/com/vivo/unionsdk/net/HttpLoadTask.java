/*
 * Performs one HTTP request for the SDK and reports the outcome to a DataLoadListener. doTask does
 * nothing unless SdkLauncher reports it is enabled. Otherwise it opens the connection and picks
 * the method from the method field; when params is non-null, it signs them and writes them as a
 * form-encoded or JSON body. A 200 response with a parser is read as text, turned into a
 * JSONObject and passed to the DataParser; other cases go to a StreamLoadListener's raw stream or
 * become a LoadError. The stream and connection are closed after the request on both the normal
 * and the throwing path.
 */
package com.vivo.unionsdk.net;

import android.text.TextUtils;

import com.vivo.unionsdk.account.SdkLauncher;
import com.vivo.unionsdk.utils.LOG;
import com.vivo.unionsdk.utils.SafetyTask;
import com.vivo.unionsdk.utils.UrlHelpers;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import app.codec.ByteXorDecoder;
import app.codec.ByteStringDecoder;

import org.json.JSONObject;

public class HttpLoadTask extends SafetyTask {

    private String url;
    private DataLoadListener listener;
    private DataParser parser;
    private static final Charset charset = StandardCharsets.UTF_8;
    /**
     * A value of 1 selects one request method; any other value selects the other.
     */
    private int method = 0;
    private HashMap<String,String> params;
    /**
     * When true, a content-type header is set and params are sent as a JSONObject instead of a
     * form-encoded body.
     */
    private boolean useJson = false;


    public HttpLoadTask(HashMap<String,String> params,int method,String url,DataLoadListener listener,DataParser parser){
        this.params = params;
        this.url = url;
        this.listener = listener;
        this.parser = parser;
        this.method= method;
    }

    /**
     * Every pair is followed by '&', so a trailing '&' stays, and a null value is encoded as an
     * empty string. For example, {a=1, b=null} gives "a=1&b=&", though HashMap order may vary. If
     * the charset is unsupported, the whole body becomes empty.
     */
    private String encodeParams(Map<String,String> params){
        StringBuilder result = new StringBuilder();
        try {
            for (Map.Entry<String, String> entry : params.entrySet()){
                result.append(URLEncoder.encode(entry.getKey(), charset.name()));
                result.append('=');
                String value = entry.getValue();
                result.append(value == null? "" : URLEncoder.encode(value, charset.name()));
                result.append('&');
            }
            return result.toString();
        } catch (UnsupportedEncodingException e) {
            return "";
        }
    }

    @Override
    public void doTask() {
        // With the SDK disabled, no connection is made and the listener gets no callback at all.
        if(!SdkLauncher.getInstance().isEnabled()) return;
        InputStream is = null;
        HttpURLConnection conn = null;
        // 是否进入了异常分支，关闭流失败时据此输出不同日志
        boolean failed = false;
        // The outer catch of Throwable only closes the stream and disconnects before rethrowing;
        // the inner catch turns every Exception into LoadError(0), so only Errors reach the outer
        // one.
        try {
            try {
                URL urlObj = new URL(url);
                conn = (HttpURLConnection) urlObj.openConnection();
                if(method==1) {
                    conn.setRequestMethod(ByteStringDecoder.decode(new byte[]{}, 83));
                }else{
                    conn.setRequestMethod(ByteStringDecoder.decode(new byte[]{}, 231));
                }
                //设置超时时间
                conn.setConnectTimeout(5_000);
                //设置可以从服务器读取数据
                conn.setDoInput(true);
                //设置重定向
                conn.setInstanceFollowRedirects(true);
                if (useJson) {
                    conn.setRequestProperty(ByteXorDecoder.decode(new byte[]{}, 244), ByteStringDecoder.decode(new byte[]{}, 134));
                }
                if (params!=null){
                    // The first two entries of the returned array are added to params as one extra
                    // key/value pair, which changes the caller's map. Fewer than two entries, or
                    // an empty key or value, adds nothing.
                    String[] paramsArr = UrlHelpers.getSignParamForPostRequest(params);
                    String key = null;
                    String value = null;
                     if (paramsArr.length>1){
                        key = paramsArr[0];
                        value = paramsArr[1];
                    }
                    if (!TextUtils.isEmpty(key)&&!TextUtils.isEmpty(value)){
                        params.put(key,value);
                    }
                    conn.setDoOutput(true);
                    PrintWriter printWriter = new PrintWriter(conn.getOutputStream());
                    if (useJson){
                        JSONObject jsonObject = new JSONObject(params);
                        printWriter.write(jsonObject.toString());
                    }else {
                        printWriter.write(encodeParams(params));
                    }
                    printWriter.flush();
                    // The body is flushed and closed before getResponseCode, which completes the
                    // request and reads the status.
                    printWriter.close();
                }

                // Only a 200 response with a non-null parser takes this branch; a 200 without a
                // parser goes to the else branch, as do all other status codes.
                if(conn.getResponseCode()==HttpURLConnection.HTTP_OK && parser!=null) {
                   is = conn.getInputStream();
                    BufferedReader br = new BufferedReader(new InputStreamReader(is, charset));
                    StringBuilder sBuilder = new StringBuilder();
                    String line;
                    while ((line = br.readLine()) != null) {
                        // A separator is appended to each line because readLine strips line
                        // endings.
                        sBuilder.append(line).append(ByteXorDecoder.decode(new byte[]{}, 54));
                    }
                    try {
                        JSONObject jsonObject = new JSONObject(sBuilder.toString());
                        BaseResponse response = parser.parseData(jsonObject);

                        if(listener!=null) {
                            listener.onDataLoadSucceeded(response);
                        }
                    } catch (Exception e) {
                        if(listener!=null) {
                            listener.onDataLoadFailed(new LoadError(1));
                        }
                        LOG.e(ByteXorDecoder.decode(new byte[]{}, 204), ByteStringDecoder.decode(new byte[]{}, 108), e);
                    }
                }else{
                    // A StreamLoadListener receives the raw stream even for non-200 statuses.
                    // HttpURLConnection.getInputStream throws on error statuses, and that
                    // exception ends in the catch below as LoadError(0). The stream is closed
                    // after the callback returns.
                    if(listener instanceof StreamLoadListener) {
                        is = conn.getInputStream();
                        if(is!=null) {
                            ((StreamLoadListener) listener).onStreamLoaded(is);
                        }else{
                            listener.onDataLoadFailed(new LoadError(2));
                        }
                    }else{
                        if(listener!=null) {
                            listener.onDataLoadFailed(new LoadError(2));
                        }
                    }
                }
            } catch (Exception e) {
                failed = true;
                if(listener!=null) {
                    listener.onDataLoadFailed(new LoadError(0));
                }
                LOG.e(ByteXorDecoder.decode(new byte[]{}, 255), ByteXorDecoder.decode(new byte[]{}, 12), e);
            }
        } catch (Throwable t) {
            if(is!=null) {
                try {
                    is.close();
                } catch (IOException e) {
                    LOG.e(ByteStringDecoder.decode(new byte[]{}, 25), ByteStringDecoder.decode(new byte[]{}, 127), e);
                    if(listener!=null) {
                        listener.onDataLoadFailed(null);
                    }
                }
            }
            if(conn!=null) {
                conn.disconnect();
            }
            throw t;
        }
        // On the normal path, a close failure also calls onDataLoadFailed(null), so a listener may
        // get a failure after a success callback and must accept a null error.
        if(is!=null) {
            try {
                is.close();
            } catch (IOException e) {
                if(failed) {
                    LOG.e(ByteXorDecoder.decode(new byte[]{}, 142), ByteXorDecoder.decode(new byte[]{}, 50), e);
                }else{
                    LOG.e(ByteXorDecoder.decode(new byte[]{}, 148), ByteXorDecoder.decode(new byte[]{}, 91), e);
                }
                if(listener!=null) {
                    listener.onDataLoadFailed(null);
                }
            }
        }
        if(conn!=null) {
            conn.disconnect();
        }
    }
}
