/*
 * Base64-decodes the bytes first, then passes the result and the key to ByteXorDecoder.decode to
 * get the String.
 */
package app.codec

import app.codec.base64.Base64Decoder

object ByteStringDecoder {
    @JvmStatic
    fun decode(src: ByteArray, key: Int): String {
        val decoded = Base64Decoder.decode(src, 0)
        return ByteXorDecoder.decode(decoded, key)

    }
}
