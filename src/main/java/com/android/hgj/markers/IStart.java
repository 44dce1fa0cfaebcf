package com.android.hgj.markers;

// Marks the game's start activity: its creation starts the SDK agent's polling
public interface IStart {
}
