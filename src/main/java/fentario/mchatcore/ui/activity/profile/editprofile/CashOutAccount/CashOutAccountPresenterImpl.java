/*
 * Presenter for the cash-out account screen: it loads the current bank payout details into the
 * view and saves edited ones. Saving checks connectivity first. If a non-empty email that differs
 * from the cached profile email is given, it updates the profile email and sends the bank details
 * only after that succeeds; otherwise it sends the bank details directly. The cached owner
 * profile, read once at construction, is shared by every method. Its email is changed before the
 * profile request and put back if that request fails. A successful account update posts EventBus
 * events and finishes the activity with RESULT_OK.
 */
package fentario.mchatcore.ui.activity.profile.editprofile.CashOutAccount;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import com.trello.rxlifecycle4.LifecycleProvider;
import com.trello.rxlifecycle4.android.ActivityEvent;

import fentario.mchatcore.Configs;
import fentario.mchatcore.CoreApp;
import fentario.mchatcore.event.EBUser;
import fentario.mchatcore.logic.network.NetworkStateManager;
import fentario.mchatcore.model.profile.ProfileDataManager;
import fentario.mchatcore.net.retrofit.BaseHttpObserver;
import fentario.mchatcore.net.retrofit.entities.BodyCashOutAccountDetail;
import fentario.mchatcore.net.retrofit.entities.CashAccountDetailBean;
import fentario.mchatcore.net.retrofit.entities.ErrorBean;
import fentario.mchatcore.net.retrofit.entities.OwnerProfileBeen;
import fentario.mchatcore.ui.activity.profile.MyDiamonds.CashOutDataManager;
import fentario.mchatcore.util.MoLog;
import fentario.mchatcore.util.Navigator;
import fentario.mchatcore.util.Util;
import fentario.rings.R;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;

public class CashOutAccountPresenterImpl implements CashOutAccountContract.Presenter {
  private String                  TAG = "CashOutAccountPresenterImpl";
  private Activity                mContext;
  private CashOutAccountContract.View mView;
  private OwnerProfileBeen        mOwnerProfile;
  /**
   * Set by save to whether any non-empty email was passed, and read only after a successful
   * account update to decide whether to open the cash-out page.
   */
  private boolean                 mFetchUpdateEmail;
  private LifecycleProvider<ActivityEvent> eventLifecycleProvider;

  public CashOutAccountPresenterImpl(Activity ctx, CashOutAccountContract.View view, LifecycleProvider<ActivityEvent> eventLifecycleProvider) {
    mContext = ctx;
    mView = view;
    // The profile is read from the cache only here. getEmailAccount and checkNeedFetch call
    // methods on it directly, so they rely on the cache holding a profile at this point.
    mOwnerProfile = ProfileDataManager.getInstance().getCachedOwnerProfile();
    this.eventLifecycleProvider = eventLifecycleProvider;
  }

  /**
   * These lifecycle hooks do nothing; the account-detail request is tied to the activity through
   * eventLifecycleProvider instead.
   */
  public void onCreate(Bundle savedInstanceState) {
  }

  public void onStart() {
  }

  public void onResume() {
  }

  public void onPause() {
  }

  public void onStop() {
  }

  public void onSaveInstanceState(Bundle outState) {
  }

  public void onDestroy() {
  }

  public String getEmailAccount() {
    return mOwnerProfile.getEmail();
  }

  public void loadCurrentAccount() {
    if (mView != null) {
      mView.showLoading();
    }
    // bindUntilEvent(DESTROY) disposes the subscription when the activity is destroyed, so a late
    // response is never delivered to the view.
    CashOutDataManager.getInstance().getAccountDetail().compose(eventLifecycleProvider.bindUntilEvent(ActivityEvent.DESTROY)).subscribe(new BaseHttpObserver<CashAccountDetailBean>() {
      @Override
      public void onNext(CashAccountDetailBean bean) {
        if (mView != null) {
          mView.setOrgAccountDetail(bean);
          mView.showContent();
        }
      }

      @Override
      public void onFailure(int stat) {
        // Every failure status leads to the same retry state; the status code is only logged.
        MoLog.d(TAG, "onFailure:" + stat);
        if (mView != null) {
          mView.showRetry();
        }
      }
    });
  }


  public void save(CashAccountDetailBean info, String emailAddress) {
    // When offline, the view switches to its retry state and no request is sent.
    if (!NetworkStateManager.isConnected()) {
      mView.showRetry();
      return;
    }

    // This records whether any email was given, not whether it changed. Passing the unchanged
    // email skips the profile update, but the cash-out page still opens after a successful save.
    if (TextUtils.isEmpty(emailAddress)) {
      mFetchUpdateEmail = false;
    } else {
      mFetchUpdateEmail = true;
    }

    if (checkNeedFetch(emailAddress) == true) {
      fetchUpdateEmail(emailAddress, info);
    } else {
      fetchCashOutAccountUpdate(info);
    }
  }

  /**
   * Returns true only for a non-empty email that differs from the cached one. With a cached "a",
   * the input "a" gives false, "b" gives true, and an empty or null input gives false.
   */
  private boolean checkNeedFetch(String emailCheck) {
    String userEmail = mOwnerProfile.getEmail();
    if (TextUtils.isEmpty(emailCheck)) {
      return false;
    }

    if (emailCheck.equals(userEmail)) {
      return false;
    }
    return true;
  }


  private void fetchCashOutAccountUpdate(CashAccountDetailBean info) {
    // A null bean sends nothing and shows no feedback.
    if (info == null) {
      return;
    }
    // The request body combines the current user id with each bank field copied from the bean.
    CashOutDataManager.getInstance().updateCashOutAccount(
        BodyCashOutAccountDetail.newBuilder()
            .uid(Configs.GetUserId())
            .bankAccountNumber(info.getBankAccountNumber())
            .bankName(info.getBankName())
            .bankCity(info.getBankCity())
            .bankUserName(info.getBankUserName())
            .bankBranch(info.getBankBranch())
            .bankSwiftCode(info.getBankSwiftCode())
            .bankAddress(info.getBankAddress())
            .bankCurrency(info.getBankCurrency())
            .bankCountry(info.getBankCountry())
            .ibankNumver(info.getIbanNumber())
            .build())
        .subscribe(new BaseHttpObserver<ResponseBody> () {
          @Override
          public void onNext(ResponseBody data) {
            EventBus.getDefault().post(new EBUser.UpdateCashoutAccountSuccessEvent(true));
            EventBus.getDefault().post(new EBUser.NeedUpdateProfileEvent());
            // finish() only schedules the activity to close, so mContext can still start the
            // cash-out page on the following line.
            mContext.setResult(Activity.RESULT_OK);
            mContext.finish();
            openCashOutPage();
          }

          @Override
          public boolean onBadRequest(ErrorBean bean) {
            // Returns true only after showing a non-empty server message.
            if(bean != null && !Util.isNullOrEmpty(bean.getMsg())){
              Util.showErrorAlert(mContext, bean.getMsg());
              return true;
            }
            return false;
          }

          @Override
          public void onFailure(int stat) {
            CoreApp.showNote(Util.getText(R.string.net_error));
          }
        });
  }

  private void fetchUpdateEmail(String emailAddress, final CashAccountDetailBean cashAccountDetailBean) {
    if (TextUtils.isEmpty(emailAddress)) {
      return;
    }
    if (!NetworkStateManager.isConnected()) {
      CoreApp.showShortNote(Util.getText(R.string.network_unavailable));
      return;
    }

    // The cached profile is changed before the request and restored if the update fails.
    final String previousEmail = mOwnerProfile.getEmail();
    mOwnerProfile.setEmail(emailAddress);
    ProfileDataManager.getInstance().modifyProfile(mContext, mOwnerProfile).subscribe(new BaseHttpObserver<OwnerProfileBeen>() {
      @Override
      public void onNext(OwnerProfileBeen bean) {
        // If the activity is gone or finishing when the email update succeeds, the bank details
        // are not sent.
        if (mContext == null || mContext.isFinishing()) {
          return;
        }
        fetchCashOutAccountUpdate(cashAccountDetailBean);
      }

      @Override
      public boolean onBadRequest(ErrorBean bean) {
        // The cached email is restored before the finishing check, so the cache is rolled back
        // even when no alert can be shown.
        mOwnerProfile.setEmail(previousEmail);
        if ((mContext == null) || mContext.isFinishing()) {
          return true;
        }
        handleBadRequst(bean);
        return true;
      }

      @Override
      public void onFailure(int stat) {
        mOwnerProfile.setEmail(previousEmail);
        if ((mContext == null) || mContext.isFinishing()) {
          return;
        }
        CoreApp.showNote(Util.getText(R.string.net_error));
      }
    });
  }

  /**
   * Shows the server's message, or the generic network error text when the server gives none.
   */
  private void handleBadRequst(ErrorBean bean) {
    if(bean != null && !Util.isNullOrEmpty(bean.getMsg())){
      Util.showErrorAlert(mContext, bean.getMsg());
    }else{
      Util.showErrorAlert(mContext, Util.getText(R.string.net_error));
    }
  }

  private void openCashOutPage() {
    // The cash-out page opens only when save received a non-empty email.
    if (mFetchUpdateEmail) {
      Navigator.openCashOutPage(mContext);
    }
  }
}
