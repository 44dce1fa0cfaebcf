package com.vivo.mobilead.player;

/** A player's reporter handed to an AdDislikeDialog, which only keeps it. */
public class AdReporter {
}
