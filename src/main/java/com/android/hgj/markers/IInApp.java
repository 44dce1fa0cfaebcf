package com.android.hgj.markers;

// Marks an activity inside the app (the game activity): the pay channels start with it, and it counts as
// inside the app even when it is an IOutApp
public interface IInApp {
}
