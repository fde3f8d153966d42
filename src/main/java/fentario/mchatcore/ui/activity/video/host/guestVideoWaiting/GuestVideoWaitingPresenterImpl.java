/*
 * Shows a full-screen popup listing the users queued to join a video session and passes the host's
 * pick back to the room. show() inflates a portrait or landscape layout, binds it to the view,
 * builds the popup and adapter, then calls loadData(). loadData() fetches the queue for the
 * current user and session, drops users whose ids are in mFilterIds, and moves the view between
 * loading, content, empty and retry states. The adapter listener either opens a profile dialog or
 * logs the connect click, posts an event, closes the popup and asks the server to select that
 * guest. dismiss() cancels a running load and releases the popup, the view bindings and the
 * adapter, and onDestroy reaches it through the lifecycle registration.
 */
package fentario.mchatcore.ui.activity.video.host.guestVideoWaiting;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

import androidx.annotation.NonNull;

import io.reactivex.rxjava3.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import fentario.mchatcore.Configs;
import fentario.mchatcore.CoreApp;
import fentario.mchatcore.ScreenLifecycle;
import fentario.mchatcore.event.EBGoLive;
import fentario.mchatcore.logic.guest.GuestManager;
import fentario.mchatcore.logic.statistics.StatisticsFactory;
import fentario.mchatcore.model.ReportModel;
import fentario.mchatcore.model.statistics.LogObject;
import fentario.mchatcore.net.retrofit.BaseHttpObserver;
import fentario.mchatcore.net.retrofit.entities.ErrorBean;
import fentario.mchatcore.net.retrofit.entities.GuestVideoQueueBean;
import fentario.mchatcore.ui.activity.video.host.guestVideoWaiting.GuestVideoWaitingViewImpl.EStatus;
import fentario.mchatcore.ui.dialog.ProfileDialog.ProfileDialog;
import fentario.mchatcore.util.Util;
import fentario.rings.R;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;

public class GuestVideoWaitingPresenterImpl implements GuestVideoWaitingContact.Presenter {
  GuestVideoWaitingContact.View mView;
  GuestVideoWaitingAdapter mGuestVideoWaitingAdapter;
  Activity mActivity;
  PopupWindow mPopupWindow;
  Disposable loadDataDisposable;
  boolean mIsLoading = false;
  String mTitle = "";
  String mSessionId = "";
  /**
   * User ids to hide from each fetched queue; while it is empty the server list is shown
   * unchanged.
   */
  List<Integer> mFilterIds = new ArrayList<>();
  /**
   * Guest count of the room, set through setRoomGuestCount; checkConnect allows a new selection
   * only while it is below 2.
   */
  int guestCount = 0;

  public GuestVideoWaitingPresenterImpl(Activity activity, GuestVideoWaitingContact.View view, String title, String sessionId,ScreenLifecycle.Provider provider) {
    this.mActivity = activity;
    this.mView = view;
    this.mTitle = title;
    this.mSessionId = sessionId;
    // Registering here is what lets onDestroy tear down the popup together with the screen.
    provider.registerLifeCycleListener(this);
  }

  @Override
  public void show(View parentView,boolean isInLandscape) {
    // With no view nothing is inflated or shown, and no request is made.
    if (mView == null) {
      return;
    }
    View view;
    if(isInLandscape) {
      view = LayoutInflater.from(mActivity).inflate(R.layout.pop_gv_wait_landscape, null);
    }else {
      view = LayoutInflater.from(mActivity).inflate(R.layout.pop_gv_wait, null);
    }
    // Orientation must be set before bindView, because the view picks which binding class to
    // create from it.
    mView.setIsLandscape(isInLandscape);
    mView.bindView(view);
    // The final true makes the popup focusable, which the BACK key listener below depends on.
    mPopupWindow =
        new PopupWindow(mView.getRoot(), ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT,true);
    WindowManager.LayoutParams lp = mActivity.getWindow().getAttributes();
    mActivity.getWindow().setAttributes(lp);
    // On close the window alpha is put back to 1 through the same attributes object, undoing any
    // dimming of the host window.
    mPopupWindow.setOnDismissListener(() -> {
      lp.alpha = 1f;
      mActivity.getWindow().setAttributes(lp);
    });
    if(isInLandscape) {
      mPopupWindow.setAnimationStyle(R.style.popwin_anim_right);
    }else {
      mPopupWindow.setAnimationStyle(R.style.popwin_anim_bottom);
    }
    mGuestVideoWaitingAdapter = new GuestVideoWaitingAdapter(mActivity, mIGuestVideoWaitingAdapterListener,isInLandscape);
    mView.setAdapter(mGuestVideoWaitingAdapter);
    mView.setStatus(EStatus.ELoading);
    mPopupWindow.showAtLocation(parentView, Gravity.BOTTOM, 0, 0);
    // Focusable in touch mode so the content view receives key events; BACK is consumed and routed
    // to dismiss() instead of reaching the activity.
    mPopupWindow.getContentView().setFocusableInTouchMode(true);
    mPopupWindow.getContentView().setOnKeyListener(new View.OnKeyListener() {
      @Override public boolean onKey(View v, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
          dismiss();
          return true;
        }
        return false;
      }
    });
    loadData();
  }

  private void loadData() {
    mIsLoading = true;
    if (mView != null) {
      mView.setStatus(EStatus.ELoading);
    }
    // doAfterTerminate drops the handle once the request completes or fails, so dismiss() only
    // disposes a request that is still in flight.
    loadDataDisposable = GuestManager.getInstance().getGuestVideoQueue(Configs.GetUserId(), mSessionId)
        .doAfterTerminate(() -> {
          loadDataDisposable = null;
        })
        .subscribeWith(new BaseHttpObserver<GuestVideoQueueBean>() {
          @Override
          public void onNext(@NonNull GuestVideoQueueBean ret) {
            super.onNext(ret);
            mIsLoading = false;
            // A null popup means dismiss() already ran, so a late result is ignored.
            if (mPopupWindow != null) {
              // Example: filter ids [7] and queue users with ids 5, 7, 9 leave 5 and 9 in the
              // list.
              if (mFilterIds != null && mFilterIds.size() > 0 && ret.getUsers() != null) {
                List<GuestVideoQueueBean.GuestVideoUsersBean> temp = new ArrayList<>();
                for (GuestVideoQueueBean.GuestVideoUsersBean bean : ret.getUsers()) {
                  if (!mFilterIds.contains(bean.getUser().getId())) {
                    temp.add(bean);
                  }
                }
                ret.setUsers(temp);
              }
              if (mView != null) {
                // The total comes from the server and is not reduced by the filter, so a total of
                // 3 with one user filtered shows 3 while the list holds 2.
                mView.setTotalCount(ret.getTotal());
              }
              if (ret.getUsers() == null || ret.getUsers().size() == 0) {
                if (mView != null) {
                  mView.setStatus(EStatus.EShowEmpty);
                }
              } else {
                // If the adapter is missing the status stays on loading.
                if (mGuestVideoWaitingAdapter != null) {
                  mGuestVideoWaitingAdapter.setData(ret.getUsers());
                  if (mView != null) {
                    mView.setStatus(EStatus.EShowContent);
                  }
                }
              }
            }
          }

          @Override
          public void onFailure(int errorCode) {
            super.onFailure(errorCode);
            mIsLoading = false;
            // Failures are shown only while the popup is still open, and they offer the retry
            // button.
            if (mPopupWindow != null) {
              if (mView != null) {
                mView.setStatus(EStatus.EShowRetry);
              }
            }
          }
        });
  }

  @Override
  public void retry() {
    mView.setStatus(EStatus.ELoading);
    loadData();
  }


  /**
   * Adapter callbacks for taps on a queued user's avatar or connect button.
   */
  private GuestVideoWaitingAdapter.IGuestVideoWaitingAdapterListener mIGuestVideoWaitingAdapterListener =
      new GuestVideoWaitingAdapter.IGuestVideoWaitingAdapterListener() {
        @Override
        public void onGuestAvatarClick(GuestVideoQueueBean.GuestVideoUsersBean bean) {
          ReportModel reportModel = new ReportModel();
          reportModel.setTitle(mTitle);
          reportModel.setSessionId(mSessionId);
          ProfileDialog.show(mActivity,bean.getUser().getId(),reportModel,12);
        }

        @Override
        public void onGuestConnectClick(GuestVideoQueueBean.GuestVideoUsersBean bean) {
          StatisticsFactory.getLoginStatIns()
              .addLogObject(new LogObject(14051)
                  .putParam("sid", mSessionId)
                  .putParam("guest_id",bean.getUser().getId()));
          // The event is posted and the popup closed before the server request, so the popup is
          // gone even if the guest limit check or the request then fails; those outcomes only show
          // a note.
          EventBus.getDefault().post(new EBGoLive.OnGuestConnectClick(bean.getUser()));
          dismiss();
          sendConnectAcceptToServer(bean);
        }
      };

  private boolean checkConnect(){
    // Example: 1 guest in the room gives true, 2 gives false and the request is skipped.
    return guestCount < 2;
  }

  private void sendConnectAcceptToServer(GuestVideoQueueBean.GuestVideoUsersBean bean) {
    if (!checkConnect()) {
      CoreApp.showNote(Util.getText(R.string.reach_max_guest_note));
      return;
    }
    GuestManager.getInstance().selectGuest(bean.getUser().getId(),Configs.GetUserId(),mSessionId).subscribe(new BaseHttpObserver<ResponseBody>() {
      @Override public boolean onBadRequest(ErrorBean error) {
        // The two known codes show their own note and return true; any other code returns false
        // and is left to the base observer.
        if (error.getCode() == ErrorBean.CODE_GUEST_REACH_MAXIMUM) {
          CoreApp.showNote(Util.getText(R.string.reach_max_guest_note));
          return true;
        } else if (error.getCode() == ErrorBean.CODE_USER_NOT_IN_QUEUE) {
          CoreApp.showNote(Util.getText(R.string.select_guest_user_cancelled_hint));
          // Checked because the popup may already have been closed by the connect click.
          if (mPopupWindow != null && mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
          }
          return true;
        }
        return false;
      }

      @Override public void onFailure(int errorCode) {
        CoreApp.showNote(Util.getText(R.string.select_guest_fail));
      }
    });
  }

  @Override
  public void setRoomGuestCount(int guestCount) {
    this.guestCount = guestCount;
  }

  @Override
  public void dismiss() {
    // Disposing the load stops its callbacks from touching a view and adapter that are cleared
    // below.
    if (loadDataDisposable != null && !loadDataDisposable.isDisposed()) {
      loadDataDisposable.dispose();
    }
    if (mPopupWindow != null) {
      mPopupWindow.dismiss();
      // Setting the popup to null is the signal that the load callbacks check before updating
      // anything.
      mPopupWindow = null;
    }
    if (mView != null) {
      mView.clear();
    }
    if (mGuestVideoWaitingAdapter != null) {
      mGuestVideoWaitingAdapter.clear();
    }
  }


  @Override public void onCreate(Bundle savedInstanceState) {

  }

  @Override public void onStart() {

  }

  @Override public void onSaveInstanceState(Bundle outState) {

  }

  @Override
  public void onResume() {

  }

  @Override
  public void onPause() {

  }

  @Override
  public void onStop() {

  }

  @Override
  public void onDestroy() {
    // Besides closing the popup, the guest count held by GuestManager is cleared when the screen
    // is destroyed.
    dismiss();
    GuestManager.getInstance().clearGuestCount();
  }
}
