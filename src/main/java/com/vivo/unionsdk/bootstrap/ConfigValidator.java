/*
 * Validates the host app's setup against requirements that are read from a bundled asset. doTask
 * opens that asset, reads it fully into memory, and parses it into an AppManifest with
 * ConfigXmlParser. It then gets the app's own PluginInfo from PluginParser and runs a series of
 * checks. Each check only appends messages to the shared problems list. The checks cover
 * activities and their intent filters, services, receivers, providers, meta-data, an extra JSON
 * asset, and resource names. reportProblems then logs the list and turns any entries into an
 * IllegalArgumentException, so callers of doTask see a failed validation as a thrown exception.
 */
package com.vivo.unionsdk.bootstrap;

import android.content.Context;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;

import com.vivo.unionsdk.PluginInfo;
import com.vivo.unionsdk.utils.FileUtils;
import com.vivo.unionsdk.utils.JsonParser;
import com.vivo.unionsdk.utils.LOG;
import com.vivo.unionsdk.utils.MiitHelper;
import com.vivo.unionsdk.utils.SafetyTask;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;

import app.codec.EncodedStringLookup;
import app.codec.EncodedStringDecoder;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Checks the host app's manifest, meta-data and resources against the bundled
 * requirements and throws if any problem was found.
 */
public class ConfigValidator extends SafetyTask {
    /**
     * Shared accumulator with one string per finding, and the only state the check methods and
     * reportProblems have in common; nothing here clears it, so running doTask twice on one
     * instance would report the first run's entries again.
     */
    private ArrayList<String> problems = new ArrayList<>();
    private Context context;

    public ConfigValidator(Context context) {
        // Keeping the application context means the validator holds no reference to the component
        // that created it, while still reaching the app's assets, resources and package name.
        this.context = context.getApplicationContext();
    }

    /**
     * Joins every entry with a separator string, wraps the joined text for the log, and logs it
     * even when there are no problems; the exception is thrown only when the list itself is
     * non-empty.
     */
    private void reportProblems() {
        StringBuilder result = new StringBuilder();
        Iterator it = problems.iterator();
        while (it.hasNext()) {
            result.append(((String) it.next()) + EncodedStringLookup.decode(new byte[]{}, 2));
        }
        // With an empty list the joined text is empty, so fallback text is appended; this only
        // changes what is logged, because the throw below tests problems, not result.
        if (TextUtils.isEmpty(result.toString())) {
            result.append(EncodedStringLookup.decode(new byte[]{}, 18));
        }
        String str = EncodedStringLookup.decode(new byte[]{}, 82) + result.toString() + EncodedStringLookup.decode(new byte[]{}, 175);
        LOG.i(EncodedStringLookup.decode(new byte[]{}, 162), str);
        if (!problems.isEmpty()) {
            throw new IllegalArgumentException(EncodedStringLookup.decode(new byte[]{}, 155) + result.toString() + EncodedStringDecoder.decode(new byte[]{}, 156));
        }
    }

    /**
     * For each item declared in the requirements, the host value must be present, and it must also
     * match exactly whenever a value is declared; for example, declared "1" against host "2" adds
     * a mismatch entry, while an empty declared value accepts any non-empty host value.
     */
    private void checkMetaData(AppManifest appManifest, PluginInfo pluginInfo) {
        ArrayList<MetaDataItem> metaDataItems = appManifest.getMetaDataItems();
        Bundle bundle = pluginInfo.getMetaData();
        if (!metaDataItems.isEmpty()) {
            // With no meta-data bundle at all, every declared item is reported as missing, and the
            // method returns before bundle.getString would be called on null.
            if (bundle == null) {
                for (MetaDataItem item : metaDataItems) {
                    problems.add(EncodedStringLookup.decode(new byte[]{}, 193) + item.getName());
                }
                return;
            }
            for (MetaDataItem item : metaDataItems) {
                String key = item.getName();
                String defValue = item.getValue();
                String value = bundle.getString(key);
                if (TextUtils.isEmpty(value)) {
                    problems.add(EncodedStringLookup.decode(new byte[]{}, 169) + key);
                } else if (!(TextUtils.isEmpty(defValue) || defValue.equals(value))) {
                    problems.add(EncodedStringDecoder.decode(new byte[]{}, 248) + item.getName());
                }
            }
        }
    }

    /**
     * Each required provider must appear in the host's provider map, looked up by class name; the
     * lookup returning null is the only failure case.
     */
    private void checkMissingEntries(AppManifest appManifest, PluginInfo pluginInfo) {
        Map<String, PluginComponent> mProviders = pluginInfo.getProviders();
        for (PluginComponent provider : appManifest.getRequiredProviders()) {
            String clsName = provider.getName();
            if (mProviders.get(clsName) == null) {
                problems.add(EncodedStringLookup.decode(new byte[]{}, 20) + clsName);
            }
        }
    }

    /**
     * The reverse of the provider check: a forbidden receiver being present in the host's receiver
     * map is the finding.
     */
    private void checkForbiddenReceivers(AppManifest appManifest, PluginInfo pluginInfo) {
        Map<String, ActivityComponent> mReceivers = pluginInfo.getReceivers();
        for (ActivityComponent receiver : appManifest.getForbiddenReceivers()) {
            String clsName = receiver.getName();
            if (mReceivers.get(clsName) != null) {
                problems.add(EncodedStringLookup.decode(new byte[]{}, 93) + clsName);
            }
        }
    }

    /**
     * Same rule as for receivers, applied to forbidden services.
     */
    private void checkForbiddenServices(AppManifest appManifest, PluginInfo pluginInfo) {
        Map<String, PluginComponent> mServices = pluginInfo.getServices();
        for (PluginComponent service : appManifest.getForbiddenServices()) {
            String clsName = service.getName();
            if (mServices.get(clsName) != null) {
                problems.add(EncodedStringDecoder.decode(new byte[]{}, 127) + clsName);
            }
        }
    }

    @Override
    public void doTask() {
        InputStream is = null;
        try {
            // The inner catch only logs, leaving is null so the check below records the failure as
            // a problem instead of ending the method with an exception.
            try {
                is = context.getAssets().open(EncodedStringLookup.decode(new byte[]{}, 131));
            } catch (IOException ex) {
                LOG.e(EncodedStringLookup.decode(new byte[]{}, 235), EncodedStringDecoder.decode(new byte[]{}, 149), ex);
            }
            // An unreadable requirements asset cannot be checked against anything, so it is
            // reported at once; reportProblems then throws, and the finally block still closes the
            // stream.
            if (is == null) {
                problems.add(EncodedStringDecoder.decode(new byte[]{}, 38));
                reportProblems();
                return;
            }
            byte[] buffer = null;
            try {
                buffer = readStream(is);
            } catch (IOException ex2) {
                LOG.e(EncodedStringLookup.decode(new byte[]{}, 38), EncodedStringDecoder.decode(new byte[]{}, 20), ex2);
            }
            // If reading failed, this path logs and returns, so none of the checks below run and
            // reportProblems is not called.
            if (buffer == null) {
                LOG.e(EncodedStringLookup.decode(new byte[]{}, 32), EncodedStringDecoder.decode(new byte[]{}, 8));
                return;
            }
            // The parser receives a copy of the bytes held in memory, not the asset stream itself.
            AppManifest configXml = ConfigXmlParser.parse(context, new ByteArrayInputStream(buffer));
            if (configXml == null) {
                problems.add(EncodedStringDecoder.decode(new byte[]{}, 28));
                reportProblems();
                return;
            }
            PluginInfo pluginXml = PluginParser.parsePluginInfo(context);
            if (pluginXml == null) {
                problems.add(EncodedStringLookup.decode(new byte[]{}, 222));
                reportProblems();
                return;
            }
            // Each check only appends to problems, so this order decides the order of messages in
            // the report, not which ones are found.
            checkComponents(configXml, pluginXml);
            checkForbiddenServices(configXml, pluginXml);
            checkForbiddenReceivers(configXml, pluginXml);
            checkMissingEntries(configXml, pluginXml);
            checkMetaData(configXml, pluginXml);
            checkOutwardConfig();
            checkResources(configXml);
        } finally {
            FileUtils.closeQuietly(is);
        }
        // Reached only after all checks ran; this throws if any of them added an entry.
        reportProblems();
    }

    /**
     * A required activity must exist in the host, then match on theme, and only then are its
     * intent filters compared, so one activity yields at most one of these three entries.
     */
    private void checkComponents(AppManifest configXml, PluginInfo pluginInfo) {
        ArrayList<ActivityComponent> requiredActivity = configXml.getRequiredActivities();
        ArrayList<ActivityComponent> forbiddenActivity = configXml.getForbiddenActivities();
        Map<String, ActivityComponent> mActivities = pluginInfo.getActivities();
        for (ActivityComponent activity : requiredActivity) {
            String acCls = activity.getName();
            ActivityComponent activityElement = mActivities.get(acCls);
            if (activityElement == null) {
                problems.add(EncodedStringDecoder.decode(new byte[]{}, 52) + acCls);
            } else if (activity.getTheme() != activityElement.getTheme()) {
                problems.add(EncodedStringDecoder.decode(new byte[]{}, 31) + acCls);
            } else {
                checkIntentFilters(activity.getIntentFilters(), activityElement.getIntentFilters(), acCls);
            }
        }
        // Forbidden activities are the reverse: finding the class name in the host's activity map
        // is the problem.
        for (ActivityComponent forbiddenActiv : forbiddenActivity) {
            String clsName = forbiddenActiv.getName();
            ActivityComponent activityElement = mActivities.get(clsName);
            if (activityElement != null) {
                problems.add(EncodedStringDecoder.decode(new byte[]{}, 57) + clsName);
            }
        }
    }

    /**
     * Runs only when MiitHelper.isOutward() is true. It reads a second asset as text and walks
     * three nested JSON levels, where each level's value is itself a JSON string that is parsed
     * again. It returns clean only if the innermost value is non-empty and differs from one
     * decoded string; a missing level at any depth falls through to the problem entry below.
     */
    private void checkOutwardConfig() {
        if (MiitHelper.isOutward()) {
            InputStream is = null;
            try {
                is = context.getAssets().open(EncodedStringLookup.decode(new byte[]{}, 60));
                if (is == null) {
                    problems.add(EncodedStringDecoder.decode(new byte[]{}, 169));
                } else {
                    BufferedReader br = new BufferedReader(new InputStreamReader(is));
                    String line;
                    StringBuilder sb = new StringBuilder();
                    // readLine drops line terminators, so the lines are joined into one string
                    // before JSON parsing.
                    while (true) {
                        line = br.readLine();
                        if (line == null) {
                            break;
                        }
                        sb.append(line);
                    }
                    JSONObject json1 = new JSONObject(sb.toString());
                    String singleInfo = JsonParser.getString(json1, EncodedStringLookup.decode(new byte[]{}, 99));
                    if (!TextUtils.isEmpty(singleInfo)) {
                        JSONObject json2 = new JSONObject(singleInfo);
                        String utdid = JsonParser.getString(json2, EncodedStringLookup.decode(new byte[]{}, 121));
                        if (!TextUtils.isEmpty(utdid)) {
                            JSONObject json3 = new JSONObject(utdid);
                            line = JsonParser.getString(json3, EncodedStringDecoder.decode(new byte[]{}, 79));
                            if (!TextUtils.isEmpty(line) && !line.equals(EncodedStringDecoder.decode(new byte[]{}, 100))) {
                                return;
                            }
                        }
                    }
                    problems.add(EncodedStringDecoder.decode(new byte[]{}, 125));
                }
            } catch (IOException ex) {
                LOG.e(EncodedStringDecoder.decode(new byte[]{}, 219), EncodedStringLookup.decode(new byte[]{}, 119), ex);
                if (is == null) {
                    problems.add(EncodedStringLookup.decode(new byte[]{}, 152));
                }
            } catch (JSONException ex2) {
                LOG.e(EncodedStringDecoder.decode(new byte[]{}, 122), EncodedStringLookup.decode(new byte[]{}, 143), ex2);
            } finally {
                if (is != null) {
                    try {
                        is.close();
                    } catch (IOException e) {
                        // ignored
                    }
                }
            }
        }
    }

    /**
     * Host filters with no counterpart in the requirements end up in includeBeyond, and required
     * filters missing from the host end up in excludeBeyond. If either side is empty, every filter
     * on the other side counts as a difference. Any leftover on either list adds a single entry
     * for the class.
     */
    private void checkIntentFilters(ArrayList<IntentFilter> baseIntentFilters, ArrayList<IntentFilter> subIntentFilters, String className) {
        ArrayList<IntentFilter> includeBeyond = new ArrayList();
        ArrayList<IntentFilter> excludeBeyond = new ArrayList();
        int baseCount = baseIntentFilters.size();
        int subCount = subIntentFilters.size();
        if (baseCount == 0) {
            includeBeyond.addAll(subIntentFilters);
        } else if (subCount == 0) {
            excludeBeyond.addAll(baseIntentFilters);
        } else {
            excludeBeyond.addAll(baseIntentFilters);
            includeBeyond.addAll(subIntentFilters);
            // Every required filter is compared with every host filter; once a match is seen for
            // the current required filter, the flag stays set, so the matching host filter and
            // each later one in the inner loop are removed from includeBeyond.
            int i = 0;
            while (i < baseCount) {
                IntentFilter baseFilter = baseIntentFilters.get(i);
                boolean equals = false;
                for (int j = 0; j < subCount; j++) {
                    IntentFilter subFilter = subIntentFilters.get(j);
                    if (filtersOverlap(baseFilter, subFilter)) {
                        equals = true;
                    }
                    if (equals) {
                        includeBeyond.remove(subFilter);
                    }
                }
                if (equals) {
                    excludeBeyond.remove(baseFilter);
                }
                i++;
            }
        }
        if (includeBeyond.size() > 0 || excludeBeyond.size() > 0) {
            problems.add(EncodedStringLookup.decode(new byte[]{}, 138) + className);
        }
    }

    /**
     * Two filters count as matching only if all five parts compare equal; the checks stop at the
     * first part that differs.
     */
    private boolean filtersOverlap(IntentFilter baseIntentFilter, IntentFilter sourceIntentFilter) {
        if (!compareFilterPart(baseIntentFilter, sourceIntentFilter, 0)) {
            return false;
        }
        if (!compareFilterPart(baseIntentFilter, sourceIntentFilter, 1)) {
            return false;
        }
        if (!compareFilterPart(baseIntentFilter, sourceIntentFilter, 2)) {
            return false;
        }
        if (!compareFilterPart(baseIntentFilter, sourceIntentFilter, 3)) {
            return false;
        }
        if (compareFilterPart(baseIntentFilter, sourceIntentFilter, 4)) {
            return true;
        }
        return false;
    }

    /**
     * Compares one part of two filters: 0 actions, 1 categories, 2 data schemes,
     * 3 data authorities (hosts), 4 data paths.
     */
    private boolean compareFilterPart(IntentFilter baseFilter, IntentFilter subFilter, int part) {
        // Counts stay 0 for any other part number, which makes the method return true.
        int baseCount = 0;
        int subCount = 0;
        if (part == 0) {
            baseCount = baseFilter.countActions();
            subCount = subFilter.countActions();
        } else if (part == 1) {
            baseCount = baseFilter.countCategories();
            subCount = subFilter.countCategories();
        } else if (part == 2) {
            baseCount = baseFilter.countDataSchemes();
            subCount = subFilter.countDataSchemes();
        } else if (part == 3) {
            baseCount = baseFilter.countDataAuthorities();
            subCount = subFilter.countDataAuthorities();
        } else if (part == 4) {
            baseCount = baseFilter.countDataPaths();
            subCount = subFilter.countDataPaths();
        }
        // Differing counts fail at once, and equal counts of zero skip the loop and return true;
        // for example, two filters with no data paths match on part 4.
        if (baseCount != subCount) {
            return false;
        }
        // Each required entry must equal at least one host entry. Duplicates are not paired off,
        // so required [A, A] against host [A, B] passes, since both have two entries and every
        // required entry is found.
        for (int i = 0; i < baseCount; i++) {
            String baseFilterStr = null;
            String subFilterStr = null;
            int j = 0;
            boolean equals = false;
            while (j < subCount) {
                if (part == 0) {
                    baseFilterStr = baseFilter.getAction(i);
                    subFilterStr = subFilter.getAction(j);
                } else if (part == 1) {
                    baseFilterStr = baseFilter.getCategory(i);
                    subFilterStr = subFilter.getCategory(j);
                } else if (part == 2) {
                    baseFilterStr = baseFilter.getDataScheme(i);
                    subFilterStr = subFilter.getDataScheme(j);
                } else if (part == 3) {
                    // Authorities are compared only by host, so ports are not part of the
                    // comparison; paths are compared only by their path string, so the pattern
                    // type is ignored.
                    baseFilterStr = baseFilter.getDataAuthority(i).getHost();
                    subFilterStr = subFilter.getDataAuthority(j).getHost();
                } else if (part == 4) {
                    baseFilterStr = baseFilter.getDataPath(i).getPath();
                    subFilterStr = subFilter.getDataPath(j).getPath();
                }
                if (baseFilterStr.equals(subFilterStr)) {
                    equals = true;
                }
                j++;
            }
            if (!equals) {
                return false;
            }
        }
        return true;
    }

    /**
     * Reads in 4096-byte chunks until read returns -1 and returns everything read; it does not
     * close the stream, which doTask does in its finally block.
     */
    private static byte[] readStream(InputStream is) throws IOException {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        while (true) {
            int n = is.read(buffer);
            if (n == -1) {
                return output.toByteArray();
            }
            output.write(buffer, 0, n);
        }
    }

    /**
     * Each listed name is looked up in the host package under a fixed resource type. getIdentifier
     * returns 0 when no such resource exists, so a positive id means the host defines a resource
     * with that name, and that is what gets reported.
     */
    private void checkResources(AppManifest appManifest) {
        ArrayList<String> sActivityList = appManifest.getActivityResources();
        ArrayList<String> sProviderList = appManifest.getProviderResources();
        ArrayList<String> sServiceList = appManifest.getServiceResources();
        for (String activity : sActivityList) {
            Resources resources = context.getResources();
            String packageName = context.getPackageName();
            if (resources.getIdentifier(activity, EncodedStringDecoder.decode(new byte[]{}, 1), packageName) > 0) {
                problems.add(EncodedStringLookup.decode(new byte[]{}, 239) + activity);
            }
        }
        for (String provider : sProviderList) {
            Resources resources = context.getResources();
            String packageName = context.getPackageName();
            if (resources.getIdentifier(provider, EncodedStringDecoder.decode(new byte[]{}, 124), packageName) > 0) {
                problems.add(EncodedStringLookup.decode(new byte[]{}, 212) + provider);
            }
        }
        for (String service : sServiceList) {
            Resources resources = context.getResources();
            String packageName = context.getPackageName();
            if (resources.getIdentifier(service, EncodedStringDecoder.decode(new byte[]{}, 234), packageName) > 0) {
                problems.add(EncodedStringLookup.decode(new byte[]{}, 92) + service);
            }
        }
    }
}
