/*
 * Detects a notch and its height by loading a device class by name at runtime and calling its
 * methods through reflection. hasCutout defers to hasNotchByProperty, which uses the Boolean
 * returned by a no-argument method. getStatusBarInsets reads a flag and an int array from another
 * class and passes the height to getRotationInsets. A lookup failure is printed and leaves the
 * result false or zero.
 */
package ad.mediation.banner

import android.content.Context
import android.graphics.Rect
import app.codec.ByteStringDecoder
import app.codec.ByteXorDecoder

 class ReflectiveNotchImpl : DisplayInsets() {


    
    fun hasNotchByProperty(context: Context): Boolean {
        var ret = false
        try {
            val cl =  context.classLoader.loadClass(ByteStringDecoder.decode(byteArrayOf(), 173))
            val get = cl.getMethod(ByteXorDecoder.decode(byteArrayOf(), 195))
            ret = (get.invoke(cl) as Boolean)
        } catch (e: ClassNotFoundException) {
            e.printStackTrace()
        } catch (e: NoSuchMethodException) {
            e.printStackTrace()
        }
        return ret
    }

    override fun getStatusBarInsets(context: Context): Rect {
        var statusBarHeight = 0
        try {
            val cl =  context.classLoader.loadClass(ByteStringDecoder.decode(byteArrayOf(), 68))
            val hasNotch = cl.getMethod(ByteStringDecoder.decode(byteArrayOf(), 14)).invoke(cl) as Boolean

            val systemProperties = cl.getMethod(ByteStringDecoder.decode(byteArrayOf(), 197)).invoke(cl) as IntArray

            if(hasNotch){
                // Index 1 of the array is taken as the status bar height. An array shorter than
                // two elements throws, the generic handler catches it, and the height stays 0.
                statusBarHeight = Integer.parseInt(systemProperties[1].toString())}

        } catch (e: ClassNotFoundException) {
            e.printStackTrace()
        } catch (e: NoSuchMethodException) {
            e.printStackTrace()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // When no notch is reported, the height passed on is still 0.
        return getRotationInsets(context, statusBarHeight)
    }

    override fun hasCutout(context: Context): Boolean {
        return hasNotchByProperty(context)
    }
}
