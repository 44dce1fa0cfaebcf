/*
 * Decides which device fields the anti-fraud library may collect, starts that library, and keeps
 * the server-issued smid it reports back. setCustomController stores the caller's permission
 * controller and reloads eight bit masks from ConfigManager. init then clears the exclusion set,
 * runs each permission number through updatePermissionState, and hands the resulting set to the
 * library's options before creating it. For each permission, the device-info consent flag and the
 * restriction mode pick one pair of masks: when the override mask of that pair has the
 * permission's bit, the paired mask decides; otherwise the controller's answer, read through
 * delegatingController, decides.
 */
package com.vivo.mobilead.util;

import android.app.Application;

import app.codec.EncodedStringDecoder;
import app.codec.EncodedStringLookup;

import com.vivo.mobilead.antifraud.VivoAntiFraud;
import com.vivo.mobilead.manager.ConfigManager;
import com.vivo.mobilead.manager.SdkManager;
import com.vivo.mobilead.model.VCustomController;
import com.vivo.mobilead.model.VLocation;

import java.util.HashSet;
import java.util.Set;

/**
 * <p>
 * anti fraud manager
 */
public class AntiFraudManager {

    /**
     * Singleton pattern
     */
    private static AntiFraudManager instance = null;

    /**
     * Bit masks used when consent is granted and the mode is 1
     */
    private volatile int thresholdA = 3903;
    /**
     * Override mask for thresholdA: a set bit makes thresholdA decide that permission instead of
     * the controller. At 0 no bit is set, so the controller alone decides. thresholdA's default
     * 3903 has positions 1–6 and 9–12 set, so under an override permissions 1, 2, 5, 6, 9 and 10
     * stay collected while 13 is excluded.
     */
    private volatile int thresholdB = 0;

    /**
     * Bit masks used when consent is not granted and the mode is 1
     */
    private volatile int thresholdC = 3351;
    /**
     * Override mask for thresholdC. The default 3351 has positions 1, 2, 3, 5, 9, 11 and 12 set,
     * so under an override permissions 6, 10 and 13 are excluded.
     */
    private volatile int thresholdD = 0;

    /**
     * Bit masks used when consent is granted and the mode is not 1
     */
    private volatile int thresholdE = 3903;
    /**
     * Override mask for thresholdE, whose default 3903 matches thresholdA's.
     */
    private volatile int thresholdF = 0;

    /**
     * Bit masks used when consent is not granted and the mode is not 1
     */
    private volatile int thresholdG = 3359;
    /**
     * Override mask for thresholdG. The default 3359 is 3351 plus position 4, which no permission
     * number uses, so overridden permissions get the same results as with thresholdC's default.
     */
    private volatile int thresholdH = 0;

    /**
     * The smid returned by the server callback
     */
    private String serverSmid;

    /**
     * Local time at which the server smid was received
     */
    private long smidTimestamp;

    /**
     * Names of fields the library must not collect, filled by addNotCollect and passed to the
     * options in init. As a set, excluding a permission twice adds its names once.
     */
    private Set<String> notCollectSet = new HashSet<>();

    /**
     * Permission controller supplied by the caller
     */
    private VCustomController customController;

    /**
     * Example: isBitSet(3351, 6) shifts 3351 right by 5 to 104, and 104 & 1 is 0, so the result is
     * false.
     */
    private boolean isBitSet(int options, int index) {
        return getBit(options, index) == 0 ? false : true;
    }

    /**
     * Stores and persists the delivered bit masks a and b
     */
    public void saveThresholdsA(int thresholdAParam, int thresholdBParam) {
        // The in-memory masks change first, so the next updatePermissionState call sees them; the
        // exclusion set already built is not recomputed here.
        thresholdA = thresholdAParam;
        thresholdB = thresholdBParam;
        ConfigManager.getInstance().putInt(EncodedStringDecoder.decode(new byte[]{}, 112), thresholdAParam);
        ConfigManager.getInstance().putInt(EncodedStringLookup.decode(new byte[]{}, 215), thresholdBParam);
    }

    /**
     * Stores and persists the delivered bit masks c and d
     */
    public void saveThresholdsB(int thresholdCParam, int thresholdDParam) {
        thresholdC = thresholdCParam;
        thresholdD = thresholdDParam;
        ConfigManager.getInstance().putInt(EncodedStringDecoder.decode(new byte[]{}, 111), thresholdCParam);
        ConfigManager.getInstance().putInt(EncodedStringLookup.decode(new byte[]{}, 178), thresholdDParam);
    }

    /**
     * Stores and persists the delivered bit masks e and f
     */
    public void saveThresholdsC(int thresholdEParam, int thresholdFParam) {
        thresholdE = thresholdEParam;
        thresholdF = thresholdFParam;
        ConfigManager.getInstance().putInt(EncodedStringDecoder.decode(new byte[]{}, 157), thresholdEParam);
        ConfigManager.getInstance().putInt(EncodedStringLookup.decode(new byte[]{}, 147), thresholdFParam);
    }

    /**
     * Stores and persists the delivered bit masks g and h
     */
    public void saveThresholdsD(int thresholdGParam, int thresholdHParam) {
        // thresholdH is the override for thresholdG, as each second parameter overrides the first
        // in these save methods.
        thresholdG = thresholdGParam;
        thresholdH = thresholdHParam;
        ConfigManager.getInstance().putInt(EncodedStringDecoder.decode(new byte[]{}, 98), thresholdGParam);
        ConfigManager.getInstance().putInt(EncodedStringDecoder.decode(new byte[]{}, 96), thresholdHParam);
    }

    /**
     * get instance
     *
     * @return AntiFraudManager
     */
    public static AntiFraudManager getInstance() {
        //如果是空
        if (instance == null) {
            //要进行同步
            synchronized (DeviceInfoPolicy.class) {
                //第一个进入为空
                if (instance == null) {
                    // The second null check inside the lock stops two threads that both passed the
                    // outer check from creating two instances.
                    instance = new AntiFraudManager();
                }
            }
        }
        return instance;
    }

    /**
     * Null until the library has reported success through the callback registered in init.
     */
    public String getServerSmid() {
        return serverSmid;
    }

    /**
     * Wall-clock millis of the last successful callback, 0 before any, so callers can tell how old
     * the smid is.
     */
    public long getSmidTimestamp() {
        return smidTimestamp;
    }

    /**
     * init anti-fraud
     *
     * @param application
     */
    public void init(Application application) {
        // Clearing first makes each init rebuild the exclusions from the current controller and
        // masks instead of adding to an earlier run's entries.
        notCollectSet.clear();

        // Must run before setNotCollect and create so the library starts with the full exclusion
        // set. Since it reads customController and the masks, setCustomController has to come
        // before init for the caller's choices and the stored masks to count.
        initPermissionFlags();

        VivoAntiFraud.VivoOption vivoOption = new VivoAntiFraud.VivoOption();
        vivoOption.setOrganization(EncodedStringDecoder.decode(new byte[]{}, 193));
        vivoOption.setAppId(EncodedStringDecoder.decode(new byte[]{}, 126));
        vivoOption.setPublicKey(EncodedStringDecoder.decode(new byte[]{}, 25));
        vivoOption.setUrl(EncodedStringLookup.decode(new byte[]{}, 120));
        vivoOption.setConfUrl(EncodedStringDecoder.decode(new byte[]{}, 224));
        vivoOption.setNotCollect(notCollectSet);
        // The result only feeds the verbose log; a failed create does not stop the callback
        // registration below.
        boolean crateSuccess = VivoAntiFraud.create(application, vivoOption);
        String msg = EncodedStringDecoder.decode(new byte[]{}, 240) + crateSuccess;
        LogUtils.logVerbose(EncodedStringDecoder.decode(new byte[]{}, 7), msg);

        // onSuccess records the smid and its arrival time; onError leaves any earlier values in
        // place.
        VivoAntiFraud.registerServerIdCallback(new VivoAntiFraud.IServerSmidCallback() {
            @Override
            public void onSuccess(String smid) {
                serverSmid = smid;
                smidTimestamp = System.currentTimeMillis();
            }

            @Override
            public void onError(int errCode) {
            }
        });
    }

    /**
     * The controller stored here is consulted only through delegatingController. Loading replaces,
     * in memory, any masks set by earlier save calls, and falls back to the field defaults when
     * nothing is stored.
     */
    public void setCustomController(VCustomController customController) {
        this.customController = customController;

        // Load the persisted bit masks, falling back to the built-in defaults
        thresholdA = ConfigManager.getInstance().getInt(EncodedStringDecoder.decode(new byte[]{}, 239), 3903);
        thresholdB = ConfigManager.getInstance().getInt(EncodedStringLookup.decode(new byte[]{}, 122), 0);
        thresholdC = ConfigManager.getInstance().getInt(EncodedStringDecoder.decode(new byte[]{}, 185), 3351);
        thresholdD = ConfigManager.getInstance().getInt(EncodedStringDecoder.decode(new byte[]{}, 213), 0);
        thresholdE = ConfigManager.getInstance().getInt(EncodedStringDecoder.decode(new byte[]{}, 83), 3903);
        thresholdF = ConfigManager.getInstance().getInt(EncodedStringLookup.decode(new byte[]{}, 14), 0);
        thresholdG = ConfigManager.getInstance().getInt(EncodedStringDecoder.decode(new byte[]{}, 254), 3359);
        thresholdH = ConfigManager.getInstance().getInt(EncodedStringLookup.decode(new byte[]{}, 202), 0);
    }

    /**
     * Permission numbers double as 1-based bit positions in the masks. Permissions 10 and 13 are
     * always passed true, so they are excluded only when the chosen override mask has their bit
     * and the paired mask does not.
     */
    private void initPermissionFlags() {
        updatePermissionState(1, delegatingController.isCanUseMac());
        updatePermissionState(2, delegatingController.isCanUseIp());
        updatePermissionState(10, true);
        updatePermissionState(9, delegatingController.isCanUseAndroidId());
        updatePermissionState(13, true);
        updatePermissionState(5, delegatingController.isCanUseLocation());
        updatePermissionState(6, delegatingController.isCanUseWriteExternal());
    }

    /**
     * When the override mask has the permission's bit, the delivered mask decides;
     * otherwise the given flag does. Disallowed permissions are excluded from collection.
     */
    public void updatePermissionState(int permission, boolean allowed) {
        // Example: no consent, mode 1, thresholdD = 512 (position 10) and the default thresholdC
        // 3351. isBitSet(512, 10) is true and 3351 >> 9 is 6, an even number, so permission 10 is
        // excluded even though allowed is true.
        if (SdkManager.getInstance().isDeviceInfoAllowed()) {
            if (SdkManager.getInstance().getRestrictionMode() == 1) {
                if (isBitSet(thresholdB, permission)) {
                    if (!isBitSet(thresholdA, permission)) {
                        addNotCollect(permission);
                    }
                } else {
                    // With the override bit clear, false excludes the permission. The method only
                    // ever adds, so a later call with true does not undo an earlier exclusion
                    // until init clears the set.
                    if (!allowed) {
                        addNotCollect(permission);
                    }
                }
            } else {
                if (isBitSet(thresholdF, permission)) {
                    if (!isBitSet(thresholdE, permission)) {
                        addNotCollect(permission);
                    }
                } else {
                    if (!allowed) {
                        addNotCollect(permission);
                    }
                }
            }
        } else {
            if (SdkManager.getInstance().getRestrictionMode() == 1) {
                if (isBitSet(thresholdD, permission)) {
                    if (!isBitSet(thresholdC, permission)) {
                        addNotCollect(permission);
                    }
                } else {
                    if (!allowed) {
                        addNotCollect(permission);
                    }
                }
            } else {
                if (isBitSet(thresholdH, permission)) {
                    if (!isBitSet(thresholdG, permission)) {
                        addNotCollect(permission);
                    }
                } else {
                    if (!allowed) {
                        addNotCollect(permission);
                    }
                }
            }
        }

    }

    /**
     * Permission 1 adds three names and each other listed number adds one; any number outside 1,
     * 2, 5, 6, 9, 10 and 13 adds nothing.
     */
    private void addNotCollect(int permission) {
        switch (permission) {
            case 1:
                notCollectSet.add(EncodedStringDecoder.decode(new byte[]{}, 130));
                notCollectSet.add(EncodedStringDecoder.decode(new byte[]{}, 197));
                notCollectSet.add(EncodedStringLookup.decode(new byte[]{}, 37));
                break;
            case 2:
                notCollectSet.add(EncodedStringLookup.decode(new byte[]{}, 110));
                break;
            case 10:
                notCollectSet.add(EncodedStringLookup.decode(new byte[]{}, 192));
                break;
            case 9:
                notCollectSet.add(EncodedStringDecoder.decode(new byte[]{}, 138));
                break;
            case 5:
                notCollectSet.add(EncodedStringLookup.decode(new byte[]{}, 109));
                break;
            case 6:
                notCollectSet.add(EncodedStringDecoder.decode(new byte[]{}, 93));
                break;
            case 13:
                notCollectSet.add(EncodedStringLookup.decode(new byte[]{}, 174));
                break;
            default:
                break;
        }
    }

    /**
     * Each method returns the caller's answer when a controller is set, otherwise a default. MAC
     * and IMSI default to false; location and Android ID follow SdkManager's device-info consent;
     * IP follows the restriction mode; write-external, phone state, app list and personal
     * recommendation default to true.
     */
    private VCustomController delegatingController = new VCustomController() {

        @Override
        public boolean isCanUseMac() {
            // Exceptions from the caller's controller are swallowed, so a throwing method yields
            // the default below instead of failing init.
            try {
                if (customController != null) {
                    return customController.isCanUseMac();
                }
            } catch (Exception e) {
            }
            return false;
        }

        @Override
        public boolean isCanUseImsi() {
            try {
                if (customController != null) {
                    return customController.isCanUseImsi();
                }
            } catch (Exception e) {
            }
            return false;
        }

        @Override
        public boolean isCanUseLocation() {
            try {
                if (customController != null) {
                    return customController.isCanUseLocation();
                }
            } catch (Exception e) {
            }
            return SdkManager.getInstance().isDeviceInfoAllowed();
        }

        @Override
        public VLocation getLocation() {
            try {
                if (customController != null) {
                    return customController.getLocation();
                }
            } catch (Exception e) {
            }
            // With no caller controller, or when it throws, the base VCustomController
            // implementation supplies the location.
            return super.getLocation();
        }

        @Override
        public String getImei() {
            try {
                if (customController != null) {
                    return customController.getImei();
                }
            } catch (Exception e) {
            }
            return super.getImei();
        }

        @Override
        public boolean isCanUseIp() {
            try {
                if (customController != null) {
                    return customController.isCanUseIp();
                }
            } catch (Exception e) {
            }
            // With no controller, IP (permission 2) is refused in mode 1, so init excludes it
            // unless the mode-1 override mask has bit 2 and its paired mask allows it.
            if (SdkManager.getInstance().getRestrictionMode() == 1) {
                return false;
            }
            return true;
        }

        @Override
        public boolean isCanUseWriteExternal() {
            try {
                if (customController != null) {
                    return customController.isCanUseWriteExternal();
                }
            } catch (Exception e) {
            }
            return true;
        }

        @Override
        public boolean isCanUseAndroidId() {
            try {
                if (customController != null) {
                    return customController.isCanUseAndroidId();
                }
            } catch (Exception e) {
            }
            // With no controller, Android ID (permission 9) is allowed exactly when device-info
            // consent is granted, the same flag that picks the mask pair in updatePermissionState.
            return SdkManager.getInstance().isDeviceInfoAllowed();
        }

        @Override
        public boolean isCanUsePhoneState() {
            try {
                if (customController != null) {
                    return customController.isCanUsePhoneState();
                }
            } catch (Exception e) {
            }
            return true;
        }

        @Override
        public boolean isCanUseApplist() {
            try {
                if (customController != null) {
                    return customController.isCanUseApplist();
                }
            } catch (Exception e) {
            }
            return true;
        }

        @Override
        public boolean isCanPersonalRecommend() {
            try {
                if (customController != null) {
                    return customController.isCanPersonalRecommend();
                }
            } catch (Exception e) {
            }
            return true;

        }
    };

    /**
     * Returns the bit at the 1-based position logic
     *
     * @param temp
     * @param logic
     * @return int
     */
    private int getBit(int temp, int logic) {
        // Shifting by logic − 1 makes logic 1-based, so logic 1 reads the lowest bit. Example:
        // getBit(3903, 10) shifts by 9 to 7 and returns 1, while getBit(3903, 13) shifts by 12 to
        // 0 and returns 0.
        int data_temp = temp >> (logic - 1);
        int n = data_temp & 1;
        return n;
    }
}
