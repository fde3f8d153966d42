package fentario.mchatcore.ui.activity.rank;

import java.util.List;

import fentario.mchatcore.net.retrofit.entities.rank.RedPacketRankBean;

interface RedPacketRankListContract$View {

  /**
   * Receives null when the selected period is empty.
   */
  void initFirstUserData(RedPacketRankBean.RedPacketItemBean data);

  /**
   * The list excludes the first-ranked user, who is shown separately.
   */
  void initRecyclerViewData(List<RedPacketRankBean.RedPacketItemBean> data);

}
