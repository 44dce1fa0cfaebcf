/*
 * Reports a cutout when the package manager advertises a named system feature, and inherits status
 * bar insets unchanged.
 */
package ad.mediation.banner

import android.content.Context
import app.codec.ByteStringDecoder

 class SystemFeatureNotchImpl : DisplayInsets() {


    override fun hasCutout(context: Context): Boolean {
        val packageManager = context.packageManager
        return packageManager.hasSystemFeature(ByteStringDecoder.decode(byteArrayOf(), 117))
    }
}
