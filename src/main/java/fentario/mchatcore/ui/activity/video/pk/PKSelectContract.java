/*
 * Splits the PK opponent picker into a View and a Presenter. The presenter loads, pages and
 * searches candidates, sends invites, and reads or writes the PK configuration. It answers through
 * the view's callbacks for data, search results, config, invite outcome, loading and errors.
 */
package fentario.mchatcore.ui.activity.video.pk;

import java.util.List;
import fentario.mchatcore.net.retrofit.entities.ErrorBean;
import fentario.mchatcore.net.retrofit.entities.pk.PKCandidatesDataBean;
import fentario.mchatcore.net.retrofit.entities.pk.PKConfigBean;
import fentario.mchatcore.ui.BaseView;

public interface PKSelectContract {

    /**
     * Callbacks the presenter uses to push candidate lists, search results, config and errors to the
     * PK selection screen.
     */
    public interface View extends BaseView<PKSelectContract.Presenter> {
      void endRefresh();

      /**
       * An invite outcome ends in either inviteFailed with the error or onSendInviteComplete.
       */
      void inviteFailed(ErrorBean errorBean);

      void onGetConfigData(PKConfigBean pkConfigBean);

      void onSendInviteComplete();

      /**
       * onlyFollowers is passed along with the candidate list.
       */
      void setData(List<PKCandidatesDataBean> data, boolean onlyFollowers);

      /**
       * The query is returned with its results so the view can tie them to the search that
       * produced them.
       */
      void setSearchData(String searchKey, List<PKCandidatesDataBean> data);

      void showLoadDataFailedView();

      void showLoading();

      void showNetworkError();
    }

    /**
     * Actions the PK selection view asks of its presenter.
     */
    public interface Presenter {
      void getPkConfig();

      /**
       * Pages on from the list started by startLoadCandidateList.
       */
      void loadMore();

      void sendInvite(PKCandidatesDataBean pkCandidatesDataBean);

      /**
       * Two overloads: one takes an option and visibility, the other a single status flag.
       */
      void setPkConfig(int option, int visibility);

      void setPkConfig(boolean status);

      void startLoadCandidateList();

      void startSearch(String value);
    }
}
