/*
 * Defines the contract for the red-packet ranking. The View shows the top user apart from the
 * rest, and the presenter loads data, switches periods over cached data and handles user and
 * top-avatar clicks.
 */
package fentario.mchatcore.ui.activity.rank;

import java.util.List;
import fentario.mchatcore.net.retrofit.entities.rank.RedPacketRankBean;

public interface RedPacketRankListContract {

    interface View {

      /**
       * Receives null when the selected period is empty.
       */
      void initFirstUserData(RedPacketRankBean.RedPacketItemBean data);

      /**
       * The list excludes the first-ranked user, who is shown separately.
       */
      void initRecyclerViewData(List<RedPacketRankBean.RedPacketItemBean> data);

    }

    interface Persenter {

      /**
       * Loads the ranking for the presenter's type and pushes it to the view.
       */
      void getData();

      /**
       * Returns the period currently chosen.
       */
      int getTimeStep();

      void onUserClick(RedPacketRankBean.RedPacketItemBean redPacketItemBean);

      /**
       * Re-splits cached data without a new request.
       */
      void switchTimeStep(int timeStep);

      /**
       * Handles a tap on the first-ranked user shown on top.
       */
      void topHeadClick();

    }
}
