package app.sdk.core.base.event.api;

import android.content.Context;

import java.util.HashMap;

// The event reporter module slot (EventTracker.reporter): a plug-in's analytics event sink
public interface EventReporter {
    void onEvent(Context context, String eventName, HashMap<String, String> properties);
}
