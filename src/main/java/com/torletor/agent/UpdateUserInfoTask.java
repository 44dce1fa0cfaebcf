/*
 * Main-thread task behind AgentManager.updateUserInfo(int, int): finds the agent by type through
 * the singleton and picks the updateUserInfo variant by the change type; unknown types do nothing.
 */
package com.torletor.agent;

import com.plugin.social.api.SocialAgent;

class UpdateUserInfoTask implements Runnable {
   private final int changeType;
   private final int type;

   UpdateUserInfoTask(AgentManager manager, int type, int changeType) {
      this.type = type;
      this.changeType = changeType;
   }

   public void run() {
      SocialAgent agent = AgentManager.getInstance().getAgent(this.type);
      if (agent != null) {
         // Zero calls the one-argument update with SecondUserInfoCallback; any other value,
         // negatives included, is passed through with FirstUserInfoCallback.
         if (this.changeType == 0) {
            agent.updateUserInfo(new SecondUserInfoCallback(this));
         } else {
            agent.updateUserInfo(new FirstUserInfoCallback(this), this.changeType);
         }
      }

   }
}
