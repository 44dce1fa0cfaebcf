package com.vivo.unionsdk.module.update.request.download;

import com.vivo.unionsdk.net.BaseResponse;

/** The update server's answer: whether a newer plugin APK is available, and where. */
public class ApkDownloadRequest extends BaseResponse {
    public boolean available;
    public String packageName;
    public int versionCode;
    public String downloadUrl;
    public String checksum;
}
