package com.vivo.mobilead.deviceid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.bun.miitmdid.core.MdidSdkHelper;
import com.vivo.ad.identity.IdProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class DeviceIdsTest {

    @Test
    public void appIdIsMadeForTheApp() {
        String id = IdProvider.getId(RuntimeEnvironment.getApplication(), null);
        assertFalse(TextUtils.isEmpty(id));
    }

    @Test
    public void oaidComesFromTheMsaSdkOffTheMakersPhones() {
        Context context = RuntimeEnvironment.getApplication();
        ReflectionHelpers.setStaticField(Build.class, "MANUFACTURER", "");
        final String[] fromSdk = new String[1];
        MdidSdkHelper.InitSdk(context, false, supplier -> fromSdk[0] = supplier.getOAID());

        DeviceIdHelper helper = DeviceIdHelper.getInstance();
        helper.setContext(context);
        String oaid = helper.getOaid();

        assertNotNull(oaid);
        assertEquals(fromSdk[0], oaid);
    }
}
