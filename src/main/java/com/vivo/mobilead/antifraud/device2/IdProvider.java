package com.vivo.mobilead.antifraud.device2;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

/** Reads the device's advertising id from one phone maker's id service. */
public abstract class IdProvider {

    public abstract String getDeviceId();

    /** The id, or "" when the service does not answer within {@code timeoutMs}. */
    public String fetchDeviceId(long timeoutMs) {
        ExecutorService executor = Executors.newSingleThreadExecutor();
        try {
            Future<String> future = executor.submit(new Callable<String>() {
                @Override
                public String call() {
                    return getDeviceId();
                }
            });
            String id = future.get(timeoutMs, TimeUnit.MILLISECONDS);
            return id == null ? "" : id;
        } catch (Exception e) {
            return "";
        } finally {
            executor.shutdownNow();
        }
    }
}
