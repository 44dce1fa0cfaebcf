/*
 * Command 20016 whose parameters are all entries of the role info's map, copied in one putAll.
 */
package com.vivo.unionsdk.cmd;

import com.vivo.unionsdk.open.VivoRoleInfo;

public class RoleInfoReportCommand extends BaseCommand {
    public RoleInfoReportCommand() {
        super(20016);
    }

    public void setCommandParams(VivoRoleInfo roleInfo) {
        params.putAll(roleInfo.toMapParams());
    }
}
