package com.vivo.ad.provider;

import androidx.core.content.FileProvider;

/** Shares the ad SDK's downloaded apks with the installer (content uris from Android N on). */
public class AdFileProvider extends FileProvider {
}
