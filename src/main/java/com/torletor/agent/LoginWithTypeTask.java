/*
 * Main-thread task behind AgentManager.login(int, int): type selects the agent from the singleton,
 * and loginType, taken from the constructor's third argument, goes to the agent's two-argument
 * login along with LoginWithTypeCallback.
 */
package com.torletor.agent;

import com.plugin.social.api.SocialAgent;

class LoginWithTypeTask implements Runnable {
   private final int loginType;
   private final int type;

   LoginWithTypeTask(AgentManager manager, int type, int loginType) {
      this.type = type;
      this.loginType = loginType;
   }

   public void run() {
      SocialAgent agent = AgentManager.getInstance().getAgent(this.type);
      if (agent != null) {
         agent.login(this.loginType, new LoginWithTypeCallback(this));
      }

   }
}
