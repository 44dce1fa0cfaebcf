/*
 * Finds the part of an activity's window that is clear of a display cutout. Both public entry
 * points branch on API level: from 28 they read the platform DisplayCutout from the decor view's
 * root window insets, on 26 and 27 they ask a brand-specific DisplayInsets chosen by
 * createNotchImpl, and below 26 they report no cutout. getSafeAreaInsets starts from the window's
 * visible display frame and pulls each edge inward by the insets.
 */
package ad.mediation.banner

import android.app.Activity
import android.graphics.Rect
import android.os.Build
import android.view.DisplayCutout
import androidx.annotation.RequiresApi
import app.codec.ByteStringDecoder
import app.codec.ByteXorDecoder
import java.util.Locale

 object NotchUtils {

     @JvmStatic
     fun hasNotch(activity: Activity): Boolean {
        // The order of these checks matters: level 28 and up must be tested first, because those
        // levels also pass the level 26 test.
        return when {
            Build.VERSION.SDK_INT >= 28 -> {
                getDisplayCutout(activity) != null
            }
            Build.VERSION.SDK_INT >= 26 -> {
                val insets = createNotchImpl()
                insets.hasCutout(activity)
            }
            else -> {
                false
            }
        }
    }

     
    @JvmStatic
    fun getSafeAreaInsets(activity: Activity): Rect {
        // The visible frame is in screen coordinates, and its edges are changed in place below.
        var fRet = getVisibleFrame(activity)
        var safeInsets: Rect = Rect(0, 0, 0, 0)
        if (Build.VERSION.SDK_INT >= 28) {
            safeInsets = getCutoutInsets(activity)
        } else if (Build.VERSION.SDK_INT >= 26) { //After api 26, some manufacturer added notch.
            safeInsets = getSafeInsetsFromImpl(activity)
        }

        // Each inset moves its edge toward the centre. For example, a frame of (0,0,1080,2280)
        // with a top inset of 80 becomes (0,80,1080,2280).
        fRet.left += safeInsets.left
        fRet.top += safeInsets.top
        fRet.right -= safeInsets.right
        fRet.bottom -= safeInsets.bottom
        return fRet
    }

    fun getBrand(): String = Build.BRAND

     
    @RequiresApi(api = 26)
    fun createNotchImpl(): DisplayInsets {
        // Locale.ROOT keeps the uppercase brand the same on every device locale, so the brand
        // match does not depend on language rules.
        val brand = getBrand().toUpperCase(Locale.ROOT)
        // Each call builds a new instance. A brand that matches none of the cases gets the plain
        // DisplayInsets base.
        return when (brand) {
            ByteXorDecoder.decode(byteArrayOf(), 86) -> {
                SystemFeatureNotchImpl()
            }
            ByteStringDecoder.decode(byteArrayOf(), 215) -> {
                ResourceNotchImpl()
            }
            ByteStringDecoder.decode(byteArrayOf(), 15) -> {
                ReflectiveDisplayInsets()
            }

            ByteXorDecoder.decode(byteArrayOf(), 24) -> {
                ReflectiveNotchImpl()
            }

            else -> {
                DisplayInsets()
            }
        }
    }

     
    @RequiresApi(api = 28)
    fun getCutoutInsets(activity: Activity): Rect {
        // A missing cutout gives an empty Rect, so the frame is not shrunk.
        val displayCutout = getDisplayCutout(activity) ?: return Rect()
        return Rect(
            (displayCutout.safeInsetLeft), (displayCutout.safeInsetTop),
            (displayCutout.safeInsetRight), (displayCutout.safeInsetBottom)
        )
    }

     
    @Suppress("NewApi")
    @RequiresApi(api = 28)
    fun getDisplayCutout(activity: Activity): DisplayCutout? {
        // The root window insets are null until the decor view is attached. Calls made before that
        // point see no cutout.
        return activity.window.decorView.rootWindowInsets?.displayCutout
    }

     
    @RequiresApi(api = 26)
    fun getSafeInsetsFromImpl(activity: Activity): Rect {
        val insets = createNotchImpl()
        // The status bar insets are used only when the brand check finds a cutout, and a zero Rect
        // is returned otherwise.
        return if (insets.hasCutout(activity)) {
            insets.getStatusBarInsets(activity)
        } else Rect()
    }

     
    fun getVisibleFrame(activity: Activity): Rect {
        val rect = Rect()
        // The decor view fills the passed rect with the area of the window that is visible on
        // screen.
        activity.window.decorView.getWindowVisibleDisplayFrame(rect)
        return rect
    }
}
