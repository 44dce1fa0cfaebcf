/*
 * Main-thread task behind AgentManager.login(int): finds the agent by type through the singleton
 * and starts its login with LoginCallback; unknown types do nothing.
 */
package com.torletor.agent;

import com.plugin.social.api.SocialAgent;

class LoginTask implements Runnable {
   private final int type;

   LoginTask(AgentManager manager, int type) {
      this.type = type;
   }

   public void run() {
      SocialAgent agent = AgentManager.getInstance().getAgent(this.type);
      if (agent != null) {
         agent.login(new LoginCallback(this));
      }

   }
}
