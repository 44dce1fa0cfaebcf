/*
 * Implements the crash SDK's client callbacks: it logs crash statistics, restart notices and
 * generated logs, hands upload files back unchanged, and answers requests for extra callback info.
 * onGetCallbackInfo first reads three static fields of a class found by name through reflection: a
 * list of buffered lines, a UMCrashCallback and a Context. It then chooses its answer by the
 * requested type. One type invokes a static method of that class, one asks the callback, and one
 * serializes the buffered lines to JSON. All reflection runs before any branch, so a missing class
 * or member makes every type return null.
 */
package app.crash;

import android.content.Context;
import android.util.Log;

import com.uc.crashsdk.export.ICrashClient;
import com.umeng.umcrash.UMCrashCallback;
import com.umeng.umcrash.UMCrashUtils;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;

import app.codec.ByteStringDecoder;
import app.codec.ByteXorDecoder;
import app.analytics2.AnalyticsHelper;
import app.util.LogUtil;

import org.json.JSONArray;
import org.json.JSONObject;

public class CrashClientImpl implements ICrashClient {

    @Override
    public void onAddCrashStats(String type, int errorCodeOffset, int errorCode) {
        // Builds one log message from the type, offset and code, joined by decoded separator
        // strings.
        LogUtil.logTagged(ByteXorDecoder.decode(new byte[]{}, 128),
                ByteXorDecoder.decode(new byte[]{}, 53) + type + ByteStringDecoder.decode(new byte[]{}, 191) + errorCodeOffset + ByteXorDecoder.decode(new byte[]{}, 107) + errorCode);
    }

    @Override
    public void onCrashRestarting(boolean restarting) {
        LogUtil.logTagged(ByteXorDecoder.decode(new byte[]{}, 57),
                ByteXorDecoder.decode(new byte[]{}, 215) + restarting);
    }

    @Override
    public File onBeforeUploadLog(File file) {
        // Returns the given file itself, so the SDK uploads exactly the log it produced.
        return file;
    }

    @Override
    @SuppressWarnings("unchecked")
    public String onGetCallbackInfo(String type, boolean mainThread) {
        ArrayList<String> lines;
        String result;

        try {
            // The class and member names come from decoded strings. Any lookup failure throws into
            // the catch below, which returns null.
            Class<?> sCallbackClass = Class.forName(ByteStringDecoder.decode(new byte[]{}, 14));
            Field fieldBufferLines = sCallbackClass.getDeclaredField(ByteStringDecoder.decode(new byte[]{}, 174));
            fieldBufferLines.setAccessible(true);
            // Passing null to get reads static fields. The list is kept for the JSON branch
            // further down.
            lines = (ArrayList<String>)fieldBufferLines.get(null);
            Field fieldCallback = sCallbackClass.getDeclaredField(ByteStringDecoder.decode(new byte[]{}, 97));
            fieldCallback.setAccessible(true);
            UMCrashCallback callback = (UMCrashCallback)fieldCallback.get(null);
            Field fieldAppContext = sCallbackClass.getDeclaredField(ByteStringDecoder.decode(new byte[]{}, 199));
            fieldAppContext.setAccessible(true);
            Context appContext = (Context)fieldAppContext.get(null);

            LogUtil.logTagged(ByteStringDecoder.decode(new byte[]{}, 214),
                    ByteXorDecoder.decode(new byte[]{}, 229) + lines.size() + ByteStringDecoder.decode(new byte[]{}, 133) + callback
                    + ByteXorDecoder.decode(new byte[]{}, 87) + appContext);

            // Every type except the line-buffer one is answered here; that one is built below
            if (!ByteStringDecoder.decode(new byte[]{}, 137).equals(type)) {
                // Invokes a static one-argument method of the same class with the context read
                // above, and returns its String as the answer.
                if (ByteXorDecoder.decode(new byte[]{}, 227).equals(type)) {
                    Method method = sCallbackClass.getDeclaredMethod(ByteXorDecoder.decode(new byte[]{}, 238), Context.class);
                    method.setAccessible(true);
                    result = (String)method.invoke(null, appContext);

                    LogUtil.logTagged(ByteStringDecoder.decode(new byte[]{}, 250),
                            ByteXorDecoder.decode(new byte[]{}, 165) + result);
                    return result;
                }
                if (ByteXorDecoder.decode(new byte[]{}, 54).equals(type)) {
                    if (callback != null) {
                        // A null callback result is passed on as null without any size check.
                        result = callback.onCallback();
                        if (result == null) {
                            return null;
                        }

                        // The size is measured on the trimmed text in the default charset, but
                        // splitByByte receives the untrimmed result. For example, 300 bytes after
                        // trimming is split at 256, while exactly 256 bytes is returned unchanged.
                        byte[] bytes = result.trim().getBytes();
                        if (bytes.length > 256) {
                            return UMCrashUtils.splitByByte(result, 256);
                        }
                        return result;
                    }
                    return null;
                }
                // Types matching none of the three names get null.
                return null;
            }
        }
        catch (Throwable e) {
            e.printStackTrace();
            LogUtil.logDebug(ByteStringDecoder.decode(new byte[]{}, 113),
                    ByteStringDecoder.decode(new byte[]{}, 121) + e);
            return null;
        }

        try {
            // This point is reached only for the line-buffer type, so lines has been assigned. A
            // null or empty buffer means there is nothing to report.
            if (lines == null || lines.size() <= 0) {
                return null;
            }

            JSONObject json = new JSONObject();

            // The top-level object holds a numeric 0, a fixed decoded string and an array with one
            // single-key object per line.
            json.put(ByteStringDecoder.decode(new byte[]{}, 126), 0);
            json.put(ByteStringDecoder.decode(new byte[]{}, 57), ByteXorDecoder.decode(new byte[]{}, 2));

            JSONArray jsonLines = new JSONArray();
            for (int i = 0; i < lines.size(); i++) {
                String line = lines.get(i);
                // Null entries are skipped, so the array can be shorter than the list.
                if (line == null)
                    continue;

                JSONObject item = new JSONObject();
                item.put(ByteXorDecoder.decode(new byte[]{}, 240), line);
                jsonLines.put(item);
            }
            json.put(ByteXorDecoder.decode(new byte[]{}, 120), jsonLines);

            result = json.toString();
        }
        catch (Throwable e) {
            // Any JSON failure returns null rather than partial output.
            return null;
        }

        try {
            // Failures while logging are swallowed, so they never discard the result already
            // built.
            Log.i(ByteXorDecoder.decode(new byte[]{}, 179), ByteXorDecoder.decode(new byte[]{}, 49) + result);
        }
        catch (Throwable ignored) {}
        return result;
    }

    /**
     * Intentionally does nothing for client-process logs.
     */
    @Override
    public void onClientProcessLogGenerated(String processName, File file, String stackTraceFilePath) {
    }

    @Override
    public void onLogGenerated(File file, String processName) {
        // The file must be non-null, because toString is called on it here.
        LogUtil.logTagged(ByteXorDecoder.decode(new byte[]{}, 237),
                ByteStringDecoder.decode(new byte[]{}, 113) + processName
                + ByteStringDecoder.decode(new byte[]{}, 185) + file.toString());
        // Reports the process name that produced the log as a debug analytics event.
        AnalyticsHelper.trackDebugEvent(processName);
    }
}
