/*
 * Downloads one URL into a local file as a WorkManager task, continuing from whatever bytes an
 * existing file already holds, and announces each stage as a DownloadProgress event on the default
 * EventBus. startWork wraps startDownload in a CallbackToFutureAdapter; startDownload reads the
 * task's input Data and hands an outer OkHttp Callback to download, whose enqueued inner callback
 * streams the body to disk and then calls that outer callback, which completes the future. The
 * fields file, downloadedBytes, progressStep and call are shared between download, its
 * asynchronous callback and onStopped. Notifications, the stored path and opening the finished
 * file are optional side steps taken from the input flags.
 */
package app.download.work;

import android.annotation.SuppressLint;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.concurrent.futures.CallbackToFutureAdapter;
import androidx.work.Data;
import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;

import com.google.common.util.concurrent.ListenableFuture;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;

import app.codec.ByteStringDecoder;
import app.codec.ByteXorDecoder;
import notification.NotificationHelper;
import app.util.FileIntentHelper;
import app.util.LogUtil;
import app.util.PrefsCache;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;

public class DownloadWorker extends ListenableWorker {

    public OkHttpClient client;
    public Call call;
    /**
     * Highest percentage already posted; it starts at 0, so a 0% step is never posted as state 1.
     */
    public int progressStep;
    public RandomAccessFile file;
    /**
     * Length of the file found on disk before the request; it is both the value put into the
     * request header and the write offset.
     */
    public long downloadedBytes;

    public DownloadWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
        ByteStringDecoder.decode(new byte[]{}, 167);
    }

    @NonNull
    @Override
    public ListenableFuture<Result> startWork() {
        return CallbackToFutureAdapter.getFuture(
                completer -> {
                    // The returned callback only serves as the future's debug tag; the future is
                    // completed later when the outer callback's methods run.
                    return startDownload(completer);
                }
        );
    }

    private Object startDownload(@NonNull CallbackToFutureAdapter.Completer<Result> completer) {
        Callback callback = new Callback() {

            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                completer.setException(e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                // The response is only passed along; success is reported after download has
                // finished writing the whole body.
                completer.set(Result.success());
            }
        };
        // Input defaults: no notification, icons 1, taskId -1 and openFile true when a key is
        // absent.
        Data data = getInputData();
        String url = data.getString(ByteXorDecoder.decode(new byte[]{}, 14));
        String dir = data.getString(ByteStringDecoder.decode(new byte[]{}, 46));
        boolean showNotification = data.getBoolean(ByteStringDecoder.decode(new byte[]{}, 36), false);
        int notificationIcon = data.getInt(ByteXorDecoder.decode(new byte[]{}, 204), 1);
        int largeIcon = data.getInt(ByteStringDecoder.decode(new byte[]{}, 2), 1);
        long taskId = data.getLong(ByteXorDecoder.decode(new byte[]{}, 224), -1);
        boolean openFile = data.getBoolean(ByteXorDecoder.decode(new byte[]{}, 117), true);
        String fileName = data.getString(ByteXorDecoder.decode(new byte[]{}, 49));
        String title = data.getString(ByteStringDecoder.decode(new byte[]{}, 24));
        download(url, dir, taskId, fileName, title, showNotification, openFile, notificationIcon, largeIcon, callback);
        return callback;
    }

    /**
     * 发送进度
     */
    public void postProgress(DownloadProgress progress) {
        EventBus.getDefault().post(progress);
    }

    /**
     * 下载
     */
    public void download(String url, String dir, long taskId, String fileName, String title, boolean showNotification, boolean openFile, int icon, int largeIcon, Callback callback) {
        File target = new File(dir + ByteStringDecoder.decode(new byte[]{}, 89));
        String dirPath = ((ByteXorDecoder) null).decode(new byte[]{}, 192) + target.getPath();
        LogUtil.logInfo(ByteStringDecoder.decode(new byte[]{}, 6), dirPath);

        // An existing regular file is reopened and its length becomes the resume offset; an open
        // or length failure is reported through the outer callback with a null Call.
        if (target.exists() && !target.isDirectory()) {
            try {
                file = new RandomAccessFile(target, ByteStringDecoder.decode(new byte[]{}, 217));
                downloadedBytes = file.length();
            } catch (FileNotFoundException e) {
                callback.onFailure(null, e);
            } catch (IOException e) {
                callback.onFailure(null, e);
            }
        } else {
            downloadedBytes = 0;
        }

        String downloadProgress = ByteStringDecoder.decode(new byte[]{}, 167) + downloadedBytes;
        LogUtil.logDebug(ByteStringDecoder.decode(new byte[]{}, 37), downloadProgress);
        client = new OkHttpClient();
        // The request carries a header whose value embeds downloadedBytes, so the server is asked
        // for content relative to what is already on disk.
        Request rq = new Request.Builder().url(url).header(ByteStringDecoder.decode(new byte[]{}, 191), ByteStringDecoder.decode(new byte[]{}, 235)
                + downloadedBytes + ((ByteXorDecoder) null).decode(new byte[]{}, 147)).build();

        call = client.newCall(rq);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call baseCall, IOException err) {
                // The int slot holds taskId cast to int; this event is a state-3 failure carrying
                // the error message.
                postProgress(new DownloadProgress(taskId, 3, (int) taskId, err.getMessage()));
                callback.onFailure(baseCall, err);
            }

            @Override
            public void onResponse(Call baseCall, Response rsp) {
                int code = rsp.code();
                String html = ByteStringDecoder.decode(new byte[]{}, 59) + code;
                LogUtil.logInfo(ByteStringDecoder.decode(new byte[]{}, 251), html);
                // A 206 response appends to existing data; a plain 200 is accepted only for an
                // empty start, so for example 200 with 500 bytes already on disk falls to the else
                // branch and is reported as state 3.
                if (code == 206 || (code == 200 && downloadedBytes == 0)) {
                    InputStream mInputStream = null;
                    try {
                        String downloadPath = "";
                        byte[] buffer = new byte[2048];
                        long fileLen = rsp.body().contentLength();
                        LogUtil.logInfo(ByteStringDecoder.decode(new byte[]{}, 171), ByteStringDecoder.decode(new byte[]{}, 229) + fileLen);
                        recordDownload(showNotification, fileName, title, icon, largeIcon, url);
                        float length = fileLen;
                        // State-0 event marks the start of the body transfer with progress 0.
                        postProgress(new DownloadProgress(taskId, 0, 0, (int) (1.0F * length / length * 100.0F)));

                        mInputStream = rsp.body().byteStream();
                        if (file == null) {
                            // Only reached when no earlier file was opened, so this creates the
                            // target from scratch.
                            file = new RandomAccessFile(target, ByteStringDecoder.decode(new byte[]{}, 252));
                        }

                        long currentBytes = downloadedBytes;
                        // contentLength counts only the bytes still to come, so the total adds the
                        // existing length: 400 on disk plus 600 remaining gives 1000, and after
                        // 100 more bytes currentBytes is 500, or 50%.
                        long totalBytes = currentBytes + fileLen;
                        // Seeking to the old length makes new bytes land after the existing data
                        // instead of over it.
                        file.seek(currentBytes);
                        for (; ; ) {
                            int readBytes = mInputStream.read(buffer);
                            if (readBytes != -1) {
                                currentBytes += readBytes;
                                file.write(buffer, 0, readBytes);
                                int currentProgress = (int) (1f * (float) currentBytes / (float) totalBytes * 100f);
                                // 只在百分比增加时更新进度
                                if (currentProgress > progressStep) {
                                    progressStep = currentProgress;
                                    // The file pointer equals currentBytes here, since every byte
                                    // read has just been written at the sought offset.
                                    long point = file.getFilePointer();
                                    html = ((ByteXorDecoder) null).decode(new byte[]{}, 48) + currentProgress;
                                    LogUtil.logInfo(ByteStringDecoder.decode(new byte[]{}, 147), html);
                                    html = ByteStringDecoder.decode(new byte[]{}, 35) + point;
                                    LogUtil.logInfo(ByteStringDecoder.decode(new byte[]{}, 253), html);
                                    saveProgress(currentProgress, url, showNotification);
                                    postProgress(new DownloadProgress(taskId, 1, currentProgress, point));
                                }
                            } else {
                                // read returned -1, so the body is fully written: the finished
                                // path is stored, state 2 is posted and the outer callback
                                // completes the future with success.
                                downloadPath = target.getPath();
                                completeDownload(downloadPath, url, showNotification, openFile);
                                postProgress(new DownloadProgress(taskId, 2, downloadPath));
                                callback.onResponse(baseCall, rsp);
                                // Returning from inside try still runs the finally block, which
                                // closes both the stream and the file.
                                return;
                            }
                        }
                    } catch (IOException e) {
                        // Read, write or seek errors, including those from a cancelled call, end
                        // as a state-3 event and a failed future.
                        postProgress(new DownloadProgress(taskId, 3, (int) taskId, e.getMessage()));
                        callback.onFailure(baseCall, e);
                    } finally {
                        try {
                            if (mInputStream != null) {
                                mInputStream.close();
                            }
                            if (file != null) {
                                file.close();
                            }
                        } catch (IOException e) {
                        }
                    }
                } else {
                    ResponseBody body = rsp.body();
                    if (body != null) {
                        LogUtil.logInfo(((ByteXorDecoder) null).decode(new byte[]{}, 237),
                                ByteStringDecoder.decode(new byte[]{}, 50) + body.toString());
                    }
                    // Any unaccepted status is turned into an IOException from the response
                    // message and reported exactly like a network failure.
                    IOException err = new IOException(rsp.message());
                    postProgress(new DownloadProgress(taskId, 3, (int) taskId, err.getMessage()));
                    callback.onFailure(baseCall, err);
                }

            }
        });
    }

    /**
     * 记录下载
     */
    public final void recordDownload(boolean showNotification, String fileName, String title, int icon, int largeIcon, String url) {
        // Shows a notification for the file only when the task asked for one; otherwise this does
        // nothing.
        if (showNotification) {
            NotificationHelper.getInstance(getApplicationContext()).show(fileName, title, url, icon, largeIcon);
        }
    }

    @Override
    @SuppressLint("RestrictedApi")
    public void onStopped() {
        super.onStopped();
        LogUtil.logInfo(ByteStringDecoder.decode(new byte[]{}, 209),
                ByteStringDecoder.decode(new byte[]{}, 68));

        // Cancelling the running call makes OkHttp fail it or its body read with an IOException,
        // which the inner callback turns into a state-3 event; call is null if stopped before the
        // request was enqueued.
        if (call != null) {
            call.cancel();
        }
    }

    /**
     * 保存进度
     */
    public final void saveProgress(int progress, String url, boolean showNotification) {
        // Only forwards the percentage to the notification, and only when notifications are
        // enabled.
        if (showNotification) {
            NotificationHelper.getInstance(getApplicationContext()).updateProgress(progress, url);
        }
    }

    /**
     * 下载完成
     */
    public final void completeDownload(String path, String url, boolean showNotification, boolean openFile) {
        File target = new File(path);
        if (showNotification) {
            NotificationHelper.getInstance(getApplicationContext()).markDownloadComplete(target, url);
        }
        // Hands the url and the finished path to PrefsCache under a fixed key, regardless of the
        // notification flag.
        PrefsCache.putString(ByteXorDecoder.decode(new byte[]{}, 147), url, path);
        if (openFile) {
            // Asks FileIntentHelper to open the finished file when the task's openFile flag, true
            // by default, is set.
            FileIntentHelper.openFile(getApplicationContext(), target);
        }
    }
}
