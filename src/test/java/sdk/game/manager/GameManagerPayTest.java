/*
 * Drives the game's durful activity from a real start: startTheGame resets StartTest and the
 * UnityPlayer message log, registers VivoPayChannel with PayManager2, grants the permission gate
 * on SplashActivity and builds durful from the intent the splash started. The tests then check pay
 * readiness and a config request, that lost, consumed and kept orders are reported complete to the
 * faked store through CommandClient's sent commands, that closing the account logs out, and what
 * the customer-service call answers. The game's replies are read from the newest UnityPlayer
 * message.
 */
package sdk.game.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;

import com.ixdavan.durful;
import com.payment.channel.VivoPayChannel;
import com.sdk.pay.agent.BasePayAgent;
import com.splash.SplashActivity;
import com.splash.StartTest;
import com.unity3d.player.UnityPlayer;
import com.vivo.unionsdk.Constants;
import com.vivo.unionsdk.cmd.BaseCommand;
import com.vivo.unionsdk.cmd.ClientRequestLogoutCommand;
import com.vivo.unionsdk.cmd.CommandClient;
import com.vivo.unionsdk.cmd.SendCompleteOrderCommand;
import com.vivo.unionsdk.open.VivoConfigInfo;
import com.vivo.unionsdk.net.BaseResponse;
import com.vivo.unionsdk.net.DataLoadListener;
import com.vivo.unionsdk.net.DataRequester;
import com.vivo.unionsdk.net.LoadError;
import com.vivo.unionsdk.open.VivoUnionSDK;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.device2.PayManager;
import app.device2.PayManager2;
import app.model2.Account;
import app.permission.GateManager;

/** The game's pay, order and account calls, made on durful from the program's start. */
@RunWith(RobolectricTestRunner.class)
public class GameManagerPayTest {

    /**
     * The channel class is listed before the splash is built, and durful is built from the intent
     * the splash started after the gate was granted.
     */
    private durful startTheGame() {
        StartTest.freshStart();
        UnityPlayer.messages.clear();
        PayManager2.channelClassNames.add(VivoPayChannel.class.getName());
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        GateManager.getInstance(splash).allow();
        GateManager.getInstance(splash).callback.onGranted();
        Intent intent = Shadows.shadowOf(splash).getNextStartedActivity();
        return Robolectric.buildActivity(durful.class, intent).setup().get();
    }

    /**
     * 20 steps of 50 ms of looper time with 20 ms of real sleep each: 1 s of looper time and about
     * 0.4 s of real time.
     */
    private static void idle() throws InterruptedException {
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
    }

    /**
     * Index 2 of the newest message array; throws if no message has been sent.
     */
    private static String lastMessage() {
        return UnityPlayer.messages.get(UnityPlayer.messages.size() - 1)[2];
    }

    @Test
    public void theStoreChannelStartsWithTheGameActivityAndTheConsentSoTheSdksRequestsAnswer() throws Exception {
        durful game = startTheGame();
        BasePayAgent channel = PayManager2.getSharedManager().channels.get(0);
        // The channel starts out not inited, and asking isPayReady with marketType 107 is what
        // inits it.
        assertTrue(!channel.isInited());
        PayManager2.getSharedManager().marketType = 107;
        assertTrue(game.isPayReady());
        assertTrue(channel.isInited());

        final List<LoadError> failures = new ArrayList<>();
        DataRequester.request(Constants.CONFIG_URL, new HashMap<String, String>(), new DataLoadListener() {
            public void onDataLoadSucceeded(BaseResponse response) { }
            public void onDataLoadFailed(LoadError error) { failures.add(error); }
        }, null);
        idle();
        // the request method's name is hidden (""), so the request fails where it is made
        assertEquals(1, failures.size());
    }

    /**
     * Same faked store as in the union SDK tests: an empty package name and version code 5320.
     */
    private static void installStore(durful game) {
        PackageInfo store = new PackageInfo();
        store.packageName = "";
        store.versionCode = 5320;
        store.applicationInfo = new ApplicationInfo();
        store.applicationInfo.packageName = "";
        shadowOf(game.getPackageManager()).installPackage(store);
    }

    private static boolean reportedComplete(String transNo) {
        boolean completed = false;
        for (BaseCommand command : CommandClient.getInstance().getSentCommands()) {
            // Matches only a SendCompleteOrderCommand whose transNos param is exactly this one
            // number.
            completed |= command instanceof SendCompleteOrderCommand && transNo.equals(command.getParams().get("transNos"));
        }
        return completed;
    }

    @Test
    public void lostAndDeliveredOrdersAreReportedCompleteToTheStoreWhichClosesTheAccount() throws Exception {
        durful game = startTheGame();
        installStore(game);
        VivoUnionSDK.initSdk(game.getApplication(), "10500", false, new VivoConfigInfo());
        idle();
        // One missed order, trans-9, stored under an empty key; getLostOrderData has to report it
        // complete.
        CommandClient.getInstance().setMissedOrders("[{\"\":\"trans-9\"}]");
        game.getLostOrderData();
        idle();
        assertTrue(reportedComplete("trans-9"));
        // consumePayOrder returns the order number it was given and reports it complete under that
        // same number.
        assertEquals("order-5", game.consumePayOrder("order-5"));
        idle();
        assertTrue(reportedComplete("order-5"));

        game.closeAccount();
        idle();
        // The last command sent must be the logout request.
        assertTrue(CommandClient.getInstance().getSentCommands().get(CommandClient.getInstance().getSentCommands().size() - 1) instanceof ClientRequestLogoutCommand);
    }

    @Test
    public void aKeptOrderIsUnshippedUntilItReachesTheGameAndIsReportedCompleteUnderItsTransNumber() throws Exception {
        durful game = startTheGame();
        installStore(game);
        PayManager2.getSharedManager().marketType = 107;
        assertTrue(game.isPayReady());
        // The test expects the password "order-7" to be listed as the unshipped order and the
        // username "trans-7" to be used in the completion report.
        PayManager.getManager().putAccount("", new Account.AccountBuilder().withUsername("trans-7").withPassword("order-7").build());
        assertEquals("[\"order-7\"]", game.getUnshippedOrderList());
        // The in-thread variant posts the same list to UnityPlayer instead of returning it.
        game.getUnshippedOrderListInThread();
        assertEquals("[\"order-7\"]", lastMessage());
        // Replenishment hands order-7 to the game, reports trans-7 complete and empties the list.
        game.replenishmentPayOrder();
        idle();
        assertEquals("order-7", lastMessage());
        assertTrue(reportedComplete("trans-7"));
        assertEquals("[]", game.getUnshippedOrderList());
    }

    @Test
    public void withoutASocialPluginTheCustomerServiceAnswerIsEmpty() throws Exception {
        durful game = startTheGame();
        // The last Unity message after this call is expected to be an empty string.
        game.openWxCustomer("company", "https://example.com/kf");
        idle();
        assertEquals("", lastMessage());
    }
}
