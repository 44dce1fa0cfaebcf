package com.splash;

import static org.junit.Assert.*;

import android.content.Intent;

import com.obvatix.ProtocolDialogActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import app.sdk.agent.core.SdkAgent;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Test
    public void explore() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        System.out.println("app=" + SdkAgent.getInstance().getApplication() + " top=" + SdkAgent.getInstance().getTopActivity());
        Intent next = Shadows.shadowOf(splash).getNextStartedActivity();
        System.out.println("next=" + next);
        ProtocolDialogActivity p = Robolectric.buildActivity(ProtocolDialogActivity.class).setup().get();
        System.out.println("protocol=" + p);
    }
}
