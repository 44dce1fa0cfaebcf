/*
 * Declares many operations with no bodies: ad display (banner, interstitial, splash), session and
 * token handling, preferences and records, request and event reporting, device, network and locale
 * queries, and layout and sizing settings. Callers work through an implementation of this
 * interface. The file defines no required call order. The six on* methods that take a
 * LifecycleOwner match the callback signatures of androidx DefaultLifecycleObserver, although this
 * interface does not extend it. Callbacks are typed by nested types of AdLimiter and by
 * ads.sdk.callback.DownloadStatus.
 */
package app.cache;

import android.content.Context;
import android.view.MotionEvent;

import androidx.lifecycle.LifecycleOwner;

import app.ads.bridge.AdItem;
import sdk.game.manager.AdLimiter;
import ads.sdk.callback.DownloadStatus;

import java.io.BufferedInputStream;
import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public interface SdkBridge {

    boolean isReady();

    boolean isEnabled();

    void setUserId(String userId);

    boolean hasPermission(String permission);

    void setStatusCode(int code);

    /**
     * The parameters run appId, channel, userId, sessionId, then width and height, then type and
     * flags, an extras map, and title, content and url. reportComplete keeps the same leading
     * order but replaces the map with a trailing String extra.
     */
    void reportEvent(int eventType, String appId, String channel, String userId, String sessionId,
                     int width, int height, int type, int flags, HashMap<String, String> extras,
                     String title, String content, String url);

    String getSessionId();

    void saveToken(String token);

    void showBanner(String adUnitId);

    void recordConfig(String key, String value, boolean persist);

    void setDebugMode(boolean enabled);

    /**
     * The url, method, body and header come first here, in the same order used by sendPayload,
     * sendRequest and sendBatch.
     */
    void logRequest(String url, String method, int timeout, String body, String header, String tag,
                    int retries, int flags, String extra);

    void uploadExtras(HashMap<String, String> extras);

    void adjustLayout(int width, int height);

    void clearCache();

    void bindAccount(String account, String password);

    void removeItem(String key);

    void setTimeout(int timeout);

    void submitForm(String name, String phone, String email, String address);

    String getDeviceId();

    String getVersionName();

    void refreshData();

    void openUrl(String url);

    void showToast(String message);

    void setSize(int width, int height);

    void initialize(Context context);

    void startSession();

    String getRegion();

    int getRetryCount();

    void addHeader(String name, String value);

    void putPref(String key, String value);

    void scheduleTask(String name, int delay, int interval, int count);

    String readPref(String key);

    void resetState();

    /**
     * sendRequest and sendBatch share these four leading parameters. Only this variant adds a
     * trailing tag.
     */
    void sendPayload(String url, String method, String body, String header, String tag);

    void finishSession();

    String getToken();

    void stopTimer();

    String formatCode(int code);

    void flushQueue();

    boolean isConnected();

    void retryRequest();

    void setLanguage(String language);

    void setCountry(String country);

    void logMessage(String message);

    int getErrorCode();

    /**
     * This is one of four ways to register an AdLimiter.LoginCallback. The others use a string
     * type and key (registerListener), an int type (registerHandler), or an int priority
     * (registerWithPriority).
     */
    void registerCallback(int type, AdLimiter.LoginCallback callback);

    /**
     * Takes no arguments, so it cannot target one registered callback.
     */
    void unregisterCallbacks();

    String getUserName();

    void clearSession();

    int getSlotCount();

    String buildUrl(String base, String path);

    void recordImpression(String adId, String placement, String sceneId, String channel, String extra, int count);

    void setAppId(String appId);

    void setAlpha(int id, float alpha);

    String getLocale();

    void setAdUnit(String adUnit);

    String getSignature();

    void showInterstitial(String adUnitId);

    void hideBanner(String adUnitId);

    void setReferrer(String referrer);

    void setCarrier(String carrier);

    void applyStyle(int style, String font, String color, float scale, int flags);

    void setWindowSize(int width, int height);

    boolean isMuted();

    void playSound();

    void setVolumeLevel(String channel, float level);

    String getNetworkType();

    void mergeParams(int mode, HashMap<String, String> params);

    void deleteFile(String path);

    void shiftLayout(int x, int y, int duration, String easing);

    /**
     * A long is taken here, while setTimeout and setTimeoutMs take int values.
     */
    void setDelay(long delayMs);

    boolean isFeatureEnabled(int feature);

    void dismissAll();

    boolean isLoaded();

    void logError(String error);

    void showSplash();

    String getSplashId();

    void hideSplash();

    void setTitle(String title);

    void showHint(String hint);

    void setMargin(int left, int top, String unit);

    void setRatio(String width, String height, float ratio);

    void resume();

    int getScreenOrientation();

    void setFullscreen(boolean fullscreen);

    void trackValue(String name, int count, double value);

    void load();

    int getPriority();

    void release();

    void setCustomData(String key, String value, String type);

    void setCookie(String name, String value);

    void sendStats(String event, int count, int level, String extra);

    void setChannelId(String channelId);

    String getChannelName();

    void close();

    void open();

    String resolvePath(String base, String relative);

    void refresh();

    void setPadding(int horizontal, int vertical);

    void setHeaders(HashMap<String, String> headers);

    void setProxy(String proxy);

    void showDialog();

    void hideDialog(String tag);

    boolean isBlocked(String key);

    void addTag(String tag);

    void removeTag(String tag);

    void startService();

    /**
     * Callers must catch or declare IllegalAccessException and InvocationTargetException, since
     * both are checked.
     */
    boolean isServiceRunning() throws IllegalAccessException, InvocationTargetException;

    void setAttribute(String name, String value);

    int getVersionCode();

    boolean isReadyToShow();

    void logEvent(String category, String action, String label, String value);

    /**
     * The conditions use the raw Map type, so their key and value types are not checked at compile
     * time.
     */
    Object queryRecords(String table, List<Map> conditions);

    void reportDetail(String event, int code, String category, String label, int level, String source, String target, String detail, String extra);

    void stopService();

    void setPlacement(String placement, String value);

    void setProgress(String key, int step, float progress);

    String getBuildNumber();

    void setRect(String id, int left, int top, int right, int bottom);

    void setPinCode(String pinCode, String mobile);

    void setMode(int mode);

    void setOrientation(int orientation);

    void reset();

    void setUserAgent(String userAgent);

    void setHost(String host);

    boolean canOpen(String url);

    void bindKey(String key, String value);

    void unbindKey(String key);

    /**
     * Latitude and longitude are doubles and accuracy is an int. recordGeo takes a different set
     * of parameters.
     */
    void setLocation(double latitude, double longitude, int accuracy);

    void reportFullInfo(String name, int id, String type, int level, String channel, int count, String title, String content, int flags, String url, String extra, int status);

    void dispose();

    void scheduleRetry(String name, int delay, int attempts, int interval);

    void recordMetric(String name, int count, double value, int unit);

    String getCountryCode();

    void sendRequest(String url, String method, String body, String header);

    void setBannerId(String bannerId);

    void configureAd(String appId, String adUnit, String placement, float ratio, String type, String label, String tag);

    boolean isTestMode();

    String getCurrentScene();

    void setScene(int sceneId, String name, int type);

    void setBounds(int x, int y);

    boolean isVisible();

    String getStatus();

    void setFlag(String name, int value);

    String encodeParam(String key, String value);

    void markUsed(String key);

    int getCount();

    void flushLogs();

    /**
     * Takes two strings, a tag and a message.
     */
    void d(String tag, String message);

    void dispatchTouchEvent(MotionEvent event);

    String getAppKey();

    String getAppName();

    String getChannel();

    String getImsi();

    String getIp();

    String getOaid();

    boolean isAdReady(String adUnitId);

    void scheduleAt(boolean repeat, long time);

    String getProvider();

    void setSecret(String secret);

    void setEndpoint(String endpoint);

    String getEndpoint();

    int getCacheSize();

    void setCustomParams(HashMap<String, String> params);

    void clearCustomParams();

    int getMaxRetries();

    void recordSession(int sessionId, int duration, String userId, String appVersion, int level, String device, String channel, String extra);

    void setUserTag(String tag);

    void deleteRecord(String recordId);

    String getRecordId();

    boolean isRecordSaved();

    void logAction(String action, int code, String detail);

    void applyConfig(String key, int mode, float value);

    boolean isSupported(String feature);

    void setLimit(int limit);

    void setWeight(String key, String group, float weight);

    void save();

    void setCacheTtl(int ttl);

    String getMessage(int code);

    void setNote(String note);

    /**
     * The stream comes in as a BufferedInputStream and the result is returned as a String.
     */
    String readStream(BufferedInputStream stream);

    void finishLoading();

    /**
     * Returns a boolean for the given AdItem.
     */
    boolean handlePayload(AdItem item);

    void clearFlags();

    void setEnabledFlag(boolean enabled);

    String getSubtitle();

    void rollback();

    void commit();

    String encodeUrl(String url);

    void prefetch();

    boolean matches(String text, int mode);

    void setColumns(int columns, int spacing);

    void registerListener(String type, String key, AdLimiter.LoginCallback listener);

    void clearAll();

    void setCategory(String category);

    void setAudioLevel(String channel, int level, float volume);

    /**
     * Uses AdLimiter.ExitCallback, a different callback type from the LoginCallback used by the
     * registration methods.
     */
    void setCallback(AdLimiter.ExitCallback callback);

    void setTag(String tag);

    void setLabel(String label);

    void setHeader(String name, String value);

    void setParam(String name, String value);

    void setIndex(int index);

    String getValueOf(String key);

    void showLoading();

    void hideLoading();

    void setDescription(String description);

    String getHint();

    void notifyListeners();

    String formatText(String text);

    int getRetryDelay();

    void setUrl(String url);

    void reload();

    void recordFullEvent(int eventType, int code, String name, String category, int level, String source, String target, String detail, String extra);

    void setDimensions(int width, int height, int density, String unit);

    void setMessage(String message);

    void putTriple(String key, String value, String extra);

    int getLevel();

    String getTitle();

    String lookupValue(String key);

    void setRef(String ref);

    void putExtra(String key, String value);

    void setDisplayParams(int mode, String name, int width, int height, int density, String title, String content, String extra);

    void start();

    int indexOf(String text);

    void setItemName(int index, String name);

    /**
     * The declared return type is HashMap, not Map, so implementations must return that concrete
     * class.
     */
    HashMap<String, String> getExtras();

    void recordExtended(String name, int id, String type, String category, int level, String source, String detail, String extra);

    String transformValue(String value);

    void setSource(String source);

    void setQuality(String name, int level, String detail);

    void stop();

    int getOrdinal(String name);

    /**
     * Uses ads.sdk.callback.DownloadStatus. setAdapter uses the nested AdLimiter.DownloadStatus,
     * which is a different type despite the same simple name.
     */
    void setHandler(DownloadStatus handler);

    void flush();

    String getRawValue(String key);

    /**
     * Takes AdLimiter.DownloadStatus, not the imported ads.sdk.callback.DownloadStatus.
     */
    void setAdapter(AdLimiter.DownloadStatus adapter);

    String getSubject();

    void setLocalePref(String locale);

    void insertRecord(String table, HashMap<String, String> values, int flags);

    void clearRecords();

    void setAttr(String name, String value);

    String getStatusText();

    void setVisibilityFlag(boolean visible, String tag);

    void pauseTimer();

    void resumeTimer();

    void setTimeoutMs(int timeoutMs);

    void retry();

    String formatRange(int start, int end);

    void mapKey(String from, String to);

    String getKey();

    /**
     * This method and the five after it each take the LifecycleOwner whose state changed, in the
     * form of androidx lifecycle observer callbacks.
     */
    void onCreate(LifecycleOwner owner);

    void onDestroy(LifecycleOwner owner);

    void onPause(LifecycleOwner owner);

    void onResume(LifecycleOwner owner);

    void onStart(LifecycleOwner owner);

    void onStop(LifecycleOwner owner);

    void setName(String name);

    void setScale(double scale, int mode);

    void enableAll();

    boolean hasError();

    void clearError();

    /**
     * Matches reportEvent's parameter order up to flags. The extras map is left out, and a String
     * extra comes last after url.
     */
    void reportComplete(int eventType, String appId, String channel, String userId, String sessionId, int width, int height, int type, int flags, String title, String content, String url, String extra);

    void setSlot(String slot);

    void setBackground(String background);

    void setEvent(String event);

    String pickText(int index, String fallback);

    void startLoading();

    void putMap(String key, HashMap<String, String> map);

    void recordPrice(String item, int quantity, double price);

    void setSubId(String subId);

    void setItem(int index, String item);

    void clearItems();

    String getNotice();

    void setNotice(String notice);

    void hideNotice();

    void setSkin(int skin);

    void showGuide();

    void recordGuide(int step, String name, int x, int y, int duration, HashMap<String, String> extras, String title, String content);

    void setOption(String key, String value);

    void setChannelParam(String key, String value);

    void setAdExtra(String key, String value);

    void reloadAll();

    boolean isSigned(String userId);

    void signOut();

    void clearTokens();

    String getSignedId();

    void hideNetwork();

    void showNetwork();

    void setLimitMessage(int limit, String message);

    void setSecure(String secure);

    String buildParam(String key);

    /**
     * Declares the same two checked reflection exceptions as isServiceRunning, so callers must
     * handle them.
     */
    String getDeviceInfo() throws IllegalAccessException, InvocationTargetException;

    void setVisibleWithTag(boolean visible, String tag);

    void recordFrame(String name, int x, int y, String extra);

    void setMeta(String key, String value);

    boolean isNetworkAvailable();

    void init();

    void setSkinName(String skinName);

    void setUserKey(String userKey);

    void setAutoStart(boolean autoStart);

    String getBrand();

    String getModel();

    void registerHandler(int type, AdLimiter.LoginCallback callback);

    void setCampaign(String campaign);

    void recordBatch(HashMap<String, String> records, String table, int count, String tag, int flags);

    void recordPoint(String name, int x, int y, int width, int height, int flags);

    void setRequestId(String requestId, String sessionId);

    void recordGeo(double latitude, String region, int accuracy, double altitude, int source);

    void setSessionKey(String sessionKey);

    /**
     * Returns a long, unlike the other getters here, which return String, int or boolean.
     */
    long getTimestamp();

    void setReportUrl(String reportUrl);

    void pauseAll();

    void sendBatch(String url, String method, String body, String header);

    /**
     * Like registerHandler, but the int is named priority rather than type.
     */
    void registerWithPriority(int priority, AdLimiter.LoginCallback callback);

    void clearListeners();

    String getServerUrl();
}
