package com.torletor.agent;

import com.plugin.social.api.SocialAgent;

class LoginWithTypeTask implements Runnable {
   private final int loginType;
   private final int type;

   LoginWithTypeTask(AgentManager this_, int type2, int loginType2) {
      this.type = type2;
      this.loginType = loginType2;
   }

   public void run() {
      SocialAgent agent = AgentManager.getInstance().getAgent(this.type);
      if (agent != null) {
         agent.login(this.loginType, new LoginWithTypeCallback(this));
      }

   }
}
