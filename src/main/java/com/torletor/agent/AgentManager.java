/*
 * Loads social-platform plug-ins named in config XML, keeps those whose own init has finished, and
 * routes activity lifecycle events and platform requests (login, share, invite, user info, mini
 * programs) to them by integer type. init() runs once: loadAgentConfigs fills the static
 * pluginConfigs with class names, loadAgent instantiates each, and an agent joins agents only when
 * its init callback runs, so getAgent returns null for any type not yet ready. An asset XML then
 * sets defaultType for getDefaultAgent. Most requests are posted to the main thread; a separate
 * queue holds string callbacks until setWxAppid supplies a value.
 */
package com.torletor.agent;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.plugin.social.api.SocialAgent;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import ads.sdk.api.ActivityLifecycleCallback;
import app.codec.ByteStringDecoder;
import app.codec.ByteXorDecoder;
import app.guard.api.DeviceReport;
import app.sdk.api.Logger;
import app.guard.api.ReportCallback;
import app.sdk.agent.core.SdkAgent;
import ads.sdk.callback.data.StringResultCallback;
import app.settings.SettingsStore;
import app.util.EncryptedAssetLoader;
import app.util.LogUtil;
import app.util.ThreadUtil;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class AgentManager implements ActivityLifecycleCallback {

    /**
     * Plug-in class names, at most one per parsed config document; static, so shared by every
     * instance, and cleared at the start of each loadAgentConfigs.
     */
    private static final List<String> pluginConfigs = new ArrayList<String>() {
        {
        }
    };

    /**
     * Created lazily by the first getInstance call.
     */
    private static AgentManager instance = null;
    /**
     * Holds only agents whose init callback has fired; lifecycle dispatch walks it in registration
     * order and getAgent searches it front to back.
     */
    private List<SocialAgent> agents = new ArrayList<SocialAgent>();
    /**
     * Set inside init's lock before any loading, so every later call returns at once, even when
     * the first pass threw partway.
     */
    private boolean inited = false;
    /**
     * Callbacks waiting for wxAppid; created on first registration and emptied by
     * flushWxConfigCallbacks. Copy-on-write lets that flush remove entries while iterating.
     */
    private CopyOnWriteArrayList<StringResultCallback> wxConfigCallbacks;
    /**
     * Launch-result listeners; created on first registration and never pruned, so each added
     * listener gets every later dispatch.
     */
    private List<Logger> miniProgramCallbacks;

    /**
     * volatile so a value set on one thread is seen by registerWxConfigCallback on another.
     */
    private volatile String wxAppid;
    /**
     * Type used by getDefaultAgent; 0 until init runs, then 1 unless the asset XML names one of
     * the other three types.
     */
    private int defaultType = 0;


    /**
     * Hands the current wxAppid, null or empty included, to each queued callback and removes it
     * after it runs, so a callback is answered at most once; done under the class lock. With no
     * queue or an empty one it only logs.
     */
    private void flushWxConfigCallbacks() {
        synchronized (AgentManager.class) {
            if (wxConfigCallbacks == null || wxConfigCallbacks.size() == 0) {
                LogUtil.logTagged(ByteStringDecoder.decode(new byte[]{}, 241), ByteXorDecoder.decode(new byte[]{}, 205));
                return;
            }
            // The iterator walks a snapshot of the list, so removing the current element does not
            // disturb the loop.
            for (StringResultCallback wxConfigCallback : wxConfigCallbacks) {
                wxConfigCallback.onResult(wxAppid);
                wxConfigCallbacks.remove(wxConfigCallback);

            }
        }
    }

    /**
     * Reads a settings value naming the config set, fetches the XML strings for it, and from each
     * document takes the text of the first element with a decoded tag name as a plug-in class
     * name. Documents without a root or without that element add nothing.
     */
    private void loadAgentConfigs(Context context) {
        LogUtil.logDebug(ByteXorDecoder.decode(new byte[]{}, 36), ByteStringDecoder.decode(new byte[]{}, 8));
        if (context == null) {
            return;
        }

        // Cleared first so a repeat call cannot add duplicates; on the early returns below the
        // list stays empty and no plug-in loads.
        pluginConfigs.clear();
        try {
            // The value read here is passed as is to listEntries, which decides which entries
            // belong to the set.
            String record = SettingsStore.getShared().lookupKey(ByteXorDecoder.decode(new byte[]{}, 253));
            LogUtil.logDebug(ByteXorDecoder.decode(new byte[]{}, 92), ByteStringDecoder.decode(new byte[]{}, 27) + record);
            List<String> xmlStrings = EncryptedAssetLoader.listEntries(context, record);
            LogUtil.logDebug(ByteStringDecoder.decode(new byte[]{},
                    131), ByteXorDecoder.decode(new byte[]{}, 108) + xmlStrings);
            if (xmlStrings == null || xmlStrings.size() == 0) {
                LogUtil.logDebug(ByteXorDecoder.decode(new byte[]{}, 254), ByteXorDecoder.decode(new byte[]{}, 64));
                return;
            }
            for (String xmlString : xmlStrings) {
                DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
                DocumentBuilder builder = factory.newDocumentBuilder();
                // getBytes uses the platform default charset, so the XML text must decode
                // correctly in it.
                Document document = builder.parse(new ByteArrayInputStream(xmlString.getBytes()));
                Element element = document.getDocumentElement();
                if (element == null) {
                    continue;
                }
                LogUtil.logDebug(ByteStringDecoder.decode(new byte[]{}, 164), ByteXorDecoder.decode(new byte[]{}, 242));
                NodeList list = element.getElementsByTagName(ByteStringDecoder.decode(new byte[]{}, 253));
                // Only the first match counts; item(0) is null when nothing matches, and the check
                // below skips that document.
                Element node = (Element) list.item(0);
                if (node != null) {
                    pluginConfigs.add(node.getTextContent());
                    LogUtil.logDebug(ByteXorDecoder.decode(new byte[]{}, 35), ByteXorDecoder.decode(new byte[]{}, 208) + node.getTextContent());
                }
            }
        } catch (IOException e) {
            // A checked parse or I/O failure on one document ends the loop; names gathered from
            // earlier documents stay and still load in init.
            e.printStackTrace();
        } catch (ParserConfigurationException e) {
            e.printStackTrace();
        } catch (SAXException e) {
            e.printStackTrace();
        } catch (Throwable t) {
            // Unchecked failures are logged and rethrown, leaving init with inited already true
            // and its loading loop never reached.
            LogUtil.logDebug(ByteXorDecoder.decode(new byte[]{},
                    64), ByteXorDecoder.decode(new byte[]{}, 81));
            throw t;
        }
        LogUtil.logDebug(ByteStringDecoder.decode(new byte[]{}, 226), ByteXorDecoder.decode(new byte[]{}, 80));
    }


    // Instantiates the named agent class and registers it once its init has completed.
    private void loadAgent(String className) {
        LogUtil.logDebug(ByteXorDecoder.decode(new byte[]{},
                155), ByteStringDecoder.decode(new byte[]{}, 78) + className);
        // init passes each pluginConfigs entry here, so a null entry is simply skipped.
        if (className == null) {
            return;
        }

        ClassLoader classLoader = getClass().getClassLoader();
        Class<SocialAgent> interfaceClass = SocialAgent.class;
        try {
            // Resolved through this class's own loader; a missing class throws and is dropped
            // silently by the empty catch below.
            Class<?> agentClass = classLoader.loadClass(className);
            // Classes that do not implement SocialAgent are ignored without any log.
            if (interfaceClass.isAssignableFrom(agentClass)) {
                final SocialAgent agent;
                // Needs an accessible no-argument constructor; otherwise newInstance throws and
                // the agent is skipped.
                agent = (SocialAgent) agentClass.newInstance();
                LogUtil.logDebug(ByteStringDecoder.decode(new byte[]{}, 132), ByteStringDecoder.decode(new byte[]{}, 140));
                agent.init(SdkAgent.getInstance().getContext(), new Runnable() {
                    @Override
                    public void run() {
                        LogUtil.logDebug(ByteXorDecoder.decode(new byte[]{},
                                255), ByteXorDecoder.decode(new byte[]{}, 64) + className);
                        // The agent becomes visible to getAgent and lifecycle dispatch only here,
                        // when the agent runs this callback; until then requests for its type find
                        // nothing.
                        AgentManager.this.agents.add(agent);
                    }
                });
            }
        } catch (Exception e) {

        }
    }

    /**
     * 获取AgentManager的实例(单例模式)
     *
     * @return AgentManager的实例
     */
    public static AgentManager getInstance() {
        if (instance == null) {
            instance = new AgentManager();
        }
        return instance;
    }


    /**
     * Each lifecycle forwarder calls the same hook on every registered agent in order; agents
     * still initialising miss the event.
     */
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        for (SocialAgent agent : agents) {
            agent.onActivityResult(activity, requestCode, resultCode, data);
        }
    }

    public void activityOnConfigurationChanged(Activity activity, Configuration newConfig) {
        for (SocialAgent agent : agents) {
            agent.onConfigurationChanged(activity, newConfig);
        }
    }

    public void onActivityCreated(Activity activity) {
        // First activity creation triggers loading, so agents whose init calls back synchronously
        // are already listed for this onCreate; later calls return at once because of inited.
        AgentManager.this.init();
        for (SocialAgent agent : agents) {
            agent.onCreate(activity);
        }
    }

    public void onActivityDestroyed(Activity activity) {
        for (SocialAgent agent : agents) {
            agent.onDestroy(activity);
        }
    }

    public void activityOnNewIntent(Activity activity, Intent newIntent) {
        for (SocialAgent agent : agents) {
            agent.onNewIntent(activity, newIntent);
        }
    }

    public void onActivityPaused(Activity activity) {
        for (SocialAgent agent : agents) {
            agent.onPause(activity);
        }
    }

    public void activityOnRestart(Activity activity) {
        for (SocialAgent agent : agents) {
            agent.onRestart(activity);
        }
    }

    public void onActivityResumed(Activity activity) {
        for (SocialAgent agent : agents) {
            agent.onResume(activity);
        }
    }

    public void activityOnSaveInstanceState(Activity activity, Bundle outState) {
        for (SocialAgent agent : agents) {
            agent.onSaveInstanceState(activity, outState);
        }
    }

    public void activityOnStop(Activity activity) {
        for (SocialAgent agent : agents) {
            agent.onStop(activity);
        }
    }

    public void activityonStart(Activity activity) {
        for (SocialAgent agent : agents) {
            agent.onStart(activity);
        }
    }


    public void askPeopleForSomething(int callbackId, String[] ids, String nickname, String description, int type) {
        // getInstance() is static, so this and the similar lookups below always use the singleton.
        // The result callback only passes a new map to the report's setExtras, and nothing reaches
        // the caller.
        SocialAgent agent = AgentManager.this.getInstance().getAgent(type);
        if (agent != null) {
            agent.askPeopleForSomething(callbackId, ids, nickname, description, new ReportCallback() {
                @Override
                public void onResult(DeviceReport result) {
                    result.setExtras(new HashMap<String, String>());
                }
            });
        }
    }

    public void dispatchLaunchAppResult(String appId, int errCode, String openid, String unionId) {
        // Calls every non-null listener in registration order; before the first registration the
        // list is null and nothing happens.
        if (miniProgramCallbacks != null && miniProgramCallbacks.isEmpty() == false) {
            for (Logger callback : miniProgramCallbacks) {
                if (callback == null) {
                    continue;
                }
                callback.logDetails(appId, errCode, openid, unionId);
            }

        }
    }


    public void dispatchLaunchMiniProgramResult(int errCode, String openid, String unionId) {
        if (miniProgramCallbacks != null && miniProgramCallbacks.isEmpty() == false) {
            for (Logger callback : miniProgramCallbacks) {
                if (callback == null) {
                    continue;
                }
                callback.logMessage(errCode, openid, unionId);
            }
        }
    }

    /**
     * Linear search: if two agents report the same type, the one registered first wins. Null when
     * none match, including before init has loaded anything.
     */
    public SocialAgent getAgent(int platform) {
        for (SocialAgent agent : agents) {
            if (agent.getType() == platform) {
                return agent;
            }
        }
        return null;
    }

    public SocialAgent getDefaultAgent() {
        // Reads defaultType at call time, so before init this looks for type 0.
        return getAgent(defaultType);
    }


    /**
     * Returns the new map it passed to the report's setExtras, or null when no agent has that type
     * or the agent has no login result.
     */
    public HashMap<String, String> getLoginResult(int type) {
        SocialAgent agent = AgentManager.this.getInstance().getAgent(type);
        if (agent != null) {
            DeviceReport deviceReport = agent.getLoginResult();
            if (deviceReport != null) {
                HashMap<String, String> result = new HashMap<String, String>();
                deviceReport.setExtras(result);
                return result;
            }
        }
        return null;
    }


    /**
     * Same path as getLoginResult, using the agent's user-info report instead.
     */
    public HashMap<String, String> getUserInfo(int type) {
        SocialAgent agent = AgentManager.this.getInstance().getAgent(type);
        if (agent != null) {
            DeviceReport deviceReport = agent.getUserInfo();
            if (deviceReport != null) {
                HashMap<String, String> result = new HashMap<String, String>();
                deviceReport.setExtras(result);
                return result;
            }
        }
        return null;
    }


    // The start's activity slot: the settings naming the plug-ins' config files can't be read here
    // (SettingsStore.getShared() throws on its hidden asset path), so no plug-in loads from them
    public void init(Context context) {
        try {
            // Only RuntimeExceptions are caught; an Error rethrown from loadAgentConfigs still
            // escapes to the caller.
            init();
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
    }

    public void onApplicationCreate(Application application) {
    }

    public void onAttachBaseContext(Application application, Context context) {
    }

    public void onFinish() {
    }

    public void init() {
        synchronized (this) {
            if (inited) {
                return;
            }
            // Set before loading, so a reentrant call on the same thread, for example from
            // onActivityCreated, returns immediately.
            inited = true;

            // A null context from SdkAgent makes loadAgentConfigs return early, so no plug-in
            // loads.
            loadAgentConfigs(SdkAgent.getInstance().getContext());
            for (String config : pluginConfigs) {
                loadAgent(config);
            }

            // This value stands when the asset is missing or unparsable or names no known type;
            // the empty catch swallows those failures.
            defaultType = 1;
            try {
                DocumentBuilderFactory documentBuilderFactory = DocumentBuilderFactory.newInstance();
                DocumentBuilder documentBuilder = documentBuilderFactory.newDocumentBuilder();
                Document document = documentBuilder.parse(SdkAgent.getInstance().getContext().getAssets().open(ByteStringDecoder.decode(new byte[]{}, 128)));
                Element documentElement = document.getDocumentElement();
                if (documentElement != null) {
                    NodeList nodeList = documentElement.getElementsByTagName(ByteXorDecoder.decode(new byte[]{}, 180));
                    // Only the first matching element is read; its text is compared
                    // case-insensitively against four decoded names that map to types 1 to 4.
                    Element node = (Element) nodeList.item(0);
                    if (node != null) {
                        String type = node.getTextContent();
                        if (type.equalsIgnoreCase(ByteStringDecoder.decode(new byte[]{}, 162))) {
                            defaultType = 1;
                        } else if (type.equalsIgnoreCase(ByteXorDecoder.decode(new byte[]{}, 123))) {
                            defaultType = 2;
                        } else if (type.equalsIgnoreCase(ByteXorDecoder.decode(new byte[]{}, 1))) {
                            defaultType = 3;
                        } else if (type.equalsIgnoreCase(ByteStringDecoder.decode(new byte[]{}, 61))) {
                            defaultType = 4;
                        }
                    }
                }
            } catch (Exception e) {
            }
        }

    }


    public void invite(final HashMap<String, String> invite) {
        ThreadUtil.postMain(new Runnable() {
            @Override
            public void run() {
                // Runs on the main thread; returns when the map or the checked entry is missing,
                // and a non-numeric type value throws NumberFormatException inside the posted
                // task. The agent's result is discarded.
                if (invite == null || invite.get(ByteStringDecoder.decode(new byte[]{},
                        73)) == null) {
                    return;
                }
                int type = Integer.parseInt(invite.get(ByteStringDecoder.decode(new byte[]{},
                        35)));
                SocialAgent agent = AgentManager.this.getInstance().getAgent(type);
                if (agent != null) {
                    agent.invite(invite, new ReportCallback() {
                        @Override
                        public void onResult(DeviceReport result) {

                        }
                    });
                }
            }
        });

    }

    public Boolean inviteEnable(HashMap<String, String> invite) {
        // Runs on the caller's thread, unlike invite; false for a missing map or entry, an unknown
        // type, or an agent that reports invites disabled.
        if (invite == null || invite.get(ByteStringDecoder.decode(new byte[]{},
                182)) == null) {
            return false;
        }
        int type = Integer.parseInt(invite.get(ByteXorDecoder.decode(new byte[]{},
                45)));
        SocialAgent agent = AgentManager.this.getInstance().getAgent(type);
        if (agent != null) {
            return agent.inviteEnable();
        }
        return false;
    }

    public boolean isInited(int type) {
        // This and the next two checks return false whenever no agent of that type has finished
        // init.
        SocialAgent agent = AgentManager.this.getInstance().getAgent(type);
        if (agent != null) {
            return agent.isInited();
        }
        return false;
    }

    public boolean isLogined(int type) {
        SocialAgent agent = AgentManager.this.getInstance().getAgent(type);
        if (agent != null) {
            return agent.isLogined();
        }
        return false;
    }

    public boolean isSupportSocialAgent(int type) {
        SocialAgent agent = AgentManager.this.getInstance().getAgent(type);
        if (agent != null) {
            return agent.isSupport();
        }
        return false;
    }

    public void launchMiniProgram(int type, String miniProgramId, String path) {
        SocialAgent agent = AgentManager.this.getInstance().getAgent(type);
        if (agent != null) {
            // When a non-empty path contains one decoded marker, every occurrence of a decoded
            // substring is removed before forwarding; unknown types are ignored.
            if (!TextUtils.isEmpty(path) &&
                    path.contains(ByteXorDecoder.decode(new byte[]{}, 178))) {
                path = path.replace(ByteStringDecoder.decode(new byte[]{},
                        199), "");
            }
            agent.launchMiniProgram(miniProgramId, path);
        }
    }

    public void launchPage(int type, final String page, final String params) {
        // Only type 3 acts. If the package lookup throws because the package is absent, or the
        // first start fails, an activity built from params is started instead; an exception from
        // that second start propagates.
        if (type == 3) {
            try {
                SdkAgent.getInstance().getContext().getPackageManager().getPackageInfo(ByteXorDecoder.decode(new byte[]{}, 18), 0);
                SdkAgent.getInstance().getContext().startActivity(new Intent(ByteXorDecoder.decode(new byte[]{}, 131), Uri.parse(ByteStringDecoder.decode(new byte[]{},
                        14) + page)));
            } catch (Exception e) {
                SdkAgent.getInstance().getContext().startActivity(new Intent(ByteXorDecoder.decode(new byte[]{},
                        37), Uri.parse(ByteStringDecoder.decode(new byte[]{},
                        130) + params)));
            }

        }
    }

    /**
     * Each login overload posts its work to the main thread; this one uses LoginTask, whose
     * callback keeps nothing from the result.
     */
    public void login(final int type) {
        ThreadUtil.postMain(new LoginTask(this, type));
    }

    public void login(final int type, final int socialPlatform) {
        // socialPlatform becomes LoginWithTypeTask's loginType, while type selects the agent.
        ThreadUtil.postMain(new LoginWithTypeTask(this, type, socialPlatform));
    }


    public void login(final int type, final ReportCallback callback) {
        ThreadUtil.postMain(new Runnable() {
            @Override
            public void run() {
                SocialAgent agent = AgentManager.this.getInstance().getAgent(type);
                if (agent != null) {
                    agent.login(callback);
                } else {
                    // The caller's callback receives null when no agent of that type is
                    // registered, so it must be non-null here.
                    callback.onResult(null);
                }
            }
        });
    }

    public void logout(final int type) {
        ThreadUtil.postMain(new Runnable() {
            @Override
            public void run() {
                SocialAgent agent = AgentManager.this.getInstance().getAgent(type);
                if (agent != null) {
                    agent.logout();
                }
            }
        });
    }

    public void openApplication(final int type) {
        ThreadUtil.postMain(new Runnable() {
            @Override
            public void run() {
                SocialAgent agent = AgentManager.this.getInstance().getAgent(type);
                if (agent != null) {
                    agent.openApplication();
                }
            }
        });
    }


    public void openWxCustomer(final String companyID, final String customerUrl, final ReportCallback callback) {
        ThreadUtil.postMain(new Runnable() {
            @Override
            public void run() {
                // Always targets agent type 1, whatever defaultType holds; callback receives null
                // when that agent is absent.
                SocialAgent agent = AgentManager.this.getInstance().getAgent(1);
                if (agent != null) {
                    agent.openWxCustomer(companyID, customerUrl, callback);
                } else {
                    callback.onResult(null);
                }
            }
        });
    }

    public void registerMiniProgramCallbacks(Logger callback) {
        // Null callbacks are not stored; a callback added twice is called twice on each dispatch.
        if (miniProgramCallbacks == null) {
            miniProgramCallbacks = new ArrayList<>();
        }
        if (callback != null) {
            miniProgramCallbacks.add(callback);
        }
    }

    public void registerWxConfigCallback(StringResultCallback callback) {
        if (wxConfigCallbacks == null) {
            wxConfigCallbacks = new CopyOnWriteArrayList<>();
        }
        // Null callbacks are dropped, but only after the queue has been created.
        if (callback == null) {
            return;
        }
        // A non-empty value answers at once; otherwise the callback waits for the next setWxAppid
        // flush.
        if (!TextUtils.isEmpty(wxAppid)) {
            callback.onResult(wxAppid);
            return;
        }
        wxConfigCallbacks.add(callback);
    }

    public void setUserInfo(int socialPlatform, HashMap<String, String> userInfo) {
        SocialAgent agent = AgentManager.this.getInstance().getAgent(socialPlatform);
        if (agent != null) {
            agent.setUserInfo(userInfo);
        }
    }

    public void setWxAppid(String wxAppid) {
        // Stored before flushing, so queued callbacks and later registrations both see this value;
        // null or empty is still delivered to the queue.
        this.wxAppid = wxAppid;
        flushWxConfigCallbacks();
    }

    public void share(final HashMap<String, String> mapParams) {
        ThreadUtil.postMain(new Runnable() {
            @Override
            public void run() {
                // Both share overloads read the platform type from the map on the main thread;
                // this one gives the agent a callback that returns nothing to the caller.
                if (mapParams == null || mapParams.get(ByteXorDecoder.decode(new byte[]{}, 88)) == null) {
                    return;
                }
                int type = Integer.parseInt(mapParams.get(ByteXorDecoder.decode(new byte[]{}, 205)));
                SocialAgent agent = AgentManager.this.getInstance().getAgent(type);
                if (agent != null) {
                    agent.share(mapParams, new ReportCallback() {
                        @Override
                        public void onResult(DeviceReport result) {
                            if (result != null) {
                                new StringBuilder().append(ByteXorDecoder.decode(new byte[]{}, 97));
                                result.getLabel();
                            }
                        }
                    });
                }
            }
        });
    }

    public void share(final HashMap<String, String> mapParams, final ReportCallback callback) {
        ThreadUtil.postMain(new Runnable() {
            @Override
            public void run() {
                // The caller's callback goes straight to the agent; with no matching agent it is
                // never called.
                if (mapParams == null || mapParams.get(ByteStringDecoder.decode(new byte[]{},
                        151)) == null) {
                    return;
                }
                int type = Integer.parseInt(mapParams.get(ByteXorDecoder.decode(new byte[]{}, 199)));
                SocialAgent agent = AgentManager.this.getInstance().getAgent(type);
                if (agent != null) {
                    agent.share(mapParams, callback);
                }
            }
        });
    }


    public void shareWithDialog(final HashMap<String, String> mapParams) {
        ThreadUtil.postMain(new Runnable() {
            @Override
            public void run() {
                // Same lookup as share, but calls the agent's dialog variant and keeps nothing
                // from the result.
                if (mapParams == null || mapParams.get(ByteXorDecoder.decode(new byte[]{}, 192)) == null) {
                    return;
                }
                int type = Integer.parseInt(mapParams.get(ByteXorDecoder.decode(new byte[]{}, 19)));
                SocialAgent agent = AgentManager.this.getInstance().getAgent(type);
                if (agent != null) {
                    agent.shareWithDialog(mapParams, new ReportCallback() {
                        @Override
                        public void onResult(DeviceReport result) {
                            if (result != null) {
                                new StringBuilder().append(ByteStringDecoder.decode(new byte[]{}, 34));
                                result.getLabel();
                            }
                        }
                    });
                }
            }
        });
    }

    public void shareWithDialog(final HashMap<String, String> mapParams, final ReportCallback callback) {
        ThreadUtil.postMain(new Runnable() {
            @Override
            public void run() {
                // The caller's callback is handed to the dialog share; it is never called when no
                // agent matches.
                if (mapParams == null || mapParams.get(ByteXorDecoder.decode(new byte[]{}, 214)) == null) {
                    return;
                }
                int type = Integer.parseInt(mapParams.get(ByteStringDecoder.decode(new byte[]{},
                        39)));
                SocialAgent agent = AgentManager.this.getInstance().getAgent(type);
                if (agent != null) {
                    agent.shareWithDialog(mapParams, callback);
                }
            }
        });
    }


    public void updateUserInfo(int type, int socialPlatform) {
        // UpdateUserInfoTask uses the one-argument agent call when socialPlatform is 0, and
        // otherwise passes it along.
        ThreadUtil.postMain(new UpdateUserInfoTask(this, type, socialPlatform));
    }


    public void updateUserInfo(final int type, final ReportCallback callback) {
        ThreadUtil.postMain(new Runnable() {
            @Override
            public void run() {
                SocialAgent agent = AgentManager.this.getInstance().getAgent(type);
                if (agent != null) {
                    agent.updateUserInfo(callback);
                } else {
                    // callback receives null when the agent is absent, so it must be non-null
                    // here.
                    callback.onResult(null);
                }
            }
        });
    }

}
