/*
 * Declares only the view side of the club detail page. A caller fills the view in pieces: the club
 * info, its live session, the current user's membership, the replays and the follow outcomes.
 */
package fentario.mchatcore.ui.activity.subscription.contract;

import java.util.List;
import fentario.mchatcore.net.retrofit.entities.LiveBean;
import fentario.mchatcore.net.retrofit.entities.ReplayBean;
import fentario.mchatcore.net.retrofit.entities.subscription.ClubInfo;
import fentario.mchatcore.net.retrofit.entities.subscription.MemberInfo;
import fentario.mchatcore.ui.view.recyclerview.base.IBaseListView;

public interface ClubDetailContract {

    /**
     * Screen contract for a club's detail page; list paging comes from IBaseListView, the rest are one
     * callback per loaded part.
     */
    public interface View extends IBaseListView {

      void onLoadClubDetailSuccess(ClubInfo clubInfo);

      void onInitLiveInfo(LiveBean liveBean);

      /**
       * Receives the current user's membership in the club as a ClubMember.
       */
      void onInitMemberMeIndo(MemberInfo.ClubMember memberInfo);

      void onInitReplayList(List<ReplayBean> list);

      /**
       * Follow results carry the club id so the view can match the reply to the club it shows.
       */
      void onFollowSuccess(int clubId);

      void onUnFollowSuccess(int clubId);
    }
}
