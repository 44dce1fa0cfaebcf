package app.core.base.util.tracking.api;

import android.content.Context;

import java.util.HashMap;

// The tracker module slot (EventTracker.instance) as the ad reports use it: sends one named event with its values
public interface AdReportApi {
    void report(Context context, String eventName, HashMap<String, String> values);
}
