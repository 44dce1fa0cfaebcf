package com.vivo.ad.dialog2;

/** What an AdDislikeDialog subclass tells its opener; the base dialog only keeps it. */
public interface DislikeDialogCallback {
}
