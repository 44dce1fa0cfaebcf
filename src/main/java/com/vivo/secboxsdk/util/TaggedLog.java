/*
 * Thin wrappers over android.util.Log that put a decoded prefix before every tag and return Log's
 * result. prefixTag uses String.valueOf, so a null tag becomes the text "null" after the prefix.
 */
package com.vivo.secboxsdk.util;

import android.util.Log;

import app.codec.ByteStringDecoder;

public final class TaggedLog {
   private static String prefixTag(final String tag) {
      String normalizedTag = String.valueOf(tag);
      return ByteStringDecoder.decode(new byte[]{}, 212).concat(normalizedTag);
   }

   public static int logError(final String tag, final String message) {
      return Log.e(prefixTag(tag), message);
   }

   public static int logInfo(final String tag, final String message) {
      return Log.i(prefixTag(tag), message);
   }

   public static int logErrorWithCause(final String tag, final String message, final Throwable cause) {
      return Log.e(prefixTag(tag), message, cause);
   }
}
