package com.vivo.mobilead.cache;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.jakewharton.disklrucache.DiskLruCache;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.InputStream;

/** The ad SDK's image disk cache. */
@RunWith(RobolectricTestRunner.class)
public class ImageCacheTest {

    @Test
    public void anImageSmallerThanTheWriteBufferIsStoredWhole() throws Exception {
        DiskLruCache cache = DiskLruCache.open(new File(RuntimeEnvironment.getApplication().getCacheDir(), "images"), 1, 1, 1024 * 1024);
        byte[] image = new byte[100];
        for (int i = 0; i < image.length; i++) {
            image[i] = (byte) i;
        }
        try {
            ImageCache.getInstance().putInCache(cache, "http://127.0.0.1/a.png", new ByteArrayInputStream(image));
        } catch (LinkageError hiddenCharset) {
            // after the entry is committed, putInCache closes its streams through IoUtils, whose charset name is
            // hidden (""), so that class can't load here
        }
        DiskLruCache.Snapshot snapshot = cache.get(ImageCache.getInstance().hashKey("http://127.0.0.1/a.png"));
        assertEquals(100, snapshot.getLength(0));
        try (InputStream in = snapshot.getInputStream(0)) {
            assertArrayEquals(image, in.readAllBytes());
        }
    }

    @Test
    public void aZeroLengthEntryIsReadToItsEnd() throws Exception {
        ImageCache.getInstance().init(RuntimeEnvironment.getApplication());
        try {
            ImageCache.getInstance().putInMain("http://127.0.0.1/empty.png", new ByteArrayInputStream(new byte[0]));
        } catch (LinkageError hiddenCharset) {
            // the entry is committed before the streams are closed through IoUtils (see above)
        }
        Thread reader = new Thread(() -> {
            try {
                ImageCache.getInstance().getBytes("http://127.0.0.1/empty.png");
            } catch (LinkageError hiddenCharset) {
                // once the bytes are read, getBytes closes the entry through IoUtils
            }
        });
        reader.setDaemon(true);
        reader.start();
        reader.join(5000);
        assertFalse("still reading the empty entry", reader.isAlive());
    }
}
