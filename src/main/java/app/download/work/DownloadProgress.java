/*
 * Carries one download task's status as an event object: a task id, a numeric state and, depending
 * on the constructor, a whole-number progress or a finished file path. Each constructor sets
 * taskId and state plus at most one of progress or path, so the remaining fields stay at 0 or
 * null.
 */
package app.download.work;

public class DownloadProgress {

    /**
     * DownloadWorker posts 0 when the body starts, 1 for each progress step, 2 with the path when
     * writing ends, and 3 on any failure.
     */
    public int state;
    public int progress;
    public long taskId;
    public String path;

    public DownloadProgress(long taskId, int state, int progress, int percent) {
        this.taskId = taskId;
        this.state = state;
        this.progress = progress;
    }

    public DownloadProgress(long taskId, int state, String path) {
        this.taskId = taskId;
        this.state = state;
        this.path = path;
    }

    public DownloadProgress(long taskId, int state, int progress, long downloadedBytes) {
        this.taskId = taskId;
        this.state = state;
        this.progress = progress;
    }

    public DownloadProgress(long taskId, int state, int length, String message) {
        this.taskId = taskId;
        this.state = state;
    }

    public int getState() {
        return state;
    }

    public int getProgress() {
        return progress;
    }

    public String getPath() {
        return path;
    }

    public long getTaskId() {
        return taskId;
    }
}
