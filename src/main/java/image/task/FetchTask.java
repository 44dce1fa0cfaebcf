package image.task;

/** A piece of image-cache work run on the background executor. */
public abstract class FetchTask implements Runnable {

    @Override
    public void run() {
        execute();
    }

    public abstract void execute();
}
