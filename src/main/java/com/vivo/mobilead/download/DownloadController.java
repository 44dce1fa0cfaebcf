/*
 * Drives one ad's app through download, install and install detection. The constructor takes the
 * package, app name, title and URL from the AdConfig's video config and creates a trace id that
 * goes with every report. Download calls run on background threads, while button text and toasts
 * run on the main thread, and both read the shared status and state fields. After install() the
 * controller waits on an AdResourceManager listener and a 15-minute delayed check; the listener
 * path cancels the check and the check path unregisters the listener, so whichever runs first
 * settles the result and detaches the buttons.
 */
package com.vivo.mobilead.download;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.widget.Toast;

import com.vivo.ad.model.AdAppInfo;
import com.vivo.ad.model.AdConfig;
import com.vivo.ad.provider.AdFileProvider;
import com.vivo.ic.dm.DownloadManager;
import com.vivo.ic.dm.Downloads;
import com.vivo.mobilead.manager.ManagerService;
import com.vivo.mobilead.manager.SdkManager;
import com.vivo.mobilead.unified.base.view.DownloadButton;
import com.vivo.mobilead.util.AdLaunchUtils;
import com.vivo.mobilead.util.AdReportUtils;
import com.vivo.mobilead.util.IdUtils;
import com.vivo.mobilead.util.threading.SafeRunnable;
import com.vivo.mobilead.util.threading.ThreadUtils2;

import java.io.File;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import app.codec.ByteStringDecoder;
import app.codec.ByteXorDecoder;

public class DownloadController {
    private AdConfig adModel;
    private String packageName;
    private String downloadUrl;
    private String fileName;
    /**
     * Holds the id from DownloadManager.start or from PackageChecker.queryDownloadId, where -1
     * means no existing download; pause, resume and cancel all act on this value, which is 0 until
     * one of those sets it.
     */
    private long downloadId;
    private String traceId;
    private String appName;

    /**
     * Copy-on-write lets the main-thread loops walk the list while other threads add, remove or
     * clear buttons.
     */
    private final CopyOnWriteArrayList<DownloadButton> views =
            new CopyOnWriteArrayList<>();

    /**
     * Counts runs of timeoutTask and is set back to 0 by cancel().
     */
    private final AtomicInteger retryCounter = new AtomicInteger(0);
    // 190 is the idle download status
    private int status = 190;
    /**
     * The four flags keep handleDownloadEvent from repeating a branch; resetFlagsAndStatus clears
     * the last three, and installing is cleared as soon as install() returns.
     */
    private final AtomicBoolean installing = new AtomicBoolean(false);
    private final AtomicBoolean pausing = new AtomicBoolean(false);
    private final AtomicBoolean downloading = new AtomicBoolean(false);
    private final AtomicBoolean starting = new AtomicBoolean(false);
    // 0: not installed, 1: installing, 2: installed
    private int state = 0;
    /**
     * Overwritten by handleDownloadEvent and passed to reportAdStatus in resume and to
     * reportAdEvent in reportShow.
     */
    private int priority = 9;
    private int subType = 1;
    private volatile boolean showReported = false;
    private volatile boolean clickReported = false;
    private volatile boolean closeReported = false;

    // Retries the download up to four times, then gives up and resets
    private SafeRunnable timeoutTask =
            new SafeRunnable() {
                @Override
                public void safelyRun() {
                    // Each run comes from cancelDownload's 15-second post: runs 1 to 4 start the
                    // download again, and the fifth run without an intervening cancel() takes the
                    // else branch.
                    if (retryCounter.incrementAndGet() <= 4) {
                        scheduleInstall();
                    } else {
                        ThreadUtils2.runOnMainThread(
                                new SafeRunnable() {
                                    @Override
                                    public void safelyRun() {
                                        for (DownloadButton view : views) {
                                            view.setInstallText(ByteStringDecoder.decode(new byte[]{}, 198));
                                        }
                                        showMessage(fileName);
                                    }
                                });

                        // Once retries are used up, the status goes back to 190, the download is
                        // cancelled, which also resets the counter, and the buttons and the URL
                        // listener are dropped.
                        status = 190;
                        cancel();
                        views.clear();
                        AdResourceManager.getInstance().unregisterListener(downloadUrl);
                    }
                }
            };

    private AdResourceManager.InstallListener installReceiver =
            new AdResourceManager.InstallListener() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    // An install event for this URL cancels the 15-minute fallback, so
                    // onInstallComplete runs once and delayedCheckTask does not settle the result
                    // a second time.
                    status = 190;
                    ThreadUtils2.cancelMainTask(delayedCheckTask);
                    onInstallComplete();
                }
            };

    private Runnable delayedCheckTask =
            new SafeRunnable() {
                @Override
                public void safelyRun() {
                    // Runs 15 minutes after install() when no install event arrived, and decides
                    // the outcome by asking the package manager whether packageName is now
                    // present.
                    status = 190;
                    ThreadUtils2.cancelMainTask(delayedCheckTask);
                    AdResourceManager.getInstance().unregisterListener(downloadUrl);
                    if (AdLaunchUtils.isPackageInstalled(
                            SdkManager.getInstance().getContext(), packageName)) {
                        onInstallComplete();
                    } else {
                        resetToIdle();
                    }
                }
            };

    /**
     * A null config returns at once, leaving every field at its default, including a null traceId
     * that the report calls later receive.
     */
    public DownloadController(AdConfig adModel) {
        if (adModel == null) {
            return;
        }
        this.adModel = adModel;
        // Without a video config, the package, name, title and URL stay null, while traceId is
        // still generated.
        AdAppInfo used = adModel.getVideoConfig();
        if (used != null) {
            packageName = used.getPackageId();
            appName = used.getAppName();
            fileName = used.getTitle();
            downloadUrl = used.getDownloadUrl();
        }
        traceId = IdUtils.generateUniqueId();
    }

    /**
     * Fills the ContentValues that DownloadManager.start needs from packageName and downloadUrl
     * and stores the returned id; any exception is dropped, and downloadId then keeps its earlier
     * value.
     */
    private void startDownloadTask() {
        try {
            ContentValues values = new ContentValues();
            values.put(ByteStringDecoder.decode(new byte[]{}, 0), packageName);
            values.put(ByteXorDecoder.decode(new byte[]{}, 40), ByteXorDecoder.decode(new byte[]{}, 225));
            values.put(
                    ByteXorDecoder.decode(new byte[]{}, 8),
                    PackageChecker.getPackageName(downloadUrl));
            values.put(ByteXorDecoder.decode(new byte[]{}, 157), Integer.valueOf(3));
            values.put(ByteStringDecoder.decode(new byte[]{}, 57), downloadUrl);
            long id =
                    DownloadManager.getInstance()
                            .start(values);
            downloadId = id;
        } catch (Exception e) {
        }
    }

    private void scheduleDelayedCheck() {
        // 900000 ms is 15 minutes, the longest the controller waits for an install event before
        // checking the package itself.
        ThreadUtils2.postMainDelayed(delayedCheckTask, 900000L);
    }

    /**
     * Ignores null and buttons already present, so each button gets each text update once.
     */
    public void addListener(DownloadButton view) {
        if (view == null) {
            return;
        }
        if (views.contains(view)) {
            return;
        }
        views.add(view);
    }

    public void removeView(DownloadButton view) {
        if (view == null) {
            return;
        }
        views.remove(view);
    }

    /**
     * Starts a new download off the main thread; timeoutTask uses it for its retries.
     */
    public void scheduleInstall() {
        ThreadUtils2.executeBackground(
                new SafeRunnable() {
                    @Override
                    public void safelyRun() {
                        startDownloadTask();
                    }
                });
    }

    /**
     * True when nothing is moving: the status is idle, paused or successful.
     */
    public boolean isInactive() {
        return status == 190
                || Downloads.Impl.isStatusPause(status)
                || Downloads.Impl.isStatusSuccess(status);
    }

    /**
     * The parameter hides the field. The result is true only when a config with a video config
     * exists, the file at downloadUrl passes PackageChecker's signature check, and the status
     * counts as a success; resume and pause use it to skip finished downloads.
     */
    public boolean isInstalledStatus(int status) {
        AdConfig adModel = this.adModel;
        return (adModel != null && (adModel.getVideoConfig() != null &&
                PackageChecker.isFileValid(
                        SdkManager.getInstance().getContext(), downloadUrl, adModel.getVideoConfig().getSignature()))
                && Downloads.Impl.isStatusSuccess(status));
    }

    /**
     * Turns status and state into a display code: a success status gives 7, 6 or 4 for state 2, 1
     * or 0, and other statuses give error 5, paused 2, idle 1 or downloading 3. For example, after
     * install() sets state 1 with a success status, the result is 6.
     */
    public int getDisplayState() {
        if (Downloads.Impl.isStatusSuccess(status)) {
            if (state == 2) {
                return 7;
            } else if (state == 1) {
                return 6;
            } else if (state == 0) {
                return 4;
            }
        } else {
            if (Downloads.Impl.isStatusError(status)) {
                return 5;
            }
            if (Downloads.Impl.isStatusPause(status)) {
                return 2;
            }
            if (status == 190) {
                return 1;
            }
            if (Downloads.Impl.isDownloading(status)) {
                return 3;
            }
        }
        // Catches every case left unmatched, including a success status with a state outside 0 to
        // 2.
        return 1;
    }

    /**
     * Order matters here: state becomes 1 before the installer is launched, and the listener and
     * the 15-minute check are set up after it. If any step throws, the rest are skipped and the
     * exception is dropped.
     */
    public void install() {
        try {
            status = 200;
            String apkPath = PackageChecker.getApkPath(SdkManager.getInstance().getContext(), downloadUrl);
            ThreadUtils2.runOnMainThread(
                    new SafeRunnable() {
                        @Override
                        public void safelyRun() {
                            for (DownloadButton b : views) {
                                b.setInstallText(ByteStringDecoder.decode(new byte[]{}, 16));
                            }
                        }
                    });

            AdReportUtils.reportAdInfo(adModel);
            state = 1;
            // 安装 app
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                installApk(SdkManager.getInstance().getContext(), apkPath);
            } else {
                openBrowser(SdkManager.getInstance().getContext(), apkPath);
            }
            // Removes every listener AdResourceManager holds, not just this URL's, before adding
            // this controller's receiver.
            AdResourceManager.getInstance().clearListeners();
            AdResourceManager.getInstance()
                    .registerListener(downloadUrl, installReceiver);
            scheduleDelayedCheck();
        } catch (Exception e) {
        }
    }

    // From Android N on the apk is shared through a content URI
    public void installApk(Context context, String apkPath) {
        // The provider authority is the host app's package name plus a fixed suffix. NEW_TASK is
        // needed because the SDK context need not be an Activity, and the read grant lets the
        // receiving app open the file.
        Uri uri = AdFileProvider.getUriForFile(context,
                context.getPackageName() + ByteStringDecoder.decode(new byte[]{}, 249), new File(apkPath));
        Intent intent = new Intent(ByteXorDecoder.decode(new byte[]{}, 243));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setDataAndType(uri, ByteStringDecoder.decode(new byte[]{}, 187));
        context.startActivity(intent);
    }

    /**
     * install() passes the full apk path here despite the parameter name, and it is appended to a
     * fixed prefix to form the URI.
     */
    private void openBrowser(Context context, String apkName) {
        Intent intent = new Intent(ByteXorDecoder.decode(new byte[]{}, 184));
        Uri uri = Uri.parse(ByteXorDecoder.decode(new byte[]{}, 168) + apkName);
        intent.setDataAndType(uri, ByteXorDecoder.decode(new byte[]{}, 247));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public boolean isStatusIdle() {
        return status == 190;
    }

    /**
     * Does nothing once the download is verified as complete; otherwise resumes on a background
     * thread and reports with the current priority.
     */
    public void resume() {
        if (isInstalledStatus(status)) {
            return;
        }
        ThreadUtils2.executeBackground(
                new SafeRunnable() {
                    @Override
                    public void safelyRun() {
                        DownloadManager.getInstance()
                                .resume(downloadId);
                    }
                });

        AdReportUtils.reportAdStatus(adModel, priority, traceId);
    }

    /**
     * Reuses a download already known for this package and URL when one exists, resuming it and
     * marking status 192; otherwise starts a new one and shows a toast with the title.
     */
    public void start() {
        ThreadUtils2.executeBackground(
                new SafeRunnable() {
                    @Override
                    public void safelyRun() {
                        long existingId = PackageChecker.queryDownloadId(packageName, downloadUrl);
                        downloadId = existingId;
                        if (downloadId != -1L) {
                            resume();
                            resetFlagsAndStatus(192);
                        } else {
                            startDownloadTask();
                            ThreadUtils2.runOnMainThread(
                                    new Runnable() {
                                        @Override
                                        public void run() {
                                            showToast(fileName);
                                        }
                                    });
                        }
                    }
                });
    }

    /**
     * With a verified download and state 0, starts the install. With state 1, settles the result
     * now the way delayedCheckTask would, without waiting out the 15 minutes.
     */
    public void refreshInstallState() {
        if (isInstalledStatus(status) && state == 0) {
            install();
            return;
        }
        if (state == 1) {
            status = 190;
            ThreadUtils2.cancelMainTask(delayedCheckTask);
            AdResourceManager.getInstance().unregisterListener(downloadUrl);
            if (AdLaunchUtils.isPackageInstalled(SdkManager.getInstance().getContext(), packageName)) {
                onInstallComplete();
            } else {
                resetToIdle();
            }
        }
    }

    /**
     * Like resume, skips downloads already verified as complete.
     */
    public void pause() {
        if (isInstalledStatus(status)) {
            return;
        }
        ThreadUtils2.executeBackground(
                new SafeRunnable() {
                    @Override
                    public void safelyRun() {
                        DownloadManager.getInstance()
                                .pause(downloadId);
                    }
                });
    }

    /**
     * Marks the app installed (state 2), updates the buttons, deletes the cached apk off the main
     * thread, reports 1, then detaches every button and this URL's listener.
     */
    private void onInstallComplete() {
        state = 2;
        ThreadUtils2.runOnMainThread(
                new SafeRunnable() {
                    @Override
                    public void safelyRun() {
                        for (DownloadButton listener : views) {
                            listener.setInstallText(ByteStringDecoder.decode(new byte[]{}, 0));
                        }
                    }
                });
        ThreadUtils2.executeBackground(
                new SafeRunnable() {
                    @Override
                    public void safelyRun() {
                        PackageChecker.removeCachedFile(downloadUrl);
                    }
                });
        AdReportUtils.reportStatus(adModel, 1);
        views.clear();
        AdResourceManager.getInstance().unregisterListener(downloadUrl);
    }

    /**
     * Marks the app not installed (state 0) and reports 0, then detaches buttons and the listener
     * just as onInstallComplete does.
     */
    private void resetToIdle() {
        state = 0;
        ThreadUtils2.runOnMainThread(
                new SafeRunnable() {
                    @Override
                    public void safelyRun() {
                        for (DownloadButton listener : views) {
                            listener.setInstallText(ByteStringDecoder.decode(new byte[]{}, 238));
                        }
                    }
                });
        AdReportUtils.reportStatus(adModel, 0);
        views.clear();
        AdResourceManager.getInstance().unregisterListener(downloadUrl);
    }

    /**
     * Clears the starting, pausing and downloading guards so handleDownloadEvent can act again;
     * installing is left untouched.
     */
    public void resetFlagsAndStatus(int newStatus) {
        starting.set(false);
        pausing.set(false);
        downloading.set(false);
        status = newStatus;
        ThreadUtils2.runOnMainThread(
                new SafeRunnable() {
                    @Override
                    public void safelyRun() {
                        if (newStatus == 192) {
                            for (DownloadButton view : views) {
                                view.setInstallText(ByteStringDecoder.decode(new byte[]{}, 161));
                            }
                        } else if (Downloads.Impl.isStatusPause(status)) {
                            for (DownloadButton view : views) {
                                view.setInstallText(ByteXorDecoder.decode(new byte[]{}, 209));
                            }
                        }
                    }
                });
    }

    /**
     * Reports the end of a download. A file that fails the signature check goes to
     * cancelDownload(495) without storing the given status; otherwise the status is stored, the
     * install starts if auto-install is on, and cancel() resets retries and clears the
     * notification.
     */
    public void updateStatus(int status) {
        if (adModel != null) {
            AdAppInfo videoConfig = adModel.getVideoConfig();
            if (videoConfig != null) {
                boolean fileValid =
                        PackageChecker.isFileValid(
                                SdkManager.getInstance().getContext(), downloadUrl, videoConfig.getSignature());
                // Only runs when both config objects exist; with either one null, the check is
                // skipped and the status is accepted.
                if (!fileValid) {
                    cancelDownload(495);
                    return;
                }
            }
        }
        PackageChecker.cleanup();
        this.status = status;

        if (ManagerService.getInstance().isAutoInstall()) {
            this.install();
        }

        cancel();
    }

    /**
     * Shows nothing for an empty tip or a null context; the fixed text comes before the tip.
     */
    public void showToast(String tip) {
        Context context = SdkManager.getInstance().getContext();
        if (!TextUtils.isEmpty(tip) && context != null) {
            Toast.makeText(
                    context,
                    ByteStringDecoder.decode(new byte[]{}, 202) + tip,
                    Toast.LENGTH_SHORT)
                    .show();
        }
    }

    /**
     * Same guards as showToast, but the fixed text comes after the tip.
     */
    public void showMessage(String tip) {
        Context context = SdkManager.getInstance().getContext();
        if (!TextUtils.isEmpty(tip) && context != null) {
            Toast.makeText(
                    context,
                    tip + ByteXorDecoder.decode(new byte[]{}, 249),
                    Toast.LENGTH_SHORT)
                    .show();
        }
    }

    /**
     * Sets the retry counter to 0 before cancelling, so a later cancelDownload gets four fresh
     * retries.
     */
    public void cancel() {
        retryCounter.set(0);
        ThreadUtils2.executeBackground(
                new SafeRunnable() {
                    @Override
                    public void safelyRun() {
                        DownloadManager.getInstance()
                                .cancel(downloadId);
                    }
                });

        ThreadUtils2.runOnMainThread(
                new SafeRunnable() {
                    @Override
                    public void safelyRun() {
                        DownloadNotifier.getInstance().clearNotification();
                    }
                });
    }

    /**
     * Updates the button text unless a button already shows the text cancelDownload sets, then
     * posts a percentage to the notification.
     */
    public void updateProgress(long cur, long total) {
        ThreadUtils2.runOnMainThread(
                new SafeRunnable() {
                    @Override
                    public void safelyRun() {
                        for (DownloadButton b : views) {
                            String text = b.getText().toString();
                            if (!ByteStringDecoder.decode(new byte[]{}, 69).equals(text)) {
                                b.setInstallText(ByteStringDecoder.decode(new byte[]{}, 63));
                            }
                        }
                        // A total of 0 or less skips the notification, which also prevents
                        // dividing by zero.
                        if (total <= 0L) {
                            return;
                        }
                        // Integer percentage, for example cur 2,500,000 of total 10,000,000 gives
                        // 25.
                        long progress = cur * 100L / total;
                        DownloadNotifier.getInstance().showProgress(progress, appName);
                    }
                });
    }

    /**
     * Unlike cancel(), this cancels and deletes the file on the calling thread, stores the given
     * status, and posts timeoutTask to retry after 15 seconds.
     */
    public void cancelDownload(int status) {
        this.status = status;
        ThreadUtils2.runOnMainThread(
                new SafeRunnable() {
                    @Override
                    public void safelyRun() {
                        for (DownloadButton view : views) {
                            view.setInstallText(ByteStringDecoder.decode(new byte[]{}, 69));
                        }
                        DownloadNotifier.getInstance().clearNotification();
                    }
                });

        DownloadManager.getInstance()
                .cancel(downloadId);
        PackageChecker.removeCachedFile(downloadUrl);
        ThreadUtils2.postWorkerDelayed(timeoutTask, 15000L);
    }

    /**
     * Stores the status, sets one fixed text on every button and sends an action report with the
     * trace id.
     */
    public void setStatusAndRefresh(int status) {
        this.status = status;
        ThreadUtils2.runOnMainThread(
                new SafeRunnable() {
                    @Override
                    public void safelyRun() {
                        for (DownloadButton view : views) {
                            view.setInstallText(ByteStringDecoder.decode(new byte[]{}, 144));
                        }
                    }
                });
        AdReportUtils.reportAdAction(adModel, traceId);
    }

    /**
     * The flag makes repeated calls do nothing after the first report; reportClose and reportClick
     * work the same way.
     */
    public void reportShow() {
        if (showReported) {
            return;
        }
        showReported = true;
        AdReportUtils.reportAdEvent(
                adModel, priority, subType, traceId);
    }

    public void reportClose() {
        if (closeReported) {
            return;
        }
        closeReported = true;
        AdReportUtils.reportAdResult(
                adModel, 1, -1, traceId);
    }

    public void reportClick(int reason) {
        if (clickReported) {
            return;
        }
        clickReported = true;
        AdReportUtils.reportAdResult(
                adModel, 0, reason, traceId);
    }

    /**
     * Acts on a button press according to the current status: success installs, paused resumes,
     * downloading pauses, error updates the text, and every other status starts the download.
     */
    public void handleDownloadEvent(int priority, int subType) {
        if (Downloads.Impl.isStatusSuccess(status)) {
            // install() only launches work and returns, so the guard is released right away; it
            // only blocks a call that arrives while install() is still running.
            if (!installing.get()) {
                installing.set(true);
                install();
                installing.set(false);
            }
        } else if (Downloads.Impl.isStatusPause(status)) {
            // pausing stays set after resume(), so further taps do nothing until
            // resetFlagsAndStatus clears it, as start() does with status 192.
            if (!pausing.get()) {
                pausing.set(true);
                this.priority = priority;
                resume();
            }
        } else if (Downloads.Impl.isDownloading(status)) {
            // A priority of 14 leaves a running download alone instead of pausing it.
            if (priority != 14) {
                if (!downloading.get()) {
                    downloading.set(true);
                    pause();
                }
            }
        } else if (Downloads.Impl.isStatusError(status)) {
            ThreadUtils2.runOnMainThread(
                    new Runnable() {
                        @Override
                        public void run() {
                            for (DownloadButton view : views) {
                                view.setInstallText(ByteStringDecoder.decode(new byte[]{}, 228));
                            }
                        }
                    });
        } else {
            if (!starting.get()) {
                starting.set(true);
                // start() only queues background work, so storing subType after the call still
                // happens before any later reportShow reads it.
                this.priority = priority;
                start();
                this.subType = subType;
            }
        }
    }

    /**
     * Does nothing; buttons are detached through removeView or when the install result is settled.
     */
    public void release() {}
}
