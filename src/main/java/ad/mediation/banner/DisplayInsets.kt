/*
 * Computes a Rect of status-bar insets for the current screen orientation. getStatusBarInsets
 * reads a dimension resource looked up by name and passes its height to getRotationInsets, which
 * places that height on one edge depending on the default display's rotation. hasCutout answers
 * false here and is open so a subclass can answer differently.
 */
package ad.mediation.banner

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Rect
import android.view.Surface
import android.view.WindowManager
import app.codec.ByteStringDecoder
import app.codec.ByteXorDecoder
import java.lang.reflect.InvocationTargetException

open class DisplayInsets {
    @SuppressLint("DiscouragedApi", "InternalInsetResource")
    open fun getStatusBarInsets(context: Context): Rect {
        // getIdentifier returns 0 when no resource matches, so a missing resource gives a height
        // of 0 and an all-zero Rect.
        val id = context.resources.getIdentifier(ENC6, ENC7, ENC8)
        val statusBarHeight =
            if (id > 0) context.resources.getDimensionPixelOffset(id) else 0
        return getRotationInsets(context, statusBarHeight)
    }

    fun getRotationInsets(context: Context, statusBarHeight: Int): Rect {
        // A null system service becomes a NullPointerException instead of a default Rect.
        val windowManager =
            context.getSystemService(ENC10) as WindowManager?
                ?: throw NullPointerException(ENC11)
        // The inset lies on the edge where the status bar sits for the current rotation.
        return when (windowManager.defaultDisplay.rotation) {
            Surface.ROTATION_0 -> Rect(0, statusBarHeight, 0, 0)
            Surface.ROTATION_90 -> Rect(statusBarHeight, 0, 0, 0)
            // Upside-down rotation puts the inset on no edge. For example, a height of 63 gives
            // Rect(63, 0, 0, 0) at ROTATION_90 but Rect(0, 0, 0, 0) here.
            Surface.ROTATION_180 -> Rect(0, 0, 0, 0)
            Surface.ROTATION_270 -> Rect(0, 0, statusBarHeight, 0)
            else -> Rect(0, 0, 0, 0)
        }
    }

    @Throws(IllegalAccessException::class, InvocationTargetException::class)
    open fun hasCutout(context: Context): Boolean {
        return false
    }

    companion object {
        private val ENC1 = byteArrayOf()
private val ENC2 = byteArrayOf()
private val ENC3 = byteArrayOf()
private val ENC6 = ByteStringDecoder.decode(ENC3, 73)
private val ENC7 = ByteXorDecoder.decode(ENC1, 104)
private val ENC8 = ByteStringDecoder.decode(ENC2, 239)
private val ENC10 = ByteStringDecoder.decode(ENC1, 47)
private val ENC11 = ByteStringDecoder.decode(ENC2, 215)
}
}
