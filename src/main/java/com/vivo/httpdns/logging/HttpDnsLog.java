/*
 * Static logging facade: each level method hands its message to logChunked, which adds optional
 * tag, package-suffix and thread prefixes through buildMessage, splits the result into
 * 4000-character pieces and passes each piece to printLog. printLog writes every piece to Android
 * Log and, once init has created fileLogWriter, also queues it into that writer. Verbose and debug
 * reach Logcat only when isDebugBuild is set. The static initializer reads every switch from
 * system properties once, at class load. init must run to fill packageSuffix and isDebuggable and
 * to open the file log; calls made before it reach Logcat only.
 */
package com.vivo.httpdns.logging;

import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;

import com.vivo.httpdns.util.SystemPropertyReader;

import java.io.File;

import app.codec.ByteXorDecoder;
import app.codec.ByteStringDecoder;
import android.util.Log;

public final class HttpDnsLog {
   private static final String ENCODED_TEXT_201;
   private static final String ENCODED_TEXT_115;
   private static final String ENCODED_TEXT_236;
   private static final String ENCODED_TEXT_50;
   private static final String ENCODED_TEXT_104;
   private static final String ENCODED_TEXT_151;
   private static final String ENCODED_TEXT_221;
   private static final String ENCODED_TEXT_203;
   private static final String ENCODED_TEXT_196;
   private static final String ENCODED_TEXT_132;
   /**
    * True only when a string system property equals a fixed value; it gates Logcat output for
    * verbose and debug and feeds isInternalLogEnabled.
    */
   private static final boolean isDebugBuild;
   /**
    * Set when a second string property matches a fixed value; isInternalLogEnabled needs it
    * together with isDebugBuild or fileLogEnabled.
    */
   public static final boolean isTestEnv;
   public static final boolean isDebugVersion;
   /**
    * Guards the diagnostic lines that checkDebuggable logs about itself.
    */
   public static final boolean isInternalLogEnabled;
   /**
    * These three switches default to true when their property is unset, and each chooses one
    * prefix that buildMessage adds.
    */
   private static final boolean showTag;
   private static final boolean showPackageName;
   private static final boolean showThreadInfo;
   /**
    * When true, init opens the file log even if its forceFileLog argument is false.
    */
   private static final boolean fileLogEnabled;
   /**
    * Defaults to -1 when the property is unset; init raises any value below 5 to 5 and caps it at
    * 100.
    */
   private static final int maxLogSizeMb;
   /**
    * Mutable and false until init reads the application's debuggable flag.
    */
   private static boolean isDebuggable;
   /**
    * Empty until init; used in message prefixes and passed to LogFileWriter as its process name.
    */
   private static String packageSuffix;
   /**
    * Created at most once, under the class lock in init, and read without the lock in printLog and
    * flush.
    */
   private static LogFileWriter fileLogWriter;

   static {
      String propertyValue = SystemPropertyReader.getStringProperty(ByteXorDecoder.decode(new byte[]{}, 137), ByteXorDecoder.decode(new byte[]{}, 77));
      isDebugBuild = ByteXorDecoder.decode(new byte[]{}, 218).equals(propertyValue);
      isDebuggable = false;
      fileLogEnabled = SystemPropertyReader.getBooleanProperty(ByteXorDecoder.decode(new byte[]{}, 112), false);
      maxLogSizeMb = SystemPropertyReader.getIntProperty(ByteXorDecoder.decode(new byte[]{}, 80), -1);
      showTag = SystemPropertyReader.getBooleanProperty(ByteXorDecoder.decode(new byte[]{}, 223), true);
      showThreadInfo = SystemPropertyReader.getBooleanProperty(ByteStringDecoder.decode(new byte[]{}, 231), true);
      showPackageName = SystemPropertyReader.getBooleanProperty(ByteXorDecoder.decode(new byte[]{}, 195), true);
      isTestEnv = SystemPropertyReader.getStringProperty(ByteStringDecoder.decode(new byte[]{}, 177), ByteXorDecoder.decode(new byte[]{}, 5))
            .equals(ByteXorDecoder.decode(new byte[]{}, 120));
      // Must follow the assignments of isTestEnv, isDebugBuild and fileLogEnabled, because a blank
      // final static cannot be read before it is definitely assigned.
      isInternalLogEnabled = isTestEnv && (isDebugBuild || fileLogEnabled);
      isDebugVersion = SystemPropertyReader.getStringProperty(ByteXorDecoder.decode(new byte[]{}, 88), ByteXorDecoder.decode(new byte[]{}, 168))
            .equals(ByteXorDecoder.decode(new byte[]{}, 127));
      packageSuffix = "";
      fileLogWriter = null;
      ENCODED_TEXT_201 = ByteXorDecoder.decode(new byte[]{}, 201);
      ENCODED_TEXT_115 = ByteXorDecoder.decode(new byte[]{}, 115);
      ENCODED_TEXT_236 = ByteXorDecoder.decode(new byte[]{}, 236);
      ENCODED_TEXT_50 = ByteXorDecoder.decode(new byte[]{}, 50);
      ENCODED_TEXT_104 = ByteXorDecoder.decode(new byte[]{}, 104);
      ENCODED_TEXT_151 = ByteXorDecoder.decode(new byte[]{}, 151);
      ENCODED_TEXT_221 = ByteXorDecoder.decode(new byte[]{}, 221);
      ENCODED_TEXT_203 = ByteStringDecoder.decode(new byte[]{}, 203);
      ENCODED_TEXT_196 = ByteXorDecoder.decode(new byte[]{}, 196);
      ENCODED_TEXT_132 = ByteStringDecoder.decode(new byte[]{}, 132);
   }

   public static void debug(String tag, String message) {
      logChunked(3, tag, message, (Throwable)null);
   }

   public static void debug(String tag, String message, Throwable throwable) {
      logChunked(3, tag, message, throwable);
   }

   /**
    * Only queues a flush on the writer's executor and returns at once; false means init has not
    * created a file writer yet.
    */
   public static boolean flush() {
      if (fileLogWriter != null) {
         fileLogWriter.flushPending();
         return true;
      } else {
         return false;
      }
   }

   public static void info(String tag, String message) {
      logChunked(4, tag, message, (Throwable)null);
   }

   public static void info(String tag, String message, Throwable throwable) {
      logChunked(4, tag, message, throwable);
   }

   /**
    * Every call with a context refreshes isDebuggable and packageSuffix. Only the first call that
    * reaches the writer block creates the writer, and that writer keeps the suffix it was given. A
    * null context skips both the package work and the file log, because applicationContext stays
    * null.
    */
   public static void init(@NonNull Context context, boolean forceFileLog) {
      // Floor size in MB, replaced only by a configured value of at least 5.
      int sizeMb = 5;
      Context applicationContext;
      if (context != null) {
         isDebuggable = checkDebuggable(context);
         applicationContext = context.getApplicationContext();
         String packageName = applicationContext.getPackageName();
         // Keeps the text after the last separator; for example, a separator at index 7 yields the
         // substring from index 8. A separator at index 0, or none at all (-1), keeps the full
         // name.
         int lastIndex = packageName.lastIndexOf(ByteStringDecoder.decode(new byte[]{}, 149));
         if (lastIndex > 0 && lastIndex < packageName.length()) { // the hidden separator is "" here: lastIndexOf gives the length
            packageSuffix = packageName.substring(lastIndex + 1);
         } else {
            packageSuffix = packageName;
         }
      } else {
         applicationContext = context;
      }

      if ((fileLogEnabled || forceFileLog) && applicationContext != null) {
         // The null check is repeated under the class lock, so concurrent init calls create only
         // one writer.
         synchronized (HttpDnsLog.class) {
            if (fileLogWriter == null) {
               File externalFilesDir = applicationContext.getExternalFilesDir(ByteXorDecoder.decode(new byte[]{}, 193));
               // Gives up without logging when external storage offers no directory or it cannot
               // be created; fileLogWriter stays null and a later init may try again.
               if (externalFilesDir == null || (!externalFilesDir.exists() && !externalFilesDir.mkdirs())) {
                  return;
               }

               // The shared field is set before setMaxFileSize runs, so entries queued in between
               // see the writer's own 5 MB default.
               LogFileWriter writer = fileLogWriter = new LogFileWriter(new File(externalFilesDir,
                     ByteStringDecoder.decode(new byte[]{}, 234)), packageSuffix);
               // Example: a property of 20 gives 20 MB (20971520 bytes); 3 or the -1 default gives
               // 5 MB (5242880 bytes); 500 is capped to 100 MB.
               int configuredSizeMb = maxLogSizeMb;
               if (configuredSizeMb >= 5) {
                  sizeMb = configuredSizeMb;
               }

               // size in MB, at least 5 and at most 100
               writer.setMaxFileSize((sizeMb > 100 ? 100 : sizeMb) * 1024 * 1024L);
            }
         }
      }
   }

   /**
    * With every switch off, the message is returned unchanged. The thread id and name come from
    * the calling thread, so they identify the logger's caller and not the file writer's worker
    * thread.
    */
   private static String buildMessage(String tag, String message) {
      return (showTag ? ByteXorDecoder.decode(new byte[]{}, 8) + tag + ByteXorDecoder.decode(new byte[]{}, 129) : "")
            + (showPackageName ? ByteStringDecoder.decode(new byte[]{}, 135) + packageSuffix + ByteStringDecoder.decode(new byte[]{}, 22) : "")
            + (showThreadInfo ? ByteStringDecoder.decode(new byte[]{}, 102) + Thread.currentThread().getId() + ByteStringDecoder.decode(new byte[]{}, 50) + Thread.currentThread().getName() + ByteXorDecoder.decode(new byte[]{}, 193) : "")
            + message;
   }

   /**
    * Reflects the flag read by the latest init; false before init.
    */
   public static boolean isDebuggable() {
      return isDebuggable;
   }

   public static void warn(String tag, String message) {
      logChunked(5, tag, message, (Throwable)null);
   }

   public static void verbose(String tag, String message, Throwable throwable) {
      logChunked(2, tag, message, throwable);
   }

   public static void warn(String tag, String message, Throwable throwable) {
      logChunked(5, tag, message, throwable);
   }

   public static void verbose(String tag, String message) {
      logChunked(2, tag, message, (Throwable)null);
   }

   public static void error(String tag, String message) {
      logChunked(6, tag, message, (Throwable)null);
   }

   public static void error(String tag, String message, Throwable throwable) {
      logChunked(6, tag, message, throwable);
   }

   // Logcat truncates long lines, so the message is printed in chunks of 4000 characters.
   private static void logChunked(int level, String tag, String message, Throwable throwable) {
      // Prefixes are added before splitting, so only the first chunk carries them.
      message = buildMessage(tag, message);
      // When the tag is shown inside the message, the Logcat tag is replaced by a fixed one, so
      // all lines share a single tag.
      if (showTag) {
         tag = ByteStringDecoder.decode(new byte[]{}, 146);
      }

      // Example: a 9500-character message prints as [0,4000), [4000,8000) and [8000,9500); an
      // empty built message prints nothing. The throwable goes with every chunk, so its stack
      // trace repeats once per chunk.
      for(int start = 0; start < message.length(); start += 4000) {
         int end = start + 4000;
         String chunk;
         if (message.length() < end) {
            chunk = message.substring(start);
         } else {
            chunk = message.substring(start, end);
         }

         printLog(level, tag, chunk, throwable);
      }

   }

   private static boolean checkDebuggable(Context context) {
      boolean debuggable = false;
      // Any exception while reading the flags leaves the result false.
      try {
         // ApplicationInfo.FLAG_DEBUGGABLE
         if ((context.getApplicationInfo().flags & 2) != 0) {
            debuggable = true;
         }
      } catch (Exception e) {
         if (isInternalLogEnabled) {
            info(ByteXorDecoder.decode(new byte[]{}, 95), ByteXorDecoder.decode(new byte[]{}, 43), e);
         }
      }

      // On a first init this runs before the file writer exists, so these diagnostics reach Logcat
      // only.
      if (isInternalLogEnabled) {
         StringBuilder builder = new StringBuilder();
         builder.append(ByteXorDecoder.decode(new byte[]{}, 245));
         builder.append(debuggable);
         info(ByteStringDecoder.decode(new byte[]{}, 179), builder.toString());
      }

      return debuggable;
   }

   /**
    * Levels use android.util.Log priorities: 2 verbose, 3 debug, 4 info, 5 warn, 6 error; any
    * other value is dropped. Each branch writes to Logcat and then to the file writer. An
    * exception from either sink is reported through Log.e under a fixed tag instead of being
    * thrown to the caller.
    */
   private static void printLog(int level, String tag, String message, Throwable throwable) {
      if (level != 2) {
         if (level != 3) {
            if (level != 4) {
               if (level != 5) {
                  if (level == 6) {
                     try {
                        if (throwable == null) {
                           Log.e(tag, message);
                        } else {
                           Log.e(tag, message, throwable);
                        }

                        // Copied to a local so the null check and the call use the same writer.
                        LogFileWriter writer = fileLogWriter;
                        if (writer != null) {
                           writer.error(tag, message, throwable);
                        }
                     } catch (Exception e) {
                        StringBuilder builder = new StringBuilder();
                        builder.append(ByteXorDecoder.decode(new byte[]{}, 55));
                        builder.append(e);
                        Log.e(ByteStringDecoder.decode(new byte[]{}, 75), builder.toString());
                     }
                  }
               } else {
                  try {
                     if (throwable == null) {
                        Log.w(tag, message);
                     } else {
                        Log.w(tag, message, throwable);
                     }

                     LogFileWriter writer = fileLogWriter;
                     if (writer != null) {
                        writer.warn(tag, message, throwable);
                     }
                  } catch (Exception e) {
                     StringBuilder builder = new StringBuilder();
                     builder.append(ByteXorDecoder.decode(new byte[]{}, 55));
                     builder.append(e);
                     Log.e(ByteStringDecoder.decode(new byte[]{}, 75), builder.toString());
                  }
               }
            } else {
               try {
                  if (throwable == null) {
                     Log.i(tag, message);
                  } else {
                     Log.i(tag, message, throwable);
                  }

                  LogFileWriter writer = fileLogWriter;
                  if (writer != null) {
                     writer.info(tag, message, throwable);
                  }
               } catch (Exception e) {
                  StringBuilder builder = new StringBuilder();
                  builder.append(ByteXorDecoder.decode(new byte[]{}, 55));
                  builder.append(e);
                  Log.e(ByteStringDecoder.decode(new byte[]{}, 75), builder.toString());
               }
            }
         } else {
            try {
               // Debug lines reach Logcat only in debug builds but still go to the file writer
               // whenever one exists; verbose below follows the same rule.
               if (isDebugBuild) {
                  if (throwable == null) {
                     Log.d(tag, message);
                  } else {
                     Log.d(tag, message, throwable);
                  }
               }

               LogFileWriter writer = fileLogWriter;
               if (writer != null) {
                  writer.debug(tag, message, throwable);
               }
            } catch (Exception e) {
               StringBuilder builder = new StringBuilder();
               builder.append(ByteXorDecoder.decode(new byte[]{}, 55));
               builder.append(e);
               Log.e(ByteStringDecoder.decode(new byte[]{}, 75), builder.toString());
            }
         }
      } else {
         try {
            if (isDebugBuild) {
               if (throwable == null) {
                  Log.v(tag, message);
               } else {
                  Log.v(tag, message, throwable);
               }
            }

            LogFileWriter writer = fileLogWriter;
            if (writer != null) {
               writer.verbose(tag, message, throwable);
            }
         } catch (Exception e) {
            StringBuilder builder = new StringBuilder();
            builder.append(ByteXorDecoder.decode(new byte[]{}, 55));
            builder.append(e);
            Log.e(ByteStringDecoder.decode(new byte[]{}, 75), builder.toString());
         }
      }

   }
}
