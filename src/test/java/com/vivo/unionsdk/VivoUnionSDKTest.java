package com.vivo.unionsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;

import com.vivo.sdkplugin.info.AccountInfo;
import com.vivo.unionsdk.cmd.BaseCommand;
import com.vivo.unionsdk.cmd.CommandClient;
import com.vivo.unionsdk.cmd.JumpCommand;
import com.vivo.unionsdk.open.ChannelInfoCallback;
import com.vivo.unionsdk.open.OrderResultInfo;
import com.vivo.unionsdk.open.VivoAccountCallback;
import com.vivo.unionsdk.open.VivoConfigInfo;
import com.vivo.unionsdk.open.VivoPayCallback;
import com.vivo.unionsdk.open.VivoPayInfo;
import com.vivo.unionsdk.open.VivoUnionSDK;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class VivoUnionSDKTest {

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
        shadowOf(activity.getPackageManager()).installPackage(store);
        VivoUnionSDK.initSdk(activity.getApplication(), "appid", false, new VivoConfigInfo());
        idle(activity);

        AccountInfo account = new AccountInfo();
        account.setOpenId("open-1");
        account.setTitle("player");
        account.setAccountToken("token-1");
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
        assertEquals(1, channels.size());

        final List<Integer> results = new ArrayList<>();
        VivoPayInfo info = new VivoPayInfo.Builder().setCpOrderNo("cp-1").setOrderAmount("600").setAppId("appid").setExtUid("open-1").build();
        VivoUnionSDK.payV2(activity, info, new VivoPayCallback() {
            public void onVivoPayResult(int code, OrderResultInfo result) { results.add(code); }
        });
        idle(activity);
        assertEquals("[-1]", results.toString());
        boolean sentToStore = false;
        for (BaseCommand command : CommandClient.getInstance().getSentCommands()) {
            sentToStore |= command instanceof JumpCommand && "cp-1".equals(command.getParams().get("cpOrderNumber"));
        }
        assertTrue(sentToStore);
    }
}
