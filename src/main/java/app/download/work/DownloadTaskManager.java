/*
 * Tracks download tasks in memory and runs each one as a WorkManager job carried out by
 * DownloadWorker. addTask records per-URL flags, fills in a missing tag and hands off to
 * submitTask. submitTask picks the target file, derives an id from the URL and enqueues unique
 * work named and tagged with that id. Progress events arrive over EventBus and go to the listener
 * registered for that id, so callers pass the id returned by addTask to addListener. cancelTask
 * undoes the bookkeeping by URL, while cancelWork stops jobs by id.
 */
package app.download.work;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.work.Data;
import androidx.work.ExistingWorkPolicy;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import java.io.File;
import java.util.HashMap;

import app.util.LogUtil;
import app.util.PrefsCache;

import notification.NotificationHelper;

import app.codec.ByteStringDecoder;
import app.codec.ByteXorDecoder;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DownloadTaskManager {
    /**
     * Progress listeners keyed by task id; onMessageEvent looks them up here.
     */
    public HashMap<Long, TaskListener> listeners;
    /**
     * Submitted tasks keyed by the id from submitTask; cancelTask scans it to map a URL back to an
     * id.
     */
    public HashMap<Long, TaskInfo> tasks;
    /**
     * Per-URL copy of the task's resumable flag, set by addTask and removed by cancelTask.
     */
    public HashMap<String, Boolean> notifyFlags;
    /**
     * Per-URL copy of the task's wifiOnly flag; cancelTask reads it to decide whether to cancel
     * the URL's notification.
     */
    public HashMap<String, Boolean> visibleFlags;
    public Context context;
    public static DownloadTaskManager instance;

    public DownloadTaskManager(Context context) {
        this.context = context;
        this.tasks = new HashMap<>();
        this.notifyFlags = new HashMap<>();
        this.visibleFlags = new HashMap<>();
        this.listeners = new HashMap<>();
        EventBus.getDefault().register(this);
    }

    /**
     * Lazy singleton: the context passed on the first call is kept, and contexts passed later are
     * ignored.
     */
    public static DownloadTaskManager getInstance(Context context) {
        if (instance == null)
            instance = new DownloadTaskManager(context);
        return instance;
    }

    /**
     * Uses the external cache dir when the platform reports one and the internal cache dir when it
     * returns null, then appends a fixed decoded suffix.
     */
    public final String getCacheRoot(@NonNull Context context) {
        File externalCacheDir = context.getExternalCacheDir();
        return (externalCacheDir == null ? context.getCacheDir().getPath() : externalCacheDir.getPath())
                + ByteStringDecoder.decode(new byte[]{}, 92);
    }

    /**
     * Finds the first tracked task whose URL equals the argument. If none matches, taskId stays 0
     * and the cleanup below runs with that id. An IllegalArgumentException from any step is
     * swallowed.
     */
    public void cancelTask(String url) {
        try {
            long taskId = 0;

            if (tasks != null) {
                for (long key : tasks.keySet()) {
                    String taskURL = TaskInfo.getUrl(tasks.get(key));
                    if (!TextUtils.isEmpty(taskURL)) {
                        if (url.equals(taskURL)) {
                            taskId = key;
                            break;
                        }
                    }
                }
            }

            // The notification is cancelled only when the URL's recorded wifiOnly flag is true; an
            // absent entry counts as false.
            if (visibleFlags != null) {
                boolean isShowNotification = false;
                if (visibleFlags.containsKey(url)) {
                    isShowNotification = visibleFlags.get(url);
                }
                if (isShowNotification) {
                    NotificationHelper.getInstance(context).cancel(url);
                }
            }
            WorkManager.getInstance(context).cancelAllWorkByTag(String.valueOf(taskId));

            if (listeners != null && listeners.containsKey(taskId)) {
                listeners.remove(taskId);
            }

            if (tasks != null && tasks.containsKey(taskId)) {
                tasks.remove(taskId);
            }

            if (notifyFlags != null && notifyFlags.containsKey(url)) {
                notifyFlags.remove(url);
            }

            if (visibleFlags != null && visibleFlags.containsKey(url)) {
                visibleFlags.remove(url);
            }
        } catch (IllegalArgumentException e) {
            // ignored
        }
    }

    /**
     * The target file name is taken from the URL, and a URL that lacks the decoded marker gets an
     * empty name. With an empty name, the File resolves to the directory itself. The returned id
     * is the unique work name and the tag.
     */
    public final long submitTask(TaskInfo taskInfo) {
        String name, url;
        String tag = TaskInfo.getTag(taskInfo);
        String folders = TaskInfo.getDirectory(taskInfo);

        url = TaskInfo.getUrl(taskInfo);
        if (url.indexOf(ByteXorDecoder.decode(new byte[]{}, 235)) != -1)
            name = url.substring(url.lastIndexOf(ByteStringDecoder.decode(new byte[]{}, 57)) + 1);
        else
            name = "";

        // replaceAll treats the decoded pattern as a regular expression, so every match is
        // stripped from the name.
        if (name.contains(ByteStringDecoder.decode(new byte[]{}, 141))) {
            name = name.replaceAll(ByteXorDecoder.decode(new byte[]{}, 150), "");
        }
        LogUtil.logInfo(ByteStringDecoder.decode(new byte[]{}, 240), ByteXorDecoder.decode(new byte[]{}, 149) + name);
        File file;

        // An empty directory on the TaskInfo, which is the constructor default, sends the file
        // into getCacheRoot.
        if (!TextUtils.isEmpty(folders))
            file = new File(folders, name);
        else
            file = new File(getCacheRoot(context), name);
        if (!file.getParentFile().exists()) {
            file.getParentFile().mkdirs();
        }

        // Task id is the URL hash truncated to an int
        long taskId = (int) NotificationHelper.getInstance(context).computeHash(url.getBytes());
        // Because the id depends only on the URL, resubmitting a URL lands here. cancelWork stops
        // the earlier job and also drops its listener, so callers must call addListener again with
        // the returned id.
        if (tasks.containsKey(taskId)) {
            cancelWork(taskId);
        }

        tasks.put(taskId, taskInfo);

        // DownloadWorker receives every setting through this input data. The keys are decoded
        // strings, so the worker must read the same keys.
        Data inputData = new Data.Builder()
                .putString(ByteStringDecoder.decode(new byte[]{}, 45), url)
                .putString(ByteXorDecoder.decode(new byte[]{}, 111), file.getPath())
                .putLong(ByteStringDecoder.decode(new byte[]{}, 168), taskId)
                .putBoolean(ByteXorDecoder.decode(new byte[]{}, 187), TaskInfo.getWifiOnly(taskInfo))
                .putInt(ByteStringDecoder.decode(new byte[]{}, 26), TaskInfo.getMaxRetries(taskInfo))
                .putInt(ByteStringDecoder.decode(new byte[]{}, 138), TaskInfo.getPriority(taskInfo))
                .putBoolean(ByteXorDecoder.decode(new byte[]{}, 128), TaskInfo.getResumable(taskInfo))
                .putString(ByteStringDecoder.decode(new byte[]{}, 205), tag)
                .putString(ByteStringDecoder.decode(new byte[]{}, 35), TaskInfo.getExtraData(taskInfo))
                .build();
        OneTimeWorkRequest mywork = new OneTimeWorkRequest.Builder(DownloadWorker.class)
                .addTag(String.valueOf(taskId))
                .setInputData(inputData)
                .build();
        // With KEEP, an unfinished job under the same name wins and this request is dropped. The
        // cancelWork above is what lets a resubmitted URL replace its job.
        WorkManager.getInstance(context).enqueueUniqueWork(String.valueOf(taskId),
                ExistingWorkPolicy.KEEP, mywork);
        // Saves the id of the most recently submitted task as a string in the prefs cache.
        PrefsCache.putString(ByteStringDecoder.decode(new byte[]{}, 56), ByteStringDecoder.decode(new byte[]{}, 65),
                String.valueOf(taskId));
        return taskId;
    }

    /**
     * Cancels by tag, not by unique name. This works because submitTask sets both to the same id
     * string. The TaskInfo stays in tasks.
     */
    public final void cancelWork(long workId) {
        WorkManager.getInstance(context).cancelAllWorkByTag(String.valueOf(workId));

        if (listeners != null && listeners.containsKey(workId))
            listeners.remove(workId);
    }

    public void addListener(long taskId, TaskListener listener) {
        listeners.put(taskId, listener);
    }

    /**
     * EventBus delivers on the main thread, so listeners may touch UI. Events for ids without a
     * listener are dropped.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(DownloadProgress progress) {
        if (progress != null) {
            TaskListener listener = listeners.get(progress.getTaskId());
            if (listener != null) {
                listener.onTaskEvent(progress);
            }
        }
    }

    public interface TaskListener {
        void onTaskEvent(DownloadProgress progress);
    }

    /**
     * Returns 0 for a null task. The flags are stored before submission, so cancelTask can use
     * them even for a URL whose work was kept rather than replaced.
     */
    public long addTask(TaskInfo task) {
        long taskId = 0;
        if (task != null) {
            String taskURL = TaskInfo.getUrl(task);
            notifyFlags.put(taskURL, TaskInfo.getResumable(task));
            visibleFlags.put(taskURL, TaskInfo.getWifiOnly(task));

            // Without a tag, the current time in milliseconds is used, so the value passed to the
            // worker is never empty.
            if (TextUtils.isEmpty(TaskInfo.getTag(task))) {
                task.setTag(String.valueOf(System.currentTimeMillis()));
            }

            taskId = submitTask(task);
        }
        return taskId;
    }

    /**
     * Builder-style settings for one download. The static getters read fields from the given
     * instance and throw NullPointerException for null.
     */
    public static class TaskInfo {
        public String url;
        public String directory;
        public int maxRetries;
        public boolean resumable;
        public boolean wifiOnly;
        public int priority;
        public String extraData;
        public String tag;

        /**
         * Defaults: empty directory (cache root), one retry, priority 1, empty extra data, both
         * flags false, tag null until addTask fills it.
         */
        public TaskInfo(String url) {
            this.directory = "";
            this.maxRetries = 1;
            this.priority = 1;
            this.extraData = "";
            this.url = url;
        }

        public static String getTag(TaskInfo taskInfo) {
            return taskInfo.tag;
        }

        public static boolean getWifiOnly(TaskInfo taskInfo) {
            return taskInfo.wifiOnly;
        }

        public static int getMaxRetries(TaskInfo taskInfo) {
            return taskInfo.maxRetries;
        }

        public static String getExtraData(TaskInfo taskInfo) {
            return taskInfo.extraData;
        }

        public static boolean getResumable(TaskInfo taskInfo) {
            return taskInfo.resumable;
        }

        public static String getUrl(TaskInfo taskInfo) {
            return taskInfo.url;
        }

        public static int getPriority(TaskInfo taskInfo) {
            return taskInfo.priority;
        }

        public static String getDirectory(TaskInfo taskInfo) {
            return taskInfo.directory;
        }

        public TaskInfo setTag(String tag) {
            this.tag = tag;
            return this;
        }

        public TaskInfo setPriority(int priority) {
            this.priority = priority;
            return this;
        }

        public TaskInfo setResumable(boolean resumable) {
            this.resumable = resumable;
            return this;
        }

        public TaskInfo setMaxRetries(int maxRetries) {
            this.maxRetries = maxRetries;
            return this;
        }

        public TaskInfo setWifiOnly(boolean wifiOnly) {
            this.wifiOnly = wifiOnly;
            return this;
        }

        public TaskInfo setExtraData(String data) {
            this.extraData = data;
            return this;
        }
    }
}
