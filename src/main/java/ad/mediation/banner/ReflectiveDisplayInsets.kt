/*
 * Overrides the cutout check by asking a reflectively found method about two flag values, and
 * reports true if either answer is true. queryFlag loads a class by name and invokes its
 * boolean(int) method, passing the Class object as the receiver. It returns false when the class
 * or method cannot be found. Access and invocation errors still propagate to hasCutout's caller.
 */
package ad.mediation.banner

import android.annotation.SuppressLint
import android.content.Context
import app.codec.ByteStringDecoder
import app.codec.ByteXorDecoder
import java.lang.reflect.InvocationTargetException

class ReflectiveDisplayInsets : DisplayInsets() {
    // Calls a boolean(int) method looked up by reflection; false if the class or method is missing.
    @SuppressLint("PrivateApi")
    @Throws(IllegalAccessException::class, InvocationTargetException::class)
    fun queryFlag(flag: Int): Boolean {
        try {
            val targetClass = Class.forName(ENC3)
            return targetClass.getMethod(ENC5, Int::class.javaPrimitiveType)
                .invoke(targetClass, flag) as Boolean?
                ?: throw NullPointerException(ENC6)
        } catch (e: ClassNotFoundException) {
            e.printStackTrace()
        } catch (e: NoSuchMethodException) {
            e.printStackTrace()
        }
        return false
    }

    @Throws(IllegalAccessException::class, InvocationTargetException::class)
    override fun hasCutout(context: Context): Boolean {
        val hasNotch = queryFlag(0x00000020)
        val hasDisplayCutout = queryFlag(0x00000008)
        return hasNotch or hasDisplayCutout
    }

    companion object {
        private val ENC1 = byteArrayOf()
private val ENC2 = byteArrayOf()
private val ENC3 = ByteXorDecoder.decode(ENC1, 121)
private val ENC5 = ByteXorDecoder.decode(ENC2, 255)
private val ENC6 = ByteStringDecoder.decode(ENC2, 23)
}
}
