/*
 * Runs one device-id request: it refreshes the shared DeviceIdTask's device info and app id from
 * its providers, builds a request from the app id, app key and channel, and sends the device info
 * bytes with the task's response handler, which receives the result.
 */
package com.vivo.mobilead.antifraud.deviceid;

import com.vivo.mobilead.antifraud.VivoAntiFraud;
import com.vivo.mobilead.antifraud.request.RequestFactory;
import com.vivo.mobilead.antifraud.request.ResponseSupport;
import com.vivo.mobilead.antifraud.threads.ScheduledTask;

import app.codec.ByteStringDecoder;

public final class DeviceIdRequestTask extends ScheduledTask {

    private DeviceIdManager.DeviceIdTask task;
    public DeviceIdRequestTask(DeviceIdManager.DeviceIdTask task, final boolean retryEnabled, final int retryLimit, final boolean alarmOnFail, final long alarmInterval, final boolean debug) {
        // Only retryEnabled and retryLimit reach the scheduler; the other super arguments are
        // fixed.
        super(retryEnabled, retryLimit, false, 0L, false);
        this.task = task;
    }

    @Override
    public final void run() {
        // Any exception abandons the request silently, and the handler is never called.
        try {

            // If neither provider has supplied a device id, the contains call below throws and the
            // request is dropped.
            if (DeviceIdManager.DeviceIdTask.getDeviceInfoProvider(task) != null) {
                DeviceIdManager.DeviceIdTask.setDeviceId(task, DeviceIdManager.DeviceIdTask.getDeviceInfoProvider(task).getDeviceInfo());
            }
            if (DeviceIdManager.DeviceIdTask.getAppInfoProvider(task) != null) {
                DeviceIdManager.DeviceIdTask.setAppId(task, DeviceIdManager.DeviceIdTask.getAppInfoProvider(task).getAppId());
            }

            // 构建请求
            RequestFactory factory = RequestFactory.create(DeviceIdManager.DeviceIdTask.getAppId(task), VivoAntiFraud.option.getAppKey(), VivoAntiFraud.option.getChannel());
            // Whether the device info contains the decoded marker is passed as send's second
            // argument.
            boolean hasMarker = DeviceIdManager.DeviceIdTask.getDeviceId(task).contains(ByteStringDecoder.decode(new byte[]{

            }, 205));

            // 发送请求
            new ResponseSupport().attach(factory).send(
                    DeviceIdManager.DeviceIdTask.getDeviceId(task).getBytes(ByteStringDecoder.decode(new byte[]{

                    }, 29)),
                    hasMarker,
                    null,
                    task.request
            );

        } catch (Exception ignored) {
        }
    }
}
