/*
 * Carries one game role as five fixed fields, set once in the constructor, and turns them into a
 * string map under fixed key names.
 */
package com.vivo.unionsdk.open;

import java.util.HashMap;
import java.util.Map;

/** The game role reported to the store. */
public class VivoRoleInfo {
    private final String roleId;
    private final String roleLevel;
    private final String roleName;
    private final String serviceAreaId;
    private final String serviceAreaName;

    public VivoRoleInfo(String roleId, String roleLevel, String roleName, String serviceAreaId, String serviceAreaName) {
        this.roleId = roleId;
        this.roleLevel = roleLevel;
        this.roleName = roleName;
        this.serviceAreaId = serviceAreaId;
        this.serviceAreaName = serviceAreaName;
    }

    /**
     * Builds a fresh map on each call. Null arguments appear as null values rather than being left
     * out.
     */
    public Map<String, String> toMapParams() {
        Map<String, String> map = new HashMap<>();
        map.put("roleId", roleId);
        map.put("roleLevel", roleLevel);
        map.put("roleName", roleName);
        map.put("serviceAreaId", serviceAreaId);
        map.put("serviceAreaName", serviceAreaName);
        return map;
    }
}
