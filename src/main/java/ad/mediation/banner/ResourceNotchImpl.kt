/*
 * Reads cutout state through a system string getter that is reached by reflection, and takes the
 * notch height from a dimension resource looked up by name. hasCutout compares the string returned
 * for a fixed key with an expected value. getStatusBarInsets falls back to the DisplayInsets base
 * when the resource is missing or its size is zero.
 */
package ad.mediation.banner

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Rect
import app.codec.ByteStringDecoder

 class ResourceNotchImpl : DisplayInsets() {


    
    /**
     * The class name is resolved once for each instance, when the instance is created.
     */
    val targetClassName: String = ByteStringDecoder.decode(byteArrayOf(), 78)

    @SuppressLint("PrivateApi")
    fun invokeStaticStringMethod( key: String, default: String): String {
        try {
            val targetClass = Class.forName(targetClassName)
            val mHwGetStateMethod =
                targetClass.getMethod(ByteStringDecoder.decode(byteArrayOf(), 62), String::class.java, String::class.java)
            // For a static method, Method.invoke ignores the receiver, so passing the class object
            // has no effect. The two arguments are the key and the fallback value.
            return mHwGetStateMethod.invoke(targetClass, key, default) as String
        } catch (e: Exception) {
            e.printStackTrace()
        } catch (t: Throwable) {
            // ignore this exception
        }

        // The default is returned when the class or method cannot be found or the call fails.
        return default
    }

    override fun getStatusBarInsets(context: Context): Rect {
        var statusBarHeight = 0
        val resourceId: Int = context.resources.getIdentifier(ByteStringDecoder.decode(byteArrayOf(), 23), ByteStringDecoder.decode(byteArrayOf(), 114), ByteStringDecoder.decode(byteArrayOf(), 85))
        // getIdentifier returns 0 when no resource has that name, type and package.
        if (resourceId > 0) {
            statusBarHeight = context.resources.getDimensionPixelSize(resourceId)
        }
        return if (statusBarHeight == 0) {
            super.getStatusBarInsets(context)
        } else getRotationInsets(context, statusBarHeight)

    }

    override fun hasCutout(context: Context): Boolean {
        val ret = invokeStaticStringMethod(ByteStringDecoder.decode(byteArrayOf(), 152),ByteStringDecoder.decode(byteArrayOf(), 125))
        return ret == ByteStringDecoder.decode(byteArrayOf(), 167)
    }
}
