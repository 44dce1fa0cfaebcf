/*
 * Reports whether a given third-party ad SDK can be used by combining three tests: a base class of
 * that SDK family loads and its key or version check passes, one or two further classes load, and
 * the configuration returns true both for that family's switch and for isThird. Three private base
 * helpers gate the public checks of their family, so each public check calls its helper first and
 * stops there on false. Nothing is cached or shared between calls: each call repeats the class
 * lookups and rereads the configuration from SdkManager.
 */
package com.vivo.mobilead.util;

import app.codec.ByteStringDecoder;
import app.codec.ByteXorDecoder;
import com.vivo.mobilead.manager.SdkManager;
import com.vivo.mobilead.util.sdkcheck.KsSdkChecker;
import com.vivo.mobilead.util.sdkcheck.SdkKeyChecker;
import com.vivo.mobilead.util.sdkcheck.TtSdkChecker;

/**
 * Checks whether third-party ad SDK classes are present and enabled in the configuration.
 */
public class SdkAvailabilityChecker {

    /**
     * Class.forName both finds and initializes the named class, so a missing class ends in the
     * catch and yields false, and the configuration is read only after the lookup succeeds.
     */
    public static boolean isGdtCoreAvailable() {
        if (!isGdtBaseReady()) return false;
        try {
            Class.forName(ByteStringDecoder.decode(new byte[]{}, 0x80));
            // Both flags must be true; for example isGdt true with isThird false gives false even
            // though every class loaded.
            return SdkManager.getInstance().getConfig().isGdt() && SdkManager.getInstance().getConfig().isThird();
        } catch (ClassNotFoundException e) {
            // Only ClassNotFoundException is turned into false here; any other exception thrown by
            // the lookup or by SdkManager leaves the method.
            return false;
        }
    }

    public static boolean isGdtAltAvailable() {
        if (!isGdtBaseReady()) return false;
        try {
            Class.forName(ByteXorDecoder.decode(new byte[]{}, 0xab));
            return SdkManager.getInstance().getConfig().isGdt() && SdkManager.getInstance().getConfig().isThird();
        } catch (ClassNotFoundException e) {
            return false;
        }
    }

    /**
     * The GDT single-class checks differ only in the class name they look up; gate, lookup and
     * configuration test run in the same order.
     */
    public static boolean isGdtSecondaryAvailable() {
        if (!isGdtBaseReady()) return false;
        try {
            Class.forName(ByteXorDecoder.decode(new byte[]{}, 0x9c));
            return SdkManager.getInstance().getConfig().isGdt() && SdkManager.getInstance().getConfig().isThird();
        } catch (ClassNotFoundException e) {
            return false;
        }
    }

    /**
     * Both classes must load; if the first lookup fails the second is never tried and the result
     * is false.
     */
    public static boolean isGdtDualClassAvailable() {
        if (!isGdtBaseReady()) return false;
        try {
            Class.forName(ByteXorDecoder.decode(new byte[]{}, 0xde));
            Class.forName(ByteXorDecoder.decode(new byte[]{}, 0x61));
            return SdkManager.getInstance().getConfig().isGdt() && SdkManager.getInstance().getConfig().isThird();
        } catch (ClassNotFoundException e) {
            return false;
        }
    }

    /**
     * Same order as the dual-class check: the two lookups run one after the other, and the
     * configuration is read only when both succeed.
     */
    public static boolean isGdtSplitClassesAvailable() {
        if (!isGdtBaseReady()) return false;
        try {
            Class.forName(ByteStringDecoder.decode(new byte[]{}, 0x95));
            Class.forName(ByteStringDecoder.decode(new byte[]{}, 0xd9));
            return SdkManager.getInstance().getConfig().isGdt() && SdkManager.getInstance().getConfig().isThird();
        } catch (ClassNotFoundException e) {
            return false;
        }
    }

    public static boolean isGdtTertiaryAvailable() {
        if (!isGdtBaseReady()) return false;
        try {
            Class.forName(ByteXorDecoder.decode(new byte[]{}, 0x5e));
            return SdkManager.getInstance().getConfig().isGdt() && SdkManager.getInstance().getConfig().isThird();
        } catch (ClassNotFoundException e) {
            return false;
        }
    }

    public static boolean isGdtLegacyAvailable() {
        if (!isGdtBaseReady()) return false;
        try {
            Class.forName(ByteStringDecoder.decode(new byte[]{}, 0x61));
            return SdkManager.getInstance().getConfig().isGdt() && SdkManager.getInstance().getConfig().isThird();
        } catch (ClassNotFoundException e) {
            return false;
        }
    }

    /**
     * Gate for every GDT check: the base class must load and SdkKeyChecker must report a valid
     * key.
     */
    private static boolean isGdtBaseReady() {
        try {
            Class.forName(ByteStringDecoder.decode(new byte[]{}, 0xbc));
            // Reached only when the base class loaded; the key check's result becomes the gate's
            // result.
            return SdkKeyChecker.isSdkKeyValid();
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Gate for the KS checks, requiring the base class and a matching version from KsSdkChecker;
     * any Exception becomes false.
     */
    private static boolean isKsBaseReady() {
        try {
            Class.forName(ByteXorDecoder.decode(new byte[]{}, 0xbf));
            return KsSdkChecker.isKsSdkVersionMatch();
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Gate for the TT checks, requiring the base class and a matching version from TtSdkChecker;
     * any Exception becomes false.
     */
    private static boolean isTtBaseReady() {
        try {
            Class.forName(ByteXorDecoder.decode(new byte[]{}, 0xe0));
            return TtSdkChecker.isTtSdkVersionMatch();
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Unlike the family checks, this one calls no gate and reads no configuration: true means only
     * that the named class could be loaded.
     */
    public static boolean isBaseClassPresent() {
        try {
            Class.forName(ByteXorDecoder.decode(new byte[]{}, 0x82));
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * KS counterpart of the dual-class check; the second lookup runs only after the first
     * succeeds, then isKs and isThird must both be true.
     */
    public static boolean isKsDualClassAvailable() {
        if (!isKsBaseReady()) return false;
        try {
            Class.forName(ByteStringDecoder.decode(new byte[]{}, 0xa9));
            Class.forName(ByteXorDecoder.decode(new byte[]{}, 0x26));
            return SdkManager.getInstance().getConfig().isKs() && SdkManager.getInstance().getConfig().isThird();
        } catch (ClassNotFoundException e) {
            return false;
        }
    }

    /**
     * Trace: base class present and version matching, this class present, isKs true and isThird
     * false gives false; with isThird true it gives true.
     */
    public static boolean isKsAvailable() {
        if (!isKsBaseReady()) return false;
        try {
            Class.forName(ByteXorDecoder.decode(new byte[]{}, 0xf1));
            return SdkManager.getInstance().getConfig().isKs() && SdkManager.getInstance().getConfig().isThird();
        } catch (ClassNotFoundException e) {
            return false;
        }
    }

    public static boolean isKsAltAvailable() {
        if (!isKsBaseReady()) return false;
        try {
            Class.forName(ByteXorDecoder.decode(new byte[]{}, 0x5b));
            return SdkManager.getInstance().getConfig().isKs() && SdkManager.getInstance().getConfig().isThird();
        } catch (ClassNotFoundException e) {
            return false;
        }
    }

    public static boolean isKsSecondaryAvailable() {
        if (!isKsBaseReady()) return false;
        try {
            Class.forName(ByteXorDecoder.decode(new byte[]{}, 0xc2));
            return SdkManager.getInstance().getConfig().isKs() && SdkManager.getInstance().getConfig().isThird();
        } catch (ClassNotFoundException e) {
            return false;
        }
    }

    public static boolean isKsTertiaryAvailable() {
        if (!isKsBaseReady()) return false;
        try {
            Class.forName(ByteStringDecoder.decode(new byte[]{}, 0xee));
            return SdkManager.getInstance().getConfig().isKs() && SdkManager.getInstance().getConfig().isThird();
        } catch (ClassNotFoundException e) {
            return false;
        }
    }

    /**
     * Last of the KS single-class checks; as with the others, a false result does not tell whether
     * the gate, the lookup or the configuration caused it.
     */
    public static boolean isKsLegacyAvailable() {
        if (!isKsBaseReady()) return false;
        try {
            Class.forName(ByteXorDecoder.decode(new byte[]{}, 0x29));
            return SdkManager.getInstance().getConfig().isKs() && SdkManager.getInstance().getConfig().isThird();
        } catch (ClassNotFoundException e) {
            return false;
        }
    }

    /**
     * TT checks follow the same order as the other families: isTtBaseReady, class lookup, then
     * isTt together with isThird.
     */
    public static boolean isTtAvailable() {
        if (!isTtBaseReady()) return false;
        try {
            Class.forName(ByteStringDecoder.decode(new byte[]{}, 0x74));
            return SdkManager.getInstance().getConfig().isTt() && SdkManager.getInstance().getConfig().isThird();
        } catch (ClassNotFoundException e) {
            return false;
        }
    }

    /**
     * Both TT classes must load, in order, before the configuration is consulted.
     */
    public static boolean isTtDualClassAvailable() {
        if (!isTtBaseReady()) return false;
        try {
            Class.forName(ByteStringDecoder.decode(new byte[]{}, 0xec));
            Class.forName(ByteXorDecoder.decode(new byte[]{}, 0x70));
            return SdkManager.getInstance().getConfig().isTt() && SdkManager.getInstance().getConfig().isThird();
        } catch (ClassNotFoundException e) {
            return false;
        }
    }

    /**
     * The two lookups both go through ByteStringDecoder; the result follows the same rules as the
     * dual-class check.
     */
    public static boolean isTtSplitClassesAvailable() {
        if (!isTtBaseReady()) return false;
        try {
            Class.forName(ByteStringDecoder.decode(new byte[]{}, 0xa5));
            Class.forName(ByteStringDecoder.decode(new byte[]{}, 0x25));
            return SdkManager.getInstance().getConfig().isTt() && SdkManager.getInstance().getConfig().isThird();
        } catch (ClassNotFoundException e) {
            return false;
        }
    }

    public static boolean isTtSecondaryAvailable() {
        if (!isTtBaseReady()) return false;
        try {
            Class.forName(ByteXorDecoder.decode(new byte[]{}, 0x78));
            return SdkManager.getInstance().getConfig().isTt() && SdkManager.getInstance().getConfig().isThird();
        } catch (ClassNotFoundException e) {
            return false;
        }
    }

    public static boolean isTtAltAvailable() {
        if (!isTtBaseReady()) return false;
        try {
            Class.forName(ByteStringDecoder.decode(new byte[]{}, 0x02));
            return SdkManager.getInstance().getConfig().isTt() && SdkManager.getInstance().getConfig().isThird();
        } catch (ClassNotFoundException e) {
            return false;
        }
    }

    public static boolean isTtTertiaryAvailable() {
        if (!isTtBaseReady()) return false;
        try {
            Class.forName(ByteStringDecoder.decode(new byte[]{}, 0xcc));
            return SdkManager.getInstance().getConfig().isTt() && SdkManager.getInstance().getConfig().isThird();
        } catch (ClassNotFoundException e) {
            return false;
        }
    }

    /**
     * As with every TT check, a version mismatch in isTtBaseReady returns false before this class
     * is looked up.
     */
    public static boolean isTtLegacyAvailable() {
        if (!isTtBaseReady()) return false;
        try {
            Class.forName(ByteStringDecoder.decode(new byte[]{}, 0x48));
            return SdkManager.getInstance().getConfig().isTt() && SdkManager.getInstance().getConfig().isThird();
        } catch (ClassNotFoundException e) {
            return false;
        }
    }
}
