package fentario.mchatcore.ui.activity.rank;

import fentario.mchatcore.net.retrofit.entities.rank.RedPacketRankBean;

interface RedPacketRankListContract$Persenter {

  /**
   * Loads the ranking for the presenter's type and pushes it to the view.
   */
  void getData();

  int getTimeStep();

  void onUserClick(RedPacketRankBean.RedPacketItemBean redPacketItemBean);

  /**
   * Re-splits cached data without a new request.
   */
  void switchTimeStep(int timeStep);

  void topHeadClick();

}
