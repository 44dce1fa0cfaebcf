/*
 * Result handler for LoginTask's login; it passes a new empty map to the report's setExtras and
 * needs a non-null report.
 */
package com.torletor.agent;

import java.util.HashMap;

import app.guard.api.DeviceReport;
import app.guard.api.ReportCallback;

class LoginCallback implements ReportCallback {
   private final LoginTask task;

   LoginCallback(LoginTask task) {
      this.task = task;
   }

   @Override
   public void onResult(DeviceReport deviceReport) {
      deviceReport.setExtras(new HashMap<String, String>());
   }
}
