package com.android.hgj.markers;

// Marks an activity that leaves the app (the SDK agent does not count it as foreground)
public interface IOutApp {
}
