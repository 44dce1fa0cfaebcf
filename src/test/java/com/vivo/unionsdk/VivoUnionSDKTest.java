/*
 * Robolectric tests of the union SDK's login, pay, store connection, plugin accounts, URL opening,
 * config refresh, manager release and web page error handling. The tests share process-wide
 * singletons (CommandClient, PluginManager, ConfigManager, LifecycleManager, VivoUnionManager), so
 * a test that needs its own VivoUnionManager swaps it in through swapManager and puts the earlier
 * one back at its end. The store app is faked by installing a PackageInfo with an empty package
 * name and version code 5320 in the shadow package manager. What the SDK sent out is read back
 * through CommandClient.getSentCommands.
 */
package com.vivo.unionsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.net.Uri;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebViewClient;
import android.content.ServiceConnection;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;

import com.vivo.sdkplugin.info.AccountInfo;
import com.vivo.sdkplugin.info.PluginManager;
import com.vivo.unionsdk.account.AccountManager;
import com.vivo.unionsdk.account.VivoUnionManager;
import com.vivo.unionsdk.bootstrap.ConfigValidator;
import com.vivo.unionsdk.config.ConfigManager;
import com.vivo.unionsdk.cmd.BaseCommand;
import com.vivo.unionsdk.cmd.CommandClient;
import com.vivo.unionsdk.cmd.HideAssitViewCommand;
import com.vivo.unionsdk.connection.ServiceConnector;
import com.vivo.unionsdk.lifecycle.LifecycleManager;
import com.vivo.unionsdk.cmd.JumpCommand;
import com.vivo.unionsdk.open.ChannelInfoCallback;
import com.vivo.unionsdk.open.OrderResultInfo;
import com.vivo.unionsdk.open.VivoAccountCallback;
import com.vivo.unionsdk.open.VivoConfigInfo;
import com.vivo.unionsdk.open.VivoPayCallback;
import com.vivo.unionsdk.open.VivoPayInfo;
import com.vivo.unionsdk.open.VivoUnionSDK;
import com.vivo.unionsdk.url.WebPage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class VivoUnionSDKTest {

    /**
     * Steps the main looper 40 times by 50 ms of looper time, sleeping 25 ms of real time after
     * each step: 2 s of looper time and about 1 s of real time, so work posted from other threads
     * can land and run.
     */
    private static void idle(Activity activity) throws InterruptedException {
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
            Thread.sleep(25);
        }
    }

    @Test
    public void loginAndPayGoThroughTheStoreApp() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PackageInfo store = new PackageInfo();
        store.packageName = "";
        store.versionCode = 5320;
        store.applicationInfo = new ApplicationInfo();
        store.applicationInfo.packageName = "";
        // Installed before initSdk, so the SDK can find the store package when it starts.
        shadowOf(activity.getPackageManager()).installPackage(store);
        VivoUnionSDK.initSdk(activity.getApplication(), "appid", false, new VivoConfigInfo());
        idle(activity);

        AccountInfo account = new AccountInfo();
        account.setOpenId("open-1");
        account.setTitle("player");
        account.setAccountToken("token-1");
        // The account is set on CommandClient before login, and the callback is expected to report
        // exactly its openId and token as "open-1/token-1".
        CommandClient.getInstance().setAccount(account);
        final List<String> logins = new ArrayList<>();
        VivoUnionSDK.registerAccountCallback(activity, new VivoAccountCallback() {
            public void onVivoAccountLogin(String name, String openId, String token) { logins.add(openId + "/" + token); }
            public void onVivoAccountLogout(int code) { logins.add("logout"); }
            public void onVivoAccountLoginCancel() { logins.add("cancel"); }
        });
        VivoUnionSDK.login(activity);
        idle(activity);
        assertEquals("[open-1/token-1]", logins.toString());

        final List<String> channels = new ArrayList<>();
        VivoUnionSDK.getChannelInfo(new ChannelInfoCallback() {
            public void onReadResult(String channel) { channels.add(String.valueOf(channel)); }
        });
        idle(activity);
        // Only the count is checked; String.valueOf turns a null channel into "null", so a null
        // answer still counts.
        assertEquals(1, channels.size());

        final List<Integer> results = new ArrayList<>();
        VivoPayInfo info = new VivoPayInfo.Builder().setCpOrderNo("cp-1").setOrderAmount("600").setAppId("appid").setExtUid("open-1").build();
        VivoUnionSDK.payV2(activity, info, new VivoPayCallback() {
            public void onVivoPayResult(int code, OrderResultInfo result) { results.add(code); }
        });
        idle(activity);
        // The pay callback gets -1, yet the order must still have reached the store: the loop
        // below looks for a JumpCommand whose cpOrderNumber param is the builder's "cp-1".
        assertEquals("[-1]", results.toString());
        boolean sentToStore = false;
        for (BaseCommand command : CommandClient.getInstance().getSentCommands()) {
            sentToStore |= command instanceof JumpCommand && "cp-1".equals(command.getParams().get("cpOrderNumber"));
        }
        assertTrue(sentToStore);
    }

    @Test
    public void aCommandSentWhileTheStoreIsAwayGoesOutOnceAcrossReconnects() throws Exception {
        android.app.Application app = RuntimeEnvironment.getApplication();
        // The lambda ignores every code the connector reports.
        ServiceConnector connector = new ServiceConnector(app, "", 1, 5320, code -> { });
        connector.start();
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200));
        // The first bound connection is the connector's; from here the test drives it by hand.
        ServiceConnection link = shadowOf(app).getBoundServiceConnections().get(0);
        // The link is dropped before sending, so the command has to wait for a reconnect.
        link.onServiceDisconnected(null);
        HideAssitViewCommand command = new HideAssitViewCommand();
        connector.sendCommand(command);
        shadowOf(Looper.getMainLooper()).idle();
        // A second disconnect, then a connect: the waiting command must go out exactly once,
        // neither lost nor repeated.
        link.onServiceDisconnected(null);
        link.onServiceConnected(null, null);
        int sent = 0;
        for (BaseCommand each : CommandClient.getInstance().getSentCommands()) {
            // Compares by identity, so only this command object is counted.
            sent += each == command ? 1 : 0;
        }
        assertEquals(1, sent);
    }

    @Test
    public void anAccountRegisteredUnderItsOwnSlotGivesItsDescription() {
        android.app.Application app = RuntimeEnvironment.getApplication();
        PluginManager.getInstance().init(app);
        AccountInfo account = new AccountInfo();
        account.setOpenId("self-slot");
        account.setSlotId("self-slot");
        account.setDescription("extra");
        // openId and slotId are the same string, and the account is registered under this app's
        // own package name with a null third argument.
        PluginManager.getInstance().register(app.getPackageName(), account, null);
        assertEquals("extra", account.resolveDescription());
    }

    @Test
    public void openUrlWithoutAnActivityJumpsFromTheResumedOne() {
        AccountManager accounts = new AccountManager();
        accounts.init(RuntimeEnvironment.getApplication(), new VivoConfigInfo());
        Activity resumed = Robolectric.buildActivity(Activity.class).setup().get();
        // No activity is passed, so the start has to come from the resumed activity; that activity
        // is built after init, so AccountManager must find it when openUrl is called.
        accounts.openUrl(null, "http://127.0.0.1/page", 0);
        assertNotNull(shadowOf(resumed).getNextStartedActivity());
    }

    @Test
    public void selfCheckWithoutItsConfigAssetFails() {
        // The test app has no config asset for the validator, so doTask is expected to throw
        // IllegalArgumentException.
        assertThrows(IllegalArgumentException.class, () -> new ConfigValidator(RuntimeEnvironment.getApplication()).doTask());
    }

    @Test
    public void configRefreshIntervalOfSixtySecondsIsSixtyThousandMillis() {
        ConfigManager.getInstance().init(RuntimeEnvironment.getApplication());
        ConfigManager.getInstance().refresh("appid", null);
        boolean logged = false;
        // Passes if any log message is exactly "60000", the sixty-second interval in milliseconds
        // (60 × 1000).
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            logged |= "60000".equals(item.msg);
        }
        assertTrue(logged);
    }

    /** Puts the given union manager in place of the one there (one an earlier test may have left) and returns that. */
    private static VivoUnionManager swapManager(VivoUnionManager manager) throws Exception {
        // The static field is read and written with a null receiver; tests pass null and then call
        // getInstance, expecting a manager of their own.
        Field instance = VivoUnionManager.class.getDeclaredField("sInstance");
        instance.setAccessible(true);
        VivoUnionManager before = (VivoUnionManager) instance.get(null);
        instance.set(null, manager);
        return before;
    }

    @Test
    public void aReleasedManagerLeavesNothingRegisteredAndIgnoresResumes() throws Exception {
        android.app.Application app = RuntimeEnvironment.getApplication();
        VivoUnionManager before = swapManager(null);
        VivoUnionManager manager = VivoUnionManager.getInstance();
        // Counted before init, so the check compares against whatever receivers earlier tests left
        // registered.
        int receivers = shadowOf(app).getRegisteredReceivers().size();
        manager.init(app, "appid", false, new VivoConfigInfo());
        manager.release();
        // States 3 and then 4 reach LifecycleManager after release; the released manager must not
        // register receivers again in answer.
        LifecycleManager.getInstance().setState(3);
        LifecycleManager.getInstance().setState(4);
        assertEquals(receivers, shadowOf(app).getRegisteredReceivers().size());
        swapManager(before);
    }

    @Test
    public void aSecondLoginBeforeTheStoreConnectsLeavesOneWaitDialog() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        VivoUnionManager before = swapManager(null);
        VivoUnionManager manager = VivoUnionManager.getInstance();
        manager.init(activity.getApplication(), "appid", false, new VivoConfigInfo());
        manager.login(activity);
        // The second login comes before the looper runs, so both happen before the store connects;
        // only one wait dialog may be showing afterwards.
        manager.login(activity);
        shadowOf(Looper.getMainLooper()).idle();
        int showing = 0;
        // Counts only dialogs still showing, since getShownDialogs also lists dialogs that were
        // shown and then dismissed.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            showing += dialog.isShowing() ? 1 : 0;
        }
        assertEquals(1, showing);
        // Released and swapped back so later tests do not get this manager.
        manager.release();
        swapManager(before);
    }

    @Test
    public void aFailedImageLeavesTheWebPageShown() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        WebPage page = new WebPage(activity, new HashMap<String, String>());
        page.onCreate();
        // A request for an image rather than the main frame; the page's error view has to stay
        // hidden when such a request fails.
        WebResourceRequest image = new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse("http://127.0.0.1/logo.png"); }
            public boolean isForMainFrame() { return false; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return false; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return new HashMap<>(); }
        };
        WebResourceError notFound = new WebResourceError() {
            public int getErrorCode() { return WebViewClient.ERROR_FILE_NOT_FOUND; }
            public CharSequence getDescription() { return "not found"; }
        };
        // Calls the web view's client directly, as WebView would on a load error;
        // WebPage.getWebView and getErrorView are static accessors that take the page.
        shadowOf(WebPage.getWebView(page)).getWebViewClient().onReceivedError(WebPage.getWebView(page), image, notFound);
        assertEquals(View.GONE, WebPage.getErrorView(page).getVisibility());
    }
}
