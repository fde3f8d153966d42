/*
 * Drives a user profile screen: it loads one user's profile from the network and pushes the fields
 * into UserProfileContract.View. It also handles the follow, block, report, notification,
 * messaging and live-room actions started from that screen. start sets the viewed userId and the
 * placeholder UI, then requestUserProfile stores the returned UserBean, renders it through
 * onUpdateProfileInfo and fans out through requestOtherInfo to the live status, achievements,
 * golden ID, interests, club widget, friendship and top fans requests. Most requests are tied to
 * the activity's DESTROY event, so their callbacks stop once the screen is destroyed. EventBus
 * handlers, registered in onCreate and unregistered in onDestroy, keep badges, follow state,
 * following count and guardian in step with changes made elsewhere.
 */
package fentario.mchatcore.ui.activity.profile;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.trello.rxlifecycle4.android.ActivityEvent;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;

import java.util.ArrayList;
import java.util.List;

import fentario.mchatcore.Configs;
import fentario.mchatcore.CoreApp;
import fentario.mchatcore.ScreenLifecycle;
import fentario.mchatcore.event.EBUser;
import fentario.mchatcore.firebase.database.FireBaseConfigs;
import fentario.mchatcore.firebase.database.entity.SettingsAbuseBean;
import fentario.mchatcore.firebase.database.entity.SystemConfigBean;
import fentario.mchatcore.logic.SettingsManager;
import fentario.mchatcore.logic.UserInterest.UserInterestManager;
import fentario.mchatcore.logic.network.NetworkStateManager;
import fentario.mchatcore.logic.publicbroadcast.PublicBroadcastBlockManager;
import fentario.mchatcore.logic.publicbroadcast.PublicBroadcastManager;
import fentario.mchatcore.logic.session.BroadcastSessionManager;
import fentario.mchatcore.logic.session.FeatureGate;
import fentario.mchatcore.logic.statistics.StatisticsFactory;
import fentario.mchatcore.logic.statistics.follow.FollowStatisticsUtil;
import fentario.mchatcore.model.contact.TMonetPeerGender;
import fentario.mchatcore.model.profile.ProfileDataManager;
import fentario.mchatcore.model.statistics.LogObject;
import fentario.mchatcore.net.retrofit.BaseHttpObserver;
import fentario.mchatcore.net.retrofit.entities.AccountPhotoBean;
import fentario.mchatcore.net.retrofit.entities.CheckGoldenIdBean;
import fentario.mchatcore.net.retrofit.entities.CheckLivingStatusBean;
import fentario.mchatcore.net.retrofit.entities.ErrorBean;
import fentario.mchatcore.net.retrofit.entities.Friendship;
import fentario.mchatcore.net.retrofit.entities.LiveBean;
import fentario.mchatcore.net.retrofit.entities.PhotoBean;
import fentario.mchatcore.net.retrofit.entities.ReportCheckBean;
import fentario.mchatcore.net.retrofit.entities.TopFanBean;
import fentario.mchatcore.net.retrofit.entities.UserBean;
import fentario.mchatcore.net.retrofit.entities.interest.InterestCommonFriends;
import fentario.mchatcore.net.retrofit.entities.interest.InterestLabel;
import fentario.mchatcore.net.retrofit.entities.interest.InterestUserDataWrap;
import fentario.mchatcore.net.retrofit.entities.privatemessage.UserNotificationBean;
import fentario.mchatcore.ui.BaseActivity;
import fentario.mchatcore.ui.activity.privatemessage.FriendsManager;
import fentario.mchatcore.ui.activity.privatemessage.PrivateMsgActivity;
import fentario.mchatcore.ui.activity.profile.TopFans.TopFansActivity;
import fentario.mchatcore.ui.activity.profile.relationship.Fans.FansFriendActivity;
import fentario.mchatcore.ui.activity.subscription.contract.ProfileClubWidgetContract;
import fentario.mchatcore.ui.activity.subscription.presenter.ProfileClubWidgetPrenterIml;
import fentario.mchatcore.ui.activity.video.player.LiveStateManager;
import fentario.mchatcore.ui.dialog.BottomDialog;
import fentario.mchatcore.ui.dialog.CommonDialogManager;
import fentario.mchatcore.ui.dialog.CommonDialogParam;
import fentario.mchatcore.util.MoLog;
import fentario.mchatcore.util.Navigator;
import fentario.mchatcore.util.Util;
import fentario.rings.R;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import static com.trello.rxlifecycle4.RxLifecycle.bindUntilEvent;

@SuppressWarnings({"FieldCanBeLocal", "rawtypes"})
public class UserProfilePresenter implements ScreenLifecycle.Listener {

  private Activity context;
  private UserProfileContract.View view;
  private Observable<ActivityEvent> lifecycle;
  private int from;
  private int fromProfileId;
  private int userId;
  private UserBean user;
  // Guards against overlapping follow and unfollow requests. Zero means idle; followUserNow sets
  // it to the viewed userId, and it goes back to zero when the request succeeds or fails, or when
  // the unfollow confirmation is cancelled. Declared volatile so a write from one thread is seen
  // by the others.
  private volatile int followRequestId = 0;
  // Last friend state passed to updateFollowUI; followUserNow hands it to unfollow when the user
  // confirms.
  private boolean isOwnerFriends;
  private int cachedFollowerCount;
  private int mCachedFriendsCount;
  // Set while a live-status request is in flight, so repeated calls from the first load and from
  // onStart do not overlap; both result callbacks clear it.
  private boolean isCheckingLiveStatus = false;
  // Live session returned by the last status check, or null when the user is not live or the check
  // failed; onLivingIconClick opens this session.
  private LiveBean liveBean = null;
  // Set in onStop and cleared in onStart, so onStart can tell a return from the background apart
  // from the first start and re-check live status only then.
  private boolean isInBackground = false;
  //The clubWidgetPrenterIml is for presenting club
  private ProfileClubWidgetContract.Presenter clubWidgetPrenterIml;

  private boolean isLiving = true;

  // Kept so onDestroy can dismiss the option sheet if it is still showing.
  private BottomDialog mCreateOptBottomDialog = null;

  // from and fromProfileId are passed unchanged to the follow and private-message statistics.
  // userId is not set here, so start must be called before any request or click handler runs.
  public UserProfilePresenter(Activity context, UserProfileContract.View view, Observable<ActivityEvent> lifecycle, int from, int fromProfileId) {
    this.context = context;
    this.view = view;
    this.lifecycle = lifecycle;
    this.from = from;
    this.fromProfileId = fromProfileId;
  }

  // Sends the block request. Success shows a confirmation note, a bad request shows the server
  // message when one is present, and any other failure shows the network-unavailable note.
  private void blockUser(final int userId, String userName) {
    PublicBroadcastBlockManager.getInst().blockUser(userId)
        .compose(bindUntilEvent(lifecycle, ActivityEvent.DESTROY))
            .subscribe(new BaseHttpObserver<ResponseBody>() {
              @Override
              public void onNext(@NonNull ResponseBody responseBody) {
                super.onNext(responseBody);
                CoreApp.showNote(Util.getText(R.string.block_note));
              }
              @Override
              public boolean onBadRequest(ErrorBean bean) {
                if (bean != null) {
                  CoreApp.showNote(bean.getMsg());
                }
                return true;
              }
              @Override
              public void onFailure(int httpStatusCode) {
                super.onFailure(httpStatusCode);
                CoreApp.showNote(Util.getText(R.string.network_unavailable));
              }
            });
  }

  // Asks the server whether the viewed user is broadcasting and shows or hides the living icon to
  // match; a second call while one is pending returns at once.
  private void checkLivingStatus() {
    if (isCheckingLiveStatus) {
      return;
    }
    isCheckingLiveStatus = true;
    BroadcastSessionManager.getInstance().CheckLivingStatus(userId)
        .compose(bindUntilEvent(lifecycle, ActivityEvent.DESTROY))
        .subscribe(new BaseHttpObserver<CheckLivingStatusBean>() {

          @Override
          public void onNext(@NonNull CheckLivingStatusBean liveStatusBean) {
            super.onNext(liveStatusBean);
            isCheckingLiveStatus = false;
            // The activity may be gone or finishing when the response arrives. The flag is already
            // cleared, so a later check can still run.
            if (context == null || view == null) {
              return;
            }
            if (context != null && context.isFinishing()) {
              return;
            }
            // A non-null live session means the user is live; it is kept for onLivingIconClick.
            if (liveStatusBean.getLive_session() != null) {
              view.showLivingIcon();
              liveBean = liveStatusBean.getLive_session();
              isLiving = true;
            } else {
              view.hideLivingIcon();
              isLiving = false;
              liveBean = null;
            }
          }

          @Override
          public void onFailure(int httpStatusCode) {
            super.onFailure(httpStatusCode);
            isCheckingLiveStatus = false;
            // A failure counts as not live: the icon is hidden and no stale session is left to
            // open.
            liveBean = null;
            if (context == null || view == null) {
              return;
            }
            if (context != null && context.isFinishing()) {
              return;
            }
           view.hideLivingIcon();
            isLiving = false;
          }
        });
  }

  // Builds the more-options sheet with report and block or unblock options, plus a notification
  // toggle only when the notification status is known (a non-null bean).
  private void createOptionDialog(final UserNotificationBean notificationBean) {
    BottomDialog.Builder builder = new BottomDialog.Builder(context);
    // Block state is read once when the sheet is built, so the label and the action chosen in the
    // lambda always agree, even if the state changes while the sheet is open.
    final boolean isBlocked = hasBlockThisUser();

    builder.addOption(Util.getText(R.string.report), Color.BLACK, this::doCheckReport)
    .addOption(Util.getText(isBlocked ? R.string.unblock : R.string.block), Color.BLACK, () -> {
      // Block actions need the loaded profile; until requestUserProfile succeeds the option does
      // nothing.
      if (user == null){
        return;
      }
      if(isBlocked){
        unblokcUser(userId, user.getNameToDisplay());
      }
      else{
        blockUser(userId, user.getNameToDisplay());
      }

    });

    if (notificationBean != null) {
      // The option offers the opposite of the current state. For example, an enabled bean passes
      // false to disableNotification, which then shows the disabled note.
      final boolean isAbled = notificationBean.isEnable();
      builder.addOption(Util.getText(isAbled ? R.string.disable_notification : R.string.enable_notification), Color.BLACK,
          ()->{
              disableNotification(!isAbled);
      });
    }

    mCreateOptBottomDialog = builder.create();
    mCreateOptBottomDialog.show();
  }

  // Shows one option per report reason from the remote system config. If the config, its abuse
  // settings or the reason list is missing or empty, nothing is shown.
  private void createReportDialog() {
    if (context == null || context.isFinishing()) {
      return;
    }

    String[] reportReasons = null;
    if (FireBaseConfigs.getInstance().getSystemConfigs() != null && FireBaseConfigs.getInstance().getSystemConfigs().getSettings_abuse() !=null ) {
      reportReasons = FireBaseConfigs.getInstance().getSystemConfigs().getSettings_abuse().getReasons();
    }

    if (reportReasons == null || reportReasons.length == 0) {
      return;
    }
    BottomDialog.Builder builder = new BottomDialog.Builder(context);
    for (String reason : reportReasons) {
      // Each option captures its own reason text, which submitReport maps back to a reason id.
      builder.addOption(reason, Color.BLACK, () -> submitReport(reason));
    }
    builder.create().show();
  }

  // The argument is the new state: true enables notifications for this user and false disables
  // them. The note shown on success matches that state, and a failure adds nothing beyond the
  // superclass handling.
  private void disableNotification(final boolean isEnableNotifi){
     SettingsManager.getInstance()
        .setUsersNotification(userId, isEnableNotifi)
        .compose(bindUntilEvent(lifecycle, ActivityEvent.DESTROY))
        .subscribe(new BaseHttpObserver<ResponseBody>() {
          @Override
          public void onNext(@NonNull ResponseBody body) {
            super.onNext(body);
            CoreApp.showNote(Util.getText(isEnableNotifi ? R.string.enable_user_notifi : R.string.disable_user_notifi));
          }

          @Override
          public void onFailure(int httpStatusCode) {
            super.onFailure(httpStatusCode);
          }
        });
  }

  // Checks the report status before letting the user pick a reason. Already reported shows an
  // alert and banned shows a note; any other status, or a failed check, opens the reason sheet.
  private void doCheckReport() {
    ProfileDataManager.getInstance().reportCheck(userId, null)
      .compose(bindUntilEvent(lifecycle, ActivityEvent.DESTROY))
      .subscribe(new BaseHttpObserver<ReportCheckBean>() {
      @Override
      public void onNext(ReportCheckBean result) {
        super.onNext(result);
        boolean hasReported = result.getReport_status() == ReportCheckBean.REPORTED_SAME_USER;
        if (hasReported) {
          CommonDialogManager.showAlert(
              new CommonDialogParam.Builder()
                  .context(context)
                  .buttonOk(Util.getText(R.string.ok))
                  .content(Util.getText(R.string.already_reported)));
        } else {
          if (result.getReport_status() == ReportCheckBean.BANNED) {
            CoreApp.showNote(Util.getText(R.string.report_user_is_banned));
          } else {
            createReportDialog();
          }
        }
      }

      @Override
      public void onFailure(int httpStatusCode) {
        super.onFailure(httpStatusCode);
        createReportDialog();
      }
    });
  }

  // Logs the end of the floating-window view using the session held by LiveStateManager, not this
  // presenter's liveBean; with no current live session nothing is logged.
  private void endWindowDI() {
    LiveBean liveBean = LiveStateManager.getInstance().getLiveBean();
    if(liveBean == null) return;
    LogObject logObject = new LogObject(14299);
    logObject.putParam("type", 2);
    logObject.putParam("host_id", liveBean.getHostId());
    logObject.putParam("sid", liveBean.getSession_id());
    StatisticsFactory.getLoginStatIns().addLogObject(logObject);
  }

  // Puts the profile picture in front as the first photo, with the same URL for the large and
  // small image, then renders the list. Failures leave the photo area unchanged.
  private void fetchUserPhotos(UserBean userBean) {
    ProfileDataManager.getInstance()
        .getAllProfilePhotos(userId)
        .subscribe(new BaseHttpObserver<AccountPhotoBean>() {
          @Override
          public void onNext(AccountPhotoBean photoBean) {
            String profile = userBean.getProfile_url();
            PhotoBean profilePhoto = PhotoBean.builder().bigPic(profile).smallPic(profile).build();

            if (photoBean == null || photoBean.getPhotoBeanList() == null) {
              List<PhotoBean> photoBeanList = new ArrayList<>();
              photoBeanList.add(profilePhoto);
              photoBean.setPhotoBeanList(photoBeanList);
            } else {
              photoBean.getPhotoBeanList().add(0, profilePhoto);
            }
            view.renderUserProfilePhotos(photoBean);
          }

          @Override
          public void onFailure(int httpStatusCode) {
          }
        });
  }

  // Returns the labels of the second list that are selected and whose id appears in the first
  // list; a null or empty list on either side gives an empty result. For example, first ids [1, 2]
  // and second labels 2 and 3, both selected, give the single label 2. A label is added once per
  // matching id in the first list, so duplicate ids there produce duplicates.
  private ArrayList<InterestLabel> getCommonInterest(ArrayList<InterestLabel> interestsMe, ArrayList<InterestLabel> interestsFriend) {
    ArrayList<InterestLabel> commonInterest = new ArrayList<>();
    if (Util.isNullOrEmpty(interestsMe) || Util.isNullOrEmpty(interestsFriend)) { return commonInterest; }

    for (InterestLabel label1 : interestsMe) {
      for (InterestLabel label2 : interestsFriend) {
        if (label2.getId() == label1.getId() && label2.isSelected()) {
          commonInterest.add(label2);
        }
      }
    }
    return commonInterest;
  }

  /** 
  * @Description: check notificaion settings with users, then show bottom dialog
  */ 
  private void getEnableNotificationUserStatus(final String userId){
        SettingsManager.getInstance()
        .checkUserNotificationStatus(Integer.valueOf(userId))
        .compose(bindUntilEvent(lifecycle, ActivityEvent.DESTROY))
        .subscribe(new BaseHttpObserver<UserNotificationBean>(){
          @Override
          public void onNext(@NonNull UserNotificationBean userNotificationBean) {
            super.onNext(userNotificationBean);
            createOptionDialog(userNotificationBean);
          }
  
          @Override
          public void onFailure(int httpStatusCode) {
            super.onFailure(httpStatusCode);
            createOptionDialog(null);
          }
        });

  }

  // Shared by requestUserAndMyInterests for both the viewed user and the signed-in user.
  private Observable<InterestUserDataWrap> getUserInterest(int userId) {
    return UserInterestManager.getInstance().getUserInterestLabels(userId);
  }

  // Returns synchronously from PublicBroadcastBlockManager's block state for the viewed user.
  private boolean hasBlockThisUser(){
    return PublicBroadcastBlockManager.getInst().isBlockedUser(userId);
  }

  // Records the message click for statistics, including the entry source from the constructor,
  // then opens the private chat with the loaded UserBean.
  private void messageClicked() {
    LogObject logObject = new LogObject(14274);
    logObject.putParam("from_uid", Configs.GetUserId());
    logObject.putParam("to_uid", userId);
    StatisticsFactory.getLoginStatIns().addLogObject(logObject);
    FollowStatisticsUtil.addPrivateMsgEvent(userId, from, fromProfileId);
    PrivateMsgActivity.startPrivateMsgActivity(context, user, 4);
  }

  // Renders the profile fields into the view; a null bean leaves the placeholder UI from
  // setDefaultUI in place.
  private void onUpdateProfileInfo(UserBean userBean) {
    if (userBean == null) {
      return;
    }

    // view gender
    TMonetPeerGender gender = TMonetPeerGender.parseInt(userBean.getGender());
    // Unknown and secret genders hide the icon. Any other value shows the female icon for female
    // and the male icon otherwise.
    if (gender == TMonetPeerGender.EGENDER_UNKNOWN || gender == TMonetPeerGender.EGENDER_SECRET) {
      view.setGenderVisibility(View.GONE);
    } else {
      int genderIconResId = (gender == TMonetPeerGender.EGENDER_FEMALE ? R.drawable.loops_ic_female : R.drawable.loops_ic_male);
      view.setGenderVisibility(View.VISIBLE);
      view.setGender(genderIconResId);
    }

    view.setVerifiedVisibility(userBean.isVerified() ? View.VISIBLE : View.GONE);

    String userName = userBean.getNameToDisplay() != null? userBean.getNameToDisplay() : "";
    // Several setters take the user field rather than userBean. requestUserProfile assigns the
    // field before calling here, so both refer to the same object.
    view.setUserName(user);
    view.setUserBadge(user);
    view.setupAvatarBackgroundImg(user);
    view.setAvatar(userBean.getProfile_url());
    view.setGuardian(userBean.getGuardian());
    view.showGuardianDialog();

    String statusText = userBean.getTagline();

    // The placeholder tagline appears only on the user's own profile; for other users a missing
    // tagline is passed on as is.
    if (isMyself() && Util.isNullOrEmpty(statusText)) {
      statusText = Util.getText(R.string.tag_line_empty);
    }


    view.setWhatsup(statusText);
    view.setTopFansLabel(Util.getText(R.string.top_supporter));

    // Counts come from the profile response; onFollowingCount can later update the following tab
    // on its own.
    cachedFollowerCount = userBean.getFans_count();
    mCachedFriendsCount = userBean.getFriendsCount();
    view.setTabFans(userBean.getFans_count());
    view.setTabFollowing(userBean.getFollowing_count());
    view.setTabFriends(userBean.getFriendsCount());

    view.setUserHonor(userBean);
    view.setAvatarDecorate(user);

    // Follow and message buttons only appear on other users' profiles. Their first follow state
    // comes from the local managers and is then corrected by queryFriendship once requestOtherInfo
    // runs.
    if (isMyself()) {
      view.setBottomButtonsShow(false);
    } else {
      view.setBottomButtonsShow(true);
      updateFollowUI(PublicBroadcastManager.getInst().isFollowingThisUserId(userId), FriendsManager.getInstance().isFriends(userId));
      // The common-country flag is set only when both country codes match exactly.
      view.setCommonCountry(TextUtils.equals(user.getCountryCode(), Configs.getCountry()));
    }

    fetchUserPhotos(userBean);
    if (userBean.isOfficialUser()) {
      view.showOfficialUI();
    }
  }

  // Asks the server for the follow and friend relation between the signed-in user and userId, and
  // sets the follow button from it; errors go to BaseHttpObserver's default handling.
  private void queryFriendship(int userId) {
    FriendsManager.getInstance().queryFriendship(Configs.GetUserId(), userId)
        .subscribe(new BaseHttpObserver<Friendship>() {
          @Override
          public void onNext(Friendship result) {
            updateFollowUI(result.isFollowing(), result.isFriend());
          }
        });
  }

  // Fetches the profile again only to read the achievement list. It runs as part of every profile
  // load and again whenever EventBus reports an achievement change.
  private void requestAchievements() {
    ProfileDataManager.getInstance()
        .getUserProfile(userId, true)
        .compose(bindUntilEvent(lifecycle, ActivityEvent.DESTROY))
        .subscribe(new BaseHttpObserver<UserBean>() {
          @Override
          public void onNext(UserBean userBean) {
            if (view != null) {
              view.setAchievementIcons(userBean.getAchievement());
            }
          }
        });
  }

  // The result is handled on the main thread.
  private void requestGoldenIdInfo() {
    ProfileDataManager.getInstance().checkGoldenId(userId)
        .compose(bindUntilEvent(lifecycle, ActivityEvent.DESTROY))
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new BaseHttpObserver<CheckGoldenIdBean>() {
          @Override
          public void onNext(CheckGoldenIdBean result) {
            super.onNext(result);
            boolean isShow = false;
            try {
              // The golden ID is shown only when the response is for the user on screen and
              // reports one; an exception while reading or rendering it falls back to hiding it.
              if (UserProfilePresenter.this.userId == result.getUserId() && result.isHasGoldenId()) {
                isShow = true;
              }
              view.showGoldenIdInfo(isShow, result, user);
            } catch (Exception e) {
              view.showGoldenIdInfo(false, null, user);
            }
          }

          @Override
          public void onFailure(int httpStatusCode) {
            super.onFailure(httpStatusCode);
            view.showGoldenIdInfo(false, null, user);
          }
        });
  }

  // Runs after every successful profile load, so a refresh after follow or unfollow repeats all
  // these requests and builds a new club widget presenter each time. Common friends are only
  // requested for other users.
  private void requestOtherInfo() {
    checkLivingStatus();

    if (!isMyself()) {
      requestUserCommonInfo();
    }

    requestAchievements();
    requestGoldenIdInfo();
    requestUserAndMyInterests();

    // view.getClubWidgetView supplies the widget that the club presenter works with, and init
    // starts it.
    this.clubWidgetPrenterIml = new ProfileClubWidgetPrenterIml(context, view.getClubWidgetView(), userId);
    this.clubWidgetPrenterIml.init();

    queryFriendship(userId);

    ProfileDataManager.getInstance()
        .getTopFansList(userId)
        .compose(bindUntilEvent(lifecycle, ActivityEvent.DESTROY))
        .subscribe(new BaseHttpObserver<List<TopFanBean>>() {
          @Override
          public void onNext(List<TopFanBean> fans) {
            // One avatar URL per top fan, in server order; a null list clears the icons.
            List<String> profileUrls = new ArrayList<>();
            if (fans != null) {
              for (TopFanBean fanBean : fans) {
                profileUrls.add(fanBean.getUser().getProfile_url());
              }
            }
            view.setTopFansIcons(profileUrls);
          }
        });
  }

  // zip waits until both interest lists have arrived. Only the viewed user's selected labels are
  // shown, and the common list compares them with the signed-in user's labels.
  private void requestUserAndMyInterests() {
    Observable.zip(getUserInterest(userId), getUserInterest(Configs.GetUserId()),
        (userInterestWrap, myInterestWrap) -> {
          ArrayList<InterestLabel> userLabels = userInterestWrap.getInterestUserData().getDataList();
          if (Util.isNullOrEmpty(userLabels)) {
            return null;
          }
          ArrayList<InterestLabel> selectedInterests = new ArrayList<>();
          for (InterestLabel label : userLabels) {
            if (label.isSelected()) selectedInterests.add(label);
          }
          view.setUserInterests(selectedInterests);
          return getCommonInterest(selectedInterests, myInterestWrap.getInterestUserData().getDataList());
        })
        .compose(bindUntilEvent(lifecycle, ActivityEvent.DESTROY))
        .subscribe(new BaseHttpObserver<ArrayList<InterestLabel>>() {
          @Override
          public void onNext(ArrayList<InterestLabel> commonInterest) {
            super.onNext(commonInterest);
            if (!isMyself()) {
              view.setCommonInterests(commonInterest);
            }
          }

          @Override
          public void onFailure(int httpStatusCode) {
            super.onFailure(httpStatusCode);
          }
        });
  }

  // Loads the common-friends data for another user's profile; requestOtherInfo skips it on the
  // user's own profile.
  private void requestUserCommonInfo() {
    UserInterestManager.getInstance()
        .getUserCommonInfo(userId)
        .compose(bindUntilEvent(lifecycle, ActivityEvent.DESTROY))
        .subscribe(new BaseHttpObserver<InterestCommonFriends>() {
          @Override
          public void onNext(InterestCommonFriends interestCommonFriends) {
            super.onNext(interestCommonFriends);
            view.setCommonFriends(interestCommonFriends);
          }
        });
  }

  // Entry point of every load and refresh: on success the bean is stored before
  // onUpdateProfileInfo and requestOtherInfo read it. A generic failure is ignored, while a bad
  // request shows the server message and then defers to the superclass.
  private void requestUserProfile() {
    ProfileDataManager.getInstance()
        .getUserProfile(userId, true)
        .compose(bindUntilEvent(lifecycle, ActivityEvent.DESTROY))
        .subscribe(new BaseHttpObserver<UserBean>() {
          @Override
          public void onNext(UserBean user) {
            UserProfilePresenter.this.user = user;
            onUpdateProfileInfo(user);
            requestOtherInfo();
          }

          @Override
          public void onFailure(int httpStatusCode) {
          }

          @Override
          public boolean onBadRequest(ErrorBean error) {
            if (error != null) {
              CoreApp.showNote(error.getMsg());
            }
            return super.onBadRequest(error);
          }
        });
  }

  // Placeholder state shown until the profile arrives. It reads isMyself, so userId must already
  // be set, which start ensures.
  private void setDefaultUI() {
    view.setBottomButtonsShow(false);
    view.setTabFans(0);
    view.setTabFollowing(0);
    view.setTabFriends(0);
    view.setTopFansIcons(new ArrayList<>());
    view.setVerifiedVisibility(View.GONE);
    view.showMoreMenu(!isMyself());
  }

  // Maps the chosen reason text back to its id through the same abuse settings that listed it. A
  // missing config or an unknown text leaves the id negative, and no report is sent.
  private void submitReport(String reason) {
      int reportReason = -1;
      SystemConfigBean systemConfigBean = FireBaseConfigs.getInstance().getSystemConfigs();
      if (systemConfigBean != null) {
          SettingsAbuseBean abuseBean = systemConfigBean.getSettings_abuse();
          if (abuseBean != null) {
              reportReason = abuseBean.getReasonIdByReason(reason);
          }
      }
      if (reportReason < 0) {
        return;
      }

      ProfileDataManager.getInstance()
          .report(userId, reportReason, "", "Profile", "", "", 0L)
          .compose(bindUntilEvent(lifecycle, ActivityEvent.DESTROY))
          .subscribe(new BaseHttpObserver<ResponseBody>() {
            @Override
            public void onNext(@NonNull ResponseBody body) {
              super.onNext(body);
              CoreApp.showNote(Util.getText(R.string.report_user_success));
            }

            @Override
            public void onFailure(int httpStatusCode) {
              super.onFailure(httpStatusCode);
              CoreApp.showNote(Util.getText(R.string.failed_to_perforn));
            }
          });
  }

  // Logs the unfollow and sends it. On success it redraws the button from local manager state and
  // reloads the profile so the counts refresh; either outcome clears followRequestId.
  private void unfollow(boolean ownerFriends) {
    LogObject logObject = new LogObject(14326);
    logObject.putParam("unfollow_id", userId);
    StatisticsFactory.getLoginStatIns().addLogObject(logObject);

    ProfileDataManager.getInstance().unfollow(context, userId)
        .subscribe(new BaseHttpObserver<ResponseBody>() {
          @Override
          public void onNext(ResponseBody result) {
            followRequestId = 0;
            boolean isFollow = PublicBroadcastManager.getInst().isFollowingThisUserId(UserProfilePresenter.this.userId);
            boolean isFriend = FriendsManager.getInstance().isFriends(UserProfilePresenter.this.userId);
            updateFollowUI(isFollow, isFriend);
            requestUserProfile();

          }

          @Override
          public void onFailure(final int httpStatusCode) {
            followRequestId = 0;
          }
        });
  }

  // Friend state takes precedence over following for the label: a friend gets the friend label,
  // following without friendship gets the following label, and neither gets follow. The friend
  // flag is stored for a later unfollow.
  private void updateFollowUI(boolean followingThisUserId, boolean isOwnerFriends) {
    this.isOwnerFriends = isOwnerFriends;
    String text = Util.getText(R.string.follow);
    if (isOwnerFriends) {
      text = Util.getText(R.string.friend_str);
    } else if (followingThisUserId) {
      text = Util.getText(R.string.following);
    }
    view.setFollowButtonState(text, followingThisUserId, isOwnerFriends);
  }

  // Rejects the tap with a note when offline and ignores it while another follow or unfollow is
  // pending. The current follow state decides the direction: a followed user is unfollowed, after
  // a confirmation dialog if the profile is loaded, and anyone else is followed. autoFollowing
  // only adds a success note naming the user.
  public void followUserNow(boolean autoFollowing) {
    if (!NetworkStateManager.isConnected()) {
      CoreApp.showNote(Util.getText(R.string.no_internet_connection_and_try_again));
      return;
    }
    if (followRequestId == 0) {
      boolean isFollow = PublicBroadcastManager.getInst().isFollowingThisUserId(UserProfilePresenter.this.userId);
      followRequestId = userId;
      LogObject logObject = new LogObject(14243);
      logObject.putParam("host_id", userId);
      logObject.putParam("type", isFollow ? "unfollow" : "follow");
      StatisticsFactory.getLoginStatIns().addLogObject(logObject);
      if (isFollow) {
        if (user != null) {
          CommonDialogManager.showAlert(context,
              null, Util.getText(R.string.unfollow_user_str, user.getNameToDisplay()),
              (dialog, which) -> unfollow(isOwnerFriends),
              (dialog, which) -> followRequestId = 0,
              Util.getText(R.string.unfollow), Util.getText(R.string.cancel), false, false);
        } else {
          unfollow(isOwnerFriends);
        }
      } else {
        ProfileDataManager.getInstance().follow(context, userId)
            .subscribe(new BaseHttpObserver<ResponseBody>() {
              @Override
              public void onNext(ResponseBody result) {
                followRequestId = 0;
                boolean isFollow = PublicBroadcastManager.getInst().isFollowingThisUserId(UserProfilePresenter.this.userId);
                boolean isFriend = FriendsManager.getInstance().isFriends(UserProfilePresenter.this.userId);
                updateFollowUI(isFollow, isFriend);
                requestUserProfile();
                FollowStatisticsUtil.addFollowEvent(userId, from, fromProfileId);

                if (autoFollowing) {
                  CoreApp.showNote(Util.getText(R.string.user_profile_followed, view.getUserName()));
                }
              }

              @Override
              public void onFailure(final int httpStatusCode) {
                followRequestId = 0;
              }
            });
      }
    }
  }

  public UserBean getUser() {
    return this.user;
  }

  // Compares the viewed id with the signed-in id; the answer is only meaningful after start has
  // set userId.
  public boolean isMyself() {
    return userId == Configs.GetUserId();
  }

  // Main-thread EventBus handler, active between onCreate and onDestroy; reloads the achievements
  // when they change.
  @Subscribe(threadMode = ThreadMode.MAIN)
  @SuppressWarnings("unused")
  public void onBadgesUpdate(EBUser.AchievementChange awardChange) {
    MoLog.w("Profile", "Refresh Badges");
    requestAchievements();
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    EventBus.getDefault().register(this);
  }

  @Override
  public void onDestroy() {
    // Unregisters from EventBus, then dismisses the option sheet if it is still showing and drops
    // the reference.
    EventBus.getDefault().unregister(this);
    if (null != mCreateOptBottomDialog && mCreateOptBottomDialog.isShowing()) {
      mCreateOptBottomDialog.dismiss();
      mCreateOptBottomDialog = null;
    }
  }

  // Runs followUserNow only once FeatureGate's login requirement for following is met; the lambda
  // returns null because the callback has to return a value.
  public void onFollowButtonClick() {
    FeatureGate.requireLogin(
        context, FeatureGate.Feature.FOLLOW_OTHERS,
        () -> {
          followUserNow(false);
          return null;
        });
  }

  // Recomputes the follow button from local follow and friend state whenever any follow status
  // changes.
  @Subscribe(threadMode = ThreadMode.MAIN)
  @SuppressWarnings("unused")
  public void onFollowStatusChange(EBUser.FollowStatusChange followStatusChange) {
    boolean isFollow = PublicBroadcastManager.getInst().isFollowingThisUserId(userId);
    boolean isFriend = FriendsManager.getInstance().isFriends(userId);
    updateFollowUI(isFollow, isFriend);
  }

  // Only the user's own profile tracks these events; other profiles ignore them.
  @Subscribe(threadMode = ThreadMode.MAIN)
  @SuppressWarnings("unused")
  public void onFollowingCount(EBUser.FollowingCountChange changeEB) {
    if (!isMyself()) {
      return;
    }
    if (changeEB != null) {
      view.setTabFollowing(changeEB.followingCount);
    }
  }

  // Opens the kept live session when LiveStateManager allows leaving the current room. Otherwise a
  // guest in another host's room gets one note, and a host still publishing without a forced end
  // gets another. The context must be a BaseActivity, because it is cast to check for a floating
  // video.
  public void onLivingIconClick() {
    if (LiveStateManager.canLeaveCurrentLiveRoom(userId, liveBean)) {
      Navigator.openLive(context, liveBean, "others", false);
    } else {
      if (LiveStateManager.getInstance().isVideoOrAudioGuest() && !LiveStateManager.getInstance().isCurrentHost(liveBean)) {
        CoreApp.showNote(Util.getText(R.string.guest_can_not_open_live_when_broadcasting_text));
      } else if (LiveStateManager.getInstance().isPublishing() && !LiveStateManager.getInstance().isForcedEnded()) {
        CoreApp.showNote(Util.getText(R.string.host_can_not_open_live_when_broadcasting_text));
      }
    }
    if(((BaseActivity)context).showingFloatVideo()) {
      endWindowDI();
    }
  }

  public void onMessageButtonClick() {
    FeatureGate.requireLogin(context, FeatureGate.Feature.PRIVATE_MESSAGE, () -> {
      messageClicked();
      return null;
    });
  }

  // Does nothing on the user's own profile; otherwise it fetches the notification status first, so
  // the sheet can show the right toggle.
  public void onMoreOptionClick() {
    if (isMyself()) { return; }
    getEnableNotificationUserStatus((userId+""));
  }

  @Override
  public void onPause() {

  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  @SuppressWarnings("unused")
  public void onReceivedGuardianBid(EBUser.GuardianBidSuccess guardianBidSuccess) {
    // An event without guardian data leaves the current guardian unchanged.
    if (guardianBidSuccess.guardian == null) { return; }
    view.setGuardian(guardianBidSuccess.guardian.getGuardian());
  }

  @Override
  public void onResume() {
  }

  @Override
  public void onSaveInstanceState(Bundle savedInstanceState) {

  }

  // Re-checks live status only when returning from the background, because requestOtherInfo
  // already runs the first check after the profile loads.
  @Override
  public void onStart() {
    if (isInBackground) {
      checkLivingStatus();
    }
    isInBackground = false;
  }

  @Override
  public void onStop() {
    isInBackground = true;
  }

  public void onTopFansClick() {
    TopFansActivity.openActivity(context, userId);
  }

  public void openAchievementPage() {
    Navigator.openAchievementPage(context, userId);
  }

  public void openFansPage() {
    // The list pages need the display name, so they do nothing until the profile has loaded.
    if(user == null) {return; }
    FansFriendActivity.startFriendFansActivity(context, userId, user.getNameToDisplay(), 2);
  }

  public void openFollowingPage() {
    if(user == null) {return; }
    FansFriendActivity.startFriendFansActivity(context, userId, user.getNameToDisplay(), 1);
  }

  public void openFriendsPage() {
    if(user == null) {return; }
    FansFriendActivity.startFriendFansActivity(context, userId, user.getNameToDisplay(), 0);
  }

  // Reloads the profile and, through it, every dependent request.
  public void refreshData() {
    requestUserProfile();
  }

  // Must run before anything else: it sets the viewed id, shows the placeholders and starts the
  // first load.
  public void start(int userId) {
    this.userId = userId;
    setDefaultUI();
    refreshData();
  }

  // Counterpart of blockUser, called from the option sheet: success shows the unblock note and
  // failure the network note, while a bad request is left to BaseHttpObserver.
  public void unblokcUser(final int userId, String userName){
      PublicBroadcastBlockManager.getInst().unBlockUser(userId)
        .compose(bindUntilEvent(lifecycle, ActivityEvent.DESTROY))
            .subscribe(new BaseHttpObserver<ResponseBody>() {
              @Override
              public void onNext(@NonNull ResponseBody responseBody) {
                  super.onNext(responseBody);
                  CoreApp.showNote(Util.getText(R.string.unblock_note));
              }

              @Override
              public void onFailure(int httpStatusCode) {
                super.onFailure(httpStatusCode);
                CoreApp.showNote(Util.getText(R.string.network_unavailable));
              }
            });
    }

}
