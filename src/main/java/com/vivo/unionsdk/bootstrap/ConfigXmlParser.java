/*
 * Reads a configuration XML stream with the Android pull parser and builds an AppManifest from it.
 * The manifest holds component entries, intent filters, meta-data, and permission, feature and
 * library names. Only START_TAG events are acted on, and two locals carry state from tag to tag.
 * The latest component tag sets currentComponent, an intent-filter tag attaches a new IntentFilter
 * to that component, and the action, category and data tags that follow fill that filter. Tags
 * must therefore arrive in that nesting order. A fixed decoded token in some names and data
 * schemes is replaced with the context's package name.
 */
package com.vivo.unionsdk.bootstrap;

import android.content.Context;
import android.content.IntentFilter;
import android.text.TextUtils;
import android.util.Xml;

import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;

import java.io.IOException;
import java.io.InputStream;

import app.codec.ByteStringDecoder;
import app.codec.ByteXorDecoder;

import org.xmlpull.v1.XmlPullParser;

/**
 * 配置 XML 解析器。
 * <p>
 * 使用 PullParser 逐节点读取输入流，构建 {@link AppManifest} 对象。
 */
public class ConfigXmlParser {

    /**
     * 解析配置 XML 输入流。
     * <p>
     * 解析出错时记录日志并返回已解析的部分结果。
     *
     * @param context 上下文对象，用于包名替换和资源 ID 查询
     * @param inputStream 配置 XML 的输入流，解析结束后关闭
     * @return 解析结果，若 inputStream 为 null 则返回 null
     */
    public static AppManifest parse(Context context, InputStream inputStream) {
        if (inputStream == null) {
            return null;
        }

        // Collects every entry as it is parsed, so whatever was read before a failure is still
        // returned.
        AppManifest appManifest = new AppManifest();
        // 最近一次解析出的组件，后续的 IntentFilter 挂在它上面
        PluginComponent currentComponent = null;
        // Holds the most recently created filter, and the action, category and data branches write
        // into it. It stays null until the first filter tag, so an action tag before any filter
        // raises a NullPointerException, which the catch below turns into an early end of parsing.
        IntentFilter intentFilter = null;

        try {
            XmlPullParser parser = Xml.newPullParser();
            // The input encoding name is decoded at runtime rather than written as a literal.
            parser.setInput(inputStream, ByteStringDecoder.decode(new byte[]{}, 224));

            int event = parser.getEventType();
            // Each pass handles one event and then advances with next(), so text and end-tag
            // events simply fall through to the default case.
            while (event != XmlPullParser.END_DOCUMENT) {
                // getName() is null for text events, and equals(null) is false, so such events
                // match no branch.
                final String tagName = parser.getName();

                switch (event) {
                    case XmlPullParser.START_TAG: {

                        if (ByteXorDecoder.decode(new byte[]{}, 41).equals(tagName)) {
                            String activityName = parser.getAttributeValue(null, ByteStringDecoder.decode(new byte[]{}, 216));
                            if (!TextUtils.isEmpty(activityName)) {
                                // Every occurrence of the decoded token in the name becomes the
                                // package name. The empty or null check keeps replace from being
                                // called on null.
                                activityName = activityName
                                        .replace(ByteStringDecoder.decode(new byte[]{}, 103), context.getPackageName());
                            }
                            ActivityComponent activity = new ActivityComponent(activityName);
                            currentComponent = activity;
                            // The attribute is turned into a boolean with true passed as the
                            // fallback. A false value sends the activity to
                            // addActivityWithoutResource and skips the theme lookup entirely.
                            boolean flag = Helpers.stringToBoolean(
                                    parser.getAttributeValue(null, ByteXorDecoder.decode(new byte[]{}, 140)),
                                    true);
                            if (!flag) {
                                appManifest.addActivityWithoutResource(activity);
                            } else {
                                appManifest.addActivity(activity);
                                String resourceRef = parser.getAttributeValue(null, ByteXorDecoder.decode(new byte[]{}, 62));
                                // Stays 0 when there is no reference or no matching resource, and
                                // 0 is still passed to setTheme.
                                int resourceId = 0;
                                if (!TextUtils.isEmpty(resourceRef)) {
                                    // 取最后一个分隔符之后的部分作为资源名
                                    String resourceName = resourceRef.substring(
                                            resourceRef.lastIndexOf(ByteStringDecoder.decode(new byte[]{}, 55)) + 1,
                                            resourceRef.length());
                                    // When the separator is absent, lastIndexOf gives -1, so the
                                    // start index is 0 and the whole reference is used. A
                                    // reference ending in the separator yields an empty name, and
                                    // the lookup is skipped.
                                    if (!TextUtils.isEmpty(resourceName)) {
                                        // getIdentifier resolves the short name under a decoded
                                        // resource type and package, and returns 0 if nothing
                                        // matches.
                                        resourceId = context.getResources().getIdentifier(resourceName,
                                                ByteXorDecoder.decode(new byte[]{}, 209),
                                                ByteXorDecoder.decode(new byte[]{}, 95));
                                    }
                                }
                                activity.setTheme(resourceId);
                            }

                        } else if (ByteXorDecoder.decode(new byte[]{}, 6).equals(tagName)) {
                            // Unlike the first branch, the name is used as-is without token
                            // replacement. The component is registered only when the flag is
                            // false, but it still becomes currentComponent either way, so later
                            // filters attach to it.
                            String activityName = parser.getAttributeValue(null, ByteStringDecoder.decode(new byte[]{}, 160));
                            ActivityComponent activity = new ActivityComponent(activityName);
                            currentComponent = activity;
                            boolean flag = Helpers.stringToBoolean(
                                    parser.getAttributeValue(null, ByteStringDecoder.decode(new byte[]{}, 179)),
                                    true);
                            if (!flag) {
                                appManifest.addDisabledActivity(activity);
                            }

                        } else if (ByteStringDecoder.decode(new byte[]{}, 215).equals(tagName)) {
                            // Same pattern as the previous branch: addService is called only when
                            // the parsed flag is false.
                            String serviceName = parser.getAttributeValue(null, ByteStringDecoder.decode(new byte[]{}, 0));
                            ActivityComponent service = new ActivityComponent(serviceName);
                            currentComponent = service;
                            boolean flag = Helpers.stringToBoolean(
                                    parser.getAttributeValue(null, ByteXorDecoder.decode(new byte[]{}, 142)),
                                    true);
                            if (!flag) {
                                appManifest.addService(service);
                            }

                        } else if (ByteStringDecoder.decode(new byte[]{}, 144).equals(tagName)) {
                            // The cast needs currentComponent to be non-null, so a filter tag
                            // before any component tag throws and ends parsing.
                            IntentFilter newFilter = new IntentFilter();
                            ((ActivityComponent) currentComponent).addIntentFilter(newFilter);
                            intentFilter = newFilter;

                        } else if (ByteXorDecoder.decode(new byte[]{}, 73).equals(tagName)) {
                            String action = parser.getAttributeValue(null, ByteStringDecoder.decode(new byte[]{}, 68));
                            // The attribute is passed through unchecked, so a missing attribute
                            // reaches addAction as null.
                            intentFilter.addAction(action);

                        } else if (ByteStringDecoder.decode(new byte[]{}, 233).equals(tagName)) {
                            String category = parser.getAttributeValue(null, ByteStringDecoder.decode(new byte[]{}, 192));
                            intentFilter.addCategory(category);

                        } else if (ByteStringDecoder.decode(new byte[]{}, 247).equals(tagName)) {
                            String scheme = parser.getAttributeValue(null, ByteStringDecoder.decode(new byte[]{}, 135));
                            if (!TextUtils.isEmpty(scheme)) {
                                // The scheme gets the same token-to-package-name replacement as
                                // the first activity branch, and is skipped when empty.
                                intentFilter.addDataScheme(scheme
                                        .replace(ByteXorDecoder.decode(new byte[]{}, 123), context.getPackageName()));
                            }

                            String authority = parser.getAttributeValue(null, ByteXorDecoder.decode(new byte[]{}, 34));
                            if (!TextUtils.isEmpty(authority)) {
                                // A null port makes the filter match this authority on any port.
                                intentFilter.addDataAuthority(authority, null);
                            }

                            String path = parser.getAttributeValue(null, ByteXorDecoder.decode(new byte[]{}, 216));
                            if (!TextUtils.isEmpty(path)) {
                                // 0 is PatternMatcher.PATTERN_LITERAL, so the data path must match
                                // exactly.
                                intentFilter.addDataPath(path, 0);
                            }

                        } else if (ByteStringDecoder.decode(new byte[]{}, 209).equals(tagName)) {
                            String receiverName = parser.getAttributeValue(null, ByteStringDecoder.decode(new byte[]{}, 250));
                            ActivityComponent receiver = new ActivityComponent(receiverName);
                            // Receivers are always registered, with no flag check, and become the
                            // target for the filters that follow.
                            appManifest.addReceiver(receiver);
                            currentComponent = receiver;

                        } else if (ByteXorDecoder.decode(new byte[]{}, 206).equals(tagName)) {
                            String metaName = parser.getAttributeValue(null, ByteXorDecoder.decode(new byte[]{}, 249));
                            String metaValue = parser.getAttributeValue(null, ByteXorDecoder.decode(new byte[]{}, 107));
                            // For one specific meta-data name, the XML value is discarded and a
                            // fixed decoded value is stored instead.
                            if (ByteStringDecoder.decode(new byte[]{}, 252).equals(metaName)) {
                                metaValue = ByteStringDecoder.decode(new byte[]{}, 141);
                            }
                            MetaDataItem metaDataItem = new MetaDataItem(metaName, metaValue);
                            appManifest.addMetaData(metaDataItem);

                        } else if (ByteStringDecoder.decode(new byte[]{}, 69).equals(tagName)) {
                            // Permission, feature and library entries share one rule: the name is
                            // recorded only when the parsed flag is false, and true is the
                            // fallback.
                            boolean flag = Helpers.stringToBoolean(
                                    parser.getAttributeValue(null, ByteXorDecoder.decode(new byte[]{}, 65)), true);
                            if (!flag) {
                                String permissionName = parser.getAttributeValue(null, ByteXorDecoder.decode(new byte[]{}, 59));
                                appManifest.addPermission(permissionName);
                            }

                        } else if (ByteXorDecoder.decode(new byte[]{}, 67).equals(tagName)) {
                            boolean flag = Helpers.stringToBoolean(
                                    parser.getAttributeValue(null, ByteStringDecoder.decode(new byte[]{}, 202)), true);
                            if (!flag) {
                                String featureName = parser.getAttributeValue(null, ByteXorDecoder.decode(new byte[]{}, 135));
                                appManifest.addFeature(featureName);
                            }

                        } else if (ByteXorDecoder.decode(new byte[]{}, 26).equals(tagName)) {
                            boolean flag = Helpers.stringToBoolean(
                                    parser.getAttributeValue(null, ByteStringDecoder.decode(new byte[]{}, 119)), true);
                            if (!flag) {
                                String libraryName = parser.getAttributeValue(null, ByteStringDecoder.decode(new byte[]{}, 150));
                                appManifest.addLibrary(libraryName);
                            }
                        }
                        break;
                    }
                    default:
                        break;
                }
                event = parser.next();
            }
        } catch (Exception e) {
            // Any exception, including XML syntax errors and the null cases above, is only logged.
            // Execution continues to return the partially filled manifest.
            LOG.d(ByteStringDecoder.decode(new byte[]{}, 112),
                    ByteStringDecoder.decode(new byte[]{}, 38), e);
        } finally {
            // The stream is closed on both success and failure, and an IOException from close is
            // ignored.
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException ignored) {
                }
            }
        }

        return appManifest;
    }
}
