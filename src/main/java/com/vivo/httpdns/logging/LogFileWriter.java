/*
 * Writes log lines to one file from a single background thread. Each level method submits a
 * WriteTask to a one-thread executor. The task makes sure the file exists and adds the entry to
 * pendingEntries. It then either schedules a delayed flush message on a main-looper handler or,
 * once the list reaches maxPendingEntries, flushes at once. Flush tasks run on the same executor,
 * so in the shown tasks pendingEntries is touched only by that thread. A failure to create or use
 * the file turns enabled off, and later entries are then dropped in enqueue.
 */
package com.vivo.httpdns.logging;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedList;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import app.codec.ByteXorDecoder;
import app.codec.ByteStringDecoder;

public final class LogFileWriter {
   private static final String ENCODED_TEXT_27;
   private static final String ENCODED_TEXT_16;
   private static final String ENCODED_TEXT_62;
   private static final String ENCODED_TEXT_155;
   private static final String ENCODED_TEXT_115;
   private static final long DEFAULT_MAX_FILE_SIZE = 5242880L;
   private static final int MSG_WRITE = 1;
   private File logFile;
   private String processName;
   private ExecutorService executor;
   private LinkedList<LogFileWriter.LogEntry> pendingEntries = new LinkedList();
   /**
    * Byte threshold checked before each flush; a file at or above it is reopened without append,
    * which truncates it.
    */
   private long maxFileSize = 5242880L;
   /**
    * When the list reaches this count the batch is written at once; with 32, the 32nd queued entry
    * triggers the write.
    */
   private int maxPendingEntries = 32;
   /**
    * Delay of the scheduled flush, 60 s by default; a batch smaller than the count threshold waits
    * this long.
    */
   private long flushDelayMillis = 60000L;
   /**
    * Set false by WriteTask when the path is null, the file cannot be created, or the path is not
    * a regular file; the shown code never sets it back to true.
    */
   private boolean enabled = true;
   /**
    * Created lazily on the executor thread but bound to the main looper, so flush timers fire on
    * the main thread and hand the work back to the executor.
    */
   private Handler mainHandler;

   public LogFileWriter(File logFile, String processName) {
      this.logFile = logFile;
      this.processName = processName;
      // One core thread, one maximum thread and an unbounded queue: tasks run in submission order
      // on one worker, which serialises all file and list access.
      this.executor = new ThreadPoolExecutor(1, 1, 60L, TimeUnit.SECONDS, new LinkedBlockingQueue());
   }

   public void debug(String tag, String message, Throwable throwable) {
      this.enqueue(ByteStringDecoder.decode(new byte[]{}, 198), tag, message, throwable);
   }

   public void setMaxPendingEntries(int maxPendingEntries) {
      this.maxPendingEntries = maxPendingEntries;
   }

   public void setFlushDelay(long flushDelayMillis) {
      this.flushDelayMillis = flushDelayMillis;
   }

   public void info(String tag, String message, Throwable throwable) {
      this.enqueue(ByteXorDecoder.decode(new byte[]{}, 106), tag, message, throwable);
   }

   public void verbose(String tag, String message) {
      this.enqueue(ByteStringDecoder.decode(new byte[]{}, 188), tag, message, (Throwable)null);
   }

   public void verbose(String tag, String message, Throwable throwable) {
      this.enqueue(ByteXorDecoder.decode(new byte[]{}, 247), tag, message, throwable);
   }

   public void debug(String tag, String message) {
      this.enqueue(ByteStringDecoder.decode(new byte[]{}, 49), tag, message, (Throwable)null);
   }

   public void warn(String tag, String message, Throwable throwable) {
      this.enqueue(ByteStringDecoder.decode(new byte[]{}, 246), tag, message, throwable);
   }

   public void info(String tag, String message) {
      this.enqueue(ByteXorDecoder.decode(new byte[]{}, 209), tag, message, (Throwable)null);
   }

   public void error(String tag, String message) {
      this.enqueue(ByteStringDecoder.decode(new byte[]{}, 123), tag, message, (Throwable)null);
   }

   /**
    * The entry's timestamp is taken here, on the caller's thread, when WriteTask builds its
    * LogEntry, not when the entry is written.
    */
   private void enqueue(String level, String tag, String message, Throwable throwable) {
      if (this.enabled) {
         this.executor.execute(new LogFileWriter.WriteTask(level, tag, message, throwable));
      }

   }

   public void setMaxFileSize(long maxFileSize) {
      this.maxFileSize = maxFileSize;
   }

   public void error(String tag, String message, Throwable throwable) {
      this.enqueue(ByteXorDecoder.decode(new byte[]{}, 36), tag, message, throwable);
   }

   public void warn(String tag, String message) {
      this.enqueue(ByteXorDecoder.decode(new byte[]{}, 244), tag, message, (Throwable)null);
   }

   static {
      ENCODED_TEXT_27 = ByteStringDecoder.decode(new byte[]{}, 27);
      ENCODED_TEXT_16 = ByteStringDecoder.decode(new byte[]{}, 16);
      ENCODED_TEXT_62 = ByteXorDecoder.decode(new byte[]{}, 62);
      ENCODED_TEXT_155 = ByteXorDecoder.decode(new byte[]{}, 155);
      ENCODED_TEXT_115 = ByteXorDecoder.decode(new byte[]{}, 115);
   }

   /**
    * Runs on the same executor, so the delete happens after any writes already queued. Unflushed
    * entries stay in the list, and the next WriteTask recreates the file.
    */
   public void deleteLogFile() {
      this.executor.execute(new DeleteFileTask());
   }

   public static class LogEntry {
      private String tag;
      private String message;
      private String processInfo;
      private Throwable throwable;
      /**
       * Captured when the entry is built, which is on the logging caller's thread.
       */
      private long timestamp = System.currentTimeMillis();

      public LogEntry(String tag, String message, String processInfo, Throwable throwable) {
         this.tag = tag;
         this.message = message;
         this.processInfo = processInfo;
         this.throwable = throwable;
      }
   }

   public class LogFlushTask implements Runnable {
      private LogFlushTask() {
      }

      @Override
      public void run() {
         // The size is read once, so only entries present at the start are written; new entries
         // are added only by this same executor thread.
         int size = LogFileWriter.this.pendingEntries.size();
         if (size > 0) {
            PrintWriter writer = null;
            try {
               // once the file has reached the size limit it is overwritten instead of appended to
               boolean append = LogFileWriter.this.logFile.length() < LogFileWriter.this.maxFileSize;
               // Example: with the 5 MB limit, a file of 5242880 bytes or more is truncated before
               // this batch is written.
               FileOutputStream stream = new FileOutputStream(LogFileWriter.this.logFile, append);
               writer = new PrintWriter(stream);
               // A new formatter is built for each flush because SimpleDateFormat is not
               // thread-safe; this one is used only inside this run.
               SimpleDateFormat format = new SimpleDateFormat(ByteXorDecoder.decode(new byte[]{}, 142), Locale.CHINA);
               for (int i = 0; i < size; i++) {
                  LogFileWriter.LogEntry entry = LogFileWriter.this.pendingEntries.get(i);
                  // Each line joins the timestamp, the pid and the process name with the entry's
                  // three strings, using fixed separators.
                  writer.write(format.format(new Date(entry.timestamp)) + ByteXorDecoder.decode(new byte[]{}, 136)
                        + android.os.Process.myPid()
                        + ByteStringDecoder.decode(new byte[]{}, 116)
                        + LogFileWriter.this.processName + ByteStringDecoder.decode(new byte[]{}, 0)
                        + entry.tag + ByteXorDecoder.decode(new byte[]{}, 221) + entry.message
                        + ByteStringDecoder.decode(new byte[]{}, 150) + entry.processInfo);
                  writer.write(ByteStringDecoder.decode(new byte[]{}, 99));
                  if (entry.throwable != null) {
                     entry.throwable.printStackTrace(writer);
                  }
                  writer.flush();
               }
               // Reached only when the whole batch was written without an exception.
               LogFileWriter.this.pendingEntries.clear();
            } catch (Exception e) {
               // entries stay queued for the next flush
            } finally {
               if (writer != null) {
                  writer.close();
               }
            }
         }
      }
   }

   public class WriteTask implements Runnable {
      private LogFileWriter.LogEntry entry;

      public WriteTask(String level, String tag, String message, Throwable throwable) {
         // LogEntry's fields are filled by position: its tag field holds the level, message holds
         // the tag, and processInfo holds the message text. The flush writes them in that order.
         this.entry = new LogFileWriter.LogEntry(level, tag, message, throwable);
      }

      @Override
      public void run() {
         // The path is checked on every write: a null path, something other than a file at the
         // path, or a failed create disables the writer and drops this entry.
         if (LogFileWriter.this.logFile == null) {
            LogFileWriter.this.enabled = false;
         } else if (!LogFileWriter.this.logFile.exists() || LogFileWriter.this.logFile.isFile()) {
            try {
               if (!LogFileWriter.this.logFile.exists()) {
                  if (!LogFileWriter.this.logFile.createNewFile()) {
                     LogFileWriter.this.enabled = false;
                  }
               }
            } catch (Exception e) {
               LogFileWriter.this.enabled = false;
            }

            // Checked again because the create step may just have turned it off.
            if (LogFileWriter.this.enabled) {
               LogFileWriter.this.pendingEntries.add(this.entry);
               // Below the threshold, at most one delayed flush message is pending, and later
               // entries ride on it instead of restarting the timer. Example: with 32 and 60 s,
               // the first entry starts a 60 s timer and the 32nd flushes at once.
               if (LogFileWriter.this.pendingEntries.size() < LogFileWriter.this.maxPendingEntries) {
                  if (LogFileWriter.this.mainHandler == null) {
                     LogFileWriter.FlushHandler handler = new LogFileWriter.FlushHandler(LogFileWriter.this);
                     LogFileWriter.this.mainHandler = handler;
                  }

                  if (!LogFileWriter.this.mainHandler.hasMessages(1)) {
                     Message message = LogFileWriter.this.mainHandler.obtainMessage(1);
                     LogFileWriter.this.mainHandler.sendMessageDelayed(message, LogFileWriter.this.flushDelayMillis);
                  }
               } else {
                  // The pending timer is cancelled because the inline flush empties the list; the
                  // next entry starts a new one.
                  if (LogFileWriter.this.mainHandler != null) {
                     LogFileWriter.this.mainHandler.removeMessages(1);
                  }

                  (new LogFileWriter.LogFlushTask()).run();
               }

            }
         } else {
            LogFileWriter.this.enabled = false;
         }
      }
   }

   public class DeleteFileTask implements Runnable {
      private DeleteFileTask() {
      }

      @Override
      public void run() {
         // Deletes only an existing regular file; a failed delete prints to standard output, and
         // exceptions are ignored.
         if (LogFileWriter.this.logFile != null && LogFileWriter.this.logFile.exists() && LogFileWriter.this.logFile.isFile()) {
            try {
               if (!LogFileWriter.this.logFile.delete()) {
                  System.out.println(ByteStringDecoder.decode(new byte[]{}, 13));
               }
            } catch (Exception e) {
            }

         }
      }
   }

   /**
    * Holds the writer weakly so a queued message does not keep it alive. Its work runs on the main
    * thread, but it only forwards to flushPending, which does the file work on the executor.
    */
   public static class FlushHandler extends Handler {
      private WeakReference<LogFileWriter> writerRef;

      public FlushHandler(LogFileWriter writer) {
         super(Looper.getMainLooper());
         this.writerRef = new WeakReference(writer);
      }

      @Override
      public void handleMessage(Message message) {
         // What-code 1 is the delayed flush that WriteTask schedules.
         if (message.what == 1) {
            LogFileWriter writer = this.writerRef.get();
            if (writer != null) {
               writer.flushPending();
            }
         } else {
            super.handleMessage(message);
         }

      }
   }

   /**
    * Called by FlushHandler and by HttpDnsLog.flush; the LogFlushTask runs after any tasks already
    * queued.
    */
   public void flushPending() {
      this.executor.execute(this. new LogFlushTask());
   }
}
