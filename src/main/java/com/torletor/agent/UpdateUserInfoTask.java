package com.torletor.agent;

import com.plugin.social.api.SocialAgent;

class UpdateUserInfoTask implements Runnable {
   private final int changeType;
   private final int type;

   UpdateUserInfoTask(AgentManager this_, int i, int i2) {
      this.type = i;
      this.changeType = i2;
   }

   public void run() {
      SocialAgent agent = AgentManager.getInstance().getAgent(this.type);
      if (agent != null) {
         if (this.changeType == 0) {
            agent.updateUserInfo(new SecondUserInfoCallback(this));
         } else {
            agent.updateUserInfo(new FirstUserInfoCallback(this), this.changeType);
         }
      }

   }
}
