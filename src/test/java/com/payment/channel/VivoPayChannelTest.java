/*
 * Tests the payment channel through the shared PayManager2 hub, with the store SDK's CommandClient
 * stubbed to record sent commands and return preset answers. Before each test, a store package and
 * app metadata are installed and the gate is allowed. The SDK agent is attached to a host
 * activity, and the hub is reset so it rebuilds its channels from the registered class name.
 * Orders the hub reports come back through the listener into results. Tests cover login, refused
 * and cancelled payments, the minors' quota, recovery of missed and kept orders, real-name lookup
 * and the exit dialog.
 */
package com.payment.channel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;

import com.android.hgj.markers.IBase;
import com.android.hgj.markers.IInApp;
import com.vivo.sdkplugin.info.AccountInfo;
import com.vivo.unionsdk.cmd.CommandClient;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.json.JSONArray;
import app.dispatch2.ItemGroup;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.device2.CallbackManager;
import app.device2.PayConfig;
import app.device2.PayManager;
import app.device2.QuotaTracker;
import app.model2.Account;
import app.sdk.device.model.StatusEvent;
import app.util.MmkvStore;
import com.vivo.unionsdk.cmd.BaseCommand;
import com.vivo.unionsdk.cmd.JumpCommand;
import com.vivo.unionsdk.cmd.SendCompleteOrderCommand;
import com.vivo.unionsdk.open.VivoRealNameInfoCallback;
import com.vivo.unionsdk.open.VivoUnionSDK;
import app.device2.PayManager2;
import app.permission.GateManager;
import app.sdk.agent.core.SdkAgent;

@RunWith(RobolectricTestRunner.class)
public class VivoPayChannelTest {
    /**
     * An empty host activity that carries the two marker interfaces, so the agent and channel
     * treat it as the game's activity.
     */
    public static class GameActivity extends Activity implements IInApp, IBase {
    }

    /**
     * Orders reported through onChannelPay, in the order the hub delivers them.
     */
    private final List<PayConfig> results = new ArrayList<>();
    private Activity activity;

    /**
     * Forty rounds of 50 ms looper time plus a 20 ms real sleep (about 2 s of looper time and 0.8
     * s of wall time). This lets work done on other threads post back to the main looper and run.
     */
    private static void idle() throws InterruptedException {
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
    }

    @Before
    public void startGame() throws Exception {
        android.app.Application app = RuntimeEnvironment.getApplication();
        // Registers an installed package record with versionCode 5320 and its own application
        // info, for the channel's package lookup to find.
        PackageInfo store = new PackageInfo();
        store.packageName = "";
        store.versionCode = 5320;
        store.applicationInfo = new ApplicationInfo();
        store.applicationInfo.packageName = "";
        shadowOf(app.getPackageManager()).installPackage(store);
        android.os.Bundle meta = new android.os.Bundle();
        meta.putString("", "id:10500");
        // getInternalMutablePackageInfo returns the stored record itself, so setting metaData here
        // changes what the app's own package info reports.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData = meta;
        GateManager.getInstance(app).allow();
        SdkAgent.getInstance().applicationAttachBaseContext(app, app);
        activity = Robolectric.buildActivity(GameActivity.class).setup().get();
        SdkAgent.getInstance().activityOnCreate(activity);
        SdkAgent.getInstance().activityOnResume(activity);
        // The hub creates its channels from this list of class names, so the channel under test
        // must be added before activityOnCreate.
        PayManager2.channelClassNames.add(VivoPayChannel.class.getName());
        PayManager2 hub = PayManager2.getSharedManager();
        // The hub is a shared singleton, so its initialized flag and channels are cleared to make
        // activityOnCreate build the channel again for this test.
        hub.initialized = false;
        hub.channels.clear();
        hub.setChannelListener(new PayManager2.PayChannelListener() {
            public void onChannelReady(com.sdk.pay.agent.BasePayAgent agent) {
            }

            public void onChannelPay(PayConfig order) {
                results.add(order);
            }
        });
        hub.activityOnCreate(activity);
        // Lets the channel's asynchronous setup finish before the test body runs.
        idle();
    }

    private PayConfig order(int price) {
        // Builds a fixed test order in which only the price (the fifth argument) varies; a price
        // of 0 is used for the refused case.
        return new PayConfig("order-1", "gem", "Gems", "", price, 107, 1);
    }

    private static AccountInfo account() {
        AccountInfo account = new AccountInfo();
        account.setOpenId("open-1");
        account.setTitle("player");
        account.setAccountToken("token-1");
        return account;
    }

    @Test
    public void loginWithSuppliedAccountReachesTheChannel() throws Exception {
        // The stubbed client hands this account back when login is requested.
        CommandClient.getInstance().setAccount(account());
        VivoUnionSDK.login(activity);
        idle();
        // A successful login is expected to persist the account's open id in MMKV.
        assertEquals("open-1", MmkvStore.getMMKV().getString("", ""));
    }

    @Test
    public void loginWithoutAccountReportsFailure() throws Exception {
        // With no account supplied, the stubbed login fails.
        CommandClient.getInstance().setAccount(null);
        final List<Integer> states = new ArrayList<>();
        CallbackManager.getInstance().addListener(new CallbackManager.StatusListener() {
            public void onStatus(StatusEvent event) {
                states.add(event.state);
            }
        });
        VivoUnionSDK.login(activity);
        idle();
        // At least one status must be reported and none of them may be 0, so a failure is seen and
        // no success state appears.
        assertTrue(!states.isEmpty() && !states.contains(0));
        assertNotNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void refusedOrdersNeverReachTheStore() throws Exception {
        // The size before the order is recorded so that only commands sent for this order are
        // inspected.
        List<BaseCommand> sent = CommandClient.getInstance().getSentCommands();
        int before = sent.size();
        PayManager2.getSharedManager().processOrder(order(0));
        idle();
        // The refused order still reaches the listener exactly once, with status code 1.
        assertEquals(1, results.size());
        assertEquals(1, results.get(0).getStatusCode());
        for (BaseCommand command : sent.subList(before, sent.size())) {
            // None of the new commands may be a JumpCommand of type 3.
            assertTrue(!(command instanceof JumpCommand) || ((JumpCommand) command).getType() != 3);
        }
    }

    @Test
    public void backingOutOfThePayPageWithNoDataIsNoCrash() throws Exception {
        // Request code 10086 with RESULT_CANCELED and null data stands for backing out of the pay
        // page; nothing may be reported.
        PayManager2.getSharedManager().activityOnActivityResult(activity, 10086, Activity.RESULT_CANCELED, null);
        idle();
        assertTrue(results.isEmpty());
    }

    @Test
    public void minorsSpendingLimitFollowsTheAgeLevel() throws Exception {
        // Loads pay config with minor_limit 1, which turns on the quota checks below; checkQuota
        // returns true when a payment is blocked.
        ItemGroup.findGroup("pay").loadItems("pay", new JSONArray("[{\"minor_limit\":\"1\"}]"), 0);
        QuotaTracker tracker = new QuotaTracker();
        tracker.deviceLevel = 12;
        // At level 12 with nothing spent, 5000 is allowed but 5001 is blocked.
        assertFalse(tracker.checkQuota(5000));
        assertTrue(tracker.checkQuota(5001));
        tracker.usedAmount = 16000;
        // With 16000 already used, another 5000 (21000 in total) is blocked at the same level.
        assertTrue(tracker.checkQuota(5000));
        tracker.deviceLevel = 7;
        // At level 7 even 100 is blocked, and at level 18 a 100000 payment passes.
        assertTrue(tracker.checkQuota(100));
        tracker.deviceLevel = 18;
        assertFalse(tracker.checkQuota(100000));
        idle();
        // Blocked checks open a dialog once the looper has run.
        assertNotNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void missedOrdersAreQueriedOnResumeAndCompleted() throws Exception {
        // The stub reports one missed order whose transaction number is trans-9.
        CommandClient.getInstance().setMissedOrders("[{\"\":\"trans-9\"}]");
        PayManager2.getSharedManager().activityOnResume(activity);
        // The missed-order query after resume runs on a delay, so six seconds of looper time are
        // advanced before the usual idle.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        idle();
        boolean completed = false;
        for (BaseCommand command : CommandClient.getInstance().getSentCommands()) {
            // Passes once any SendCompleteOrderCommand names trans-9 in its transNos parameter.
            completed |= command instanceof SendCompleteOrderCommand && command.getParams().get("transNos").equals("trans-9");
        }
        assertTrue(completed);
    }

    @Test
    public void keptOrdersAreRestoredOnResume() throws Exception {
        final List<PayConfig> delivered = new ArrayList<>();
        PayManager2.getSharedManager().addPayResultCallback(new PayManager2.PayResultCallback() {
            public void onPayResult(PayConfig order) {
                delivered.add(order);
            }
        });
        // A kept order is stored as an account record, with the transaction number as username and
        // the order id as password.
        PayManager.getManager().putAccount("", new Account.AccountBuilder().withUsername("trans-7").withPassword("order-7").build());
        PayManager2.getSharedManager().activityOnResume(activity);
        idle();
        // Resume restores that record as exactly one delivered order whose seller name is the
        // stored order id.
        assertEquals(1, delivered.size());
        assertEquals("order-7", delivered.get(0).getSellerName());
    }

    @Test
    public void realNameInfoComesFromTheStore() throws Exception {
        // The stub answers the real-name query as verified, age 20.
        CommandClient.getInstance().setRealNameInfo(true, 20);
        final List<String> answers = new ArrayList<>();
        VivoUnionSDK.getRealNameInfo(activity, new VivoRealNameInfoCallback() {
            public void onGetRealNameInfoSucc(boolean realName, int age) {
                answers.add(realName + "/" + age);
            }

            public void onGetRealNameInfoFailed() {
                answers.add("failed");
            }
        });
        idle();
        // The callback is expected to be reached once, through its success method, with those two
        // values.
        assertEquals("[true/20]", answers.toString());
    }

    @Test
    public void exitConfirmRunsTheExitCallbackAndCancelStays() throws Exception {
        final List<String> exits = new ArrayList<>();
        PayManager2.getSharedManager().setGameExitCallback(new Runnable() {
            public void run() {
                exits.add("exit");
            }
        });
        // The gate is revoked before the exit dialog is opened, so the exit flow runs without the
        // granted state.
        GateManager.getInstance(activity.getApplication()).revoke();
        PayManager2.getSharedManager().openExitGame();
        idle();
        // The negative button cancels, so the exit callback must not run.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
        assertEquals(0, exits.size());
        PayManager2.getSharedManager().openExitGame();
        idle();
        // The positive button confirms, which runs the exit callback exactly once.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(1, exits.size());
    }
}
