/*
 * Checks that the agreement manager opens the notice, agreement and policy pages from the shared
 * "pages" item group as view intents. The index picks one URL from a comma-separated list, and an
 * index with no URL starts nothing and leaves the status at -1.
 */
package app.sdk.core.agent.agreement;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.content.Intent;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.Shadows;

import app.dispatch2.ItemGroup;

@RunWith(RobolectricTestRunner.class)
public class AgreementManagerTest {
    @After
    public void tearDown() {
        // The "pages" group is static, so it is reloaded empty to keep these URLs out of later
        // tests.
        ItemGroup.findGroup("pages").loadItems("pages", new JSONArray(), 2);
    }

    @Test
    public void eachChoiceOpensItsPageOfTheCompany() throws Exception {
        // notice_url holds two comma-separated URLs while the others hold one each, so index 1 is
        // valid only for the notice.
        ItemGroup.findGroup("pages").loadItems("pages", new JSONArray("[{\"notice_url\":\"http://127.0.0.1/n0,http://127.0.0.1/n1\","
                + "\"agreement_url\":\"http://127.0.0.1/a0\",\"policy_url\":\"http://127.0.0.1/p0\"}]"), 2);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ShadowActivity shadow = Shadows.shadowOf(activity);

        AgreementManager.getInstance().showNotice(activity, 1);
        Intent page = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        assertEquals("http://127.0.0.1/n1", page.getDataString());
        AgreementManager.getInstance().showUpdateDialog(activity, 0);
        assertEquals("http://127.0.0.1/a0", shadow.getNextStartedActivity().getDataString());
        AgreementManager.getInstance().showPolicy(activity, 0);
        assertEquals("http://127.0.0.1/p0", shadow.getNextStartedActivity().getDataString());

        // The policy list has a single URL, so index 1 finds none: no activity starts and the
        // status reads -1.
        AgreementManager.getInstance().showPolicy(activity, 1);
        assertNull(shadow.getNextStartedActivity());
        assertEquals(-1, AgreementManager.getInstance().getStatus());
    }
}
