/*
 * Starts the program as a user would. A fresh splash runs, the consent gate is allowed and its
 * grant callback run, and then the durful activity is built from the intent the splash starts.
 * Each test calls durful's game-facing methods and checks what reaches the UnityPlayer message
 * list, the event bus, the analytics tracker or the started intents. The tests share static state,
 * such as the message list, GameServer.data and the "pages" group, which they clear before or
 * after use.
 */
package com.ixdavan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.Lifecycle;

import com.calvebex.GameSdkApi;
import com.splash.SplashActivity;
import com.splash.StartTest;
import com.umeng.analytics.MobclickAgent;
import com.unity3d.player.UnityPlayer;

import com.vivo.sdkplugin.info.AccountInfo;
import com.vivo.unionsdk.cmd.CommandClient;
import com.vivo.unionsdk.open.VivoConfigInfo;
import com.vivo.unionsdk.open.VivoUnionSDK;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.ads.bridge.AdContainerManager;
import app.cache.IndexedArgs;
import app.dispatch2.ItemGroup;
import app.ads.bridge.AdItem;
import app.permission.GateManager;
import sdk.game.server.GameServer;
import app.sdk.agent.core.SdkAgent;

/**
 * From the program's start into the game: the launcher opens the game activity after consent, and the game's
 * calls (made on durful as the Unity game makes them) reach their parts. Run: mvn -B -q test -Dtest=GameActivityTest
 */
@RunWith(RobolectricTestRunner.class)
public class GameActivityTest {

    private durful game;

    @Before
    public void startTheGame() {
        // freshStart and the cleared message list keep state from an earlier test out of this
        // start.
        StartTest.freshStart();
        UnityPlayer.messages.clear();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The first activity the splash starts is discarded; the game intent is taken only after
        // the gate grants.
        Shadows.shadowOf(splash).getNextStartedActivity();
        GateManager.getInstance(splash).allow();
        // The grant callback is called by hand, so the splash goes on to start the game activity.
        GateManager.getInstance(splash).callback.onGranted();
        Intent intent = Shadows.shadowOf(splash).getNextStartedActivity();
        ActivityController<durful> controller = Robolectric.buildActivity(durful.class, intent).setup();
        game = controller.get();
    }

    @Test
    public void theLauncherOpensTheGameWhichTheAgentSeesAsItsStartActivity() {
        View view = ((ViewGroup) game.findViewById(android.R.id.content)).getChildAt(0);
        System.out.println("Game activity " + game.getLocalClassName() + " shows " + view.getClass().getName()
                + "; the SDK agent sees it as its start activity and starts polling: " + SdkAgent.getInstance().pollStarted);
        assertTrue(view instanceof UnityPlayer);
        assertEquals(Lifecycle.State.RESUMED, game.getLifecycle().getCurrentState());
        // The agent's top activity, activity and context must all be this game instance, not the
        // splash.
        assertSame(game, SdkAgent.getInstance().getTopActivity());
        assertSame(game, SdkAgent.getInstance().getActivity());
        assertSame(game, SdkAgent.getInstance().getContext());
        assertTrue(SdkAgent.getInstance().pollStarted);
    }

    private String lastMessage() {
        // Each message is a string array, and its third element holds the payload the game
        // receives.
        return UnityPlayer.messages.get(UnityPlayer.messages.size() - 1)[2];
    }

    @Test
    public void eachLoadsFailureComesBackToTheGameOnceAndAnEmptyAdNameOpensNothing() {
        HashMap<String, String> params = new HashMap<>();
        params.put("name", "reward");
        params.put("type", "video");
        AdItem item = new AdItem(params);
        AdContainerManager.getInstance().putItem(item);
        // After openAd, a load error reaches the game as one message made of name, type, 3 and 1.
        game.openAd("reward");
        item.reportError("", "");
        assertEquals("reward,video,3,1", lastMessage());
        UnityPlayer.messages.clear();
        // The same failure sent through GameSdkApi.sendGameMessage must give the same single
        // message.
        GameSdkApi.sendGameMessage("reward");
        shadowOf(Looper.getMainLooper()).idle();
        item.reportError("", "");
        assertEquals("reward,video,3,1", lastMessage());
        int heard = UnityPlayer.messages.size();
        // A close after the failure adds no message, so each load failure is reported to the game
        // once.
        item.notifyClose();
        assertEquals(heard, UnityPlayer.messages.size());

        UnityPlayer.messages.clear();
        // An empty ad name sends no message.
        game.openAd("");
        assertTrue(UnityPlayer.messages.isEmpty());
    }

    @Test
    public void aZeroPriceOrderIsRefusedAndTheGameHearsIt() {
        // A price of 0 is refused: the game hears back the order id, and no order is added to the
        // pay list.
        game.orderPay("order-0", 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("order-0", lastMessage());
        assertEquals(0, game.GetPayList().length);
    }

    @Test
    public void configDeviceAndPagesAnswerTheGame() throws Exception {
        assertTrue(game.getElapsedRealtime() > 0);
        assertEquals(game.getPackageName(), game.getPkgName());
        game.openUrl("https://example.com/");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("https://example.com/", Shadows.shadowOf(game).getNextStartedActivity().getDataString());

        // The pages group is loaded only for this check and reloaded empty at the end, because it
        // is static.
        ItemGroup.findGroup("pages").loadItems("pages", new JSONArray("[{\"notice_url\":\"http://127.0.0.1/n0\",\"agreement_url\":\"http://127.0.0.1/a0\"}]"), 2);
        game.openUserAgreement();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("http://127.0.0.1/a0", Shadows.shadowOf(game).getNextStartedActivity().getDataString());
        ItemGroup.findGroup("pages").loadItems("pages", new JSONArray(), 2);
    }

    @Test
    public void eachServerFeatureAsksForItsOwnEntryAndCdKeysAreRedeemed() {
        // GameServer.data answers each feature by name, and the game hears "1" followed by the
        // stored JSON; pvpGameStart has no entry, so it hears "1" alone.
        GameServer.data.clear();
        GameServer.data.put("getInviteInfo", "{\"invited\":3}");
        GameServer.data.put("gameSystemBind", "{\"bound\":1}");
        game.getInviteInfo();
        assertEquals("1{\"invited\":3}", lastMessage());
        game.pvpGameStart("");
        assertEquals("1", lastMessage());
        game.gameSystemBind("order-1", "bind-1", "", "", "uid-1", 18);
        assertEquals("1{\"bound\":1}", lastMessage());
        // A CD key is looked up under the key text itself.
        GameServer.data.put("GIFT-1", "{\"coins\":5}");
        assertTrue(game.CDKeyIsSupport());
        game.useCDKey("GIFT-1");
        assertEquals("1{\"coins\":5}", lastMessage());
        GameServer.data.clear();
    }

    @Test
    public void theAccountLevelReachesTheGameOnce() {
        // An IndexedArgs event with code 28 passes its level text to the game as exactly one
        // message.
        game.event(new IndexedArgs(28, "12"));
        assertEquals(1, UnityPlayer.messages.size());
        assertEquals("12", lastMessage());
    }

    @Test
    public void aLevelStartReachesTheAnalyticsTrackers() {
        game.startLevel("3");
        shadowOf(Looper.getMainLooper()).idle();
        // The tracker's event list is read while holding its class lock.
        synchronized (MobclickAgent.class) {
            assertTrue(MobclickAgent.events.contains("startLevel:3:null"));
        }
    }

    /**
     * The test registers itself on the event bus, and onGameEvent collects every IndexedArgs
     * posted during login.
     */
    public final List<IndexedArgs> events = new ArrayList<>();

    @Subscribe
    public void onGameEvent(IndexedArgs event) {
        events.add(event);
    }

    /**
     * Waits at most 60 rounds of 50 ms looper time plus a 20 ms sleep, about 4.2 s, because login
     * results arrive from other threads.
     */
    private void awaitEvents(int count) throws InterruptedException {
        for (int i = 0; i < 60 && events.size() < count; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
    }

    @Test
    public void eachStoreLoginComesBackToTheGameOnceWithTheOpenIdThatTheAccountInfoHolds() throws Exception {
        PackageInfo store = new PackageInfo();
        store.packageName = "";
        // A store package record with version code 5320 is installed before the SDK is
        // initialised.
        store.versionCode = 5320;
        store.applicationInfo = new ApplicationInfo();
        store.applicationInfo.packageName = "";
        shadowOf(game.getPackageManager()).installPackage(store);
        VivoUnionSDK.initSdk(game.getApplication(), "10500", false, new VivoConfigInfo());
        AccountInfo account = new AccountInfo();
        account.setOpenId("open-1");
        account.setTitle("player");
        // The command client holds this account, so every login result carries its open id.
        CommandClient.getInstance().setAccount(account);
        EventBus.getDefault().register(this);
        try {
            game.login(1);
            awaitEvents(1);
            game.loginAndGetUserInfo(1);
            awaitEvents(2);
            game.getAccountInfo();
        } finally {
            EventBus.getDefault().unregister(this);
        }
        assertEquals(3, events.size());
        // Event codes identify the calls: code 0 is the login with true as its first argument,
        // code 2 is the login with user info carrying the open id, and code 1 is the account info
        // carrying JSON with the open id.
        assertEquals(0, events.get(0).getCode());
        assertEquals(true, events.get(0).getArgs()[0]);
        assertEquals(2, events.get(1).getCode());
        assertEquals("open-1", events.get(1).getArgs()[1]);
        assertEquals(1, events.get(2).getCode());
        assertEquals("open-1", new JSONObject((String) events.get(2).getArgs()[1]).getString("openId"));
    }
}
