/*
 * Command 20011 that hands the store app the launch parameters and a version, both stored as
 * strings.
 */
package com.vivo.unionsdk.cmd;

public class ClientLaunchCommand extends BaseCommand {
    public ClientLaunchCommand() {
        super(20011);
    }

    public void setParams(String launchParams, String version) {
        params.put("launchParams", launchParams);
        params.put("version", version);
    }
}
