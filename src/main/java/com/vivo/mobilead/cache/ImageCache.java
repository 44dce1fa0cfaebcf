/*
 * Keeps images and other downloaded files in a process-wide disk cache. init opens three
 * DiskLruCache stores under the app's cache directory and a plain directory whose files are
 * tracked by an in-memory LruCache of paths. Every method turns the caller's key, usually an image
 * URL, into a hex digest through hashKey, so one key always maps to the same entry name in every
 * store. The put and contains helpers work on any of the three stores, while the bitmap, size,
 * byte and background-load methods read only the main store. init must run first, because the
 * stores, the directory and the path index are assigned only there.
 */
package com.vivo.mobilead.cache;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.LruCache;

import com.vivo.mobilead.unified.base.callback.LoadCallback;
import com.jakewharton.disklrucache.DiskLruCache;
import com.vivo.mobilead.util.LoadTask;
import com.vivo.mobilead.util.LogUtils;
import com.vivo.mobilead.util.threading.ThreadUtils2;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;

import app.codec.ByteXorDecoder;
import app.codec.ByteStringDecoder;

/**
 * Built only by its private constructor and reached through getInstance, so all callers share one
 * set of stores and one path index.
 */
public class ImageCache {

    private static final String TAG = ByteStringDecoder.decode(new byte[]{}, 123);

    //主缓存、次缓存和第三缓存
    private DiskLruCache mainCache, secondaryCache, tertiaryCache;
    private File cacheDir;  //文件存放文件夹
    /**
     * Keys are hashKey digests and values are absolute file paths; because sizeOf is not
     * overridden, capacity counts entries, not bytes.
     */
    private LruCache<String, String> pathIndex; //文件路径索引

    private ImageCache() {
    }

    /**
     * The instance is created when Holder is first loaded, and JVM class initialization ensures
     * that happens once even under concurrent first calls.
     */
    public static class Holder {
        private static final ImageCache instance = new ImageCache();

        public static ImageCache getInstance() {
            return instance;
        }
    }

    public static ImageCache getInstance() {
        return Holder.getInstance();
    }

    /**
     * Levels 1 to 3 get byte limits of 20 MiB, 10 MiB and 10 MiB, while level 4 passes 50, which
     * the path index uses as an entry count. Each openCache call catches its own exceptions, so a
     * store that fails to open leaves its field null without stopping the calls after it.
     */
    public void init(Context context) {
        openCache(1, context, ByteXorDecoder.decode(new byte[]{}, 103), 1, 1, 20L * 1024 * 1024);
        openCache(2, context, ByteStringDecoder.decode(new byte[]{}, 11), 1, 1, 10L * 1024 * 1024);
        openCache(3, context, ByteXorDecoder.decode(new byte[]{}, 115), 1, 1, 10L * 1024 * 1024);
        openCache(4, context, ByteXorDecoder.decode(new byte[]{}, 150), 1, 1, 50L);
    }

    private void openCache(int cacheLevel, Context context, String path, int appVersion, int valueCount, long maxSize) {
        // No separator is added here, so the decoded suffix is appended directly to the cache
        // directory path.
        File dir = new File(context.getCacheDir().getAbsolutePath() + path);
        // mkdir creates only the last path level; checking exists again afterwards skips opening
        // when creation failed.
        if (!dir.exists()) {
            dir.mkdir();
        }
        if (dir.exists()) {
            try {
                if (cacheLevel == 1) {
                    // appVersion and valueCount are both 1, so each entry holds exactly one value
                    // at index 0, which is why every reader and writer below uses index 0.
                    mainCache = DiskLruCache.open(dir, appVersion, valueCount, maxSize);
                } else if (cacheLevel == 2) {
                    secondaryCache = DiskLruCache.open(dir, appVersion, valueCount, maxSize);
                } else if (cacheLevel == 3) {
                    tertiaryCache = DiskLruCache.open(dir, appVersion, valueCount, maxSize);
                } else if (cacheLevel == 4) {
                    cacheDir = dir;
                    // With init's value of 50, the index holds at most 50 paths before the least
                    // recently used one is evicted.
                    pathIndex = new LruCache<String, String>((int) maxSize) {
                        @Override
                        public void entryRemoved(boolean evicted, String key, String oldValue, String newValue) {
                            LogUtils.logDebug(TAG, key + ByteXorDecoder.decode(new byte[]{}, 1) + oldValue + ByteXorDecoder.decode(new byte[]{}, 32) + newValue);
                            // entryRemoved also fires when put replaces a key (evicted is false);
                            // only a real eviction deletes the old file, so replacing a path
                            // leaves the earlier file on disk.
                            if (evicted) {
                                FileUtils2.deleteAsync(oldValue);
                            }
                        }
                    };
                    // Rebuilds the index from files already on disk. Their names are hash keys
                    // because saveFile names them that way, so later lookups by hash match. With
                    // more than 50 files, the oldest entries added are evicted here and their
                    // files deleted.
                    for (File file : dir.listFiles()) {
                        pathIndex.put(file.getName(), file.getAbsolutePath());
                    }
                }
            } catch (IOException e) {
                LogUtils.logDebug(TAG, ByteStringDecoder.decode(new byte[]{}, 139) + e.getMessage());
            } catch (Exception e) {
                LogUtils.logDebug(TAG, ByteXorDecoder.decode(new byte[]{}, 197) + e.getMessage());
            }
        }
    }

    /**
     * Returns true at once when the index already knows the key, and in that case the stream is
     * not read. Otherwise it hands the stream to FileUtils2.unzip with the target path and records
     * the path only when that call reports success. Any exception yields false.
     */
    public boolean saveFile(String key, InputStream inputStream) {
        try {
            String keyHash = hashKey(key);
            String filePath = pathIndex.get(keyHash);
            if (!TextUtils.isEmpty(filePath)) {
                return true;
            }
            filePath = cacheDir.getAbsolutePath()
                    .concat(File.separator)
                    .concat(keyHash);
            if (FileUtils2.unzip(filePath, inputStream)) {
                pathIndex.put(keyHash, filePath);
                return true;
            }
        } catch (Exception ignored) {

        }
        return false;
    }

    /**
     * Tries the index first, then the expected file on disk. A file found only on disk is added
     * back to the index so the next lookup hits memory. Returns "" when neither has it.
     */
    public String getFilePath(String key) {
        String filePath;
        String keyHash = hashKey(key);
        filePath = pathIndex.get(keyHash);
        if (!TextUtils.isEmpty(filePath)) {
            return filePath;
        }
        filePath = cacheDir.getAbsolutePath()
                .concat(File.separator)
                .concat(keyHash);
        File file = new File(filePath);
        if (file.exists()) {
            filePath = file.getAbsolutePath();
            pathIndex.put(keyHash, filePath);
            return filePath;
        }
        return "";
    }

    /**
     * A non-null snapshot means the main store has a readable entry. DiskLruCache keeps value i of
     * a key in a file named key.i, so ".0" names the entry's single value. The snapshot is closed
     * before returning; the File itself stays valid only until the store evicts or rewrites that
     * entry.
     */
    public File getFile(String imgUrl) {
        String fileHash = null;
        DiskLruCache.Snapshot snapshot = null;
        try {
            fileHash = hashKey(imgUrl);
            snapshot = this.mainCache.get(fileHash);
            return snapshot == null ? null : new File(this.mainCache.getDirectory(), fileHash + ".0");
        } catch (Exception e) {
            LogUtils.logDebug(TAG, ByteXorDecoder.decode(new byte[]{}, 17) + e.getMessage());
            return null;
        } finally {
            IoUtils.closeQuietly(snapshot);
        }
    }

    /**
     * DiskLruCache.get returns null when no readable entry exists, including while an entry is
     * still being written. The snapshot is opened only for this test and closed in finally so its
     * open streams are released.
     */
    public boolean containsInCache(DiskLruCache diskLruCache, String key) {
        if (TextUtils.isEmpty(key)) {
            return false;
        }

        if (diskLruCache == null) {
            LogUtils.logDebug(TAG, ByteStringDecoder.decode(new byte[]{}, 198));
            return false;
        }

        String fileHash = null;
        try {
            fileHash = hashKey(key);
            if (TextUtils.isEmpty(fileHash)) {
                return false;
            }

            DiskLruCache.Snapshot snapshot = diskLruCache.get(fileHash);
            try {
                if (snapshot != null) {
                    return true;
                } else {
                    return false;
                }
            } finally {
                try {
                    if (snapshot != null) {
                        snapshot.close();
                    }
                } catch (Exception e) {
                    LogUtils.logDebug(TAG, ByteStringDecoder.decode(new byte[]{}, 25) + e.getMessage());
                }
            }
        } catch (IOException e) {
            LogUtils.logDebug(TAG, ByteStringDecoder.decode(new byte[]{}, 58) + e.getMessage());
            return false;
        } catch (Exception e) {
            LogUtils.logDebug(TAG, ByteStringDecoder.decode(new byte[]{}, 125) + e.getMessage());
            return false;
        }
    }

    /**
     * edit returns null while another edit of the same key is open; then nothing is written and
     * the result is false, though the journal is still flushed. The copy goes byte by byte through
     * 8 KiB buffers on both sides. commit publishes the entry, and abort on an IOException
     * discards the partial write. Both wrapping streams, including the one around the caller's
     * stream, are passed to closeQuietly in finally.
     */
    public boolean putInCache(DiskLruCache diskLruCache, String key, InputStream inputStream) {
        if (diskLruCache == null) {
            LogUtils.logDebug(TAG, ByteXorDecoder.decode(new byte[]{}, 152));
            return false;
        }

        String fileHash = hashKey(key);
        DiskLruCache.Editor editor = null;
        OutputStream out = null;
        BufferedInputStream in = null;
        boolean success = false;
        try {
            editor = diskLruCache.edit(fileHash);
            if (editor != null) {
                OutputStream rawOut = editor.newOutputStream(0);
                out = new BufferedOutputStream(rawOut, 8 * 1024);
                in = new BufferedInputStream(inputStream, 8 * 1024);
                int b;
                while ((b = in.read()) != -1) {
                    out.write(b);
                }
                out.flush();
                editor.commit();
                success = true;
            }
            // Writes the store's journal so the committed entry is recorded before returning.
            diskLruCache.flush();
        } catch (IOException e) {
            LogUtils.logDebug(TAG, ByteStringDecoder.decode(new byte[]{}, 117) + e.getMessage());
            if (editor != null) {
                try {
                    editor.abort();
                } catch (Exception e2) {
                    LogUtils.logDebug(TAG, ByteXorDecoder.decode(new byte[]{}, 105) + e.getMessage());
                }
            }
        } catch (Exception e) {
            LogUtils.logDebug(TAG, ByteXorDecoder.decode(new byte[]{}, 108) + e.getMessage());
        } finally {
            try {
                IoUtils.closeQuietly(out);
                IoUtils.closeQuietly(in);
            } catch (Exception e2) {
                LogUtils.logDebug(TAG, ByteXorDecoder.decode(new byte[]{}, 119) + e2.getMessage());
            }
        }
        return success;
    }

    /**
     * These six wrappers only pick which store putInCache or containsInCache works on.
     */
    public boolean putInMain(String key, InputStream inputStream) {
        return putInCache(this.mainCache, key, inputStream);
    }

    public boolean putInSecondary(String key, InputStream inputStream) {
        return putInCache(this.secondaryCache, key, inputStream);
    }

    public boolean putInTertiary(String key, InputStream inputStream) {
        return putInCache(this.tertiaryCache, key, inputStream);
    }

    public boolean containsMain(String key) {
        return containsInCache(this.mainCache, key);
    }

    public boolean containsSecondary(String key) {
        return containsInCache(this.secondaryCache, key);
    }

    public boolean containsTertiary(String key) {
        return containsInCache(this.tertiaryCache, key);
    }

    /**
     * Returns -1 for an empty key, an unopened main store, a missing entry, a null stream or any
     * exception. Otherwise it returns available() of a freshly opened value stream, which here
     * reports the bytes still readable from the entry's file.
     */
    public int getCachedSize(String key) {

        if (TextUtils.isEmpty(key)) {
            return -1;
        }

        int size = -1;
        DiskLruCache.Snapshot snapshot = null;
        InputStream in = null;
        try {
            snapshot = mainCache == null ? null : mainCache.get(hashKey(key));

            if (snapshot == null) {
                return -1;
            }
            in = snapshot.getInputStream(0);
            if (in == null) {
                return -1;
            }
            size = in.available();
        } catch (Exception e) {
            LogUtils.logError(TAG, ByteXorDecoder.decode(new byte[]{}, 45) + e.getMessage());
        } finally {
            try {
                IoUtils.closeQuietly(in);
                IoUtils.closeQuietly(snapshot);
            } catch (Exception e) {
                LogUtils.logError(TAG, ByteStringDecoder.decode(new byte[]{}, 107) + e.getMessage());
            }
        }

        return size;
    }

    /**
     * Decodes the whole entry at full resolution. Returns null for an empty key, an unopened
     * store, a missing entry, or data BitmapFactory cannot decode.
     */
    public Bitmap getBitmap(String key) {

        if (TextUtils.isEmpty(key)) {
            return null;
        }

        if (mainCache == null) {
            LogUtils.logDebug(TAG, ByteStringDecoder.decode(new byte[]{}, 19));
            return null;
        }

        Bitmap bitmap = null;
        DiskLruCache.Snapshot snapshot = null;
        InputStream buffIn = null;
        try {
            snapshot = mainCache.get(hashKey(key));

            if (snapshot != null) {
                buffIn = snapshot.getInputStream(0);
                bitmap = BitmapFactory.decodeStream(buffIn);
            }
        } catch (Exception e) {
            LogUtils.logDebug(TAG, ByteXorDecoder.decode(new byte[]{}, 154) + e.getMessage());
        } finally {
            if (buffIn != null) {
                try {
                    buffIn.close();
                } catch (Exception e) {
                    LogUtils.logDebug(TAG, ByteXorDecoder.decode(new byte[]{}, 117) + e.getMessage());
                }
            }
            if (snapshot != null) {
                try {
                    snapshot.close();
                } catch (Exception e) {
                    LogUtils.logDebug(TAG, ByteStringDecoder.decode(new byte[]{}, 6) + e.getMessage());
                }
            }
        }

        return bitmap;
    }

    /**
     * A sample size above 1 decodes a reduced bitmap; for example 4 gives one quarter of the width
     * and height, so one sixteenth of the pixels. Values of 1 or less fall back to a plain full
     * decode.
     */
    public Bitmap getSampledBitmap(String key, int inSampleSize) {

        if (TextUtils.isEmpty(key)) {
            return null;
        }

        if (mainCache == null) {
            LogUtils.logDebug(TAG, ByteXorDecoder.decode(new byte[]{}, 26));
            return null;
        }

        DiskLruCache.Snapshot snapshot = null;
        Bitmap bitmap = null;
        InputStream is = null;

        try {
            String hashKey = hashKey(key);
            snapshot = mainCache.get(hashKey);

            if (snapshot != null) {
                if (inSampleSize > 1) {
                    is = snapshot.getInputStream(0);
                    final BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inJustDecodeBounds = false;
                    options.inSampleSize = inSampleSize;
                    bitmap = BitmapFactory.decodeStream(is, null, options);
                } else {
                    is = snapshot.getInputStream(0);
                    bitmap = BitmapFactory.decodeStream(is);
                }
            }
        } catch (Exception e) {
            LogUtils.logDebug(TAG, ByteStringDecoder.decode(new byte[]{}, 171) + e.getMessage());
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (Exception e) {
                    LogUtils.logDebug(TAG, ByteXorDecoder.decode(new byte[]{}, 87) + e.getMessage());
                }
            }
            if (snapshot != null) {
                try {
                    snapshot.close();
                } catch (Exception e) {
                    LogUtils.logDebug(TAG, ByteXorDecoder.decode(new byte[]{}, 130) + e.getMessage());
                }
            }
        }

        return bitmap;
    }

    /**
     * Returns null for a null or empty list; otherwise a new list, in input order, of the URLs the
     * main store lacks, which is empty when all are cached.
     */
    public ArrayList<String> filterUncached(ArrayList<String> imgUrls) {
        if (imgUrls == null || imgUrls.isEmpty()) {
            return null;
        }
        ArrayList<String> filtered = new ArrayList<>();
        for (String url : imgUrls) {
            if (!containsMain(url)) {
                filtered.add(url);
            }
        }
        return filtered;
    }

    /**
     * Reads only the image header through inJustDecodeBounds, so no pixel memory is allocated.
     * Returns {width, height}; when BitmapFactory cannot parse the header these fields are left at
     * -1. Returns null for an empty key, an unopened store, a missing entry or an exception.
     */
    public int[] getImageSize(String key) {

        if (TextUtils.isEmpty(key)) {
            return null;
        }

        if (mainCache == null) {
            LogUtils.logDebug(TAG, ByteStringDecoder.decode(new byte[]{}, 88));
            return null;
        }

        DiskLruCache.Snapshot snapshot = null;
        InputStream is = null;
        try {
            String hashKey = hashKey(key);
            snapshot = mainCache.get(hashKey);

            if (snapshot == null) {
                return null;
            }

            is = snapshot.getInputStream(0);
            final BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeStream(is, null, options);
            return new int[]{options.outWidth, options.outHeight};
        } catch (Exception e) {
            LogUtils.logDebug(TAG, ByteXorDecoder.decode(new byte[]{}, 232) + e.getMessage());
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (Exception e) {
                    LogUtils.logDebug(TAG, ByteStringDecoder.decode(new byte[]{}, 110) + e.getMessage());
                }
            }
            if (snapshot != null) {
                try {
                    snapshot.close();
                } catch (Exception e) {
                    LogUtils.logDebug(TAG, ByteStringDecoder.decode(new byte[]{}, 139) + e.getMessage());
                }
            }
        }

        return null;
    }

    /**
     * Divides the stored image's size by the requested size on each axis, floors each ratio and
     * takes the smaller, so neither side drops below what was asked. Example: a 1200x800 image
     * with a 300x400 request gives floor(4.0)=4 and floor(2.0)=2, so 2. A zero request on one axis
     * counts as 1, so min yields at most 1 and the result is 1. Every early exit and every failure
     * also returns 1.
     */
    public int calculateInSampleSize(String key, float reqWidth, float reqHeight) {
        if (TextUtils.isEmpty(key)) {
            return 1;
        }

        if (reqWidth == 0 && reqHeight == 0) {
            return 1;
        }

        if (mainCache == null) {
            LogUtils.logDebug(TAG, ByteXorDecoder.decode(new byte[]{}, 143));
            return 1;
        }

        DiskLruCache.Snapshot snapshot = null;
        InputStream is = null;
        try {
            String hashKey = hashKey(key);
            snapshot = mainCache.get(hashKey);

            if (snapshot != null) {
                is = snapshot.getInputStream(0);
                final BitmapFactory.Options options = new BitmapFactory.Options();
                options.inJustDecodeBounds = true;

                BitmapFactory.decodeStream(is, null, options);
                int inSampleSize = Math.min(reqWidth == 0 ? 1 : (int) Math.floor(options.outWidth / reqWidth)
                        , reqHeight == 0 ? 1 : (int) Math.floor(options.outHeight / reqHeight));
                // Ratios of 0 or 1 mean the image is already no larger than requested, so the code
                // falls through to return 1.
                if (inSampleSize > 1) {
                    return inSampleSize;
                }
            }

        } catch (Exception e) {
            LogUtils.logDebug(TAG, ByteStringDecoder.decode(new byte[]{}, 83) + e.getMessage());
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (Exception e) {
                    LogUtils.logDebug(TAG, ByteStringDecoder.decode(new byte[]{}, 98) + e.getMessage());
                }
            }
            if (snapshot != null) {
                try {
                    snapshot.close();
                } catch (Exception e) {
                    LogUtils.logDebug(TAG, ByteStringDecoder.decode(new byte[]{}, 127) + e.getMessage());

                }
            }
        }
        return 1;
    }

    /**
     * The buffer is sized to the entry's stored length, so the loop usually finishes in one read,
     * and a later read returning -1 or 0 ends it. A zero-length entry gives a zero-size buffer,
     * the first read returns 0, and an empty array comes back. Any exception leads to null.
     */
    public byte[] getBytes(String key) {
        DiskLruCache.Snapshot snapshot = null;
        InputStream in = null;
        ByteArrayOutputStream out = null;
        try {
            snapshot = this.mainCache.get(hashKey(key));
            in = snapshot.getInputStream(0);
            if (in != null) {
                out = new ByteArrayOutputStream();
                int bufferSize = (int) snapshot.getLength(0);
                byte[] buffer = new byte[bufferSize];
                in.mark(bufferSize);
                int read;
                while ((read = in.read(buffer, 0, bufferSize)) > 0) {
                    out.write(buffer, 0, read);
                }
                out.flush();
                return out.toByteArray();
            }
        } catch (Exception e) {
            LogUtils.logDebug(TAG, ByteXorDecoder.decode(new byte[]{}, 134) + e.getMessage());
        } finally {
            // The snapshot is closed first, then the byte buffer, then the value stream.
            IoUtils.closeQuietly(snapshot);
            if (out != null) {
                try {
                    out.close();
                } catch (Exception e) {
                    LogUtils.logDebug(TAG, ByteStringDecoder.decode(new byte[]{}, 176) + e.getMessage());
                }
            }
            if (in != null) {
                try {
                    in.close();
                } catch (Exception e) {
                    LogUtils.logDebug(TAG, ByteXorDecoder.decode(new byte[]{}, 190) + e.getMessage());
                }
            }
        }
        return null;
    }

    /**
     * Builds a path only when the tertiary store has the key: the cache directory, two decoded
     * pieces, the hash and a decoded suffix joined as they are. Returns "" when the entry is
     * missing or building fails.
     */
    public String getTertiaryCachePath(Context context, String imgUrl) {
        if (containsTertiary(imgUrl)) {
            try {
                return context.getCacheDir().getAbsolutePath() + ByteXorDecoder.decode(new byte[]{}, 146) + ByteStringDecoder.decode(new byte[]{}, 37) + hashKey(imgUrl) + ByteStringDecoder.decode(new byte[]{}, 128);
            } catch (Exception e) {
                LogUtils.logDebug(TAG, ByteStringDecoder.decode(new byte[]{}, 154) + e.getMessage());
            }
        }
        return "";
    }

    /**
     * Same pattern as getTertiaryCachePath, but checks the secondary store and uses its own path
     * pieces.
     */
    public String getSecondaryCachePath(Context context, String imgUrl) {
        if (containsSecondary(imgUrl)) {
            try {
                return context.getCacheDir().getAbsolutePath() + ByteXorDecoder.decode(new byte[]{}, 64) + ByteStringDecoder.decode(new byte[]{}, 33) + hashKey(imgUrl) + ByteStringDecoder.decode(new byte[]{}, 230);
            } catch (Exception e) {
                LogUtils.logDebug(TAG, ByteStringDecoder.decode(new byte[]{}, 126) + e.getMessage());
            }
        }
        return "";
    }

    /**
     * With an empty URL or an unopened main store, the callback is told (url, null) on the calling
     * thread and no task is queued. Otherwise a LoadTask runs on a background thread with the
     * given priority and reports back through the callback.
     */
    public void load(String imgUrl, int threadPriority, LoadCallback callback) {
        if (TextUtils.isEmpty(imgUrl) || mainCache == null) {
            if (callback != null) {
                callback.onResult(imgUrl, null);
            }
            return;
        }

        ThreadUtils2.executeBackground(new LoadTask(imgUrl, threadPriority, callback));
    }

    /**
     * The early return sits inside the callback check, so with a null callback the LoadTask is
     * still queued even for an empty URL or an unopened main store.
     */
    public void loadOrFail(String imgUrl, int threadPriority, LoadCallback callback) {
        if (TextUtils.isEmpty(imgUrl) || mainCache == null) {
            if (callback != null) {
                callback.onResult(imgUrl, null);
                return;
            }
        }

        ThreadUtils2.executeBackground(new LoadTask(imgUrl, threadPriority, callback));
    }

    /**
     * An empty key maps to "". Otherwise the key's bytes, in the platform default charset, go
     * through the MessageDigest named by the decoded string and are rendered as lowercase hex. If
     * the digest cannot be created or used, the decimal String.hashCode stands in, which may start
     * with a minus sign.
     */
    public String hashKey(String key) {
        String cacheKey;
        if (TextUtils.isEmpty(key)) {
            return "";
        }
        try {
            final MessageDigest mDigest = MessageDigest.getInstance(ByteStringDecoder.decode(new byte[]{}, 153));
            mDigest.update(key.getBytes());
            cacheKey = toHex(mDigest.digest());
        } catch (NoSuchAlgorithmException e) {
            cacheKey = String.valueOf(key.hashCode());
        } catch (Exception e) {
            cacheKey = String.valueOf(key.hashCode());
        }
        return cacheKey;
    }

    /**
     * Each byte is masked to 0 to 255 and padded to two hex digits, for example 0x0A becomes "0a"
     * and -1 becomes "ff", so the result is always twice the input length; null gives "".
     */
    private String toHex(byte[] bytes) { //bytes是字节数组
        if (bytes == null) return "";
        StringBuilder ret = new StringBuilder();
        for (int i = 0; i < bytes.length; i++) { //遍历字节数组
            String hex = Integer.toHexString(bytes[i] & 0xFF);//hex是十六进制数
            if (hex.length() == 1) {
                ret.append('0');
            }
            ret.append(hex);
        }
        return ret.toString();
    }

    /**
     * Exposes the log tag so other code can log under the same tag.
     */
    public static String getTag() {
        return TAG;
    }
}
