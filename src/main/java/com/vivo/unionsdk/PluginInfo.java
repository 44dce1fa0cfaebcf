/*
 * Registry of components grouped as activities, receivers, services and providers, each map keyed
 * by the component's name, plus one meta-data Bundle. Adding a second component with the same name
 * replaces the first. The getters hand out the live maps, so a caller's changes to them show up
 * here.
 */
package com.vivo.unionsdk;

import android.os.Bundle;

import com.vivo.unionsdk.bootstrap.ActivityComponent;
import com.vivo.unionsdk.bootstrap.PluginComponent;

import java.util.HashMap;
import java.util.Map;

/** The components and meta-data the host APK really declares, keyed by class name. */
public class PluginInfo {
    private final Map<String, ActivityComponent> activities = new HashMap<>();
    private final Map<String, ActivityComponent> receivers = new HashMap<>();
    private final Map<String, PluginComponent> services = new HashMap<>();
    private final Map<String, PluginComponent> providers = new HashMap<>();
    private Bundle metaData;

    public void addActivity(ActivityComponent activity) {
        activities.put(activity.getName(), activity);
    }

    /**
     * Receivers use ActivityComponent, the same type as activities.
     */
    public void addReceiver(ActivityComponent receiver) {
        receivers.put(receiver.getName(), receiver);
    }

    public void addService(PluginComponent service) {
        services.put(service.getName(), service);
    }

    /**
     * addComponent fills the providers map, which is read back through getProviders.
     */
    public void addComponent(PluginComponent provider) {
        providers.put(provider.getName(), provider);
    }

    public Map<String, ActivityComponent> getActivities() {
        return activities;
    }

    public Map<String, ActivityComponent> getReceivers() {
        return receivers;
    }

    public Map<String, PluginComponent> getServices() {
        return services;
    }

    public Map<String, PluginComponent> getProviders() {
        return providers;
    }

    public Bundle getMetaData() {
        return metaData;
    }

    public void setMetaData(Bundle metaData) {
        this.metaData = metaData;
    }
}
