/*
 * Binds annotated fields of a subclass to one SharedPreferences file through reflection. The file
 * name comes from the nearest @PrefClass value and the constructor argument. readAll scans
 * @PrefField fields once, records each field's current value as its default in a FieldEntry, reads
 * the stored values with those defaults and writes them back into the fields. apply and commit
 * copy field values into an editor, optionally for one group only. Strings in GROUP_ENCRYPT are
 * AES-encrypted on write and decrypted on read, and readAll, apply(int) and commit(int) all take
 * mLock.
 */
package com.vivo.httpdns.cache;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import app.codec.ByteStringDecoder;
import app.codec.ByteXorDecoder;
import com.vivo.httpdns.logging.HttpDnsLog;
import com.vivo.httpdns.util.AesCipher;

public abstract class PrefsBase {
    private static final String TAG = null;

    /**
     * Default group: values are stored plainly.
     */
    private static final int GROUP_PRIORITY = 0;

    /**
     * Group whose String fields are encrypted before storage; other field types in it are stored
     * plainly.
     */
    public static final int GROUP_ENCRYPT = 1;

    /**
     * Sentinel for apply and commit meaning no group filter.
     */
    private static final int GROUP_ALL = -1;

    /**
     * Type codes chosen by getClassType; they pick the SharedPreferences getter and setter used in
     * read and write.
     */
    private static final int TYPE_Un_know = 0;
    private static final int TYPE_String = 1;
    private static final int TYPE_boolean = 2;
    private static final int TYPE_short = 3;
    private static final int TYPE_int = 4;
    private static final int TYPE_long = 5;
    private static final int TYPE_float = 6;
    private static final int TYPE_StringSet = 7;

    private SharedPreferences mPreference;
    /**
     * Null until the first readAll, so toString lists no fields and apply or commit write nothing
     * before it.
     */
    private Map<String, FieldEntry> mKeyValues;

    private String mFileName;
    /**
     * Set once readAll has loaded values; later readAll calls then do nothing.
     */
    private boolean mFetchDefaultValue;
    public Context mContext;

    public PrefsBase() {
    }

    /**
     * The file name joins the PrefClass value, a separator and fileName when both are non-empty,
     * otherwise it uses whichever is non-empty; if both are empty it throws IllegalAccessError
     * before opening any preferences.
     */
    public PrefsBase(Context context, String fileName) {
        mContext = context;
        mFetchDefaultValue = false;

        String entryName = getEntryName();
        if (!TextUtils.isEmpty(fileName)) {
            if (!TextUtils.isEmpty(entryName)) {
                mFileName = entryName + ByteXorDecoder.decode(new byte[]{}, 235) + fileName;
            } else {
                mFileName = fileName;
            }
        } else {
            mFileName = entryName;
        }
        if (TextUtils.isEmpty(mFileName))
            throw new IllegalAccessError(ByteXorDecoder.decode(new byte[]{}, 0));
        mPreference = context.getSharedPreferences(mFileName, Context.MODE_PRIVATE);
    }

    /**
     * Reads a field reflectively, returning null if access fails.
     */
    private Object get(Field field) {
        Object value = null;
        try {
            field.setAccessible(true);
            value = field.get(this);
        } catch (Throwable e) {
        }
        return value;
    }

    /**
     * Matches the declared type exactly: only the listed primitives, String and the Set interface
     * are accepted, so a boxed Integer or a HashSet field throws IllegalArgumentException while
     * fields are scanned.
     */
    private int getClassType(Class<?> classType) {
        if (classType == String.class) {
            return TYPE_String;
        } else if (classType == boolean.class) {
            return TYPE_boolean;
        } else if (classType == short.class) {
            return TYPE_short;
        } else if (classType == int.class) {
            return TYPE_int;
        } else if (classType == long.class) {
            return TYPE_long;
        } else if (classType == float.class) {
            return TYPE_float;
        } else if (classType == Set.class) {
            return TYPE_StringSet;
        } else {
            throw new IllegalArgumentException(ByteStringDecoder.decode(new byte[]{}, 156) + classType.getName());
        }
    }

    private String getEntryName() {
        String result = "";
        Class<?> classType = this.getClass();
        do {
            if (classType.isAnnotationPresent(PrefClass.class)) {
                PrefClass prefClass = classType.getAnnotation(PrefClass.class);
                if (prefClass != null) {
                    result = prefClass.value();
                    break;
                }
            }
            classType = classType.getSuperclass();
        } while (classType != null && classType != PrefsBase.class);
        return result;
    }

    private Map<String, FieldEntry> initKeyParams() {
        Class<?> classType = this.getClass();
        Map<String, FieldEntry> keyValues = new HashMap<>();
        do {
            Field[] fields = classType.getDeclaredFields();
            for (Field field : fields) {
                if (field.isAnnotationPresent(PrefField.class)) {
                    PrefField prefField = field.getAnnotation(PrefField.class);
                    String keyName = prefField.value();
                    int group = prefField.group();
                    if (!TextUtils.isEmpty(keyName)) {
                        if (keyValues.containsKey(keyName))
                            throw new IllegalArgumentException(ByteStringDecoder.decode(new byte[]{}, 166) + keyName + ByteStringDecoder.decode(new byte[]{}, 141));
                        int type = getClassType(field.getType());
                        keyValues.put(keyName, new FieldEntry(group, field, type, get(field)));
                    }
                }
            }
            classType = classType.getSuperclass();
        } while (classType != null && classType != PrefsBase.class);
        return keyValues;
    }

    /**
     * Returns the stored value for key, or value as the default when the key is absent. Shorts are
     * kept as ints, so a stored 7 comes back as (short) 7.
     */
    private Object read(String key, int type, Object value) {
        Object returnValue = null;
        switch (type) {
            case TYPE_String:
                returnValue = mPreference.getString(key, (String) value);
                break;
            case TYPE_boolean:
                returnValue = mPreference.getBoolean(key, (Boolean) value);
                break;
            case TYPE_short:
                returnValue = (short) mPreference.getInt(key, (Short) value);
                break;
            case TYPE_int: {
                // getInt throws ClassCastException when the key holds a long; the fallback read
                // then returns a Long rather than an Integer.
                try {
                    returnValue = mPreference.getInt(key, (Integer) value);
                } catch (ClassCastException ex) {
                    if (HttpDnsLog.isInternalLogEnabled) {
                        HttpDnsLog.info(ByteXorDecoder.decode(new byte[]{}, 130), ByteStringDecoder.decode(new byte[]{}, 141) + key + ByteXorDecoder.decode(new byte[]{}, 150) + type, ex);
                    }
                    // stored as long: read it with a long default
                    long defValue = 0;
                    if (value instanceof Integer)
                        defValue = (int) value;
                    else if (value instanceof Long)
                        defValue = (long) value;
                    returnValue = mPreference.getLong(key, defValue);
                }
            }
            break;
            case TYPE_long: {
                // Mirror case: an int stored under a long field is re-read with getInt and returns
                // an Integer; a Long default such as 3L becomes 3 for that read.
                try {
                    returnValue = mPreference.getLong(key, (long) value);
                } catch (ClassCastException ex) {
                    if (HttpDnsLog.isInternalLogEnabled) {
                        HttpDnsLog.info(ByteStringDecoder.decode(new byte[]{}, 88), ByteStringDecoder.decode(new byte[]{}, 104) + key + ByteXorDecoder.decode(new byte[]{}, 127) + type, ex);
                    }
                    // stored as int: read it with an int default
                    int defValue = 0;
                    if (value instanceof Long)
                        defValue = ((Long) value).intValue();
                    else if (value instanceof Integer)
                        defValue = (int) value;
                    returnValue = mPreference.getInt(key, defValue);
                }
            }
            break;
            case TYPE_float:
                returnValue = mPreference.getFloat(key, (Float) value);
                break;
            case TYPE_StringSet:
                returnValue = mPreference.getStringSet(key, (Set<String>) value);
                break;
            default:
                break;
        }
        return returnValue;
    }

    /**
     * Writes a field reflectively; if the field cannot take the value, the error is swallowed and
     * the field keeps its old value.
     */
    private void set(Field field, Object value) {
        try {
            field.setAccessible(true);
            field.set(this, value);
        } catch (Throwable e) {
        }
    }

    public void apply() {
        apply(GROUP_ALL);
    }

    public boolean commit() {
        return commit(GROUP_ALL);
    }

    public PrefsBase readAll() {
        return readAll(false);
    }

    /**
     * Lists field names, plus keys unless simpleString, with the fields' current values rather
     * than stored ones; the full form also appends the file name.
     */
    private String toStringInner(boolean simpleString) {
        StringBuilder sBuilder = new StringBuilder(ByteStringDecoder.decode(new byte[]{}, 156));

        if (mKeyValues != null) {
            for (Map.Entry<String, FieldEntry> item : mKeyValues.entrySet()) {
                String key = item.getKey();
                FieldEntry entry = item.getValue();

                sBuilder.append(FieldEntry.getField(entry).getName());
                if (!simpleString) {
                    sBuilder.append(ByteStringDecoder.decode(new byte[]{}, 237));
                    sBuilder.append(key);
                }
                sBuilder.append(ByteXorDecoder.decode(new byte[]{}, 186));
                Object value = this.get(FieldEntry.getField(entry));
                if (!(value instanceof Set)) {
                    sBuilder.append(value);
                } else {
                    sBuilder.append(value.toString());
                }
                sBuilder.append(ByteStringDecoder.decode(new byte[]{}, 253));
            }
        }
        sBuilder.append(ByteStringDecoder.decode(new byte[]{}, 91));
        if (!simpleString) {
            sBuilder.append(ByteXorDecoder.decode(new byte[]{}, 59));
            sBuilder.append(mFileName);
            sBuilder.append(ByteXorDecoder.decode(new byte[]{}, 13));
        }
        return sBuilder.toString();
    }

    public String toSimpleString() {
        return toStringInner(true);
    }

    @Override
    public String toString() {
        return toStringInner(false);
    }

    /**
     * Runs under mLock so writing cannot interleave with readAll; editor.apply queues the disk
     * write without waiting. Nothing happens if readAll has not yet built the key map.
     */
    public void apply(int mGroup) {
        synchronized (mLock) {
            SharedPreferences.Editor editor = update(mGroup);
            if (editor != null) {
                editor.apply();
            }
        }
    }

    /**
     * Like apply(int) but writes synchronously and returns the commit result; returns false when
     * readAll has not run.
     */
    public boolean commit(int mGroup) {
        synchronized (mLock) {
            SharedPreferences.Editor editor = update(mGroup);
            if (editor != null) {
                return editor.commit();
            }
        }
        return false;
    }

    /**
     * Loads once: after the first call mFetchDefaultValue blocks any reload, even with mForce.
     * mForce first replaces each default with the field's current value, so absent keys keep what
     * the field holds now.
     */
    public PrefsBase readAll(boolean mForce) {
        synchronized (mLock) {
            if (mKeyValues == null)
                mKeyValues = initKeyParams();
            if (!mFetchDefaultValue) {
                for (Map.Entry<String, FieldEntry> item : mKeyValues.entrySet()) {
                    String key = item.getKey();
                    FieldEntry entry = item.getValue();
                    if (mForce) {
                        FieldEntry.setValue(entry, get(FieldEntry.getField(entry)));
                    }
                    Object value = read(key, FieldEntry.getType(entry), FieldEntry.getValue(entry));
                    // For an absent String key getString hands back the very default object, and a
                    // null result is assigned as is; neither is decrypted. Example: an encrypted
                    // field defaulting to "" with no stored key stays "" without reaching decrypt.
                    if (value == null || value == FieldEntry.getValue(entry)) {
                        set(FieldEntry.getField(entry), value);
                        continue;
                    }
                    // Only String fields in GROUP_ENCRYPT are decrypted; if decryption fails the
                    // field keeps its current value and the error is only logged.
                    if (FieldEntry.getGroup(entry) == GROUP_ENCRYPT && FieldEntry.getType(entry) == TYPE_String) {
                        try {
                            String decryptSrc = AesCipher.decrypt((String) value, ByteStringDecoder.decode(new byte[]{}, 1), ByteXorDecoder.decode(new byte[]{}, 135));
                            set(FieldEntry.getField(entry), decryptSrc);
                        } catch (Exception e) {
                            if (HttpDnsLog.isInternalLogEnabled) {
                                String tag;
                                try {
                                    tag = ByteStringDecoder.decode(new byte[]{}, 167);
                                } catch (Throwable th) {
                                    throw new IllegalMonitorStateException();
                                }
                                HttpDnsLog.error(tag, ByteStringDecoder.decode(new byte[]{}, 61) + FieldEntry.getField(entry).getName(), e);
                            }
                        }
                    } else {
                        set(FieldEntry.getField(entry), value);
                    }
                }
                // Set only after every key has been handled.
                mFetchDefaultValue = true;
            }
        }
        return this;
    }

    /**
     * Builds an editor holding each selected field's current value; -1 selects all groups, any
     * other value only fields declared with that group. Returns null before readAll.
     */
    private SharedPreferences.Editor update(int mGroup) {
        if (mKeyValues != null) {
            SharedPreferences.Editor editor = mPreference.edit();
            for (Map.Entry<String, FieldEntry> item : mKeyValues.entrySet()) {
                String key = item.getKey();
                FieldEntry entry = item.getValue();

                if (mGroup != GROUP_ALL && FieldEntry.getGroup(entry) != mGroup)
                    continue;

                Object value = get(FieldEntry.getField(entry));

                // Empty encrypted strings are skipped, leaving any earlier stored value in place;
                // if encryption fails that key is not written either. A null encrypted string
                // takes the plain branch.
                if (value != null && FieldEntry.getGroup(entry) == GROUP_ENCRYPT && FieldEntry.getType(entry) == TYPE_String) {
                    if (TextUtils.isEmpty((String) value))
                        continue;
                    try {
                        value = AesCipher.encrypt((String) value, ByteXorDecoder.decode(new byte[]{}, 144), ByteXorDecoder.decode(new byte[]{}, 71));
                        write(editor, key, FieldEntry.getType(entry), value);
                    } catch (Exception e) {
                        if (HttpDnsLog.isInternalLogEnabled) {
                            HttpDnsLog.error(ByteXorDecoder.decode(new byte[]{}, 130), ByteXorDecoder.decode(new byte[]{}, 60) + FieldEntry.getField(entry).getName(), e);
                        }
                    }
                } else
                    write(editor, key, FieldEntry.getType(entry), value);
            }
            return editor;
        }
        return null;
    }

    /**
     * Short values are widened and stored with putInt, matching how read restores them.
     */
    private void write(SharedPreferences.Editor editor, String key, int type, Object value) {
        switch (type) {
            case TYPE_String:
                editor.putString(key, (String) value);
                break;
            case TYPE_boolean:
                editor.putBoolean(key, (Boolean) value);
                break;
            case TYPE_short:
                editor.putInt(key, (Short) value);
                break;
            case TYPE_int:
                editor.putInt(key, (int) value);
                break;
            case TYPE_long:
                editor.putLong(key, (long) value);
                break;
            case TYPE_float:
                editor.putFloat(key, (Float) value);
                break;
            case TYPE_StringSet:
                editor.putStringSet(key, (Set<String>) value);
                break;
            default:
                break;
        }
    }

    /**
     * Shared by readAll, apply(int) and commit(int) so field scanning, loading and saving do not
     * run at once.
     */
    private final Object mLock = new Object();

    /**
     * Marks a field to persist: value is the preference key, where empty means the field is
     * ignored, and group selects plain (0) or encrypted (1) handling and the apply or commit
     * filter.
     */
    @Retention(RetentionPolicy.RUNTIME)
    @Target({ElementType.FIELD})
    public @interface PrefField {
        String value() default "";

        int group() default GROUP_PRIORITY;
    }

    /**
     * Names the preferences file on a subclass; the nearest annotated class in the hierarchy is
     * used.
     */
    @Retention(RetentionPolicy.RUNTIME)
    @Target({ElementType.TYPE})
    public @interface PrefClass {
        String value() default "";
    }

    /**
     * Per-key record of the reflected field, its type code, its group and the default used when
     * the key is absent; the default is replaced through setValue during a forced readAll.
     */
    public static class FieldEntry {
        private final Field Field;
        private final int mType;
        private final int mGroup;
        private Object mValue;

        private FieldEntry(int mGroup, Field field, int mType, Object mValue) {
            this.mGroup = mGroup;
            this.Field = field;
            this.mType = mType;
            this.mValue = mValue;
        }

        public static Object getValue(FieldEntry entry) {
            return entry.mValue;
        }

        public static Object setValue(FieldEntry entry, Object o) {
            return entry.mValue = o;
        }

        public static Field getField(FieldEntry entry) {
            return entry.Field;
        }

        public static int getType(FieldEntry entry) {
            return entry.mType;
        }

        public static int getGroup(FieldEntry entry) {
            return entry.mGroup;
        }
    }
}
