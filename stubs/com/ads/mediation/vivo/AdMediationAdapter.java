// Stand-in for the vivo mediation adapter (an outside library), read by app.nativead.report.AdReporter for its two
// show rates: they hold what a caller sets.
package com.ads.mediation.vivo;

public class AdMediationAdapter {
    public static int x5_rate;
    public static int x6_rate;
}
