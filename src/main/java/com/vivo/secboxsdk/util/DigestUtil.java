/*
 * Static helpers that turn bytes and files into upper-case hex digests, split the class loader's
 * text form into parts, and test arrays and strings for emptiness. fileDigest streams a regular
 * file into a MessageDigest, and digestBytes hashes an in-memory array. Both pass the digest
 * through toHex and report failures through TaggedLog, returning an empty string instead of
 * throwing for ordinary exceptions.
 */
package com.vivo.secboxsdk.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import app.codec.ByteXorDecoder;
import app.codec.ByteStringDecoder;

public class DigestUtil {
   /**
    * Returns null when the class has no loader or when the loader's toString text lacks the
    * decoded marker. Otherwise the text from the marker onward is cleaned and split into an array.
    */
   public static String[] getClassLoaderParts() {
      ClassLoader classLoader = DigestUtil.class.getClassLoader();
      if (classLoader == null) {
         return null;
      } else {
         String normalized = null;
         String divider = null;
         String classLoaderStr = classLoader.toString();
         int startIndex = classLoaderStr.indexOf(ByteXorDecoder.decode(new byte[]{}, 53));
         if (startIndex != -1) {
            // substring starts at the marker itself, so the marker is part of the text that gets
            // cleaned.
            normalized = classLoaderStr.substring(startIndex);
            // replace removes every literal occurrence, while the replaceAll and split calls that
            // follow treat their decoded arguments as regular expressions.
            normalized = normalized.replace(ByteXorDecoder.decode(new byte[]{}, 194), "");
            divider = normalized.replaceAll(ByteXorDecoder.decode(new byte[]{}, 209), "");
            return divider.split(ByteXorDecoder.decode(new byte[]{}, 101));
         } else {
            return null;
         }
      }
   }

   /**
    * True for null as well as for a zero-length array.
    */
   public static boolean isEmptyBytes(final byte[] source) {
      return source == null || source.length == 0;
   }

   /**
    * Each byte is masked with 255 to get its unsigned value first, so byte -1 becomes 255 and then
    * "ff" rather than the sign-extended "ffffffff". The joined text is upper-cased at the end,
    * giving "FF".
    */
   private static String toHex(final byte[] data) {
      StringBuffer buffer = new StringBuffer();

      for (int idx = 0; idx < data.length; idx++) {
         String hexValue = Integer.toHexString(data[idx] & 255);
         // A value below 16, such as byte 10 giving "a", has only one digit, so a decoded string
         // is appended before it. Two-digit values get nothing extra.
         if (hexValue.length() == 1) {
            buffer.append(ByteXorDecoder.decode(new byte[]{}, 143));
         }

         buffer.append(hexValue);
      }

      return buffer.toString().toUpperCase();
   }

   /**
    * Returns an empty string when the path is not a regular file, or when reading or hashing
    * throws an Exception. Other Throwables are rethrown after the stream is closed.
    */
   public static String fileDigest(final File source) {
      if (!source.isFile()) {
         return "";
      } else {
         // The file is read in 20480-byte chunks, so its size doesn't bound memory use.
         byte[] inBuffer = new byte[20480];
         MessageDigest messageDigest;
         FileInputStream inputStream = null;

         try {
            messageDigest = MessageDigest.getInstance(ByteXorDecoder.decode(new byte[]{}, 11));
            inputStream = new FileInputStream(source);

            while (true) {
               int bytesRead = inputStream.read(inBuffer);
               // read returns -1 only at end of stream. A positive count may be smaller than the
               // buffer, so update hashes just bytesRead bytes.
               if (bytesRead == -1) {
                  break;
               }

               messageDigest.update(inBuffer, 0, bytesRead);
            }
         } catch (Exception error) {
            // If the log call itself throws, the stream is still closed before that failure is
            // rethrown.
            try {
               TaggedLog.logErrorWithCause(
                  ByteStringDecoder.decode(new byte[]{}, 7), new StringBuilder(ByteStringDecoder.decode(new byte[]{}, 6)).append(error.getMessage()).toString(), error
               );
            } catch (Throwable logFailure) {
               if (inputStream != null) {
                  try {
                     inputStream.close();
                  } catch (IOException ioException) {
                     TaggedLog.logErrorWithCause(
                        ByteXorDecoder.decode(new byte[]{}, 58),
                        new StringBuilder(ByteXorDecoder.decode(new byte[]{}, 201)).append(ioException.getMessage()).toString(),
                        ioException
                     );
                  }
               }

               throw logFailure;
            }

            if (inputStream != null) {
               try {
                  inputStream.close();
               } catch (IOException ioException) {
                  TaggedLog.logErrorWithCause(
                     ByteStringDecoder.decode(new byte[]{}, 175),
                     new StringBuilder(ByteStringDecoder.decode(new byte[]{}, 214)).append(ioException.getMessage()).toString(),
                     ioException
                  );
               }
            }

            // Ordinary failures end here with the same empty string a non-file gives, so callers
            // can't tell the two apart.
            return "";
         } catch (Throwable error) {
            if (inputStream != null) {
               try {
                  inputStream.close();
               } catch (IOException ioException) {
                  TaggedLog.logErrorWithCause(
                     ByteXorDecoder.decode(new byte[]{}, 58),
                     new StringBuilder(ByteXorDecoder.decode(new byte[]{}, 201)).append(ioException.getMessage()).toString(),
                     ioException
                  );
               }
            }

            throw error;
         }

         // Success path: the stream is open here because the read loop ended normally. A close
         // failure is only logged, so the digest is still returned.
         try {
            inputStream.close();
         } catch (IOException ioException) {
            TaggedLog.logErrorWithCause(
               ByteXorDecoder.decode(new byte[]{}, 199),
               new StringBuilder(ByteStringDecoder.decode(new byte[]{}, 105)).append(ioException.getMessage()).toString(),
               ioException
            );
         }

         return toHex(messageDigest.digest());
      }
   }

   /**
    * Hashes the whole array in one update. Any Exception, including an unknown algorithm name, is
    * logged and yields an empty string.
    */
   public static String digestBytes(final byte[] source) {
      try {
         MessageDigest digest = MessageDigest.getInstance(ByteStringDecoder.decode(new byte[]{}, 86));
         digest.update(source);
         return toHex(digest.digest());
      } catch (NoSuchAlgorithmException error) {
         TaggedLog.logErrorWithCause(
            ByteStringDecoder.decode(new byte[]{}, 50), new StringBuilder(ByteXorDecoder.decode(new byte[]{}, 104)).append(error.getMessage()).toString(), error
         );
      } catch (Exception error) {
         TaggedLog.logErrorWithCause(
            ByteXorDecoder.decode(new byte[]{}, 9), new StringBuilder(ByteStringDecoder.decode(new byte[]{}, 92)).append(error.getMessage()).toString(), error
         );
      }

      return "";
   }

   public static boolean isEmptyString(final String text) {
      return text == null || text.length() == 0;
   }
}
