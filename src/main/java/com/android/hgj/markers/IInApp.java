package com.android.hgj.markers;

// Marks an activity that counts as inside the app even when it is an IOutApp
public interface IInApp {
}
