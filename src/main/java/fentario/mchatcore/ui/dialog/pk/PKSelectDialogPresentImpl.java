/*
 * The presenter behind the PK selection dialog. It calls PKManager's network streams and pushes
 * the results into the view. Each request is bound to the fragment's DESTROY event.
 * fetchChallengeStatus sets the friends button from the online friend count and any pending friend
 * invite. start and getInvites load the first page of incoming invitations into the presenter's
 * own list. acceptPK and onRandomClick log a statistics event, call the server and close the
 * dialog on success. onFriendsClick and onRulesClick open other dialogs.
 */
package fentario.mchatcore.ui.dialog.pk;

import android.app.FragmentManager;

import androidx.annotation.NonNull;

import com.trello.rxlifecycle4.android.FragmentEvent;

import java.util.ArrayList;
import java.util.List;

import fentario.mchatcore.CoreApp;
import fentario.mchatcore.event.EBPKEvent;
import fentario.mchatcore.logic.network.NetworkStateManager;
import fentario.mchatcore.logic.pk.PKManager;
import fentario.mchatcore.logic.statistics.Statistics;
import fentario.mchatcore.logic.statistics.StatisticsFactory;
import fentario.mchatcore.model.statistics.LogObject;
import fentario.mchatcore.net.retrofit.BaseHttpObserver;
import fentario.mchatcore.net.retrofit.entities.ErrorBean;
import fentario.mchatcore.net.retrofit.entities.LiveBean;
import fentario.mchatcore.net.retrofit.entities.pk.InviteBean;
import fentario.mchatcore.net.retrofit.entities.pk.PKDataBean;
import fentario.mchatcore.net.retrofit.entities.pk.PKFriendsInvitationStatusBean;
import fentario.mchatcore.net.retrofit.entities.pk.PKInviteListBean;
import fentario.mchatcore.net.retrofit.entities.pk.PKUserInfoBean;
import fentario.mchatcore.ui.LOADING_STATE;
import fentario.mchatcore.util.Util;
import fentario.rings.loops.R;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;

public class PKSelectDialogPresentImpl implements PKSelectDialogFragmentContact$Presenter {

  private PKSelectDialogFragmentContact$View mPKView;
  private FragmentManager mFragmentManager;
  private PKSelectDialogFragment mFragment;
  private LiveBean mLiveBean;

  /**
   * This is refresh while a page-one load is running and idle once it terminates.
   * onLoadDataSuccess clears the list only in the refresh state.
   */
  private LOADING_STATE mLoadingState = LOADING_STATE.idle;
  private boolean hasMore = false;
  private int mPage;
  private int onlineCount;
  /**
   * This list is separate from the fragment's list. setData copies its contents across, so the two
   * never share one object.
   */
  private ArrayList<PKDataBean> mDatas = new ArrayList<>();

  public PKSelectDialogPresentImpl(FragmentManager fragmentManager, PKSelectDialogFragment fragment, PKSelectDialogFragmentContact$View view, LiveBean liveBean) {
    mPKView = view;
    mFragmentManager = fragmentManager;
    mFragment = fragment;
    mLiveBean = liveBean;
  }

  @Override
  public void acceptPK(PKDataBean dataBean) {
    if (dataBean != null && mLiveBean != null) {
      Statistics statistics = StatisticsFactory.getLoginStatIns();
      LogObject object = new LogObject(14266);
      object.putParam("from_uid", dataBean.getHostId());
      // Random invitations are logged as 0 and friend invitations as 1.
      object.putParam("type", dataBean.isRandomPK() ? 0 : 1);// 1.朋友
      statistics.addLogObject(object);
      PKManager.getInstance().acceptPK(mLiveBean, dataBean.getId())
          .compose(mFragment.bindUntilEvent(FragmentEvent.DESTROY))
          .subscribe(new BaseHttpObserver<ResponseBody>() {
            @Override
            public void onFailure(int errorCode) {
              CoreApp.showNote((Util.getText(R.string.failed_hint)));
            }

            @Override
            public boolean onBadRequest(ErrorBean errorBean) {
                // A bad request reloads the invitation list first, whether or not there is a
                // message. It returns true only when a server message was shown.
                PKSelectDialogPresentImpl.this.start();
              if (errorBean != null && errorBean.getMsg() != null) {
                CoreApp.showNote(errorBean.getMsg());
                return true;
              }
              return false;
            }

            @Override
            public void onNext(@NonNull ResponseBody value) {
              // The base handling runs first, then the dialog closes.
              super.onNext(value);
              //通知dialog关闭
              mPKView.dismissSelectDialog();
            }
          });
    }
  }

  @Override
  public void fetchChallengeStatus() {
    // The loading view covers the content from subscription until the request completes or fails.
    PKManager.getInstance().getFriendInvitationStatus().compose(mFragment.bindUntilEvent(FragmentEvent.DESTROY))
        .doOnSubscribe(disposable -> mPKView.showLoadingProgressBar(true))
        .doOnTerminate(() -> mPKView.showLoadingProgressBar(false))
        .subscribe(new BaseHttpObserver<PKFriendsInvitationStatusBean>() {
          @Override
          public void onNext(PKFriendsInvitationStatusBean friendsInvitationStatusBean) {
            onlineCount = friendsInvitationStatusBean.getOnlineFriendCount();
            // With no friends online, the button is disabled, 0 is shown, and any pending invite
            // is ignored.
            if (onlineCount <= 0) {
              mPKView.enableFriendsButton(false);
              mPKView.showFriendsCount(0);
              return;
            }
            PKDataBean pkDataBean = friendsInvitationStatusBean.getData();
            // Type 1 is treated as a pending friend invite. The button stays disabled while the
            // view runs the countdown, and the inviter's name replaces the count when a user is
            // present.
            if (pkDataBean != null && pkDataBean.getTypeId() == 1) {
              mPKView.enableFriendsButton(false);
              PKDataBean data = friendsInvitationStatusBean.getData();
              if (data != null) {
                mPKView.updateFriendsButtonTimer(data.getCountDownTimeout(), data.getInviteTimeout(), onlineCount);
                PKUserInfoBean inviteHost = data.getInviteHost();
                if (inviteHost != null && inviteHost.getUser() != null) {
                  mPKView.showWaitingFriend(data.getInviteHost().getUser().getName());
                }
              }
            } else {
              // Any other status enables the button and shows the online count.
              mPKView.enableFriendsButton(true);
              mPKView.showFriendsCount(onlineCount);
            }
          }
        });
  }

  @Override
  public void onFriendsClick() {
    if (mLiveBean == null) {
      return;
    }
    Statistics statistics = StatisticsFactory.getLoginStatIns();
    LogObject object = new LogObject(14263);
    // onlineCount comes from the last status response, and it is 0 before the first one arrives.
    object.putParam("size", onlineCount);
    object.putParam("sid", mLiveBean.getSession_id());
    statistics.addLogObject(object);
    PKFriendsListFragment.show(mFragmentManager, mLiveBean);
  }

  @Override
  public void onRandomClick() {
    if (mLiveBean == null) {
      return;
    }
    Statistics statistics = StatisticsFactory.getLoginStatIns();
    LogObject object = new LogObject(14262);
    object.putParam("sid", mLiveBean.getSession_id());
    statistics.addLogObject(object);
    PKManager.getInstance().randomInvite(mLiveBean)
        .compose(mFragment.bindUntilEvent(FragmentEvent.DESTROY))
        .subscribe(new BaseHttpObserver<InviteBean>() {
          @Override
          public void onFailure(int errorCode) {
            CoreApp.showNote((Util.getText(R.string.failed_hint)));
          }
          @Override
          public boolean onBadRequest(ErrorBean errorBean) {
            if (errorBean != null && errorBean.getMsg() != null) {
              CoreApp.showNote(errorBean.getMsg());
              return true;
            }
            return false;
          }
          @Override
          public void onNext(@NonNull InviteBean value) {
            // Success closes the dialog by calling the fragment directly.
            mFragment.dismiss();
          }
        });
  }

  @Override
  public void onRulesClick() {
    PKRulesDialogFragment.show(mFragmentManager);
  }

  @Override
  public void start() {
    // When offline, nothing is requested and the loading state stays unchanged.
    if (NetworkStateManager.isConnected()) {
      mLoadingState = LOADING_STATE.refresh;
      // Every start reloads from page 1.
      mPage = 1;
      getInvites();
    }
  }
  private void getInvites() {
    PKManager.getInstance().getInvites(mPage)
        .compose(mFragment.bindUntilEvent(FragmentEvent.DESTROY))
        .doOnTerminate(() -> {
          // The state is reset after completion or error. onNext has already run by then, so it
          // still sees refresh.
          mLoadingState = LOADING_STATE.idle;
        })
        .subscribe(new BaseHttpObserver<PKInviteListBean>() {

                     @Override
                     public void onFailure(int errorCode) {
                       onLoadDataFailure();
                     }

                     @Override
                     public void onNext(@NonNull PKInviteListBean inviteListBean) {
                       List<PKDataBean> pkInvitationList = inviteListBean.getDataList();
                       // A null or empty list shows the empty text and posts HidePKAccept to other
                       // listeners.
                       if (pkInvitationList == null || pkInvitationList.isEmpty()) {
                         mPKView.showEmptyRequest();
                         EventBus.getDefault().post(new EBPKEvent.HidePKAccept());
                       } else {
                         onLoadDataSuccess(pkInvitationList);
                       }
                     }
                   }
        );
  }


  private void onLoadDataFailure() {
  }

  private void onLoadDataSuccess(List<PKDataBean> inviteDataBeans) {
    if (inviteDataBeans == null) {
      return;
    }
    // no more pages
    hasMore = false;
    mPage++;
    // Clearing during a refresh means repeated start() calls replace the list instead of appending
    // duplicates.
    if (mLoadingState == LOADING_STATE.refresh) {
      mDatas.clear();
    }
    mDatas.addAll(inviteDataBeans);
    // The presenter's list is passed, and the fragment copies it into the list shared by its
    // adapter and timer.
    mPKView.setData(mDatas, hasMore);
  }

}
