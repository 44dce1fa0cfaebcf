/*
 * Collects what the SDK config asks of the host manifest into twelve lists, filled through the add
 * methods and read back through the getters. Each getter returns the live list, not a copy, so a
 * caller that changes it changes the manifest. Required providers and the three resource lists are
 * filled only by adding to the list a getter returns.
 */
package com.vivo.unionsdk.bootstrap;

import java.util.ArrayList;

/** What the SDK's config asks of the host manifest: required and forbidden components, meta-data. */
public class AppManifest {
    private final ArrayList<ActivityComponent> requiredActivities = new ArrayList<>();
    /**
     * Activities the host manifest must not declare, filled by addDisabledActivity.
     */
    private final ArrayList<ActivityComponent> forbiddenActivities = new ArrayList<>();
    /**
     * Filled by addService, which stores services here as forbidden ones, not as required ones.
     */
    private final ArrayList<PluginComponent> forbiddenServices = new ArrayList<>();
    /**
     * Filled by addReceiver; receivers are held as ActivityComponent entries.
     */
    private final ArrayList<ActivityComponent> forbiddenReceivers = new ArrayList<>();
    private final ArrayList<PluginComponent> requiredProviders = new ArrayList<>();
    /**
     * Meta-data entries, each a name with the value the manifest must carry for it.
     */
    private final ArrayList<MetaDataItem> metaDataItems = new ArrayList<>();
    private final ArrayList<String> permissions = new ArrayList<>();
    private final ArrayList<String> features = new ArrayList<>();
    private final ArrayList<String> libraries = new ArrayList<>();
    /**
     * Resource names tied to activities; filled only through the list getActivityResources
     * returns.
     */
    private final ArrayList<String> activityResources = new ArrayList<>();
    private final ArrayList<String> providerResources = new ArrayList<>();
    private final ArrayList<String> serviceResources = new ArrayList<>();

    public void addActivity(ActivityComponent activity) {
        requiredActivities.add(activity);
    }

    /**
     * Goes into the same list as addActivity, so nothing records afterwards that this activity
     * lacks a resource.
     */
    public void addActivityWithoutResource(ActivityComponent activity) {
        requiredActivities.add(activity);
    }

    public void addDisabledActivity(ActivityComponent activity) {
        forbiddenActivities.add(activity);
    }

    public void addService(PluginComponent service) {
        forbiddenServices.add(service);
    }

    public void addReceiver(ActivityComponent receiver) {
        forbiddenReceivers.add(receiver);
    }

    public void addMetaData(MetaDataItem item) {
        metaDataItems.add(item);
    }

    public void addPermission(String name) {
        permissions.add(name);
    }

    public void addFeature(String name) {
        features.add(name);
    }

    public void addLibrary(String name) {
        libraries.add(name);
    }

    public ArrayList<ActivityComponent> getRequiredActivities() {
        return requiredActivities;
    }

    public ArrayList<ActivityComponent> getForbiddenActivities() {
        return forbiddenActivities;
    }

    public ArrayList<PluginComponent> getForbiddenServices() {
        return forbiddenServices;
    }

    public ArrayList<ActivityComponent> getForbiddenReceivers() {
        return forbiddenReceivers;
    }

    public ArrayList<PluginComponent> getRequiredProviders() {
        return requiredProviders;
    }

    public ArrayList<MetaDataItem> getMetaDataItems() {
        return metaDataItems;
    }

    public ArrayList<String> getActivityResources() {
        return activityResources;
    }

    public ArrayList<String> getProviderResources() {
        return providerResources;
    }

    public ArrayList<String> getServiceResources() {
        return serviceResources;
    }
}
