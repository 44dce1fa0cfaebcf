package app.model2;

/** Whether the store confirmed a kept order. */
public class Response2 {
    private final boolean success;

    public Response2(boolean success) {
        this.success = success;
    }

    public boolean isSuccess() {
        return success;
    }
}
