package com.android.hgj.markers;

// Marks the game's start activity, one of the app's own base activities: its creation starts the SDK agent's polling
public interface IStart extends IBase {
}
