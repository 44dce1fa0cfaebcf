package com.android.hgj.markers;

// Marks the app's own base activities: the SDK agent keeps the last one as its current activity
public interface IBase {
}
