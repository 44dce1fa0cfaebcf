/*
 * Command 20022 that sends the jump type by its enum constant name, unlike JumpCommand's numeric
 * jumpType.
 */
package com.vivo.unionsdk.cmd;

import com.vivo.unionsdk.open.VivoConstants;

public class JumpIndirectCommand extends BaseCommand {
    public JumpIndirectCommand() {
        super(20022);
    }

    public void setParams(VivoConstants.JumpType type) {
        params.put("jumpType", type.name());
    }
}
