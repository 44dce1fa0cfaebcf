/*
 * Tests the consent screen's two buttons, pressing them directly because the screen's onCreate is
 * never run. Agreeing records privacy consent, initializes the SDK agent, starts the game activity
 * and finishes the screen. A later launch then goes straight to the game. With agreement status 1,
 * closing finishes both the consent screen and the splash, starts nothing and leaves the agent
 * uninitialized and without consent.
 */
package com.obvatix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.Button;

import com.splash.SplashActivity;
import com.splash.StartTest;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import app.dispatch2.ItemGroup;
import app.sdk.agent.core.SdkAgent;

@RunWith(RobolectricTestRunner.class)
public class ProtocolDialogActivityTest {
    /**
     * Resets the static start state so each test begins as a first launch with no recorded
     * consent.
     */
    @Before
    public void setUp() {
        StartTest.freshStart();
    }

    @Test
    public void agreeRecordsConsentAndGoesOnAndTheNextStartDoesNotAsk() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // On a first launch the splash opens the consent screen before anything else.
        assertEquals(ProtocolDialogActivity.class.getName(), Shadows.shadowOf(splash).getNextStartedActivity().getComponent().getClassName());

        // The screen's onCreate can't run here: its link colours are hidden strings, "" at run time, and
        // Color.parseColor("") throws. Its agree button (tag 2) is pressed as the screen passes it on.
        ProtocolDialogActivity consent = Robolectric.buildActivity(ProtocolDialogActivity.class).get();
        // The button is built with the splash as its context because the consent activity was
        // never created.
        Button agree = new Button(splash);
        agree.setTag(2);
        consent.onClick(agree);

        assertTrue(SdkAgent.getInstance().isPrivacyAgreed());
        assertTrue(SdkAgent.getInstance().isInitialized());
        // The game activity is matched by class name string, which is the component the consent
        // screen starts.
        assertEquals("com.ixdavan.durful", Shadows.shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(consent.isFinishing());

        // A second splash skips consent because the agreement was recorded by the click above.
        SplashActivity again = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals("com.ixdavan.durful", Shadows.shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void closeWithoutACancelDialogEndsTheStart() throws Exception {
        // agreement status 1 offers no cancel dialog (that one builds its text with the hidden colours)
        ItemGroup.findGroup("pages").loadItems("pages", new JSONArray("[{\"agreement_status\":\"1\"}]"), 2);
        // The finally block reloads the pages group with an empty list, so later tests do not
        // inherit agreement status 1.
        try {
            SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
            // Discards the intent for the consent screen so the final check sees only what the
            // close button started.
            Shadows.shadowOf(splash).getNextStartedActivity();
            ProtocolDialogActivity consent = Robolectric.buildActivity(ProtocolDialogActivity.class).get();
            Button close = new Button(splash);
            close.setTag(1);
            consent.onClick(close);

            assertTrue(consent.isFinishing());
            assertTrue(splash.isFinishing());
            // Null means the close path started no further activity.
            assertNull(Shadows.shadowOf(splash).getNextStartedActivity());
            assertFalse(SdkAgent.getInstance().isInitialized());
            assertFalse(SdkAgent.getInstance().isPrivacyAgreed());
        } finally {
            ItemGroup.findGroup("pages").loadItems("pages", new JSONArray(), 2);
        }
    }
}
