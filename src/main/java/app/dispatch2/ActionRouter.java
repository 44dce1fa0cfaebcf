package app.dispatch2;

import java.util.HashMap;

/**
 * The router of one app id: each listener added is handed that id as the config to load.
 */
public class ActionRouter {
    private static final HashMap<String, ActionRouter> routers = new HashMap<>();

    private final String id;

    private ActionRouter(String id) {
        this.id = id;
    }

    public static synchronized ActionRouter getInstance(String id) {
        ActionRouter router = routers.get(id);
        if (router == null) {
            router = new ActionRouter(id);
            routers.put(id, router);
        }
        return router;
    }

    public void addCallback(ReportDataListener listener) {
        listener.onData(id);
    }
}
