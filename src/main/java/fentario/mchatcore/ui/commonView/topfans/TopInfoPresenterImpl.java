/*
 * Drives the top strip of a live room: the top-fan list, the received-diamond and viewer counters,
 * the operation banners, the timed quick-gift and follow banner, and a new-user campaign popup.
 * Most input comes from EventBus events handled on the main thread; results go out through
 * TopInfoContract.View calls and further EventBus posts. The constructor registers with the screen
 * lifecycle and EventBus, start() builds and attaches the top-fans adapter, and updateInfo()
 * stores the LiveBean that the quick-gift, follow and thank-you paths dereference. Every countdown
 * is an RxJava one-second (or one-minute) interval held in a Disposable field; reset() and
 * onDestroy() dispose them all through clearDispose().
 */
package fentario.mchatcore.ui.commonView.topfans;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;

import com.facebook.drawee.view.SimpleDraweeView;
import com.trello.rxlifecycle4.LifecycleProvider;
import com.trello.rxlifecycle4.android.ActivityEvent;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import fentario.mchatcore.Configs;
import fentario.mchatcore.CoreApp;
import fentario.mchatcore.ScreenLifecycle;
import fentario.mchatcore.event.EBFullScreenGame;
import fentario.mchatcore.event.EBGift;
import fentario.mchatcore.event.EBLiveEvent;
import fentario.mchatcore.event.EBOpActivity;
import fentario.mchatcore.event.EBUser;
import fentario.mchatcore.imageloader.FrescoProxy;
import fentario.mchatcore.logic.UserManager;
import fentario.mchatcore.logic.chat.ChatMessageManager;
import fentario.mchatcore.logic.publicbroadcast.PublicBroadcastManager;
import fentario.mchatcore.logic.session.FeatureGate;
import fentario.mchatcore.logic.statistics.StatisticsFactory;
import fentario.mchatcore.logic.statistics.follow.FollowStatisticsUtil;
import fentario.mchatcore.model.ReportModel;
import fentario.mchatcore.model.gift.GiftObject;
import fentario.mchatcore.model.profile.ProfileDataManager;
import fentario.mchatcore.model.statistics.LogObject;
import fentario.mchatcore.net.retrofit.BaseHttpObserver;
import fentario.mchatcore.net.retrofit.entities.ErrorBean;
import fentario.mchatcore.net.retrofit.entities.LiveBean;
import fentario.mchatcore.net.retrofit.entities.NewPopupBannerSetting;
import fentario.mchatcore.net.retrofit.entities.NewUserRoomPopBean;
import fentario.mchatcore.net.retrofit.entities.QuickSendGiftResponseBean;
import fentario.mchatcore.net.retrofit.entities.SendGiftBean;
import fentario.mchatcore.net.retrofit.entities.TopFanBean;
import fentario.mchatcore.net.retrofit.entities.UserBean;
import fentario.mchatcore.net.retrofit.entities.gift.SendPacksackBean;
import fentario.mchatcore.net.websocket.chat.NoticeWithoutMoquee;
import fentario.mchatcore.net.websocket.chat.RoomMsgType;
import fentario.mchatcore.net.websocket.chat.TextMsg;
import fentario.mchatcore.net.websocket.chat.TopFanMsg;
import fentario.mchatcore.net.websocket.event.CheckedBlockedEvent;
import fentario.mchatcore.net.websocket.event.LiveNewUserPopupDisappearEvent;
import fentario.mchatcore.net.websocket.event.RealTopFanChangedEvent;
import fentario.mchatcore.net.websocket.event.ReceiveLiveBannerMsg;
import fentario.mchatcore.net.websocket.event.ReceiveMaintainMsg;
import fentario.mchatcore.net.websocket.event.ReceiveNoticeMsgWithoutMoMarquee;
import fentario.mchatcore.net.websocket.event.ReceiveTextMsg;
import fentario.mchatcore.net.websocket.event.ReceiveTopFanMsg;
import fentario.mchatcore.net.websocket.opactivity.LiveBannerBean;
import fentario.mchatcore.ui.activity.video.host.tinyWidget.SupportersDialog;
import fentario.mchatcore.ui.activity.video.player.LiveStateManager;
import fentario.mchatcore.ui.activity.video.player.ViewRoundHelper;
import fentario.mchatcore.ui.adapter.broadcast.TopFansAdapter;
import fentario.mchatcore.ui.commonView.BroadcastParticipator;
import fentario.mchatcore.ui.dialog.AbuseReportDialog;
import fentario.mchatcore.ui.dialog.ProfileDialog.ProfileDialog;
import fentario.mchatcore.ui.startupad.NewUserBoardingManager;
import fentario.mchatcore.util.MoLog;
import fentario.mchatcore.util.UIUtil;
import fentario.mchatcore.util.Util;
import fentario.rings.R;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Presenter for the top info area of a live room, shared between the TopInfoContract.View it
 * drives and the EventBus subscribers below; all subscriber methods run on the main thread, so the
 * mutable fields are only touched from there.
 */
public class TopInfoPresenterImpl implements TopInfoContract.Presenter {
    private static final String TAG = TopInfoPresenterImpl.class.getSimpleName();
    private Context mContext;
    private TopInfoContract.View mView;
    private TopFansAdapter mTopFansAdapter;
    private BroadcastParticipator mEType;
    /**
     * Host user id taken from updateInfo(); start() hands its current value to the adapter, so the
     * adapter keeps whatever value it held at that moment.
     */
    private int hostId;
    private String mTitle = "";
    private String mSessionId = "";
    /**
     * Highest total of received diamonds seen for the current session; only raised by websocket
     * updates, and zeroed by reset() or a maintain message for this session.
     */
    private int mCurrentDiamond = 0;
    /**
     * Highest viewer-type count seen, taken from getTopFansCount() of top-fan messages; follows
     * the same only-increase rule as mCurrentDiamond.
     */
    private int mCurrentUv = 0;
    private int mChannelId = 0;
    /**
     * Bag id of the packsack gift currently offered in the quick-gift banner, or 0 when a follow
     * banner or no banner is showing; onGiftUpdateSended matches bag updates against it.
     */
    private int mQuickSendGiftBagId = 0;
    /**
     * Handles for the interval timers and fetches; each is replaced when its flow restarts and
     * disposed by clearDispose().
     */
    private Disposable quickGiftDisposable, fetchQuickGiftDispose, quickGiftFollowShowTask, newUserPopupDispose, fetchCoverDispose, newUserPopupShowDispose;
    private Disposable quickGiftShowTask;
    /**
     * True only while the banner is shown in follow mode, so onFollowStatusChange hides it only in
     * that case.
     */
    private boolean showingFollow;
    private SupportersDialog supportersDialog;
    //leftside
    private LiveBannerBean lastLeftLiveBanner;
    /**
     * Last left-side and game banners applied; onReceivedLiveBannerMsg skips banners equal to
     * these so an unchanged banner is not shown again as new.
     */
    private LiveBannerBean lastGameLiveBanner;
    private ArrayList<LiveBannerBean> specialBanners = new ArrayList<>();
    private ArrayList<LiveBannerBean> audioBanners = new ArrayList<>();
    private AlertDialog newUserPopup;
    /**
     * Set once top-fan data has reached the adapter; showTopFansAfterOfficialLiveEnd does nothing
     * until then.
     */
    private boolean laterShowTopFans = false;
    private LiveBean mLiveBean = null;
    LifecycleProvider<ActivityEvent> eventLifecycleProvider;

    @Override
    public void showSupportersDialog() {
        showSupportersDialog(false);
    }

    /**
     * fullGame is true only when the request comes from the full-screen game event; the dialog is
     * seeded with the current diamond total.
     */
    private void showSupportersDialog(boolean fullGame) {
        MoLog.d(TAG, "showSupportersDialog");
        StatisticsFactory.getLoginStatIns().addLogObject(new LogObject(14181).putParam("sid", mSessionId));
        supportersDialog = new SupportersDialog(mContext, mSessionId, fullGame);
        supportersDialog.setCanceledOnTouchOutside(true);
        supportersDialog.setCount(mCurrentDiamond);
        supportersDialog.show();

    }


    /**
     * Registers with the screen lifecycle and EventBus right away, so subscriber methods can fire
     * before start() creates the adapter; those that need it check it for null.
     */
    public TopInfoPresenterImpl(Context context, TopInfoContract.View mView, BroadcastParticipator eType, String title, String sessionId, int channelId, ScreenLifecycle.Provider screenLifecycle, LifecycleProvider<ActivityEvent> lifecycleProvider) {
        mContext = context;
        screenLifecycle.registerLifeCycleListener(this);
        EventBus.getDefault().register(this);
        mEType = eType;
        this.mView = mView;
        mView.setPresenter(this);
        mTitle = title;
        mSessionId = sessionId;
        mChannelId = channelId;
        eventLifecycleProvider = lifecycleProvider;
    }

    /**
     * Builds a thank-you chat line attributed to the host (avatar, id, level and name all come
     * from mLiveBean's user) and a notice naming the gift, falling back to "gift" when the
     * response has no name. The notice is posted before the text message, and both go out over
     * EventBus rather than the network.
     */
    private void autoPostSendSuccessTexttMsg(QuickSendGiftResponseBean responseBean) {
        TextMsg textMsg = new TextMsg();
        textMsg.setMsgText(Util.getText(R.string.send_nudge_host_thank, UserManager.getInstance().getNameToDisplay(), UserManager.getInstance().getNameToDisplay()));
        textMsg.setSenderAvatar(mLiveBean.getUser().getProfile_url());
        textMsg.setSenderId(mLiveBean.getHostId());
        textMsg.setSenderLevel(mLiveBean.getUser().getLevel());
        textMsg.setSenderName(mLiveBean.getUser().getNameToDisplay());
        textMsg.setUser(mLiveBean.getUser());
        textMsg.setMsgType(RoomMsgType.TEXT);
        textMsg.setHostId(mLiveBean.getHostId());
        textMsg.setSessionId(mLiveBean.getSession_id());

        String giftName = responseBean.getGiftName() == null ? "gift" : responseBean.getGiftName();
        NoticeWithoutMoquee noticeWithoutMoquee = new NoticeWithoutMoquee();
        noticeWithoutMoquee.text = Util.getText(R.string.send_nudge_gift_hint, giftName);
        noticeWithoutMoquee.setMsgType(RoomMsgType.SEND_FIRST_NUDGE);
        noticeWithoutMoquee.setHostId(mLiveBean.getHostId());
        noticeWithoutMoquee.setSessionId(mLiveBean.getSession_id());
        EventBus.getDefault().post(new ReceiveNoticeMsgWithoutMoMarquee(noticeWithoutMoquee));

        EventBus.getDefault().post(new ReceiveTextMsg(textMsg));

    }

    /**
     * Disposes every timer and fetch handle; Util.disposable is called on each field, including
     * ones never assigned.
     */
    private void clearDispose() {
        Util.disposable(quickGiftDisposable);
        Util.disposable(quickGiftShowTask);
        Util.disposable(fetchQuickGiftDispose);
        Util.disposable(quickGiftFollowShowTask);
        Util.disposable(newUserPopupDispose);
        Util.disposable(fetchCoverDispose);
        Util.disposable(newUserPopupShowDispose);
    }

    /**
     * Shows the campaign dialog with the fetched bitmap cropped into 20dp rounded corners. The
     * dialog cannot be cancelled by back or by touching outside, so it closes only through the
     * close view, the button or the display timer; any dismissal posts
     * LiveNewUserPopupDisappearEvent. The transparent window background lets the rounded image
     * define the visible shape.
     */
    private void doShowPopup(Bitmap bitmap, View campaignView) {
        SimpleDraweeView imageView = campaignView.findViewById(R.id.campaign_pic);
        imageView.setImageBitmap(bitmap);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        ViewRoundHelper.setRoundCorner(imageView, Util.getPxFromDp(20));
        newUserPopup = new AlertDialog.Builder(mContext).setView(campaignView).show();
        newUserPopup.setOnDismissListener((dialog -> EventBus.getDefault().post(new LiveNewUserPopupDisappearEvent())));
        newUserPopup.setCanceledOnTouchOutside(false);
        newUserPopup.setCancelable(false);
        newUserPopup.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        campaignView.findViewById(R.id.campaign_close).setOnClickListener((view -> {
            // Skips dismissal when the hosting activity is finishing or destroyed.
            if (((Activity) mContext) == null || ((Activity) mContext).isFinishing() || ((Activity) mContext).isDestroyed()) {
                return;
            }
            newUserPopup.dismiss();
            // Stops the auto-close timer so it does not try to dismiss the dialog again.
            Util.disposable(newUserPopupDispose);
        }));
        StatisticsFactory.getLoginStatIns().addLogObject(new LogObject(14606).putParam("user_id", Configs.GetUserId()));
    }

    /**
     * Routes the follow click through FeatureGate's login requirement for the SEND_GIFT feature;
     * followClicked runs only from the callback passed in.
     */
    private void followClick(QuickSendGiftResponseBean responseBean) {
        FeatureGate.requireLogin((Activity) mContext, FeatureGate.Feature.SEND_GIFT, () -> {
            followClicked();
            return null;
        });
    }

    /**
     * Hides the follow banner and stops its countdown before the request goes out, so the banner
     * disappears even if the follow call fails. Only after the follow succeeds are the follow
     * statistic recorded and the nudge-follow click reported to the chat service; the 14583 log
     * entry is added regardless of the outcome.
     */
    private void followClicked() {
        showingFollow = false;
        mView.hideQuickSendGift();
        Util.disposable(quickGiftDisposable);

        ProfileDataManager.getInstance().follow(mContext, mLiveBean.getHostId())
                .subscribe(new BaseHttpObserver<ResponseBody>() {
                    @Override
                    public void onNext(ResponseBody responseBody) {
                        FollowStatisticsUtil.addFollowEvent(mLiveBean.getHostId(), 27);
                        ChatMessageManager.getInstance().clickNudgeFollow(mLiveBean.getSession_id(), mLiveBean.getHostId()).subscribe(new BaseHttpObserver<ResponseBody>() {
                            @Override
                            public void onNext(@NonNull ResponseBody loginResponseBean) {
                                super.onNext(loginResponseBean);

                            }
                        });
                    }
                });

        StatisticsFactory.getLoginStatIns().addLogObject(new LogObject(14583)
                .putParam("user_id", Configs.GetUserId())
                .putParam("sid", mLiveBean.getSession_id())
                .putParam("host_id", mLiveBean.getHostId()));

    }

    @NonNull
    private static GradientDrawable getGradientDrawable(String left, String right) {
        // Each color falls back to main_deep_grey through parseColorSafely when its string cannot
        // be parsed.
        int[] colorArry = new int[]{Util.parseColorSafely(left, R.color.main_deep_grey), Util.parseColorSafely(right, R.color.main_deep_grey)};
        GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, colorArry);
        gradientDrawable.setCornerRadius(Util.getPxFromDp(20));
        return gradientDrawable;
    }

    /**
     * Waits getFollowSec() seconds and then, if the viewer still doesn't follow the host and the
     * response allows a follow banner, reuses the same response in follow mode. For example, with
     * followSec 5 the check runs on the sixth tick (values 0..5). The timer disposes itself on the
     * matching tick whether or not the banner is shown.
     */
    private void handleFollow(QuickSendGiftResponseBean responseBean) {
        quickGiftFollowShowTask = Observable.interval(0, 1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(value -> {
                    if (value == responseBean.getFollowSec()) {
                        if (!PublicBroadcastManager.getInst().isFollowingThisUserId(mLiveBean.getHostId()) && mView != null && responseBean.isFollowShow()) {
                            // Marks the response so onClickSendQuickGift treats a click as a
                            // follow instead of a gift send.
                            responseBean.setFollowAction(true);
                            handleResponse(responseBean, true);
                        }
                        Util.disposable(quickGiftFollowShowTask);
                    }
                });
    }

    /**
     * Shows the banner and starts its display countdown. The duration is getBannerGameSec() while
     * the host is playing a game, otherwise getBannerSec(). With showTime 10 the banner hides on
     * tick 10, about ten seconds later. When a gift banner expires it triggers the new-user popup
     * check with a 1-second delay and schedules the follow banner; when a follow banner expires
     * only showingFollow is cleared. A value that never matches a tick leaves the timer running
     * until clearDispose().
     */
    private void handleResponse(QuickSendGiftResponseBean responseBean, boolean isFollow) {

        mView.initAndShowQuickSendGift(mLiveBean, responseBean);
        // Follow banners carry no bag, so 0 keeps onGiftUpdateSended from matching them.
        mQuickSendGiftBagId = isFollow ? 0 : responseBean.getBagId();

        int showTime = mLiveBean.isPlaying_game() ? responseBean.getBannerGameSec() : responseBean.getBannerSec();
        quickGiftDisposable = Observable.interval(0, 1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(value -> {
                    if (value == showTime) {
                        mView.hideQuickSendGift();
                        Util.disposable(quickGiftDisposable);
                        if (!isFollow) {
                            onNudgeGiftDisappear(false);
                            handleFollow(responseBean);
                        } else {
                            showingFollow = false;
                        }
                    }

                });
        // Set after subscribing; the first tick is delivered through observeOn to a later
        // main-thread turn, so this flag is already in place when it runs.
        showingFollow = isFollow;
    }

    /**
     * Builds the button background: the pressed gradient is added first because StateListDrawable
     * uses the first entry whose states match, and the empty state set that follows matches every
     * state. Changes between the two fade out over 400 ms.
     */
    public static StateListDrawable makeSelector(NewPopupBannerSetting setting) {
        StateListDrawable res = new StateListDrawable();
        res.setExitFadeDuration(400);
        GradientDrawable gradientDrawable = getGradientDrawable(setting.getButtonPressLeft(), setting.getButtonPressRight());

        res.addState(new int[]{android.R.attr.state_pressed}, gradientDrawable);
        GradientDrawable gradientDrawableNormal = getGradientDrawable(setting.getButtonNormalLeft(), setting.getButtonNormalRight());

        res.addState(new int[]{}, gradientDrawableNormal);
        return res;
    }

    /**
     * Posts the local thank-you messages, reports the nudge-gift click, and then asks for the
     * new-user popup with the server-provided delay.
     */
    private void onSendNudgeGiftSuccess(QuickSendGiftResponseBean responseBean) {
        autoPostSendSuccessTexttMsg(responseBean);

        ChatMessageManager.getInstance().clickNudgeGift(mLiveBean.getHostId(), mLiveBean.getSession_id()).subscribe(new BaseHttpObserver<ResponseBody>() {
            @Override
            public void onNext(@NonNull ResponseBody loginResponseBean) {
                super.onNext(loginResponseBean);

            }
        });

        onNudgeGiftDisappear(true);
    }

    /**
     * Sends one regular gift to the host for the current session, with a fresh UUID as the
     * per-send id and a count of 1. The call is bound to the activity's DESTROY event. Success and
     * failure both hide the banner and stop its timer, and both log the 14556 entry with type 1,
     * with flag 1 on success and 0 on failure. Only success goes on to the thank-you messages and
     * the follow countdown.
     */
    private void sendOneKeyGift(QuickSendGiftResponseBean responseBean) {
        ChatMessageManager.getInstance().sendGiftMessage(responseBean.getGiftId(), UUID.randomUUID().toString(), mLiveBean.getUser().getId(), mLiveBean.getSession_id(), System.currentTimeMillis(), 1)
                .compose(eventLifecycleProvider.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new BaseHttpObserver<SendGiftBean>() {
                    @Override
                    public void onNext(SendGiftBean bean) {
                        super.onNext(bean);
                        mView.hideQuickSendGift();
                        Util.disposable(quickGiftDisposable);
                        onSendNudgeGiftSuccess(responseBean);
                        handleFollow(responseBean);
                        StatisticsFactory.getLoginStatIns().addLogObject(new LogObject(14556)
                                .putParam("user_id", Configs.GetUserId())
                                .putParam("sid", mLiveBean.getSession_id())
                                .putParam("host_id", mLiveBean.getHostId())
                                .putParam("location", responseBean.getCaseId())
                                .putParam("batch_id", responseBean.getGiftId())
                                .putParam("title", responseBean.getBannerAlt())
                                .putParam("type", 1)
                                .putParam("tag", responseBean.getTag())
                                .putParam("flag", 1));
                    }

                    @Override
                    public boolean onBadRequest(ErrorBean bean) {
                        // Known error codes show a note; blocked-by-host also posts
                        // CheckedBlockedEvent. Every path still returns the base handler's result,
                        // so its default handling is kept.
                        if (bean != null) {
                            if (bean.getCode() == ErrorBean.CODE_SILENCED_BY_HOST) {
                                CoreApp.showNote(Util.getText(R.string.you_are_blocked));
                                EventBus.getDefault().post(new CheckedBlockedEvent());

                            } else if (bean.getCode() == ErrorBean.CODE_INSUFFICIENT_BALANCE) {
                                CoreApp.showNote(Util.getText(R.string.not_enough_coins_str));

                            } else if (bean.getCode() == ErrorBean.CODE_GFIT_SEND_MAX) {
                                CoreApp.showNote(bean.getMsg());
                            }
                            return super.onBadRequest(bean);

                        }
                        return super.onBadRequest(bean);
                    }

                    @Override
                    public void onFailure(int code) {
                        super.onFailure(code);
                        StatisticsFactory.getLoginStatIns().addLogObject(new LogObject(14556)
                                .putParam("user_id", Configs.GetUserId())
                                .putParam("sid", mLiveBean.getSession_id())
                                .putParam("host_id", mLiveBean.getHostId())
                                .putParam("location", responseBean.getCaseId())
                                .putParam("batch_id", responseBean.getGiftId())
                                .putParam("title", responseBean.getBannerAlt())
                                .putParam("type", 1)
                                .putParam("tag", responseBean.getTag())
                                .putParam("flag", 0));
                        mView.hideQuickSendGift();
                        Util.disposable(quickGiftDisposable);
                    }


                });
    }

    private void setBtnUi(TextView textView, NewPopupBannerSetting setting) {
        textView.setText(setting.getButtonText());
        textView.setTextColor(Util.parseColorSafely(setting.getButtonTextColor(), R.color.Black));
        textView.setBackgroundDrawable(makeSelector(setting));
    }

    /**
     * Same flow as sendOneKeyGift but spends an item from the viewer's bag identified by
     * getBagId(), logs with type 2, and only the send-limit error code gets its own note.
     */
    private void sendOneKeyPacksackGift(QuickSendGiftResponseBean responseBean) {
        ChatMessageManager.getInstance().sendPacksack(responseBean.getGiftId(), responseBean.getBagId(), UUID.randomUUID().toString(), mLiveBean.getUser().getId(), mLiveBean.getSession_id(), System.currentTimeMillis(), 1)
                .compose(eventLifecycleProvider.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new BaseHttpObserver<SendPacksackBean>() {
                    @Override
                    public void onNext(SendPacksackBean bean) {
                        mView.hideQuickSendGift();
                        Util.disposable(quickGiftDisposable);
                        onSendNudgeGiftSuccess(responseBean);
                        handleFollow(responseBean);
                        StatisticsFactory.getLoginStatIns().addLogObject(new LogObject(14556)
                                .putParam("user_id", Configs.GetUserId())
                                .putParam("sid", mLiveBean.getSession_id())
                                .putParam("host_id", mLiveBean.getHostId())
                                .putParam("location", responseBean.getCaseId())
                                .putParam("batch_id", responseBean.getGiftId())
                                .putParam("title", responseBean.getBannerAlt())
                                .putParam("type", 2)
                                .putParam("tag", responseBean.getTag())
                                .putParam("flag", 1));
                    }

                    @Override
                    public boolean onBadRequest(ErrorBean bean) {
                        if (bean != null) {
                            if (bean.getCode() == ErrorBean.CODE_GFIT_SEND_MAX) {
                                CoreApp.showNote(bean.getMsg());
                            }

                            return super.onBadRequest(bean);
                        }
                        return super.onBadRequest(bean);
                    }

                    @Override
                    public void onFailure(int code) {
                        super.onFailure(code);
                        StatisticsFactory.getLoginStatIns().addLogObject(new LogObject(14556)
                                .putParam("user_id", Configs.GetUserId())
                                .putParam("sid", mLiveBean.getSession_id())
                                .putParam("host_id", mLiveBean.getHostId())
                                .putParam("location", responseBean.getCaseId())
                                .putParam("batch_id", responseBean.getGiftId())
                                .putParam("title", responseBean.getBannerAlt())
                                .putParam("type", 2)
                                .putParam("tag", responseBean.getTag())
                                .putParam("flag", 0));
                        mView.hideQuickSendGift();
                        Util.disposable(quickGiftDisposable);

                    }
                });
    }

    private void showTopFansOrSuggestion(TopFanMsg topFanMsg) {
    }

    /**
     * Copies the incoming list into audioBanners before handing it to the view; an empty or null
     * list hides the audio entrance instead.
     */
    private void showAudioEntranceLogic(List<LiveBannerBean> bannerList) {
        if (bannerList != null && bannerList.size() > 0) {
            audioBanners.clear();
            audioBanners.addAll(bannerList);
            mView.showAudioEntrance(true, audioBanners);

        } else {
            mView.showAudioEntrance(false, null);
        }
    }

    /**
     * A banner may be both left-side and game; each kind updates its own remembered field. Game
     * banners are not shown here but posted for other listeners.
     */
    private void showOpEntrance(LiveBannerBean it, boolean showNew) {
        if (it.isLeftBanner()) {
            if (showNew) {
                mView.showLeftOpEntrance(true, it);
            } else {
                mView.showLeftOpEntrance(false, it);
            }
            lastLeftLiveBanner = it;
        }
        if (it.isGameBanner()) {
            EventBus.getDefault().post(new EBOpActivity.OnGameLiveBannerChanged(it));
            lastGameLiveBanner = it;
        }
    }

    /**
     * Hides the right-side entrance when the list is empty; the list passed is the presenter's own
     * specialBanners.
     */
    private void showRightSpecialEntrance(ArrayList<LiveBannerBean> specialBanners) {
        boolean showRight = specialBanners != null && specialBanners.size() > 0;
        mView.showRightOpEntrance(showRight, specialBanners);
    }

    @Override
    public void handleQuickSendGiftResponse(int time) {
        quickGiftShowTask = Observable.interval(0, 1, TimeUnit.MINUTES)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(value -> {
                    if (time == value) {
                        ChatMessageManager.getInstance().getQuickGiftInfo(mLiveBean.getSession_id()).doOnSubscribe(disposable -> {
                            fetchQuickGiftDispose = disposable;
                        }).compose(eventLifecycleProvider.bindUntilEvent(ActivityEvent.DESTROY)).subscribe(new BaseHttpObserver<QuickSendGiftResponseBean>() {
                            @Override
                            public void onNext(@NonNull QuickSendGiftResponseBean responseBean) {
                                super.onNext(responseBean);
                                if (responseBean != null) {
                                    if (responseBean.getIsShow() == 1) {
                                        handleResponse(responseBean, false);
                                    } else {
                                        if (responseBean.isFollowShow()) {
                                            handleFollow(responseBean);
                                        }
                                    }
                                }

                            }
                        });
                        // Stops the minute timer right after the single fetch starts, so later
                        // ticks do nothing.
                        Util.disposable(quickGiftShowTask);
                    }
                });

    }

    @Override
    public void hideSupportersDialog() {
        if (supportersDialog != null) {
            supportersDialog.dismiss();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCheckFifaNudgeEventChanged(EBLiveEvent.CheckFifaNudgeEvent event) {
        mView.onCheckFifaNudgeEventChanged(event.showFifaNudge);
    }

    @Override
    public void onClickSendQuickGift(QuickSendGiftResponseBean responseBean) {
        // A response marked by handleFollow means follow; otherwise category 5 is sent from the
        // bag and any other category as a regular gift.
        if (responseBean.isFollowAction()) {
            followClick(responseBean);

        } else {
            if (responseBean.getGiftCategoryId() == 5) {//packsack
                sendOneKeyPacksackGift(responseBean);
            } else {
                sendOneKeyGift(responseBean);//nudge gift
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        if (mTopFansAdapter != null) {
            mTopFansAdapter.clear();
        }
        mView.clear();
        clearDispose();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventFullscreenShowSupporters(EBFullScreenGame.ShowSupporters event) {
        showSupportersDialog(true);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFollowStatusChange(EBUser.FollowStatusChange statusChange) {
        // Only a change to following the current host matters, and the banner is hidden only while
        // it shows in follow mode, so a gift banner stays up.
        if (mLiveBean != null && statusChange.userId == mLiveBean.getHostId() && statusChange.isFollowing) {
            if (mView != null && showingFollow) {
                mView.hideQuickSendGift();
                Util.disposable(quickGiftDisposable);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGiftUpdateSended(EBGift.GiftListStateUpdate gift) {
        GiftObject giftObject = gift.giftObject;
        if (giftObject != null) {
            if (giftObject.getNum() <= 0 && giftObject.getBagId() == mQuickSendGiftBagId) {
                if (mView != null) {
                    mView.hideQuickSendGift();
                    Util.disposable(quickGiftDisposable);
                }
            }
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onImmersionModeChanged(EBLiveEvent.ImmersionModeChanged event) {
        mView.checkForImmersionMode();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLiveEnd(EBLiveEvent.WatchLiveEndEvent event) {
        if (mView != null) {
            mView.hideQuickSendGift();
        }
    }

    /**
     * Asks for the new-user popup and, if the server wants it shown, waits before showing it: 1
     * second after a gift banner simply expired, or getDelaySecond() after a successful send. The
     * popup is skipped, not postponed, if immersion mode is on at that moment, and the wait timer
     * disposes itself either way.
     */
    public void onNudgeGiftDisappear(boolean sendGiftSuccess) {
        NewUserBoardingManager.getsInstance().getNewUserPopup().compose(eventLifecycleProvider.bindUntilEvent(ActivityEvent.DESTROY)).subscribe(new BaseHttpObserver<NewUserRoomPopBean>() {
            @Override
            public void onNext(@NonNull NewUserRoomPopBean responseBean) {
                super.onNext(responseBean);
                if (responseBean.isDisplay()) {
                    int newUserTime = 1;
                    if (sendGiftSuccess) {
                        newUserTime = responseBean.getDelaySecond();
                    }
                    int finalNewUserTime = newUserTime;
                    newUserPopupShowDispose = Observable.interval(0, 1, TimeUnit.SECONDS)
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(value -> {
                                if (value == finalNewUserTime) {
                                    if (!LiveStateManager.getInstance().isImmersionMode()) {
                                        showCampaignPopup(responseBean);
                                    }
                                    Util.disposable(newUserPopupShowDispose);
                                }
                            });
                }
            }
        });
    }

    @Override
    public void onPause() {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveFullScreenGamePresenterReady(EBFullScreenGame.FullScreenGamePresenterReady event) {
        if (mTopFansAdapter != null) {
            List<TopFanBean> currentData = mTopFansAdapter.getData();
            ArrayList<TopFanBean> currentDataCopy = new ArrayList<>();
            currentDataCopy.addAll(currentData);
            TopFanMsg topFanMsg = new TopFanMsg();
            topFanMsg.setTopfans(currentDataCopy);
            topFanMsg.setHostId(mChannelId);
            topFanMsg.setMsgType(RoomMsgType.TOP_FEN);
            topFanMsg.setSessionId(mSessionId);
            MoLog.d(TAG, "fullScreenGamePresenterReady, fans count:" + currentDataCopy.size());
            topFanMsg.setTotalReceivedDiamonds(mCurrentDiamond);
            if (currentDataCopy.size() > 0) {
                EventBus.getDefault().post(new ReceiveTopFanMsg(topFanMsg));
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveSessionMaintainMsg(ReceiveMaintainMsg event) {
        MoLog.d(TAG, "onReceiveMaintainMsg....: " + event.isMaintain());
        if (mView != null && event.isMaintain()) {
            if (event.getSessionMaintainMessage().getSessionId().equals(mSessionId)) {
                mCurrentDiamond = 0;
                mView.setDiamondCount(mCurrentDiamond);
                mCurrentUv = 0;
                mView.setUvCount(mCurrentUv);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceivedLiveBannerMsg(ReceiveLiveBannerMsg event) {
        if (event == null || event.banners == null) {
            return;
        }
        if (LiveStateManager.getInstance().isAudioLive()) {
            if (audioBanners != event.banners) {
                showAudioEntranceLogic(event.banners);
            }
            return;
        }
        mView.showVideoOpEntrance(true);
        specialBanners.clear();
        LiveBannerBean leftBanner = null;
        LiveBannerBean gameBanner = null;
        for (LiveBannerBean liveBannerBean : event.banners) {
            if (liveBannerBean == null) {
                continue;
            }
            if (liveBannerBean.isLeftBanner()) {//leftbanner
                leftBanner = liveBannerBean;
            }
            if (liveBannerBean.isGameBanner()) {//gamebanner
                gameBanner = liveBannerBean;
            }
            if (liveBannerBean.equals(lastLeftLiveBanner) || liveBannerBean.equals(lastGameLiveBanner)) {
                continue;
            }
            if (liveBannerBean.isSpecialBanner()) {
                specialBanners.add(liveBannerBean);
            } else {
                showOpEntrance(liveBannerBean, true);
            }

        }
        showRightSpecialEntrance(specialBanners);
        // No left banner in this update means any shown one is hidden and forgotten.
        if (leftBanner == null) {
            mView.showLeftOpEntrance(false, null);
            lastLeftLiveBanner = null;
        }
        if (gameBanner == null) {
            EventBus.getDefault().post(new EBOpActivity.OnGameLiveBannerChanged(null));
            lastGameLiveBanner = null;
        }

    }

    @Override
    public void onResume() {

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {

    }

    @Override
    public void onStart() {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onStartPlayNextVideo(EBLiveEvent.StartPlayNextVideo event) {
        reset();
    }

    @Override
    public void onStop() {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTopfansChanged(TopFanMsg event) {
        if (mTopFansAdapter == null) {
            return;
        }
        if (event != null) {
            mTopFansAdapter.setData(event.getTopfans());
            laterShowTopFans = true;
            if (!mView.isShowOfficialTopInfo()) {
                showTopFansOrSuggestion(event);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWebsocketTopfansChanged(ReceiveTopFanMsg event) {
        if (event.msg.getSessionId().equals(mSessionId)) {

            if (mTopFansAdapter != null) {
                mTopFansAdapter.setData(event.msg.getTopfans());
                laterShowTopFans = true;
                if (!mView.isShowOfficialTopInfo()) {
                    showTopFansOrSuggestion(event.msg);
                }
            }

            if (mCurrentDiamond <= event.msg.getTotalReceivedDiamonds()) {
                mCurrentDiamond = event.msg.getTotalReceivedDiamonds();
                if (mView != null) {
                    mView.setDiamondCount(mCurrentDiamond);
                }

                EventBus.getDefault().post(new RealTopFanChangedEvent(event.msg));
            }
            if (mCurrentUv <= event.msg.getTopFansCount()) {
                mCurrentUv = event.msg.getTopFansCount();
                if (mView != null) {
                    mView.setUvCount(mCurrentUv);
                }
            }

        }
    }

    @Override
    public void openOpActivityPage() {
        EventBus.getDefault().post(new EBOpActivity.OpenOpActivityPage(lastLeftLiveBanner));


    }

    @Override
    public void reset() {
        if (mView != null) {
            MoLog.d("top-fans", "top info reset");
            mView.reset();
        }
        hideSupportersDialog();
        mCurrentDiamond = 0;
        mCurrentUv = 0;
        if (mTopFansAdapter != null) {
            mTopFansAdapter.reset();
        }
        clearDispose();
        showingFollow = false;
        mQuickSendGiftBagId = 0;
    }

    @Override
    public void setRoomMode(int mode) {
        mView.onRoomModeChanged(mode);
    }

    /**
     * Needs banner settings and a context; without them nothing is shown. The view is inflated and
     * wired at once, but the dialog appears only after the picture is fetched, and nothing happens
     * if the fetch fails.
     */
    public void showCampaignPopup(NewUserRoomPopBean responseBean) {
        MoLog.d(TAG, "showCampaignPopup");
        NewPopupBannerSetting newUserBannerSettings = responseBean.getNewUserBannerSettings();
        if (newUserBannerSettings == null || mContext == null) {
            return;
        }
        View campaignView = LayoutInflater.from(mContext).inflate(R.layout.dialog_new_user_popup, null);
        TextView textView = campaignView.findViewById(R.id.popup_btn_tv);
        setBtnUi(textView, newUserBannerSettings);

        UIUtil.bindClickOn(textView, view -> {
            // Assumes newUserPopup was set by doShowPopup; the button can only be clicked once the
            // dialog is visible.
            if (((Activity) mContext).isFinishing() || ((Activity) mContext).isDestroyed()) {
                return;
            }
            newUserPopup.dismiss();
            Util.disposable(newUserPopupDispose);
            StatisticsFactory.getLoginStatIns().addLogObject(new LogObject(14607).putParam("user_id", Configs.GetUserId()));
        });
        textView.setElevation(10f);

        FrescoProxy.fetchImage(mContext,
                newUserBannerSettings.getPicUrl(),
                new FrescoProxy.OnFetchImageListener() {
                    @Override
                    public void onFail() {


                    }

                    @Override
                    public void onSuccess(Bitmap bitmap) {
                        // The fetch callback may not be on the main thread, so the dialog work is
                        // posted there, and the handle lets clearDispose cancel it if it has not
                        // yet run.
                        fetchCoverDispose = AndroidSchedulers.mainThread().scheduleDirect(() -> {
                            if (((Activity) mContext) == null || ((Activity) mContext).isFinishing()) {
                                return;
                            }
                            doShowPopup(bitmap, campaignView);
                            newUserPopupDispose = Observable.interval(0, 1, TimeUnit.SECONDS)
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(value -> {
                                        // Closes the popup after getDisplaySecond() seconds, for
                                        // example on tick 8 when it is 8, and drops the reference.
                                        if (value == responseBean.getDisplaySecond()) {
                                            Util.disposable(newUserPopupDispose);
                                            if (newUserPopup != null && newUserPopup.isShowing()) {
                                                newUserPopup.dismiss();
                                                newUserPopup = null;
                                            }
                                        }
                                    });
                        });

                    }
                });
    }

    @Override
    public void showTopFansAfterOfficialLiveEnd() {
        // laterShowTopFans only becomes true while the adapter exists, so the adapter is non-null
        // here. Chooses between the send-to-be-top-fan prompt and the list according to the
        // adapter.
        if (laterShowTopFans) {
            if (mTopFansAdapter.shouldShowSentToBeTopFans()) {
                mView.showSendToBeTopFans();
            } else {
                mView.showTopFans();
            }
        }

    }


    public void showUserProfile(final UserBean user) {
        // Users without a positive id are not opened. The report model records the top-fans
        // location and the room's channel id for any abuse report made from the profile.
        if (user == null || user.getId() <= 0) {
            return;
        }
        ReportModel model = new ReportModel();
        model.setSessionId(mSessionId);
        model.setLocation(AbuseReportDialog.Location.topfans.value);
        model.setUid(mChannelId);
        model.setDetail("");
        model.setTitle(mTitle);
        ProfileDialog.show(mContext, user.getId(), model, 103, user.isGuest());
    }


    @Override
    public void start() {
        mTopFansAdapter = new TopFansAdapter(mContext, mEType, hostId);
        mTopFansAdapter.setOnItemClickListener(
                objectBean -> {
                    if (mContext != null && mContext instanceof FragmentActivity && objectBean != null) {
                        showUserProfile(objectBean.getUser());
                    }
                });
        if (mView != null) {
            mView.setTopFansAdapter(mTopFansAdapter);
        }
    }

    @Override
    public void updateInfo(LiveBean liveBean) {
        mLiveBean = liveBean;
        mTitle = liveBean.getTitle();
        mSessionId = liveBean.getSession_id();
        hostId = liveBean.getUser().getId();
        if (mChannelId != liveBean.getUser().getId()) {
            mChannelId = liveBean.getUser().getId();
        }
        mView.setSessionId(liveBean);
    }
}
