/*
 * A mutable set of device facts with setters and no getters. BytesEncoder.serialize reads its
 * fields by reflection, so each field name becomes a JSON key of the fingerprint input, and
 * renaming, adding or removing a field changes the resulting hash. Fields left unset stay 0 or
 * null.
 */
package com.vivo.mobilead.antifraud.deviceid;

/** The device facts the fingerprint is made from. */
public class DeviceInfoHolder {
    private long romAvailableSize;
    private long romFreeSize;
    private long romTotalSize;
    private String processInfo;
    private String hashId;
    private String dirFileId;
    private String secondaryId;
    private String singleFileId;
    private String settingsId;
    private String externalFileId;
    /**
     * DeviceIdGenerator fills this from DeviceIdCollector.getFirstAvailable after the storage and
     * process facts are set.
     */
    private String firstAvailable;

    public void setRomAvailableSize(long romAvailableSize) {
        this.romAvailableSize = romAvailableSize;
    }

    public void setRomFreeSize(long romFreeSize) {
        this.romFreeSize = romFreeSize;
    }

    public void setRomTotalSize(long romTotalSize) {
        this.romTotalSize = romTotalSize;
    }

    public void setProcessInfo(String processInfo) {
        this.processInfo = processInfo;
    }

    public void setHashId(String hashId) {
        this.hashId = hashId;
    }

    public void setDirFileId(String dirFileId) {
        this.dirFileId = dirFileId;
    }

    public void setSecondaryId(String secondaryId) {
        this.secondaryId = secondaryId;
    }

    public void setSingleFileId(String singleFileId) {
        this.singleFileId = singleFileId;
    }

    public void setSettingsId(String settingsId) {
        this.settingsId = settingsId;
    }

    public void setExternalFileId(String externalFileId) {
        this.externalFileId = externalFileId;
    }

    public void setFirstAvailable(String firstAvailable) {
        this.firstAvailable = firstAvailable;
    }
}
