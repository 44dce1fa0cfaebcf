/*
 * Decides, for each device-info item, whether the SDK may read it, and returns either the live
 * value or a fallback. Two SdkManager flags, isDeviceInfoAllowed() and getRestrictionMode() == 1,
 * pick one of four mask pairs. Within that pair, an override bit decides whether the value bit or
 * a default supplied by the caller rules. Those defaults come from safeController, which asks the
 * host's VCustomController and uses fixed answers when none is set or it throws. Live values come
 * from DeviceInfoProvider through queryItemById, and the masks are replaced by the set*Config
 * methods or reloaded from ConfigManager by setCustomController.
 */
package com.vivo.mobilead.util;

import android.text.TextUtils;

import com.vivo.mobilead.manager.ConfigManager;
import com.vivo.mobilead.manager.SdkManager;
import com.vivo.mobilead.model.VCustomController;
import com.vivo.mobilead.model.VLocation;

import app.codec.ByteStringDecoder;
import app.codec.ByteXorDecoder;

public class DeviceInfoPolicy {
    /**
     * Created lazily by getInstance; being volatile lets the double-checked locking there publish
     * a fully built object.
     */
    private static volatile DeviceInfoPolicy instance;

    // Each policy is a pair of bit masks indexed by item id (bit id - 1): the value mask says whether
    // the item may be used, the override mask says whether the value mask replaces the controller's answer.
    private volatile int primaryValueMask = 3903;

    /**
     * While an override mask is 0, no value bit is consulted, so every item in that policy follows
     * the default passed by the caller.
     */
    private volatile int primaryOverrideMask = 0;

    /**
     * 3351 sets bits 0, 1, 2, 4, 8, 10 and 11, that is items 1, 2, 3, 5, 9, 11 and 12. Items 4 and
     * 10 (10 is also used by -101) are clear, unlike in 3903, which sets items 1 to 6 and 9 to 12.
     */
    private volatile int secondaryValueMask = 3351;

    private volatile int secondaryOverrideMask = 0;

    private volatile int tertiaryValueMask = 3903;

    private volatile int tertiaryOverrideMask = 0;

    /**
     * 3359 sets items 1 to 5, 9, 11 and 12, so compared with 3903 it clears items 6 and 10.
     */
    private volatile int quaternaryValueMask = 3359;

    private volatile int quaternaryOverrideMask = 0;

    /**
     * Supplied by the host and may be null, in which case safeController answers with its own
     * defaults.
     */
    private VCustomController customController;

    // Delegates to the custom controller and falls back to defaults when it is missing or throws.
    private VCustomController safeController = new VCustomController() {
        // Each method here asks customController first and uses its fallback only when the
        // controller is null or throws; a value returned normally is passed on as is, even null.
        @Override
        public String getImei() {
            try {
                if (DeviceInfoPolicy.this.customController != null) {
                    return DeviceInfoPolicy.this.customController.getImei();
                }
            } catch (Exception unused) {
            }
            return super.getImei();
        }

        @Override
        public VLocation getLocation() {
            try {
                if (DeviceInfoPolicy.this.customController != null) {
                    return DeviceInfoPolicy.this.customController.getLocation();
                }
            } catch (Exception unused) {
            }
            return super.getLocation();
        }

        // Fallbacks across these methods: personal recommendation, app list, phone state and
        // external writes are allowed; IMSI and MAC are denied; Android ID and location follow
        // isDeviceInfoAllowed(); IP is denied only in restriction mode 1.
        @Override
        public boolean isCanPersonalRecommend() {
            try {
                if (DeviceInfoPolicy.this.customController != null) {
                    return DeviceInfoPolicy.this.customController.isCanPersonalRecommend();
                }
            } catch (Exception unused) {
            }
            return true;
        }

        @Override
        public boolean isCanUseAndroidId() {
            try {
                if (DeviceInfoPolicy.this.customController != null) {
                    return DeviceInfoPolicy.this.customController.isCanUseAndroidId();
                }
            } catch (Exception unused) {
            }
            return SdkManager.getInstance().isDeviceInfoAllowed();
        }

        @Override
        public boolean isCanUseApplist() {
            try {
                if (DeviceInfoPolicy.this.customController != null) {
                    return DeviceInfoPolicy.this.customController.isCanUseApplist();
                }
            } catch (Exception unused) {
            }
            return true;
        }

        @Override
        public boolean isCanUseImsi() {
            try {
                if (DeviceInfoPolicy.this.customController != null) {
                    return DeviceInfoPolicy.this.customController.isCanUseImsi();
                }
            } catch (Exception unused) {
            }
            return false;
        }

        @Override
        public boolean isCanUseIp() {
            try {
                if (DeviceInfoPolicy.this.customController != null) {
                    return DeviceInfoPolicy.this.customController.isCanUseIp();
                }
            } catch (Exception unused) {
            }
            return SdkManager.getInstance().getRestrictionMode() != 1;
        }

        @Override
        public boolean isCanUseLocation() {
            try {
                if (DeviceInfoPolicy.this.customController != null) {
                    return DeviceInfoPolicy.this.customController.isCanUseLocation();
                }
            } catch (Exception unused) {
            }
            return SdkManager.getInstance().isDeviceInfoAllowed();
        }

        @Override
        public boolean isCanUseMac() {
            try {
                if (DeviceInfoPolicy.this.customController != null) {
                    return DeviceInfoPolicy.this.customController.isCanUseMac();
                }
            } catch (Exception unused) {
            }
            return false;
        }

        @Override
        public boolean isCanUsePhoneState() {
            try {
                if (DeviceInfoPolicy.this.customController != null) {
                    return DeviceInfoPolicy.this.customController.isCanUsePhoneState();
                }
            } catch (Exception unused) {
            }
            return true;
        }

        @Override
        public boolean isCanUseWriteExternal() {
            try {
                if (DeviceInfoPolicy.this.customController != null) {
                    return DeviceInfoPolicy.this.customController.isCanUseWriteExternal();
                }
            } catch (Exception unused) {
            }
            return true;
        }
    };

    /**
     * Each setter updates one in-memory pair, which takes effect at once, and also stores both
     * masks through ConfigManager; setCustomController later reloads all eight masks from there.
     */
    public void setPrimaryConfig(int valueMask, int overrideMask) {
        this.primaryValueMask = valueMask;
        this.primaryOverrideMask = overrideMask;
        ConfigManager.getInstance().putInt(ByteXorDecoder.decode(new byte[0], 125), valueMask);
        ConfigManager.getInstance().putInt(ByteStringDecoder.decode(new byte[0], 56), overrideMask);
    }

    public void setSecondaryConfig(int valueMask, int overrideMask) {
        this.secondaryValueMask = valueMask;
        this.secondaryOverrideMask = overrideMask;
        ConfigManager.getInstance().putInt(ByteStringDecoder.decode(new byte[0], 37), valueMask);
        ConfigManager.getInstance().putInt(ByteXorDecoder.decode(new byte[0], 43), overrideMask);
    }

    public void setTertiaryConfig(int valueMask, int overrideMask) {
        this.tertiaryValueMask = valueMask;
        this.tertiaryOverrideMask = overrideMask;
        ConfigManager.getInstance().putInt(ByteStringDecoder.decode(new byte[0], 175), valueMask);
        ConfigManager.getInstance().putInt(ByteStringDecoder.decode(new byte[0], 228), overrideMask);
    }

    public void setQuaternaryConfig(int valueMask, int overrideMask) {
        this.quaternaryValueMask = valueMask;
        this.quaternaryOverrideMask = overrideMask;
        ConfigManager.getInstance().putInt(ByteStringDecoder.decode(new byte[0], 57), valueMask);
        ConfigManager.getInstance().putInt(ByteStringDecoder.decode(new byte[0], 221), overrideMask);
    }

    public VLocation getLocation() {
        return this.safeController.getLocation();
    }

    public String queryImei() {
        // The controller's IMEI serves as the fallback, so when item 4 is blocked the caller still
        // gets whatever safeController.getImei() returns; all four defaults are the same
        // phone-state answer.
        return queryWithPolicy(4, getImei2Value(), this.safeController.isCanUsePhoneState(), this.safeController.isCanUsePhoneState(), this.safeController.isCanUsePhoneState(), this.safeController.isCanUsePhoneState());
    }

    /**
     * The text built from the controller's location (longitude, a separator, then latitude) is
     * only the fallback; when item 5 is allowed, DeviceInfoProvider.getLocation() supplies the
     * value instead. A null location gives an empty fallback.
     */
    public String queryLocation() {
        VLocation location = getLocation();
        String locationText = "";
        if (location != null) {
            StringBuilder sb = new StringBuilder();
            sb.append(location.getLng());
            sb.append(ByteXorDecoder.decode(new byte[0], 182));
            sb.append(location.getLat());
            locationText = sb.toString();
        }
        return queryWithPolicy(5, locationText, this.safeController.isCanUseLocation(), this.safeController.isCanUseLocation(), this.safeController.isCanUseLocation(), this.safeController.isCanUseLocation());
    }

    public String queryMac() {
        return queryWithPolicy(1, "", this.safeController.isCanUseMac(), this.safeController.isCanUseMac(), this.safeController.isCanUseMac(), this.safeController.isCanUseMac());
    }

    public String queryItem13() {
        return queryWithPolicy(13, "", true, true, true, true);
    }

    public String queryItem10() {
        return queryWithPolicy(10, "", true, true, true, true);
    }

    /**
     * isBitSet maps -101 to bit 10, so this item is allowed exactly when item 10 is; when blocked
     * it returns "-1".
     */
    public String queryItemMinus101() {
        return queryWithPolicy(-101, String.valueOf(-1), true, true, true, true);
    }

    public int getPersonalRecommendFlag() {
        // Reads the controller directly, so the policy masks never affect this flag.
        return this.safeController.isCanPersonalRecommend() ? 1 : 0;
    }

    /**
     * Uses the policy-filtered IMEI, then ConfigManager's stored IMEI when the first is empty or
     * equals a decoded sentinel, and finally a decoded default when that is also empty or matches
     * a second sentinel.
     */
    public String getDeviceIdentifier() {
        String imei2 = queryImei();
        if (TextUtils.isEmpty(imei2) || ByteXorDecoder.decode(new byte[0], 187).equals(imei2)) {
            imei2 = ConfigManager.getInstance().getImei();
        }
        return (TextUtils.isEmpty(imei2) || TextUtils.equals(ByteStringDecoder.decode(new byte[0], 111), imei2)) ? ByteStringDecoder.decode(new byte[0], 222) : imei2;
    }

    public String queryItem12() {
        return queryWithPolicy(12, "", true, true, true, true);
    }

    /**
     * The only query whose defaults differ by policy: with no override bit set, item 11 is read
     * under every policy except the secondary one (device info not allowed and restriction mode
     * 1).
     */
    public String queryItem11() {
        return queryWithPolicy(11, "", true, false, true, true);
    }

    /**
     * Runs every string query once and discards the results; items 2, 3 and 6 have no string query
     * and are checked only through the is*Allowed methods.
     */
    public void queryAll() {
        queryMac();
        queryImei();
        queryLocation();
        queryAndroidId();
        queryItem10();
        queryItem11();
        queryItemMinus101();
        queryItem14();
        queryItem13();
        queryItem12();
    }

    public boolean isApplistAllowed() {
        return isAllowedWithPolicy(3, this.safeController.isCanUseApplist(), this.safeController.isCanUseApplist(), this.safeController.isCanUseApplist(), this.safeController.isCanUseApplist());
    }

    public boolean isIpAllowed() {
        return isAllowedWithPolicy(2, this.safeController.isCanUseIp(), this.safeController.isCanUseIp(), this.safeController.isCanUseIp(), this.safeController.isCanUseIp());
    }

    public boolean isLocationAllowed() {
        return isAllowedWithPolicy(5, this.safeController.isCanUseLocation(), this.safeController.isCanUseLocation(), this.safeController.isCanUseLocation(), this.safeController.isCanUseLocation());
    }

    public boolean isMacAllowed() {
        return isAllowedWithPolicy(1, this.safeController.isCanUseMac(), this.safeController.isCanUseMac(), this.safeController.isCanUseMac(), this.safeController.isCanUseMac());
    }

    public boolean isItem10Allowed() {
        return isAllowedWithPolicy(10, true, true, true, true);
    }

    public boolean isPhoneStateAllowed() {
        return isAllowedWithPolicy(4, this.safeController.isCanUsePhoneState(), this.safeController.isCanUsePhoneState(), this.safeController.isCanUsePhoneState(), this.safeController.isCanUsePhoneState());
    }

    /**
     * Needs both item 2 (IP) and item 1 (MAC) to pass under the active policy; with no override
     * bits and no controller, the MAC default is false, so this returns false.
     */
    public boolean isNetworkAllowed() {
        return isIpAllowed() && isMacAllowed();
    }

    public boolean isWriteExternalAllowed() {
        return isAllowedWithPolicy(6, this.safeController.isCanUseWriteExternal(), this.safeController.isCanUseWriteExternal(), this.safeController.isCanUseWriteExternal(), this.safeController.isCanUseWriteExternal());
    }

    public static DeviceInfoPolicy getInstance() {
        // The unsynchronized check skips the lock once the instance exists; the second check
        // inside the lock stops two threads from each creating an instance.
        if (instance == null) {
            synchronized (DeviceInfoPolicy.class) {
                if (instance == null) {
                    instance = new DeviceInfoPolicy();
                }
            }
        }
        return instance;
    }

    private DeviceInfoPolicy() {
    }

    // Item -101 shares bit 10.
    private boolean isBitSet(int mask, int itemId) {
        if (itemId == -101) {
            itemId = 10;
        }
        return getBit(mask, itemId) != 0;
    }

    public String queryAndroidId() {
        return queryWithPolicy(9, "", this.safeController.isCanUseAndroidId(), this.safeController.isCanUseAndroidId(), this.safeController.isCanUseAndroidId(), this.safeController.isCanUseAndroidId());
    }

    public boolean isPersonalRecommendAllowed() {
        return this.safeController.isCanPersonalRecommend();
    }

    public String queryItem14() {
        return queryWithPolicy(14, "", true, true, true, true);
    }

    public String getImei2Value() {
        return this.safeController.getImei();
    }

    public void setCustomController(VCustomController controller) {
        // Masks are loaded here rather than in the constructor, so the field initial values apply
        // until this runs. Each getInt uses the same default as its field, so an absent entry
        // reproduces that initial value. DeviceInfoProvider also gets its context from SdkManager
        // here.
        this.customController = controller;
        DeviceInfoProvider.getInstance().setContext(SdkManager.getInstance().getContext());
        this.primaryValueMask = ConfigManager.getInstance().getInt(ByteXorDecoder.decode(new byte[0], 221), 3903);
        this.primaryOverrideMask = ConfigManager.getInstance().getInt(ByteXorDecoder.decode(new byte[0], 22), 0);
        this.secondaryValueMask = ConfigManager.getInstance().getInt(ByteXorDecoder.decode(new byte[0], 67), 3351);
        this.secondaryOverrideMask = ConfigManager.getInstance().getInt(ByteStringDecoder.decode(new byte[0], 229), 0);
        this.tertiaryValueMask = ConfigManager.getInstance().getInt(ByteStringDecoder.decode(new byte[0], 55), 3903);
        this.tertiaryOverrideMask = ConfigManager.getInstance().getInt(ByteStringDecoder.decode(new byte[0], 40), 0);
        this.quaternaryValueMask = ConfigManager.getInstance().getInt(ByteStringDecoder.decode(new byte[0], 36), 3359);
        this.quaternaryOverrideMask = ConfigManager.getInstance().getInt(ByteXorDecoder.decode(new byte[0], 157), 0);
    }

    private String queryWithPolicy(int itemId, String fallback, boolean primaryDefault, boolean secondaryDefault, boolean tertiaryDefault, boolean quaternaryDefault) {
        // Device info allowed with mode 1 uses primary, allowed otherwise uses tertiary, not
        // allowed with mode 1 uses secondary, and not allowed otherwise uses quaternary; only the
        // matching default argument is used.
        if (SdkManager.getInstance().isDeviceInfoAllowed()) {
            if (SdkManager.getInstance().getRestrictionMode() == 1) {
                return resolveValue(this.primaryOverrideMask, this.primaryValueMask, itemId, fallback, primaryDefault);
            }
            return resolveValue(this.tertiaryOverrideMask, this.tertiaryValueMask, itemId, fallback, tertiaryDefault);
        } else if (SdkManager.getInstance().getRestrictionMode() == 1) {
            return resolveValue(this.secondaryOverrideMask, this.secondaryValueMask, itemId, fallback, secondaryDefault);
        } else {
            return resolveValue(this.quaternaryOverrideMask, this.quaternaryValueMask, itemId, fallback, quaternaryDefault);
        }
    }

    private String resolveValue(int overrideMask, int valueMask, int itemId, String fallback, boolean defaultAllowed) {
        // When the override bit is set, the value bit decides. For item 10, 3903 >> 9 = 7 and 7 &
        // 1 = 1, so the live value is read; with 3351, 3351 >> 9 = 6 and 6 & 1 = 0, so the
        // fallback is returned.
        if (isBitSet(overrideMask, itemId)) {
            if (isBitSet(valueMask, itemId)) {
                return queryItemById(itemId);
            }
            return fallback;
        } else if (defaultAllowed) {
            return queryItemById(itemId);
        } else {
            return fallback;
        }
    }

    private String queryItemById(int itemId) {
        String value;
        // Maps ids to DeviceInfoProvider getters: 1 getSerialNumber, 4 getImei, 5 getLocation, 9
        // getAndroidId, 10 getOaid, 11 getUniqueId, 12 getUserAgent, 13 getSimOperator, 14
        // getCarrierName, and -101 getNetworkStatus as a string; any other id yields an empty
        // string.
        if (itemId == 1) {
            value = DeviceInfoProvider.getInstance().getSerialNumber();
        } else if (itemId == 9) {
            value = DeviceInfoProvider.getInstance().getAndroidId();
        } else if (itemId == 10) {
            value = DeviceInfoProvider.getInstance().getOaid();
        } else if (itemId != 11) {
            if (itemId != 12) {
                if (itemId != -101) {
                    if (itemId != 13) {
                        if (itemId != 4) {
                            if (itemId != 5) {
                                value = itemId != 14 ? "" : DeviceInfoProvider.getInstance().getCarrierName();
                            } else {
                                value = DeviceInfoProvider.getInstance().getLocation();
                            }
                        } else {
                            value = DeviceInfoProvider.getInstance().getImei();
                        }
                    } else {
                        value = DeviceInfoProvider.getInstance().getSimOperator();
                    }
                } else {
                    value = String.valueOf(DeviceInfoProvider.getInstance().getNetworkStatus());
                }
            } else {
                value = DeviceInfoProvider.getInstance().getUserAgent();
            }
        } else {
            value = DeviceInfoProvider.getInstance().getUniqueId();
        }
        return value;
    }

    public boolean isAllowedWithPolicy(int itemId, boolean primaryDefault, boolean secondaryDefault, boolean tertiaryDefault, boolean quaternaryDefault) {
        // Picks the policy the same way as queryWithPolicy but returns the decision itself: the
        // value bit when the override bit is set, otherwise the matching default.
        if (SdkManager.getInstance().isDeviceInfoAllowed()) {
            if (SdkManager.getInstance().getRestrictionMode() == 1) {
                if (isBitSet(this.primaryOverrideMask, itemId)) {
                    return isBitSet(this.primaryValueMask, itemId);
                }
                return primaryDefault;
            } else if (isBitSet(this.tertiaryOverrideMask, itemId)) {
                return isBitSet(this.tertiaryValueMask, itemId);
            } else {
                return tertiaryDefault;
            }
        } else if (SdkManager.getInstance().getRestrictionMode() == 1) {
            if (isBitSet(this.secondaryOverrideMask, itemId)) {
                return isBitSet(this.secondaryValueMask, itemId);
            }
            return secondaryDefault;
        } else if (isBitSet(this.quaternaryOverrideMask, itemId)) {
            return isBitSet(this.quaternaryValueMask, itemId);
        } else {
            return quaternaryDefault;
        }
    }

    private int getBit(int mask, int position) {
        // Item ids are 1-based bit positions, so item 1 is bit 0 and item 14 is bit 13; for
        // example getBit(3359, 6) = (3359 >> 5) & 1 = 104 & 1 = 0.
        return (mask >> (position - 1)) & 1;
    }
}
