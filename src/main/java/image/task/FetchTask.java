package image.task;

/**
 * A loading job handed to an executor: running it does its {@link #execute()}.
 */
public abstract class FetchTask implements Runnable {

    public abstract void execute();

    @Override
    public void run() {
        execute();
    }
}
