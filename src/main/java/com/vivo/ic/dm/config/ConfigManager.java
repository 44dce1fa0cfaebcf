/*
 * Resolves string configuration values for a package by asking a preferences-backed source first
 * and a file-backed source second, and falls back to the caller's default when neither yields a
 * non-empty value. init must supply a context before any lookup, or lookups log and return the
 * default. Each package's source list is built on its first lookup and cached in providers, so
 * each source does its loading work once per manager. Both sources pass file bytes through
 * readFile and parseJson, which turn a JSON array of name/value objects into a map. The
 * preferences source also checks a CRC32 file-name prefix and copies the entries into
 * SharedPreferences.
 */
package com.vivo.ic.dm.config;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.zip.CRC32;

import app.codec.ByteXorDecoder;
import app.codec.ByteStringDecoder;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ConfigManager {

	private static final String logTag = ByteStringDecoder.decode(new byte[] {  }, 174);

	private static final String xorDecoded146 = ByteXorDecoder.decode(new byte[] {  }, 146);
	private static final String xorDecoded61 = ByteXorDecoder.decode(new byte[] {  }, 61);
	private static final String decoded39 = ByteStringDecoder.decode(new byte[] {  }, 39);
	private static final String xorDecoded121 = ByteXorDecoder.decode(new byte[] {  }, 121);
	private static final String decoded131 = ByteStringDecoder.decode(new byte[] {  }, 131);
	private static final String xorDecoded18 = ByteXorDecoder.decode(new byte[] {  }, 18);
	private static final String decoded228 = ByteStringDecoder.decode(new byte[] {  }, 228);

	/**
	 * Single shared instance, created on the first getInstance call.
	 */
	private static ConfigManager instance;

	private static final String nullString = null;

	private Context context;

	/**
	 * Maps a package name to its ordered source list, with the preferences source first and the
	 * file source second; created on the first lookup.
	 */
	private Map<String, List<ConfigSource>> providers;

	private ConfigManager() {
	}

	/**
	 * Static bridges that let the inner source classes reach the outer instance's context and
	 * helpers.
	 */
	public static Context getContext(ConfigManager configManager) {
		return configManager.context;
	}

	public static ConfigManager getInstance() {
		if (instance == null) {
			synchronized (ConfigManager.class) {
				if (instance == null) {
					instance = new ConfigManager();
				}
			}
		}
		return instance;
	}

	public static String getLogTag() {
		return logTag;
	}

	public static byte[] readFileBytes(ConfigManager configManager, File file) {
		return configManager.readFile(file);
	}

	public static Map parseEntries(ConfigManager configManager, byte[] bts)
			throws UnsupportedEncodingException, JSONException {
		return configManager.parseJson(bts);
	}

	public void init(Context context) {
		if (context == null) {
			Log.e(logTag, ByteStringDecoder.decode(new byte[] {  }, 92));
		} else {
			// Keeps the application context rather than the caller's, so the manager does not hold
			// a short-lived context such as an activity.
			this.context = context.getApplicationContext();
		}
	}

	public String getValue(String key, String defaultValue) {
		return getValueFromPackage(key, defaultValue, ByteStringDecoder.decode(new byte[] {  }, 14));
	}

	/**
	 * Synchronized so that lazy creation of providers and of each package's list, and the sources'
	 * one-time loading, never run at the same time for two lookups.
	 */
	public synchronized String getValueFromPackage(String key, String defaultValue, String packageName) {
		if (context == null) {
			Log.e(logTag, ByteXorDecoder.decode(new byte[] {  }, 161));
			return defaultValue;
		}
		if (TextUtils.isEmpty(key)) {
			Log.e(logTag, ByteXorDecoder.decode(new byte[] {  }, 78));
			return defaultValue;
		}
		// A null package name means the calling app's own package.
		if (packageName == null) {
			packageName = context.getPackageName();
		}
		if (providers == null) {
			providers = new HashMap<String, List<ConfigSource>>();
		}
		Log.d(logTag, ByteXorDecoder.decode(new byte[] {  }, 155) + providers.size());
		List<ConfigSource> list = providers.get(packageName);
		if (list == null) {
			list = new ArrayList<ConfigSource>();
			list.add(new PrefsConfigSource(packageName));
			list.add(new FileConfigSource(packageName));
			providers.put(packageName, list);
		}
		String value = findValue(key, list);
		// findValue returns an empty string rather than null when nothing is found, so this check
		// maps that case to defaultValue.
		if (TextUtils.isEmpty(value) || "".equals(value)) {
			return defaultValue;
		}
		return value;
	}

	/**
	 * Walks the sources in list order and stops at the first non-empty value; if the preferences
	 * source lacks a key that the file source has, the file value is returned.
	 */
	private String findValue(String key, List<ConfigSource> list) {
		String value = null;
		for (ConfigSource target : list) {
			// isAvailable runs before get, and for the preferences source that call performs the
			// one-time import, so the cache read in get already includes the imported entries.
			if (!target.isAvailable()) {
				continue;
			}
			value = target.get(key);
			if (!TextUtils.isEmpty(value)) {
				break;
			}
		}
		if (TextUtils.isEmpty(value)) {
			return "";
		}
		return value;
	}

	/**
	 * Returns null when the top-level key is absent; otherwise maps each element's name field to
	 * its value field, skips elements where either is empty, and lets a later duplicate name
	 * overwrite an earlier one. Malformed elements throw JSONException to the caller.
	 */
	private Map<String, String> parseJson(byte[] bts) throws UnsupportedEncodingException, JSONException {
		JSONObject jsonObject = new JSONObject(new String(bts, ByteStringDecoder.decode(new byte[] {  }, 226)).trim());
		if (!jsonObject.has(ByteXorDecoder.decode(new byte[] {  }, 116))) {
			return null;
		}
		JSONArray jsonArray = jsonObject.getJSONArray(ByteXorDecoder.decode(new byte[] {  }, 237));
		Map<String, String> map = new HashMap<String, String>();
		for (int i = 0; i < jsonArray.length(); ++i) {
			JSONObject jsonObject2 = jsonArray.getJSONObject(i);
			String name = jsonObject2.getString(ByteXorDecoder.decode(new byte[] {  }, 103));
			String value = jsonObject2.getString(ByteXorDecoder.decode(new byte[] {  }, 237));
			if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(value)) {
				map.put(name, value);
			}
		}
		return map;
	}

	/**
	 * Reads the whole file in 1024-byte chunks and returns null on any failure, including a
	 * missing file, which callers treat as no data. Both streams are closed in finally whatever
	 * the outcome.
	 */
	private byte[] readFile(File file) {
		FileInputStream fis = null;
		ByteArrayOutputStream baos = null;
		try {
			fis = new FileInputStream(file);
			byte in[] = new byte[1024];
			baos = new ByteArrayOutputStream(in.length);
			int len = 0;
			while ((len = fis.read(in)) != -1) {
				baos.write(in, 0, len);
			}
			return baos.toByteArray();
		} catch (Exception e) {
			Log.e(ConfigManager.getLogTag(), ByteXorDecoder.decode(new byte[] {  }, 54), e);
		} finally {
			try {
				if (fis != null) {
					fis.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
			try {
				if (baos != null) {
					baos.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return null;
	}

	public class PrefsConfigSource extends BaseConfigSource implements ConfigSource {

		/**
		 * Set at the start of load, so the directory scan runs at most once per instance even when
		 * it fails.
		 */
		private boolean loaded;
		/**
		 * Snapshot of all preferences taken on the first get; later preference changes are not
		 * seen by this instance.
		 */
		private Map<String, ?> values;

		public PrefsConfigSource(String packageName) {
			super(packageName);
			loaded = false;
		}

		private void load() {
			if (loaded) {
				return;
			}
			loaded = true;
			File file = new File(ByteStringDecoder.decode(new byte[] {  }, 28));
			File file2 = null;
			if (file.exists()) {
				// Keeps the files whose path ends with the package name; listFiles gives no
				// defined order, so with several matches the first one is arbitrary.
				File[] filesXml = file.listFiles(new FileFilter() {
					@Override
					public boolean accept(File file) {
						if (file == null) {
							return false;
						}
						String path = file.getPath();
						return !TextUtils.isEmpty(path) && path.endsWith(PrefsConfigSource.this.packageName);
					}
				});
				if (filesXml != null && filesXml.length > 0) {
					file2 = filesXml[0];
				}
			}
			if (file2 == null || !file2.exists()) {
				return;
			}
			String fileName = file2.getName();
			// The name must be a hash prefix followed by the package name, for example "abc" plus
			// "com.x" giving prefix "abc". An index of 0 or -1 means there is no prefix to check,
			// so nothing is imported.
			int ipDotIndex = fileName.lastIndexOf(packageName);
			if (ipDotIndex <= 0) {
				return;
			}
			try {
				SharedPreferences prefs = getContext(ConfigManager.this).getSharedPreferences(
						ByteXorDecoder.decode(new byte[] {  }, 59), Context.MODE_PRIVATE);
				String ipHash = fileName.substring(0, ipDotIndex);
				String oldHash = prefs.getString(ByteXorDecoder.decode(new byte[] {  }, 213) + packageName, "");
				// A stored hash equal to the prefix means this exact file was already imported, so
				// the copy is skipped.
				if (oldHash.equals(ipHash)) {
					Log.i(ConfigManager.getLogTag(), ByteXorDecoder.decode(new byte[] {  }, 128));
					return;
				} else {
					byte[] bts = readFileBytes(ConfigManager.this, file2);
					if (bts == null) {
						Log.e(ConfigManager.getLogTag(), ByteStringDecoder.decode(new byte[] {  }, 216));
						return;
					}
					// The file name prefix must match the formatted CRC32 of the file content
					CRC32 crc32 = new CRC32();
					crc32.update(bts);
					String crc32Str = String.format(ByteStringDecoder.decode(new byte[] {  }, 83), crc32.getValue());
					if (!ipHash.equals(crc32Str)) {
						Log.e(ConfigManager.getLogTag(), ByteStringDecoder.decode(new byte[] {  }, 42));
						return;
					}
					Map values = parseEntries(ConfigManager.this, bts);
					// The hash is written in the same commit as the entries, so a failed commit
					// leaves the old hash in place and a later manager instance tries the import
					// again.
					if (values != null && values.size() > 0) {
						SharedPreferences.Editor editor = prefs.edit();
						editor.putString(ByteStringDecoder.decode(new byte[] {  }, 44) + packageName, crc32Str);
						Iterator iter = values.entrySet().iterator();
						while (iter.hasNext()) {
							Map.Entry entry = (Map.Entry) iter.next();
							Object key = entry.getKey();
							Object val = entry.getValue();
							editor.putString((String) key, (String) val);
						}
						if (!editor.commit()) {
							Log.e(ConfigManager.getLogTag(), ByteStringDecoder.decode(new byte[] {  }, 175));
						}
					}
				}
			} catch (Exception e) {
				Log.e(ConfigManager.getLogTag(), ByteXorDecoder.decode(new byte[] {  }, 188), e);
			}
		}

		@Override
		public boolean isAvailable() {
			load();
			// Always reports available; a failed load only means fewer stored values.
			return true;
		}

		@Override
		public String get(String key) {
			SharedPreferences prefs = getContext(ConfigManager.this).getSharedPreferences(
					ByteXorDecoder.decode(new byte[] {  }, 132), Context.MODE_PRIVATE);
			if (values == null) {
				values = prefs.getAll();
			}
			// Non-string preference values are treated as absent.
			Object value = values.get(key);
			if (value == null) {
				return "";
			} else if (value instanceof String) {
				return (String) value;
			}
			return "";
		}
	}

	public class FileConfigSource extends BaseConfigSource implements ConfigSource {

		/**
		 * Null until the first load; once set, isAvailable is true whether or not the file parsed.
		 */
		private Map<String, String> entries;

		public FileConfigSource(String packageName) {
			super(packageName);
		}

		private void load() {
			if (entries == null) {
				// The map is assigned before reading, so a missing or unreadable file is not read
				// again on later lookups.
				entries = new HashMap<String, String>();
				File file = new File(ByteStringDecoder.decode(new byte[] {  }, 9)
						+ packageName);
				byte[] bts = readFileBytes(ConfigManager.this, file);
				if (bts == null) {
					Log.e(ConfigManager.getLogTag(), ByteStringDecoder.decode(new byte[] {  }, 58));
					return;
				}
				try {
					Map map = parseEntries(ConfigManager.this, bts);
					if (map != null) {
						entries.putAll(map);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}

		@Override
		public boolean isAvailable() {
			// Before the first load, availability depends only on whether the package's file
			// exists, so a missing file means get and its load are never called.
			return entries != null
					|| new File(ByteXorDecoder.decode(new byte[] {  }, 107) + packageName).exists();
		}

		@Override
		public String get(String key) {
			load();
			String value = entries.get(key);
			if (TextUtils.isEmpty(value)) {
				return "";
			}
			return value;
		}
	}

	public abstract class BaseConfigSource implements ConfigSource {

		public String packageName;

		public BaseConfigSource(String packageName) {
			this.packageName = packageName;
		}

	}

	public interface ConfigSource {
		boolean isAvailable();

		String get(String key);
	}

}
