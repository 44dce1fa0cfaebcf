/*
 * Fetches images by URL over HTTP, stores the decoded and usually recompressed bytes as files in
 * an app-private directory, and keeps an in-memory LRU map from each URL to its file path.
 * fetchOrLoad is the entry point: a URL whose file still decodes is served by a DiskLoadTask on
 * the background executor, while a URL already being fetched only adds its listener to
 * pendingCallbacks, so one network call serves every waiter. The OkHttp callback reads the image
 * bounds, picks a sample size, and then either downsamples and recompresses through
 * compressAndStore or writes the raw bytes through writeToDisk; both record the path in
 * memoryCache. Results go out through dispatchBitmap or dispatchError, which run on the main
 * thread, notify the waiting listeners and then remove the URL's entry.
 */
package image.cache;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.LruCache;

import com.bumptech.glide.Glide;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.ref.SoftReference;
import java.net.URLEncoder;
import java.text.DecimalFormat;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.Future;
import java.util.regex.Pattern;

import app.codec.ByteStringDecoder;
import app.codec.ByteXorDecoder;
import app.core2.Singleton;
import app.util.DigestUtils;
import app.util.LogUtil;
import app.util.ThreadUtil;
import app.core.BackgroundExecutor;
import image.task.FetchTask;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class BitmapCache extends Singleton{
    /**
     * One client is shared by every fetch issued from fetchOrLoad.
     */
    public OkHttpClient httpClient =new OkHttpClient();
    /**
     * Maps a request URL to the absolute path of its file. sizeOf is not overridden, so the limit
     * of 500 counts entries, not bytes; an evicted URL simply looks uncached.
     */
    public LruCache<String,String> memoryCache = new LruCache<String, String>(500);
    /**
     * A key present here means a fetch for that URL is in flight, and its set holds every listener
     * waiting on it. The dispatch methods clear the set and remove the key once they have notified
     * the listeners.
     */
    public ConcurrentHashMap<String,CopyOnWriteArraySet<LoadListener>> pendingCallbacks = new ConcurrentHashMap<>();


    /**
     * Returns the instance held by Singleton.getInstance for this class, cast to BitmapCache.
     */
    public static BitmapCache sharedInstance(){
        return (BitmapCache) getInstance(BitmapCache.class);
    }

    /**
     * Decodes a cached file for one listener on the background executor. The path is read from
     * memoryCache again when the task runs, not when it is created.
     */
    class DiskLoadTask extends FetchTask{

        private final BitmapCache bitmapCache;
        private final String key;
        private final LoadListener listener;

        DiskLoadTask(BitmapCache cache, String key, LoadListener listener){
            this.bitmapCache = cache;
            this.key = key;
            this.listener = listener;
        }

        @Override
        public void execute() {
            // When the file is missing, onError runs directly on the executor thread, not through
            // pendingCallbacks.
            if (new File(getMemoryCache(bitmapCache).get(key)).exists()) {
                try {
                    LogUtil.logDebug(ByteXorDecoder.decode(new byte[]{}, 183),
                            ByteXorDecoder.decode(new byte[]{}, 55) +
                                    getMemoryCache(bitmapCache).get(key));
                    Bitmap bitmap = BitmapFactory.decodeFile(getMemoryCache(bitmapCache).get(key));
                    LogUtil.logDebug(ByteXorDecoder.decode(new byte[]{}, 167),
                            ByteStringDecoder.decode(new byte[]{}, 80) + (bitmap == null));
                    LogUtil.logDebug(ByteStringDecoder.decode(new byte[]{}, 9),
                            ByteXorDecoder.decode(new byte[]{}, 79) + bitmap.getByteCount() +
                                    ByteStringDecoder.decode(new byte[]{}, 70) + formatBytes(bitmap.getByteCount()));
                    // Success is posted to the main handler. An exception thrown by the listener
                    // is printed and goes no further.
                    if (bitmap != null) {
                        ThreadUtil.getMainHandler().post(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    listener.onSuccess(key, bitmap);
                                } catch (Throwable e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                    }
                } catch (Throwable e) {
                    // Any decode failure is reported to this task's own listener on the worker
                    // thread.
                    listener.onError(key, ByteXorDecoder.decode(new byte[]{}, 221));
                    e.printStackTrace();
                }
            }else {
                listener.onError(key, ByteXorDecoder.decode(new byte[]{}, 204));
            }
        }
    }

    /**
     * Callbacks for one URL. onSuccess runs on the main thread in every path here, while onError
     * may run on the main thread (dispatchError) or on a worker or caller thread (DiskLoadTask,
     * loadFromMemory).
     */
    public interface LoadListener{
        void onSuccess(String url,Bitmap b);
        void onError(String url,String message);
    }

    /**
     * The type value 2 is passed on, but loadWithKey ignores it.
     */
    public void load2(final Context context, final String url, final LoadListener loadListener){
        loadWithKey(context,url,2, loadListener);
    }

    public boolean needsEncoding(String s){
        // Uses find, so a match anywhere in the string is enough to return true.
        if (Pattern.compile(ByteXorDecoder.decode(new byte[]{}, 189)).matcher(s).find()) {
            return true;
        }
        return false;
    }

    public void fetchOrLoad(final Context context, final String url, final LoadListener loadListener) {
        // A cache hit skips pendingCallbacks entirely, so this listener is served alone. isCached
        // has already decoded the file once, and DiskLoadTask decodes it again.
        if (isCached(url)) {
            LogUtil.logDebug(ByteXorDecoder.decode(new byte[]{}, 16),
                    ByteXorDecoder.decode(new byte[]{}, 123) +
                            url);
            loadFromMemory(url, loadListener);
            return;
        }

        // A fetch for this URL is already running, so the listener only joins its set and waits
        // for dispatchBitmap or dispatchError.
        if (pendingCallbacks.containsKey(url)) {
            LogUtil.logDebug(ByteStringDecoder.decode(new byte[]{}, 194),
                    ByteXorDecoder.decode(new byte[]{}, 54) +
                            url);
            CopyOnWriteArraySet<LoadListener> callbacks = pendingCallbacks.get(url);
            if (callbacks == null) callbacks = new CopyOnWriteArraySet<>();
            callbacks.add(loadListener);
            return;
        }

        // The set is registered before the call is issued, so later requests for the same URL take
        // the branch above instead of fetching again.
        CopyOnWriteArraySet<LoadListener> set = new CopyOnWriteArraySet<>();
        set.add(loadListener);
        pendingCallbacks.put(url, set);
        try {
            // lastIndexOf returns -1 when the separator is absent, so start becomes 0 and the URL
            // is used unchanged. With the separator at index 20, start is 21 and only the text
            // after it is examined.
            int start = url.lastIndexOf(ByteXorDecoder.decode(new byte[]{}, 111)) + 1;
            String task_url = url;
            if (start > 0) {
                String target = url.substring(start);
                // Only the final segment is encoded; the prefix up to and including the separator
                // is kept as written.
                if (needsEncoding(target)) {
                    target = URLEncoder.encode(target, ByteXorDecoder.decode(new byte[]{}, 222));
                }
                task_url = url.substring(0, start) + target;
            }
            // Request.Builder.url throws IllegalArgumentException for a string that is not an HTTP
            // or HTTPS URL, and the outer catch turns that into dispatchError.
            final Request task = new Request.Builder()
                    .get()
                    .url(task_url)
                    .build();
            LogUtil.logDebug(ByteXorDecoder.decode(new byte[]{}, 189),
                    ByteStringDecoder.decode(new byte[]{}, 98) + url);
            LogUtil.logDebug(ByteXorDecoder.decode(new byte[]{}, 190),
                    ByteXorDecoder.decode(new byte[]{}, 82) +
                            task_url);

            // Asynchronous: both callbacks run on OkHttp's threads, so the dispatch methods move
            // delivery to the main thread.
            httpClient.newCall(task).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    dispatchErrorFor(BitmapCache.this, url,
                            ByteXorDecoder.decode(new byte[]{}, 142) + e.getMessage());
                }

                @Override
                public void onResponse(Call call, Response response) {
                    try {
                        Bitmap b;
                        // The whole body is held in memory, because it is decoded up to three
                        // times below.
                        byte[]  data = response.body().bytes();
                        BitmapFactory.Options options = new BitmapFactory.Options();
                        // Bounds-only decode fills outWidth and outHeight without allocating
                        // pixels.
                        options.inJustDecodeBounds = true;
                        ByteArrayInputStream in = new ByteArrayInputStream(data);
                        BitmapFactory.decodeStream(in, null, options);
                        in.close();
                        // ss estimates size in units of 80 KB, minus one. A 400 KB body gives
                        // 409600 / 81920 = 5, so ss = 4, and a 50 KB body gives 0 - 1 = -1.
                        int ss = data.length / (80 * 1024) - 1;
                        // Limits the decode to about 262144 pixels. For 2000x1500, 3,000,000 /
                        // 262144 ≈ 11.4, sqrt ≈ 3.38, ceil 4, which is already a power of two, so
                        // the sample size is 4.
                        options.inSampleSize = calculatePowerOfTwoSample(options,-1,256 * 1024);
                        if (options.inSampleSize > 1) {
                            // Sampling by n shrinks the pixel count by n squared, so the estimate
                            // is scaled the same way. For 400 KB at sample 4: 409600 / 16 = 25600,
                            // / 81920 = 0, so ss = -1.
                            int tss = options.inSampleSize * options.inSampleSize;
                            ss = data.length / tss / (80 * 1024) - 1;
                        }
                        LogUtil.logDebug(ByteStringDecoder.decode(new byte[]{}, 243),
                                ByteXorDecoder.decode(new byte[]{}, 47) +
                                        formatBytes(data.length));
                        if (ss > 1) {
                            LogUtil.logDebug(ByteStringDecoder.decode(new byte[]{}, 213),
                                    ByteXorDecoder.decode(new byte[]{}, 220) +
                                            options.inSampleSize);
                        }
                        options.inJustDecodeBounds = false;
                        // Downsample and recompress when sampling is needed or the scaled estimate
                        // is still at least 80 KB. Otherwise the raw bytes are stored as they are.
                        if (options.inSampleSize >= 2 || ss >= 0){
                            in = new ByteArrayInputStream(data);
                            b = BitmapFactory.decodeStream(in,null,options);
                            in.close();
                            if (b != null){
                                LogUtil.logDebug(ByteStringDecoder.decode(new byte[]{}, 230),
                                        ByteXorDecoder.decode(new byte[]{}, 188));
                                // Writes the file and records its path in memoryCache. The bitmap
                                // dispatched below is b as decoded here, not the value this call
                                // returns.
                                compressAndStoreFor(BitmapCache.this, context, 90, url, b);
                                if (b != null){
                                    dispatchBitmapFor(BitmapCache.this, url, b);
                                    return;
                                }
                            }
                        }else {
                            LogUtil.logDebug(ByteXorDecoder.decode(new byte[]{}, 58),
                                    ByteStringDecoder.decode(new byte[]{}, 235));
                            // Stores the body unchanged. When the write succeeds, memoryCache now
                            // maps url to the file, so the lookups below read that path.
                            writeToDiskFor(BitmapCache.this, context, url, data);
                            LogUtil.logDebug(ByteStringDecoder.decode(new byte[]{}, 219),
                                    ByteStringDecoder.decode(new byte[]{}, 238) + getMemoryCache(BitmapCache.this).get(url));
                            File z = new File(getMemoryCache(BitmapCache.this).get(url));
                            LogUtil.logDebug(ByteXorDecoder.decode(new byte[]{}, 232),
                                    z.exists() + ByteStringDecoder.decode(new byte[]{}, 29) + getMemoryCache(BitmapCache.this).get(url) +
                                            ByteXorDecoder.decode(new byte[]{}, 148) + z.getTotalSpace());
                            b = BitmapFactory.decodeFile(getMemoryCache(BitmapCache.this).get(url));
                            if (b == null){
                                LogUtil.logDebug(ByteStringDecoder.decode(new byte[]{}, 95),
                                        ByteXorDecoder.decode(new byte[]{}, 128));
                                decodeBitmap(data);
                            }
                            in = new ByteArrayInputStream(data);
                            // The bitmap to dispatch is decoded from the in-memory bytes, whatever
                            // the file decode above produced.
                            b = BitmapFactory.decodeStream(in);
                            in.close();
                            if (b != null){
                                dispatchBitmapFor(BitmapCache.this, url, b);
                                return;
                            }
                            // Last resort: Glide loads the URL again, and future.get blocks this
                            // OkHttp thread until it completes or fails.
                            Future<Bitmap> future = Glide.with(context)
                                    .asBitmap()
                                    .load(url)
                                    .submit();
                            b = null;
                            try {
                                b = future.get();
                            } catch (Throwable e) {
                                e.printStackTrace();
                            }
                            if (b != null){
                                dispatchBitmapFor(BitmapCache.this, url, b);
                                return;
                            }
                        }
                        // Reached when every decode attempt returned null, including a null from
                        // the downsampling branch.
                        dispatchErrorFor(BitmapCache.this, url,
                                ByteStringDecoder.decode(new byte[]{}, 228));
                    } catch (Throwable e) {
                        e.printStackTrace();
                        // Any Throwable, including an out-of-memory error while decoding, is
                        // reported to all waiting listeners.
                        dispatchErrorFor(BitmapCache.this, url,
                                ByteStringDecoder.decode(new byte[]{}, 173) + e.getMessage());
                    }
                }
            });
        }catch (Throwable throwable){
            // Covers failures before the call is enqueued, such as building the request.
            dispatchError(url, ByteXorDecoder.decode(new byte[]{}, 103) + throwable.getMessage());
        }
    }

    /**
     * Without an entry, onError runs immediately on the caller's thread. With one, the file is
     * decoded on the background executor.
     */
    public final void loadFromMemory(String url, LoadListener loadListener) {
        if (memoryCache != null && memoryCache.get(url) != null){
            BackgroundExecutor.getInstance()
                    .execute(new DiskLoadTask(this,url,loadListener));
        }else {
            loadListener.onError(url,
                    ByteStringDecoder.decode(new byte[]{}, 69));
        }
    }

    @Deprecated
    public BitmapCache() {
        // Replaces the LruCache made by the field initializer with a fresh one of the same
        // capacity.
        memoryCache = new LruCache<>(500);
    }

    /**
     * Called before every write. When the directory exists but memoryCache is empty, as in a new
     * instance, every file listed in it is deleted, because no entry points to those files.
     */
    public final void prepareDiskDir(File d){
        if (!d.exists()){
            d.mkdirs();
        }else {
            if (memoryCache.size() ==0){
                File[] all = d.listFiles();
                if (all != null && all.length > 0){
                    for (File f:all)
                        f.delete();
                }
            }
        }
    }

    public void loadWithKey(final Context context, final String url, final int type,
                             final LoadListener loadListener){
        fetchOrLoad(context,url,loadListener);
    }


    /**
     * Thresholds use powers of 1024: 1536 bytes falls in the second branch and is formatted as
     * 1536 / 1024 = 1.5 followed by the unit suffix. Zero returns a fixed string, and negative
     * sizes take the first branch.
     */
    public static String formatSize(long size) {
        String result;
        DecimalFormat df = new DecimalFormat(ByteXorDecoder.decode(new byte[]{}, 105));
        String zero = ByteXorDecoder.decode(new byte[]{}, 187);
        if (size == 0)
            return zero;
        if (size < 1024) {
            result = df.format((double) ((size)))
                    + ByteStringDecoder.decode(new byte[]{}, 184);
        } else if (size < (1024 * 1024)) {
            result = df.format(((double) (size) / 1024.0)) + ByteXorDecoder.decode(new byte[]{}, 73);
        } else if (size < (1024 * 1024 * 1024)) {
            result = df.format(((double) (size) / 1048576.0)) +
                    ByteXorDecoder.decode(new byte[]{}, 2);
        } else {
            result = df.format(((double) (size) / 1073741824.0)) + ByteXorDecoder.decode(new byte[]{}, 13);
        }
        return result;
    }

    /**
     * A value of -1 disables either limit. lower is the smallest sample that keeps w*h / sample²
     * within maxNumOfPixels, and upper is the largest that keeps both sides at or above
     * minSideLength. For 1000x800 with minSideLength 100 and no pixel limit, lower is 1, upper is
     * min(10, 8) = 8, and the result is 8.
     */
    public static int computeSampleSize(BitmapFactory.Options options,
                                         int minSideLength, int maxNumOfPixels) {
        double w = options.outWidth;
        double h = options.outHeight;
        int lower = (maxNumOfPixels == -1) ? 1 : (int) Math
                .ceil(Math.sqrt(w * h / maxNumOfPixels));
        int upper = (minSideLength == -1) ? 128 : (int) Math.min(
                Math.floor(w / minSideLength), Math.floor(h / minSideLength));
        // When the two limits conflict, the pixel budget wins.
        if (upper < lower)
            return lower;
        // With no limits the result is 1; with only a pixel limit it is lower; with a side limit
        // it is upper.
        return ((maxNumOfPixels == -1) && (minSideLength == -1)) ? 1
                : ((minSideLength == -1) ? lower : upper);
    }

    /**
     * Rounds the computed sample up to a power of two when it is 8 or less, and otherwise up to a
     * multiple of 8. A result of 3 becomes 4, and 11 becomes (11 + 7) / 8 * 8 = 16.
     */
    public static int calculatePowerOfTwoSample(BitmapFactory.Options options, int minSideLength, int reqNum) {
        int outHeight = computeSampleSize(options,minSideLength,reqNum);
        int bst = 1;

        if (outHeight <= 8) {
            while (bst < outHeight) {
                bst <<= 1;
            }
        } else {
                bst = (outHeight + 7) / 8 * 8;
        }

        return bst;
    }

    public final void dispatchBitmap(final String url, Bitmap bitmap) {
        // Nothing happens when no listeners are registered for the URL.
        if (pendingCallbacks.containsKey(url)) {
            final Bitmap copy =  bitmap;
            ThreadUtil.getMainHandler().post(new Runnable() {
                @Override
                public void run() {
                    CopyOnWriteArraySet<LoadListener> set = getPendingCallbacks(BitmapCache.this).get(url);
                    if (set != null && set.size()>0){
                        for (LoadListener l: set) {
                            try {
                                // Each listener gets its own mutable RGB_565 copy, because the
                                // source bitmap is recycled after the loop; callers must not keep
                                // the bitmap they passed in.
                                Bitmap b = copy.copy(Bitmap.Config.RGB_565,true);
                                if (b != null) {
                                    l.onSuccess(url, b);
                                }else {
                                    l.onError(url,
                                            ByteXorDecoder.decode(new byte[]{}, 143));
                                }
                            }catch (Exception e){
                                l.onError(url,
                                        ByteXorDecoder.decode(new byte[]{}, 235));
                            }
                        }
                        // The source is recycled only when the set had listeners.
                        set.clear();
                        if (copy != null && !copy.isRecycled())
                            copy.recycle();
                    }
                    // Removing the key lets the next fetchOrLoad for this URL start a new fetch.
                    removeCallbacksFor(BitmapCache.this,url);
                }
            });
        }
    }

    public final void dispatchError(final String url, final String message) {
        // Works like dispatchBitmap, on the main thread: every waiting listener gets the same
        // message, then the URL's entry is removed.
        if (pendingCallbacks.containsKey(url)) {
            ThreadUtil.getMainHandler().post(new Runnable() {
                @Override
                public void run() {
                    CopyOnWriteArraySet<LoadListener> set = getPendingCallbacks(BitmapCache.this).get(url);
                    if (set != null && set.size()>0){
                        for (LoadListener l: set) {
                            l.onError(url, message);
                        }
                        set.clear();
                    }
                    removeCallbacksFor(BitmapCache.this,url);
                }
            });
        }
    }
    public final void removeCallbacks(String url) {
        pendingCallbacks.remove(url);
    }

    /**
     * True only when an entry exists and its file decodes to a full bitmap, which costs a complete
     * decode on the calling thread.
     */
    public final boolean isCached(String url) {
        return (memoryCache.get(url) != null)
                && BitmapFactory.decodeFile(
                        memoryCache.get(url)) != null;
    }



    /**
     * Full-size decode at sample size 1. The strong reference is taken straight from the
     * SoftReference, and the result is null when the bytes are not a decodable image.
     */
    public static Bitmap decodeBitmap(byte[] data){
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        ByteArrayInputStream in = new ByteArrayInputStream(data);
        SoftReference<Bitmap> reference = new SoftReference(BitmapFactory.decodeStream(in,null,options));
        Bitmap bitmap = reference.get();
        try {
            in.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return bitmap;
    }

    /**
     * Opaque bitmaps are written as JPEG and bitmaps with alpha as PNG. The bytes written to disk
     * are this compressed output, not the downloaded body.
     */
    public final Bitmap compressAndStore(Context context,int quality,String url,Bitmap origin){
        Bitmap bitmap = origin;
        ByteArrayOutputStream out = null;
        try {
            out = new ByteArrayOutputStream();
            Bitmap.CompressFormat format = Bitmap.CompressFormat.PNG;
            if (!bitmap.hasAlpha()){
                LogUtil.logDebug(ByteStringDecoder.decode(new byte[]{}, 230),
                        ByteXorDecoder.decode(new byte[]{}, 22));
                format = Bitmap.CompressFormat.JPEG;
                // The quality == 90 term forces the first pass, because the stream starts empty.
                // Starting at 90, it compresses at 90, 85, 80 and so on until the output is at
                // most 80 KB or quality falls to 5; the last pass used the current quality plus 5.
                while(out.toByteArray().length > 80 * 1024 && quality>5 || (quality == 90)){
                    out.reset();
                    bitmap.compress(format,quality,out);
                    quality -=5;
                }
            } else {
                LogUtil.logDebug(ByteStringDecoder.decode(new byte[]{}, 91),
                        ByteXorDecoder.decode(new byte[]{}, 44));
                bitmap.compress(format, quality, out);
                // PNG ignores the quality hint, so an oversized PNG is shrunk instead: its bounds
                // are read back, it is decoded at a power-of-two sample within 65536 pixels as
                // RGB_565, and it is compressed again.
                if (out.toByteArray().length > 80 * 1024) {
                    LogUtil.logDebug(ByteStringDecoder.decode(new byte[]{}, 188),
                            ByteStringDecoder.decode(new byte[]{}, 41) +
                                    formatSize(out.toByteArray().length));
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inJustDecodeBounds = true;
                    BitmapFactory.decodeStream(new ByteArrayInputStream(out.toByteArray()),
                            null, options);
                    options.inSampleSize = calculatePowerOfTwoSample(options, -1, 64 * 1024);
                    options.inJustDecodeBounds = false;
                    options.inPreferredConfig = Bitmap.Config.RGB_565;
                    bitmap = BitmapFactory.decodeStream(new ByteArrayInputStream(
                            out.toByteArray()), null, options);
                    out.reset();
                    bitmap.compress(format, quality, out);
                }
            }
            // Also records the url-to-path entry in memoryCache when the write succeeds.
            writeToDisk(context,url,out.toByteArray());
            out.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Returns origin, or the re-decoded smaller bitmap from the PNG branch.
        return bitmap;
    }

    public static String formatBytes(long size){
        return formatSize(size);
    }

    public final void writeToDisk(Context context,String url,byte[] data){
        // An app-private directory from Context.getDir, emptied by prepareDiskDir when memoryCache
        // has no entries.
        File diskDir = context.getDir(ByteStringDecoder.decode(new byte[]{}, 254), Context.MODE_PRIVATE);
        prepareDiskDir(diskDir);
        try {
            // The file name is the hex hash of the URL, so fetching the same URL again overwrites
            // the same file.
            File file2 = new File(diskDir.getAbsolutePath(), DigestUtils.hashToHex(url));
            LogUtil.logDebug(ByteStringDecoder.decode(new byte[]{}, 237),
                    ByteStringDecoder.decode(new byte[]{}, 8) +
                            file2.getAbsolutePath());
            FileOutputStream fos = new FileOutputStream(file2);
            fos.write(data);
            LogUtil.logDebug(ByteStringDecoder.decode(new byte[]{}, 90),
                    ByteStringDecoder.decode(new byte[]{}, 98) +
                            formatSize(file2.length()));
            fos.flush();
            fos.close();
            // The entry is added only after the stream closes without error. When an IOException
            // is only logged here, no entry is added, and callers that read the path back get
            // null.
            memoryCache.put(url, file2.getAbsolutePath());
        } catch (IOException e) {
            LogUtil.logDebug(ByteStringDecoder.decode(new byte[]{}, 103),
                    ByteStringDecoder.decode(new byte[]{}, 246) + e.getMessage());
        }
    }

    /**
     * These static forwarders give the inner and anonymous classes access to instance state and
     * methods through an explicit cache argument.
     */
    public static void removeCallbacksFor(BitmapCache bitmapCache,String key) {
        bitmapCache.removeCallbacks(key);
    }

    public static ConcurrentHashMap<String,CopyOnWriteArraySet<LoadListener>> getPendingCallbacks(BitmapCache cache) {
        return cache.pendingCallbacks;
    }

    public static LruCache<String, String> getMemoryCache(BitmapCache cache) {
        return cache.memoryCache;
    }

    public static void writeToDiskFor(BitmapCache cache, Context context, String url, byte[] data) {
        cache.writeToDisk(context, url, data);
    }

    public static Bitmap compressAndStoreFor(BitmapCache cache, Context context, int quality, String url, Bitmap origin) {
        return cache.compressAndStore(context, quality, url, origin);
    }

    public static void dispatchErrorFor(BitmapCache cache, String url, String message) {
        cache.dispatchError(url, message);
    }

    public static void dispatchBitmapFor(BitmapCache cache, String url, Bitmap bitmap) {
        cache.dispatchBitmap(url, bitmap);
    }
}
