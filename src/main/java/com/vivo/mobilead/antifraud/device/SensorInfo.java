/*
 * Lists each sensor reported by the system sensor service as its numeric type and vendor, joined
 * by a decoded separator. A missing context or service gives an empty list, and an exception
 * partway through returns the entries already added, never null.
 */
package com.vivo.mobilead.antifraud.device;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;

import com.vivo.mobilead.antifraud.report.AppContextHolder;

import java.util.ArrayList;
import java.util.List;

import app.codec.ByteStringDecoder;

public final class SensorInfo {

    /**
     * 采集传感器信息
     */
    public static List<String> getSensorList() {
        List<String> sensors = new ArrayList<>();
        try {
            Context context = AppContextHolder.context;
            if (context != null) {
                SensorManager sm = (SensorManager) context.getSystemService(ByteStringDecoder.decode(new byte[]{}, 203));

                if (sm != null) {
                    // TYPE_ALL requests every sensor; an entry reads as the type number, the
                    // separator, then the vendor name.
                    List<Sensor> sensorList = sm.getSensorList(Sensor.TYPE_ALL);
                    for (Sensor temp : sensorList) {
                        sensors.add(temp.getType() + ByteStringDecoder.decode(new byte[]{}, 169) + temp.getVendor());
                    }
                }
            }
        } catch (Exception e) {
        }
        return sensors;
    }

}
