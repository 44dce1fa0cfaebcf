/*
 * Drives the social-login manager through one plug-in agent under Robolectric. The agent is loaded
 * by reflection, then login, user-info and share calls are made, and the main looper is run so
 * that their results reach the callbacks and the manager's stored maps before each assertion. The
 * order of steps matters: a login made before any account is set reports "cancelled" and keeps no
 * login result, while the same calls made after LocalSocialAgent.setAccount store that account.
 */
package com.torletor.agent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.plugin.social.api.LocalSocialAgent;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.guard.api.DeviceReport;
import app.sdk.agent.core.SdkAgent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AgentManagerTest {

    @Test
    public void signInUserInfoAndShareResultsReachTheCaller() throws Exception {
        // Assigned before the manager is first used, so the SDK singleton holds the Robolectric
        // application for the rest of the test.
        SdkAgent.getInstance().application = RuntimeEnvironment.getApplication();
        AgentManager manager = AgentManager.getInstance();
        // the settings name the plug-in classes under a hidden key: the agent is loaded by name directly
        Method load = AgentManager.class.getDeclaredMethod("loadAgent", String.class);
        load.setAccessible(true);
        load.invoke(manager, LocalSocialAgent.class.getName());
        // The loaded agent must report support for id 1, which every later call passes.
        assertTrue(manager.isSupportSocialAgent(1));

        List<DeviceReport> reports = new ArrayList<>();
        manager.login(1, reports::add);
        idle();
        // With no account set, the first login's callback gets a report labelled "cancelled", and
        // nothing is stored as the login result for id 1.
        assertEquals("cancelled", reports.get(0).getLabel());
        assertNull(manager.getLoginResult(1));

        HashMap<String, String> account = new HashMap<>();
        account.put("openid", "o-42");
        LocalSocialAgent.setAccount(account);
        // These overloads take no callback, so their effect is checked only through the manager's
        // getters after the looper runs.
        manager.login(1);
        manager.login(1, 2);
        manager.updateUserInfo(1, 0);
        manager.updateUserInfo(1, 3);
        idle();
        assertEquals(account, manager.getLoginResult(1));
        assertEquals(account, manager.getUserInfo(1));

        HashMap<String, String> share = new HashMap<>();
        share.put("", "1"); // the type key is hidden
        manager.share(share);
        manager.shareWithDialog(share);
        manager.share(share, reports::add);
        idle();
        // Index 1 is the share report, because the cancelled login report already sits at index 0.
        assertEquals("ok", reports.get(1).getLabel());
    }

    /**
     * Runs the tasks now due on Robolectric's paused main looper, so results posted there arrive
     * before the next assertion.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
