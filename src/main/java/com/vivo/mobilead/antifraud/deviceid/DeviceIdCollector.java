/*
 * Keeps a device identifier in several stores (private SharedPreferences files and files under
 * external storage) and reads it back from whichever store has one. Six IdSource objects, built
 * together by init, share the singleton, and every read and write goes through IdSourceBase, which
 * guards each source with its own fair read-write lock. Writes go through saveValue, which reaches
 * only two of the sources; reads go through fillInfo, the getters and getFirstAvailable. Until
 * init has run, every source is null and the read methods return an empty string.
 */
package com.vivo.mobilead.antifraud.deviceid;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;
import android.text.TextUtils;

import com.vivo.mobilead.antifraud.VivoAntiFraud;
import com.vivo.mobilead.antifraud.codec.BytesEncoder;
import com.vivo.mobilead.antifraud.codec.StringCodec;
import com.vivo.mobilead.antifraud.dfp.SMSDK;
import com.vivo.mobilead.antifraud.report.AppContextHolder;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import app.codec.ByteStringDecoder;
import app.codec.ByteXorDecoder;

public class DeviceIdCollector {

    private static DeviceIdCollector instance;
    /**
     * All six stay null until init assigns them; fillInfo and the getters put an empty string in
     * place of any source that is still null.
     */
    private IdSource hashSource;
    private IdSource dirFileSource;
    private IdSource secondarySource;
    private IdSource singleFileSource;
    private IdSource settingsSource;
    private IdSource externalFileSource;
    /**
     * Shared fallback returned by reads that time out, fail or find nothing, and also the default
     * passed to SharedPreferences.getString.
     */
    private static String defaultValue = "";

    /**
     * writeValue persists a value and getId reads it back; both kinds of store reach these through
     * IdSourceBase, which wraps the subclass's store and readValue.
     */
    public interface IdSource {
        void writeValue(String value);

        String getId();
    }

    public abstract static class IdSourceBase implements IdSource {
        /**
         * Fairness makes waiting threads take the lock in arrival order, so a waiting writer is
         * not starved by a stream of readers.
         */
        private ReadWriteLock lock = new ReentrantReadWriteLock(true);

        private IdSourceBase() {
        }

        public abstract String readValue();

        public abstract void store(String value);

        /**
         * A null or empty value is dropped here, so store never receives a blank; exceptions from
         * store are swallowed and the write lock is released in finally.
         */
        public void writeValue(String value) {
            if (TextUtils.isEmpty(value)) {
                return;
            }
            try {
                lock.writeLock().lock();//写锁
                store(value);
            } catch (Exception e) {

            } finally {
                lock.writeLock().unlock();
            }
        }

        /**
         * Waits at most 50 ms for the read lock; if a write holds it longer, or the wait is
         * interrupted, this returns defaultValue instead of blocking. A null from readValue is
         * passed through unchanged.
         */
        public final String getId() {
            String result;
            try {
                if (lock.readLock().tryLock(50, TimeUnit.MILLISECONDS)) {
                    try {
                        result = readValue();
                    } finally {
                        lock.readLock().unlock();
                    }
                    return result;
                }
            } catch (Exception e) {

            }
            return defaultValue;
        }
    }

    /**
     * Stores the value in files whose paths, supplied by the subclass, are relative to the
     * external storage root; the order of getPaths decides which file is read first.
     */
    public abstract static class FileSource extends IdSourceBase {
        private FileSource() {
        }

        // 存外部存储的根目录
        private static String getExternalRoot() {
            return Environment.getExternalStorageDirectory().getAbsolutePath();
        }

        public abstract List<String> getPaths();

        public final void store(String value) {
            String rootDir;
            List<String> paths;
            try {
                // Nothing is written unless BytesEncoder.isEnabled accepts the decoded tag and the
                // unsupported-items set lacks the decoded item; any exception during these checks
                // ends the call silently.
                String tag = ByteXorDecoder.decode(new byte[]{}, 34);
                if (!BytesEncoder.isEnabled(tag)) {
                    return;
                }
                Set<String> unSupport = VivoAntiFraud.option.getUnsupportedItems();
                boolean res = unSupport != null
                        && unSupport.contains(StringCodec.decodeString(ByteXorDecoder.decode(new byte[]{}, 237)));
                if (res) {
                    return;
                }
                paths = getPaths();
                if (paths == null || paths.size() == 0) {
                    return;
                }
                rootDir = getExternalRoot();
            } catch (Exception e) {
                return;
            }
            try {
                for (String file : paths) {
                    File source = new File(rootDir + File.separator + file);
                    // 单个文件失败时继续处理下一个
                    try {
                        // An existing file is never overwritten, so the first value written to a
                        // path stays there until the file is removed.
                        if (source.exists()) {
                            continue;
                        }

                        // 创建文件夹路径
                        File dir = source.getParentFile();
                        dir.mkdirs();

                        // The value is written to a sibling file named by the path plus a decoded
                        // suffix and then renamed onto the path, so the final file appears only
                        // after the write has closed.
                        File target = new File(source.getPath()
                                + ByteStringDecoder.decode(new byte[]{72, 60, 81, 33}, 102));
                        // writeValue already filters empty values; if one gets here, the thrown
                        // exception is caught below and only this path is skipped.
                        if (StringCodec.isEmpty(value)) {
                            throw new IOException(ByteStringDecoder.decode(new byte[]{21, 124, 16, 117, 85, 58, 72,
                                    104, 10, 115, 7, 98, 17, 49, 84, 57, 73, 61, 68}, 115));
                        }

                        // The writer is closed in finally so the handle is released even when
                        // write throws.
                        FileWriter writer = null;
                        try {
                            writer = new FileWriter(target);
                            writer.write(value);
                        } finally {
                            if (writer != null) {
                                writer.close();
                            }
                        }

                        target.renameTo(source);
                    } catch (Exception e) {

                    }
                }
            } catch (Exception e) {

            }
        }

        /**
         * Returns null when the tag is disabled or there are no paths, and defaultValue when the
         * item is unsupported or no file exists; otherwise it returns BytesEncoder.hashFile for
         * the first existing path in list order. Example: with paths [a, b] where only b exists,
         * the result is hashFile(root/b).
         */
        public String readValue() {
            try {
                String tag = ByteStringDecoder.decode(new byte[]{46, 64, 36, 86, 57, 80, 52, 26, 106, 15, 125, 16,
                        121, 10, 121, 16, 127, 17, 63, 109, 40, 105, 45, 114, 55, 111, 59, 126, 44, 98, 35, 111, 48,
                        99, 55, 120, 42, 107, 44, 105}, 79);
                if (!BytesEncoder.isEnabled(tag)) {
                    return null;
                }
                Set<String> unSupport = VivoAntiFraud.option.getUnsupportedItems();
                boolean res = unSupport != null
                        && unSupport.contains(StringCodec.decodeString(ByteXorDecoder.decode(new byte[]{}, 107)));
                if (res) {
                    return defaultValue;
                }
                List<String> paths = getPaths();
                if (paths == null || paths.size() == 0) {
                    return null;
                }
                String rootDir = getExternalRoot();
                for (String path : paths) {
                    File file = new File(rootDir + File.separator + path);
                    try {
                        if (!file.exists()) {
                            continue;
                        }

                        String value = BytesEncoder.hashFile(file);
                        return value;
                    } catch (Exception e) {

                    }
                }
            } catch (Exception e) {

            }
            return defaultValue;
        }

    }

    /**
     * Stores the value in a private SharedPreferences file named by getPrefsName, under the key
     * from getPrefsKey, using the context held in AppContextHolder.
     */
    public abstract static class PrefsSource extends IdSourceBase {
        private PrefsSource() {
        }

        /**
         * A null context gives null, which both readValue and store treat as "nothing to do".
         */
        private static SharedPreferences openPrefs(String name) {
            Context context = AppContextHolder.context;
            if (context == null) {
                return null;
            }
            return context.getSharedPreferences(name, Context.MODE_PRIVATE);
        }

        public abstract String getPrefsName();

        public abstract String getPrefsKey();

        /**
         * Null comes back for a missing name, key or context, and defaultValue when the key is
         * absent or an exception is thrown.
         */
        public String readValue() {
            try {
                String name = getPrefsName();
                String key = getPrefsKey();
                if (TextUtils.isEmpty(name) || TextUtils.isEmpty(key)) {
                    return null;
                }

                SharedPreferences prefs = openPrefs(name);//打开文件
                if (prefs == null) {
                    return null;
                }
                return prefs.getString(key, defaultValue);
            } catch (Exception e) {
                return defaultValue;
            }
        }

        public final void store(String value) {
            try {
                String name = getPrefsName();
                String key = getPrefsKey();
                if (TextUtils.isEmpty(name) || TextUtils.isEmpty(key)) {
                    return;
                }

                SharedPreferences prefs = openPrefs(name);//打开文件
                if (prefs == null) {
                    return;
                }
                SharedPreferences.Editor editor = prefs.edit();//写入文件
                editor.putString(key, value);
                // apply updates the in-memory copy at once and writes to disk in the background,
                // so a later read in the same process already sees the value.
                editor.apply();
            } catch (Exception e) {

            }
        }
    }

    /**
     * The file name and the key are the same hash of fileKey, a decoded separator and the package
     * name, so different fileKeys use different prefs files. If the context is null or hashing
     * throws, hashValue stays null: reads then return null and writes do nothing.
     */
    public static final class PackageHashSource extends PrefsSource {
        private String hashValue;

        public PackageHashSource(String fileKey) {
            Context context = AppContextHolder.context;
            if (context == null) {
                return;
            }
            try {
                StringBuilder keyStr = new StringBuilder(fileKey)
                        .append(ByteStringDecoder.decode(new byte[]{}, 176))
                        .append(context.getPackageName());
                hashValue = BytesEncoder.hashString(keyStr.toString());
            } catch (Exception e) {

            }
        }

        public final String getPrefsName() {
            return hashValue;
        }

        public final String getPrefsKey() {
            return hashValue;
        }

    }

    /**
     * The name is recomputed on every call by hashing the package name followed by the decoded
     * suffix, and the key is that same string.
     */
    public static final class PackageSettingsSource extends PrefsSource {
        private static final String suffix = StringCodec.decodeString(ByteXorDecoder.decode(new byte[]{}, 17));

        public final String getPrefsName() {
            Context context = AppContextHolder.context;
            if (context == null) {
                return null;
            }
            StringBuilder tmpStr = new StringBuilder()
                    .append(context.getPackageName())
                    .append(suffix);
            return BytesEncoder.hashString(tmpStr.toString());
        }

        public final String getPrefsKey() {
            return getPrefsName();
        }

        /**
         * The inherited store writes the value unchanged, while this read passes a non-empty
         * stored value through SMSDK.xx6 with the prefs name as its second argument. An empty or
         * missing value returns defaultValue.
         */
        public final String readValue() {
            String value = super.readValue();
            if (TextUtils.isEmpty(value)) {
                return defaultValue;
            }
            // 加解密
            return SMSDK.xx6(value, getPrefsName());
        }
    }

    /**
     * Both name and key are decoded again on every call rather than cached.
     */
    public static final class SecondaryPrefsSource extends PrefsSource {
        public final String getPrefsName() {
            return StringCodec.decodeString(ByteStringDecoder.decode(new byte[]{}, 0));
        }

        public final String getPrefsKey() {
            return StringCodec.decodeString(ByteXorDecoder.decode(new byte[]{}, 90));
        }
    }

    public static final class PrefsIdSource extends PrefsSource {
        private static final String prefsName = StringCodec.decodeString(ByteXorDecoder.decode(new byte[]{}, 45));
        private static final String prefsKey = StringCodec.decodeString(ByteXorDecoder.decode(new byte[]{}, 155));

        public final String getPrefsName() {
            return prefsName;
        }

        public final String getPrefsKey() {
            return prefsKey;
        }

    }

    /**
     * Paths are built once in the constructor; each joins a dirs entry with a file name made of
     * fileSuffix followed by info, which init passes as signAlgorithm.
     */
    public static final class DirFileSource extends FileSource {
        private String fileKey;

        private static final String fileSuffix = StringCodec.decodeString(ByteStringDecoder.decode(new byte[]{}, 67));
        private static final String[] dirs = {};
        private List<String> paths;

        public DirFileSource(String fileKey, String info) {
            this.fileKey = fileKey;
            StringBuilder infos = new StringBuilder(fileSuffix).append(info);
            String filename = infos.toString();
            paths = new ArrayList<>();
            for (int i = 0; i < 4; i++) {
                paths.add(dirs[i] + File.separator + filename);
            }
        }

        public final List<String> getPaths() {
            return paths;
        }

        /**
         * Stores not the given value but BytesEncoder.hashBytes of fileKey, a decoded separator
         * and the value, encoded with the platform default charset. The same value under two
         * fileKeys therefore gives different stored text. If hashBytes throws IOException, nothing
         * is written.
         */
        public final void writeValue(String value) {
            try {
                byte[] data = (this.fileKey + ByteXorDecoder.decode(new byte[]{}, 32) + value).getBytes();
                String encoded = BytesEncoder.hashBytes(data);
                super.writeValue(encoded);
            } catch (IOException e) {
            }
        }
    }

    /**
     * Builds one path per searchDirs entry, each ending in filePrefix plus fileKey. The empty
     * first entry places the file directly under the storage root, and because readValue scans in
     * list order, that root copy is tried first.
     */
    public static final class ExternalFileSource extends FileSource {
        private static final String filePrefix = StringCodec.decodeString(ByteXorDecoder.decode(new byte[]{}, 58));
        private static final String[] searchDirs = {
                "",
                StringCodec.decodeString(ByteStringDecoder.decode(new byte[]{}, 152)),
                StringCodec.decodeString(ByteStringDecoder.decode(new byte[]{}, 95)),
                StringCodec.decodeString(ByteStringDecoder.decode(new byte[]{}, 29)),
                StringCodec.decodeString(ByteXorDecoder.decode(new byte[]{}, 14))
        };

        private String fileName;
        private List<String> paths;

        public ExternalFileSource(String fileKey) {
            fileName = filePrefix + fileKey;

            paths = new ArrayList<>();
            for (String dir : searchDirs) {
                paths.add(dir + File.separator + fileName);
            }
        }

        public final List<String> getPaths() {
            return paths;
        }


        /**
         * A non-empty file result is passed through SMSDK.xx6 with fileName as its second
         * argument; an empty result returns defaultValue.
         */
        public final String readValue() {
            String value = super.readValue();
            if (TextUtils.isEmpty(value)) {
                return defaultValue;
            }
            // 加解密
            return SMSDK.xx6(value, fileName);
        }
    }

    /**
     * Uses a single decoded file name, relative to the external storage root.
     */
    public static final class SingleFileSource extends FileSource {
        private static final String fileName = StringCodec.decodeString(ByteXorDecoder.decode(new byte[]{}, 242));
        private List<String> paths;

        public SingleFileSource() {
            paths = new ArrayList<>();
            paths.add(fileName);
        }

        public final List<String> getPaths() {
            return paths;
        }

    }

    /**
     * The instance is created lazily under the class lock, but it holds no sources until init is
     * called.
     */
    public static DeviceIdCollector getInstance() {
        if (instance == null) {
            synchronized (DeviceIdCollector.class) {
                if (instance == null) {
                    instance = new DeviceIdCollector();
                }
            }
        }

        return instance;
    }

    private DeviceIdCollector() {
    }

    private static String firstNonEmpty(List<IdSource> sources) {
        for (IdSource source : sources) {
            try {
                String value = source.getId();
                if (TextUtils.isEmpty(value)) {
                    continue;
                }
                return value;
            } catch (Throwable e) {
            }
        }
        return defaultValue;
    }

    /**
     * Copies each source's id, or an empty string for a null source, and then fills the first
     * available id using the order of getFirstAvailable.
     */
    public final void fillInfo(DeviceInfoHolder info) {
        info.setHashId(hashSource == null ? "" : hashSource.getId());
        info.setDirFileId(dirFileSource == null ? "" : dirFileSource.getId());
        info.setSecondaryId(secondarySource == null ? "" : secondarySource.getId());
        info.setSingleFileId(singleFileSource == null ? "" : singleFileSource.getId());
        info.setSettingsId(settingsSource == null ? "" : settingsSource.getId());
        info.setExternalFileId(externalFileSource == null ? "" : externalFileSource.getId());
        info.setFirstAvailable(getFirstAvailable());
    }

    /**
     * Only the hash and dir-file sources are written; the other four are only read here. The
     * dir-file source stores a hash derived from the value, so the two stores hold different
     * strings for the same input.
     */
    public final void saveValue(String value) {
        if (hashSource != null) {
            hashSource.writeValue(value);
        }
        if (dirFileSource != null) {
            dirFileSource.writeValue(value);
        }
    }

    /**
     * Sources are built in this order. If a constructor throws, the fields assigned before it keep
     * their new objects and the later fields keep their previous values. signAlgorithm serves as
     * the dir-file info and as the external file key, while fileKey feeds the hash and dir-file
     * sources.
     */
    public final synchronized void init(String signAlgorithm, String fileKey) {
        try {
            hashSource = new PackageHashSource(fileKey);
            dirFileSource = new DirFileSource(fileKey, signAlgorithm);
            secondarySource = new SecondaryPrefsSource();
            singleFileSource = new SingleFileSource();
            settingsSource = new PackageSettingsSource();
            externalFileSource = new ExternalFileSource(signAlgorithm);
        } catch (Exception e) {

        }
    }

    public final synchronized String getDirFileValue() {
        if (dirFileSource == null) {
            return "";
        } else {
            return dirFileSource.getId();
        }
    }

    /**
     * Priority order is hash, then settings, then secondary, and the first non-empty id wins.
     * Example: if the hash source is empty and settings yields "abc", the result is "abc" and the
     * secondary source is never queried. Each getId can wait up to 50 ms, so up to about 150 ms in
     * all.
     */
    public final synchronized String getFirstAvailable() {

        List<IdSource> sources = new ArrayList<IdSource>();
        if (hashSource != null) {
            sources.add(hashSource);
        }
        if (settingsSource != null) {
            sources.add(settingsSource);
        }
        if (secondarySource != null) {
            sources.add(secondarySource);
        }

        for (IdSource source : sources) {
            String id = source.getId();
            if (!TextUtils.isEmpty(id)) {
                return id;
            }
        }

        return defaultValue;
    }

    /**
     * Returns the raw hash-source id without falling back to the other sources.
     */
    public final synchronized String getHashValue() {
        if (hashSource == null) {
            return "";
        } else {
            return hashSource.getId();
        }
    }

}
