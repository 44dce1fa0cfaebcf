package app.config.loader;

import android.text.TextUtils;

import com.talmetec.EventReporter;
import com.sztz.agh.xxy.wqe.xxx.Utils;

import java.util.HashMap;

import app.core.BackgroundExecutor;
import app.dispatch2.ActionRouter;
import app.dispatch2.ItemGroup;
import app.dispatch2.ReportDataListener;
import app.http.HttpClientManager;
import app.http.HttpResponse;
import app.sdk.agent.core.SdkAgent;
import app.util.LogUtil;
import app.util.MmkvStore;
import app.util.StringCodec;

import org.json.JSONException;
import org.json.JSONObject;

public class ConfigLoader {
    public static final HashMap<String, ConfigLoader> instances = new HashMap<>();

    public static void register(String name, ConfigLoader loader) {
        if (!instances.containsKey(name)) {
            instances.put(name, loader);
        }
    }

    public static void notifyStatus(ConfigLoader loader, String key, String name, int status) {
        loader.onStatusChanged(key, name, status);
    }

    public static ConfigLoader get(String name) {
        return instances.get(name);
    }

    public static void handleResponse(ConfigLoader loader, String key, HttpResponse response) {
        loader.saveResponse(key, response);
    }

    public static String getRequestBody(ConfigLoader loader, String key) {
        return loader.buildRequestBody(key);
    }

    public void startDownload(final String key) {
        String s = app.codec.ByteStringDecoder.decode(new byte[]{}, 81);
        LogUtil.logTagged(app.codec.ByteStringDecoder.decode(new byte[]{}, 51), s + key);

        BackgroundExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                // Up to three attempts, two seconds apart, until the server answers 200
                int retry = 3;
                while (retry > 0) {
                    try {
                        EventReporter.reportEvent(app.codec.ByteXorDecoder.decode(new byte[]{}, 220));

                        String body = getRequestBody(ConfigLoader.this, key);
                        HttpResponse resp = HttpClientManager.getInstance().get(body);
                        int code = resp.getCode();
                        String respBody = resp.getBody();
                        LogUtil.logTagged(app.codec.ByteStringDecoder.decode(new byte[]{}, 251),
                                key + app.codec.ByteStringDecoder.decode(new byte[]{}, 124) + body
                                + app.codec.ByteXorDecoder.decode(new byte[]{}, 42) + code
                                + app.codec.ByteStringDecoder.decode(new byte[]{}, 120) + respBody);

                        if (code == 200) {
                            EventReporter.reportEvent(app.codec.ByteXorDecoder.decode(new byte[]{}, 80));
                            handleResponse(ConfigLoader.this, key, resp);
                            return;
                        } else {
                            EventReporter.reportEvent(app.codec.ByteStringDecoder.decode(new byte[]{}, 76));
                            retry--;
                            Thread.sleep(2000L);
                        }
                    } catch (Throwable t) {
                        LogUtil.logInfo(app.codec.ByteStringDecoder.decode(new byte[]{}, 82),
                                app.codec.ByteStringDecoder.decode(new byte[]{}, 255) + t);
                        t.printStackTrace();
                        return;
                    }
                }
            }
        });
    }

    public void fetchConfig(final String appId) {
        try {
            ActionRouter.getInstance(appId).addCallback(new ReportDataListener() {
                @Override
                public void onData(final String data) {
                    LogUtil.logTagged(app.codec.ByteStringDecoder.decode(new byte[]{}, 35),
                            data + app.codec.ByteStringDecoder.decode(new byte[]{}, 127));

                    SdkAgent.getInstance().addPairCallback(new SdkAgent.PairCallback() {
                        @Override
                        public void onPair(String n, String v) {
                            int status;
                            String prefix;
                            if (data.equals(app.codec.ByteStringDecoder.decode(new byte[]{}, 164))) {
                                status = MmkvStore.getInt(app.codec.ByteXorDecoder.decode(new byte[]{}, 245), 0);
                                prefix = data + app.codec.ByteXorDecoder.decode(new byte[]{}, 245) + n
                                        + app.codec.ByteXorDecoder.decode(new byte[]{}, 234) + v + app.codec.ByteStringDecoder.decode(new byte[]{}, 7);
                            } else if (data.equals(app.codec.ByteXorDecoder.decode(new byte[]{}, 83))) {
                                status = MmkvStore.getInt(app.codec.ByteStringDecoder.decode(new byte[]{}, 165) + data, 0);
                                prefix = data + app.codec.ByteStringDecoder.decode(new byte[]{}, 137) + n
                                        + app.codec.ByteXorDecoder.decode(new byte[]{}, 91) + v + app.codec.ByteXorDecoder.decode(new byte[]{}, 131);
                            } else if (data.equals(app.codec.ByteXorDecoder.decode(new byte[]{}, 61))) {
                                status = MmkvStore.getInt(app.codec.ByteXorDecoder.decode(new byte[]{}, 55) + data, 0);
                                prefix = data + app.codec.ByteStringDecoder.decode(new byte[]{}, 33) + n
                                        + app.codec.ByteXorDecoder.decode(new byte[]{}, 192) + v + app.codec.ByteXorDecoder.decode(new byte[]{}, 91);
                            } else {
                                status = MmkvStore.getInt(app.codec.ByteXorDecoder.decode(new byte[]{}, 191), 0);
                                prefix = data + app.codec.ByteStringDecoder.decode(new byte[]{}, 180) + n
                                        + app.codec.ByteStringDecoder.decode(new byte[]{}, 4) + v + app.codec.ByteStringDecoder.decode(new byte[]{}, 48);
                            }
                            LogUtil.logTagged(app.codec.ByteStringDecoder.decode(new byte[]{}, 218),
                                    prefix + status);

                            notifyStatus(ConfigLoader.this, data, n, status);
                        }
                    });
                }
            });
            LogUtil.logTagged(app.codec.ByteXorDecoder.decode(new byte[]{}, 218),
                    appId + app.codec.ByteXorDecoder.decode(new byte[]{}, 123));
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    public final void loadCachedConfig(String id) {
        try {
            String cache = MmkvStore.getString(app.codec.ByteXorDecoder.decode(new byte[]{}, 56) + id, "");
            LogUtil.logTagged(app.codec.ByteXorDecoder.decode(new byte[]{}, 192),
                    id + app.codec.ByteXorDecoder.decode(new byte[]{}, 40) + cache);
            JSONObject obj = new JSONObject(cache);
            if (obj.has(app.codec.ByteXorDecoder.decode(new byte[]{}, 253))) {
                ItemGroup group = ItemGroup.findGroup(id);
                if (group != null) {
                    group.loadItems(id, obj.optJSONArray(app.codec.ByteStringDecoder.decode(new byte[]{}, 96)), 2);
                }
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    public final void onStatusChanged(String id, String key, int code) {
        if (!TextUtils.isEmpty(key) && code == 1) {
            MmkvStore.putBoolean(app.codec.ByteStringDecoder.decode(new byte[]{}, 225) + id, true);
            if (hasCachedConfig(id)) {
                loadCachedConfig(id);
            } else {
                startDownload(id);
            }
        }
    }

    public final String buildRequestBody(String id) {
        try {
            JSONObject req = new JSONObject();
            req.put(app.codec.ByteXorDecoder.decode(new byte[]{}, 169), Utils.getDeviceId());
            req.put(app.codec.ByteStringDecoder.decode(new byte[]{}, 101), Utils.getPackageName());
            req.put(app.codec.ByteStringDecoder.decode(new byte[]{}, 59), Utils.getAppVersion());
            req.put(app.codec.ByteStringDecoder.decode(new byte[]{}, 247), Utils.getOsVersion());
            req.put(app.codec.ByteStringDecoder.decode(new byte[]{}, 32), Utils.getChannel());
            req.put(app.codec.ByteStringDecoder.decode(new byte[]{}, 76), id);

            return Utils.getServerUrl(app.codec.ByteStringDecoder.decode(new byte[]{}, 43), app.codec.ByteXorDecoder.decode(new byte[]{}, 68))
                + StringCodec.encode(req.toString());
        } catch (JSONException e) {
            e.printStackTrace();
            return "";
        }
    }

    public final boolean hasCachedConfig(String id) {
        String cached = MmkvStore.getString(app.codec.ByteXorDecoder.decode(new byte[]{}, 20) + id, "");
        if (!TextUtils.isEmpty(cached)) {
            LogUtil.logTagged(app.codec.ByteStringDecoder.decode(new byte[]{}, 221),
                    app.codec.ByteStringDecoder.decode(new byte[]{}, 95) + cached);
            return true;
        }
        return false;
    }

    public final void saveResponse(String id, HttpResponse resp) {
        try {
            String data = resp.getBody();
            JSONObject obj = new JSONObject(data);
            if (obj.has(app.codec.ByteXorDecoder.decode(new byte[]{}, 183))) {
                EventReporter.reportEvent(app.codec.ByteStringDecoder.decode(new byte[]{}, 12));
                MmkvStore.putString(app.codec.ByteXorDecoder.decode(new byte[]{}, 102) + id, data);
                ItemGroup group = ItemGroup.findGroup(id);
                if (group != null) {
                    group.loadItems(id, obj.optJSONArray(app.codec.ByteXorDecoder.decode(new byte[]{}, 103)), 2);
                }
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }
}
