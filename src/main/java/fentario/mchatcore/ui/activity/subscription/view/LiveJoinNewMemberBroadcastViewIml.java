/*
 * Shows four kinds of animated banners over a live room: a scrolling general banner, a fading
 * Forbes gift card, a scrolling red-packet banner and a scrolling spinx banner, each in its own
 * layout with its own animator field. The presenter passes a message object to one of the display
 * methods, which picks a branch by instanceof, fills the shared views, works out how far the
 * banner must travel and starts the animation. When an animation ends, its listener hides that
 * layout and calls the matching presenter finish callback. The constructor stores viewMode, and
 * bindView must run before any display method because every view field is null until then.
 * setPresenter must also come first, since the branches call isHost and the end listeners call
 * back into the presenter.
 */
package fentario.mchatcore.ui.activity.subscription.view;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

import fentario.mchatcore.Configs;
import fentario.mchatcore.event.EBLiveEvent;
import fentario.mchatcore.imageloader.FrescoProxy;
import fentario.mchatcore.language.LanguageManager;
import fentario.mchatcore.logic.statistics.StatisticsFactory;
import fentario.mchatcore.model.statistics.LogObject;
import fentario.mchatcore.net.retrofit.entities.LiveBean;
import fentario.mchatcore.net.retrofit.entities.PersonalBigGiftNoticeBean;
import fentario.mchatcore.net.websocket.chat.MemberBigGiftDoubleExpMessage;
import fentario.mchatcore.net.websocket.chat.NewMemberJoinMessage;
import fentario.mchatcore.net.websocket.chat.SuperGiftAnnouncementMessage;
import fentario.mchatcore.net.websocket.event.LiveForbesGiftMessage;
import fentario.mchatcore.net.websocket.event.LiveGiftUvAnnocementMessage;
import fentario.mchatcore.net.websocket.event.LiveNudgeFollowMsg;
import fentario.mchatcore.net.websocket.event.NotifySpinxMessage;
import fentario.mchatcore.net.websocket.event.PKStartNoticeToWatcherMsg;
import fentario.mchatcore.net.websocket.event.SuperRedpocketMessage;
import fentario.mchatcore.net.websocket.event.pk.PkNotifyWatcherStartMatchEvent;
import fentario.mchatcore.ui.activity.subscription.contract.LiveJoinNewMemberBroadcastContract;
import fentario.mchatcore.ui.activity.video.player.LiveStateManager;
import fentario.mchatcore.ui.main.advertise.UrlActionHandler;
import fentario.mchatcore.ui.widget.BulletMesssageView;
import fentario.mchatcore.util.MoLog;
import fentario.mchatcore.util.Navigator;
import fentario.mchatcore.util.Util;
import fentario.mchatcore.util.device.DeviceInfoUtil;
import fentario.rings.R;
import fentario.rings.databinding.ActivityBroadcasterBinding;
import fentario.rings.databinding.ActivityWatcherBinding;
import fentario.rings.databinding.UserHonorLayoutBinding;

import org.greenrobot.eventbus.EventBus;

/**
 * 处理基本的广播
 */
public class LiveJoinNewMemberBroadcastViewIml implements LiveJoinNewMemberBroadcastContract.View {
    /**
     * Used for resources, screen width and navigation; the spinx click handler casts it to
     * Activity, so that path needs an Activity.
     */
    private Context context;

    /**
     * Outer container toggled by showView; hiding it hides every banner lane at once.
     */
    private LinearLayout layoutAllRoot;
    /**
     * Shared by every general-banner branch, so each branch resets the visibility of the sub-views
     * it does not use.
     */
    private BulletMesssageView layoutBroadcast;
    private LinearLayout layoutSuperGift;
    private BulletMesssageView layoutSuperRedPacket;
    private BulletMesssageView layoutNotifySpinx;
    private TextView tvBroadcastContent;
    private SimpleDraweeView imgAvatar;
    private TextView tvGo;
    private TextView tvGo2;
    private TextView tvSuperGiftContent;
    private TextView tvSuperRedPacketContent;
    private TextView tvNotifySpinxContent;
    private TextView tvSuperRedPacketGo;
    private TextView tvForbesContent;
    private TextView tvSuperGiftPrevious;
    private ImageView imgIcon;
    /**
     * Holds only the latest Forbes animation; each display call replaces it, so onActivityDestroy
     * reaches only the most recent one.
     */
    AnimatorSet animatorSet;
    /**
     * Latest general-banner animator, replaced on every displayGeneralBroadcast call.
     */
    ObjectAnimator objectAnimator;
    /**
     * Latest red-packet animator, set by displayRedPacketBroadcast.
     */
    ObjectAnimator objectAnimator2;
    /**
     * Latest spinx animator, set by displaySpinxBroadcast.
     */
    ObjectAnimator objectAnimator3;

    /**
     * 1 selects the broadcaster layout in bindView; any other value selects the watcher layout.
     */
    private int viewMode;

    private SimpleDraweeView imgForbesHead;
    private SimpleDraweeView imgForbesGift;
    private ImageView imgBg;
    private ConstraintLayout layoutForbes;
    /**
     * Queried through isHost to decide whether banners may link to another live, and told through
     * its finish callbacks when each banner ends.
     */
    private LiveJoinNewMemberBroadcastContract.Presenter mPresenter;
    private UserHonorLayoutBinding honorsLayout;
    private ActivityBroadcasterBinding broadcasterBinding;
    private ActivityWatcherBinding watcherBinding;

    /**
     * Must be called before any display method, because both the branches and the end listeners
     * dereference mPresenter.
     */
    @Override
    public void setPresenter(LiveJoinNewMemberBroadcastContract.Presenter presenter) {
        this.mPresenter = presenter;
    }

    /**
     * Fills the same set of view fields from one of two layouts; in the watcher layout the banner
     * views sit one level deeper, under activityWatcherChatLayout. Nothing else in the class
     * assigns these fields.
     */
    @Override
    public void bindView(View rootView) {
        if (viewMode == 1) {
            broadcasterBinding = ActivityBroadcasterBinding.bind(rootView);
            layoutBroadcast = broadcasterBinding.viewLiveJoinNewMemberBroadcat.layoutBroadcast;
            tvBroadcastContent = broadcasterBinding.viewLiveJoinNewMemberBroadcat.tvBroadcastContent;
            imgAvatar = broadcasterBinding.viewLiveJoinNewMemberBroadcat.imgAvatar;
            layoutSuperGift = broadcasterBinding.viewLiveJoinNewMemberBroadcat.layoutSuperGift;
            tvGo = broadcasterBinding.viewLiveJoinNewMemberBroadcat.tvGo;
            tvGo2 = broadcasterBinding.viewLiveJoinNewMemberBroadcat.tvGo2;
            imgIcon = broadcasterBinding.viewLiveJoinNewMemberBroadcat.imgIcon;
            tvSuperGiftContent = broadcasterBinding.viewLiveJoinNewMemberBroadcat.tvSuperGiftContent;
            tvSuperGiftPrevious = broadcasterBinding.viewLiveJoinNewMemberBroadcat.tvSuperGiftPrevious;
            honorsLayout = broadcasterBinding.viewLiveJoinNewMemberBroadcat.honorsLayout;
            layoutSuperRedPacket = broadcasterBinding.viewLiveJoinNewMemberBroadcat.layoutSuperRedPacket;
            tvSuperRedPacketContent = broadcasterBinding.viewLiveJoinNewMemberBroadcat.tvSuperRedPacketContent;
            tvSuperRedPacketGo = broadcasterBinding.viewLiveJoinNewMemberBroadcat.tvSuperRedPacketGo;
            tvNotifySpinxContent = broadcasterBinding.viewLiveJoinNewMemberBroadcat.tvNotifySpinxContent;
            layoutNotifySpinx = broadcasterBinding.viewLiveJoinNewMemberBroadcat.layoutNotifySpinx;
            tvForbesContent = broadcasterBinding.viewLiveJoinNewMemberBroadcat.tvForbesContent;
            imgForbesHead = broadcasterBinding.viewLiveJoinNewMemberBroadcat.imgForbesHead;
            imgForbesGift = broadcasterBinding.viewLiveJoinNewMemberBroadcat.imgForbesGift;
            imgBg = broadcasterBinding.viewLiveJoinNewMemberBroadcat.imgBg;
            layoutForbes = broadcasterBinding.viewLiveJoinNewMemberBroadcat.layoutForbes;
            layoutAllRoot = broadcasterBinding.viewLiveJoinNewMemberBroadcat.layoutAllRoot;
        } else {
            watcherBinding = ActivityWatcherBinding.bind(rootView);
            layoutBroadcast = watcherBinding.activityWatcherChatLayout.viewLiveJoinNewMemberBroadcat.layoutBroadcast;
            tvBroadcastContent = watcherBinding.activityWatcherChatLayout.viewLiveJoinNewMemberBroadcat.tvBroadcastContent;
            imgAvatar = watcherBinding.activityWatcherChatLayout.viewLiveJoinNewMemberBroadcat.imgAvatar;
            layoutSuperGift = watcherBinding.activityWatcherChatLayout.viewLiveJoinNewMemberBroadcat.layoutSuperGift;
            tvGo = watcherBinding.activityWatcherChatLayout.viewLiveJoinNewMemberBroadcat.tvGo;
            tvGo2 = watcherBinding.activityWatcherChatLayout.viewLiveJoinNewMemberBroadcat.tvGo2;
            imgIcon = watcherBinding.activityWatcherChatLayout.viewLiveJoinNewMemberBroadcat.imgIcon;
            tvSuperGiftContent = watcherBinding.activityWatcherChatLayout.viewLiveJoinNewMemberBroadcat.tvSuperGiftContent;
            tvSuperGiftPrevious = watcherBinding.activityWatcherChatLayout.viewLiveJoinNewMemberBroadcat.tvSuperGiftPrevious;
            honorsLayout = watcherBinding.activityWatcherChatLayout.viewLiveJoinNewMemberBroadcat.honorsLayout;
            layoutSuperRedPacket = watcherBinding.activityWatcherChatLayout.viewLiveJoinNewMemberBroadcat.layoutSuperRedPacket;
            tvSuperRedPacketContent = watcherBinding.activityWatcherChatLayout.viewLiveJoinNewMemberBroadcat.tvSuperRedPacketContent;
            tvSuperRedPacketGo = watcherBinding.activityWatcherChatLayout.viewLiveJoinNewMemberBroadcat.tvSuperRedPacketGo;
            tvNotifySpinxContent = watcherBinding.activityWatcherChatLayout.viewLiveJoinNewMemberBroadcat.tvNotifySpinxContent;
            layoutNotifySpinx = watcherBinding.activityWatcherChatLayout.viewLiveJoinNewMemberBroadcat.layoutNotifySpinx;
            tvForbesContent = watcherBinding.activityWatcherChatLayout.viewLiveJoinNewMemberBroadcat.tvForbesContent;
            imgForbesHead = watcherBinding.activityWatcherChatLayout.viewLiveJoinNewMemberBroadcat.imgForbesHead;
            imgForbesGift = watcherBinding.activityWatcherChatLayout.viewLiveJoinNewMemberBroadcat.imgForbesGift;
            imgBg = watcherBinding.activityWatcherChatLayout.viewLiveJoinNewMemberBroadcat.imgBg;
            layoutForbes = watcherBinding.activityWatcherChatLayout.viewLiveJoinNewMemberBroadcat.layoutForbes;
            layoutAllRoot = watcherBinding.activityWatcherChatLayout.viewLiveJoinNewMemberBroadcat.layoutAllRoot;
        }
    }

    /**
     * Does not touch any views; viewMode is only read later, by bindView.
     */
    public LiveJoinNewMemberBroadcastViewIml(Context context, int viewMode) {
        this.context = context;
        this.viewMode = viewMode;
    }

    /**
     * Anything other than a LiveForbesGiftMessage is ignored, so nothing is shown and
     * onForbesBroadcastFinishDisplayed is not called for it.
     */
    @Override
    public void displayForbesBroadcast(Object object) {

        if (object instanceof LiveForbesGiftMessage) {
            LiveForbesGiftMessage forbesGiftMessage = (LiveForbesGiftMessage) object;
            // Right-to-left languages get the Arabic text; all others get the default message.
            tvForbesContent.setText(LanguageManager.isRLanguage() ? forbesGiftMessage.getMsgAr() : forbesGiftMessage.getMsg());
            FrescoProxy.displayImage(imgForbesHead, forbesGiftMessage.getSenderAvatar());
            // Prefers the animated gift URL and uses the static URL only when the animated one is
            // null or empty.
            FrescoProxy.autoPlayAnimation(imgForbesGift, TextUtils.isEmpty(forbesGiftMessage.getGiftUrlAnimation()) ? forbesGiftMessage.getGiftUrlStatic() : forbesGiftMessage.getGiftUrlAnimation());
            // The background drawable is mirrored for right-to-left languages.
            imgBg.setBackgroundResource(LanguageManager.isRLanguage() ? R.drawable.bg_fbs_flying_ar : R.drawable.bg_fbs_flying);
            // Alpha is set to 0 before the card becomes visible so it does not appear at full
            // opacity before the first animation frame.
            layoutForbes.setAlpha(0);
            layoutForbes.setVisibility(View.VISIBLE);
            // Clears any listener left from an earlier message; the Forbes card is not clickable.
            layoutForbes.setOnClickListener(null);
            if (LiveStateManager.getInstance().isImmersionMode()) {
                //不显示了
            }
            // Fade-in over 500 ms.
            ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(layoutForbes, "alpha", 0f, 1f);
            alphaAnimator.setDuration(500);
            // Animating alpha from 1 to 1 holds the card steady for 5000 ms and serves as a delay.
            ObjectAnimator staticAnimator = ObjectAnimator.ofFloat(layoutForbes, "alpha", 1f, 1f);
            staticAnimator.setDuration(5000);
            // Fade-out over 500 ms.
            ObjectAnimator alpha2Animator = ObjectAnimator.ofFloat(layoutForbes, "alpha", 1f, 0f);
            alpha2Animator.setDuration(500);
            animatorSet = new AnimatorSet();
            // Both after calls attach to the builder of alpha2Animator, so the fade-out starts
            // only once staticAnimator and alphaAnimator have both ended.
            animatorSet.play(alpha2Animator).after(staticAnimator).after(alphaAnimator);
            animatorSet.start();
            // The listener is attached after start, which still works because an AnimatorSet with
            // nonzero durations ends later, not inside start.
            animatorSet.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animator) {

                }

                @Override
                public void onAnimationEnd(Animator animator) {
                    // Animator.cancel also ends up in onAnimationEnd, so the card is hidden and
                    // the presenter notified whether the set finishes or is cancelled.
                    layoutForbes.setVisibility(View.INVISIBLE);
                    mPresenter.onForbesBroadcastFinishDisplayed();
                }

                @Override
                public void onAnimationCancel(Animator animator) {

                }

                @Override
                public void onAnimationRepeat(Animator animator) {

                }
            });

        }
    }

    /**
     * Only hides the card; a running animatorSet keeps going and its end listener still notifies
     * the presenter.
     */
    @Override
    public void hideForbesBroadcast() {
        layoutForbes.setVisibility(View.INVISIBLE);
    }

    /**
     * Detaches listeners so that animators ending after the activity is destroyed no longer touch
     * views or the presenter. The animators themselves are not cancelled, and only the latest
     * instance held in each field is reached.
     */
    @Override
    public void onActivityDestroy() {
        if (animatorSet != null && animatorSet.getListeners().size() > 0) {
            animatorSet.removeAllListeners();
        }
        if (objectAnimator != null && objectAnimator.getListeners().size() > 0) {
            objectAnimator.removeAllListeners();
        }
        if (objectAnimator2 != null && objectAnimator2.getListeners().size() > 0) {
            objectAnimator2.removeAllListeners();
        }
        if (objectAnimator3 != null && objectAnimator3.getListeners().size() > 0) {
            objectAnimator3.removeAllListeners();
        }
    }

    /**
     * Each branch sets the background, text, visible sub-views and click action, and computes
     * distance, the extra travel past the left edge needed to move the whole banner off screen.
     * The shared tail then slides layoutBroadcast across the screen over 9000 ms. If the object
     * matches no branch, distance stays 0 and the banner still slides with whatever the views last
     * held.
     */
    @Override
    public void displayGeneralBroadcast(Object object) {
        // Stays 0 only when no branch matches, so the banner then stops as soon as its left edge
        // reaches the screen edge.
        int distance = 0;
        if (object instanceof NewMemberJoinMessage) {

            // Club-join notice: formats the template with the joining user's name and the club
            // owner's name; it has no avatar, no Go button and no click action.
            layoutBroadcast.setBackgroundResource(R.drawable.bg_yellow_gradient);
            NewMemberJoinMessage msg = (NewMemberJoinMessage) object;
            String content = String.format(Util.getText(R.string.club_new_member_broadcast_content), msg.getUserName(), msg.getClubOwnerName());
            tvBroadcastContent.setText(content);
            imgAvatar.setVisibility(View.GONE);
            layoutSuperGift.setVisibility(View.GONE);
            tvBroadcastContent.setTextColor(context.getResources().getColor(R.color.White));
            tvBroadcastContent.setVisibility(View.VISIBLE);
            tvGo.setTextColor(Util.parseColorSafely("#ffe42d8d", R.color.red));
            tvGo.setVisibility(View.GONE);
            tvGo2.setVisibility(View.GONE);
            // Distance is the text width plus 37 dp of padding; for example, text measuring 300 px
            // with getPxFromDp(37) returning 111 gives 411.
            float textWidth = tvBroadcastContent.getPaint().measureText(content);
            distance = (int) (textWidth + Util.getPxFromDp(37));
            layoutBroadcast.setOnClickListener(null);

        } else if (object instanceof PkNotifyWatcherStartMatchEvent) {
            // PK notice for watchers: the text depends on the message's version list and user
            // type.
            layoutBroadcast.setBackgroundResource(R.drawable.bg_pk_watcher_float_msg);
            PKStartNoticeToWatcherMsg msg = ((PkNotifyWatcherStartMatchEvent) object).getMsg();
            int userType = msg.getUserType();
            List<Integer> version = msg.getVersion();

            // A null version list returns before any view change or animation, so no banner
            // appears and no finish callback is sent.
            if (version == null) return;
            MoLog.pk("观众端显示PK飘屏....... version = " + version);
            // Stays empty unless version contains 2, in which case an empty banner still scrolls
            // with a distance of just the 37 dp padding.
            String content = "";
            if (version.contains(2)) {
                // userType 1 shows the text to everyone; userType 2 shows it only when the current
                // user's id appears in the id list.
                if (userType == 1) {  // 所有观众
                    content = LanguageManager.isRLanguage() ? msg.getToastMsgAr() : msg.getToastMsgEn();

                } else if (userType == 2) {  // 指定用户

                    List<Integer> userIdList = msg.getIdList();
                    // An absent or empty target list returns early, so no banner appears and no
                    // finish callback is sent.
                    if (userIdList == null || userIdList.size() == 0)
                        return;

                    // The loop keeps going after a match; duplicates in the list only set the same
                    // text again.
                    for (Integer userId : userIdList) {
                        if (userId == (Configs.GetUserId())) {
                            content = LanguageManager.isRLanguage() ? msg.getToastMsgAr() : msg.getToastMsgEn();
                        }
                    }
                }
                MoLog.pk("Content = " + content);
            }

            tvBroadcastContent.setText(content);
            imgAvatar.setVisibility(View.GONE);
            layoutSuperGift.setVisibility(View.GONE);
            tvBroadcastContent.setTextColor(context.getResources().getColor(R.color.White));
            tvBroadcastContent.setVisibility(View.VISIBLE);
            tvGo.setTextColor(Util.parseColorSafely("#ffe42d8d", R.color.red));
            tvGo.setVisibility(View.GONE);
            tvGo2.setVisibility(View.GONE);
            // Unlike the other branches, this one also hides imgIcon.
            imgIcon.setVisibility(View.GONE);
            float textWidth = tvBroadcastContent.getPaint().measureText(content);
            distance = (int) (textWidth + Util.getPxFromDp(37));
            layoutBroadcast.setOnClickListener(null);
        } else if (object instanceof MemberBigGiftDoubleExpMessage) {
            // Double-experience notice: formats the template with the sender's name only.
            layoutBroadcast.setBackgroundResource(R.drawable.bg_yellow_gradient);
            MemberBigGiftDoubleExpMessage msg = (MemberBigGiftDoubleExpMessage) object;
            String content = String.format(Util.getText(R.string.club_member_send_gift_double_exp_content), msg.getSenderName());
            tvBroadcastContent.setText(content);
            tvBroadcastContent.setTextColor(context.getResources().getColor(R.color.White));
            layoutSuperGift.setVisibility(View.GONE);
            imgAvatar.setVisibility(View.GONE);
            tvBroadcastContent.setVisibility(View.VISIBLE);
            tvGo.setTextColor(Util.parseColorSafely("#ffe42d8d", R.color.red));
            tvGo.setVisibility(View.GONE);
            tvGo2.setVisibility(View.GONE);
            float textWidth = tvBroadcastContent.getPaint().measureText(content);
            distance = (int) (textWidth + Util.getPxFromDp(37));
            layoutBroadcast.setOnClickListener(null);

        } else if (object instanceof SuperGiftAnnouncementMessage) {
            SuperGiftAnnouncementMessage msg = (SuperGiftAnnouncementMessage) object;
            // A non-empty colour list from the server builds a custom gradient through
            // getBackByMsg; otherwise the default gradient drawable is used.
            if (msg != null && msg.getBackgroundColorArr() != null && msg.getBackgroundColorArr().size() != 0) {
                GradientDrawable drawableByMsg = getBackByMsg(msg.getBackgroundColorArr());
                layoutBroadcast.setBackground(drawableByMsg);
            } else {
                layoutBroadcast.setBackgroundResource(R.drawable.btn_pep_gradient);
            }
            LiveBean hostLiveSession = msg.getHostLiveSession();
            String content = msg.getMsg();

            // Shows the sender's honour badges next to the text, which widens the banner; the
            // distance below accounts for this.
            honorsLayout.getRoot().showUserHonor(msg.getSenderInfo());
            honorsLayout.getRoot().setVisibility(View.VISIBLE);
            tvSuperGiftContent.setText(content);
            imgAvatar.setVisibility(View.GONE);
            // The message's text colour is passed to parseColorSafely, with color_47 as the
            // fallback resource.
            tvSuperGiftContent.setTextColor(Util.parseColorSafely(msg.getTextColor(), R.color.color_47));
            layoutSuperGift.setVisibility(View.VISIBLE);
            tvSuperGiftPrevious.setVisibility(View.VISIBLE);
            tvSuperGiftPrevious.setTextColor(Util.parseColorSafely(msg.getTextColor(), R.color.color_47));
            tvBroadcastContent.setVisibility(View.GONE);
            tvGo.setTextColor(Util.parseColorSafely("#ffe42d8d", R.color.red));
            tvGo2.setVisibility(View.GONE);
            // Only non-host viewers get a Go button, and only when the message names a host
            // session; the click logs a statistics event and opens that live.
            if (!mPresenter.isHost() && hostLiveSession != null) {
                tvGo.setVisibility(View.VISIBLE);
                layoutBroadcast.setOnClickListener(v -> {
                    StatisticsFactory.getLoginStatIns().addLogObject(new LogObject(14490).
                            putParam("user_id", Configs.GetUserId()).
                            putParam("host_id", hostLiveSession.getHostId()));
                    Navigator.openLive(context, hostLiveSession, "others", false);
                });

            } else {
                tvGo.setVisibility(View.GONE);
                layoutBroadcast.setOnClickListener(null);

            }
            // Distance adds the text width, the measured widths of the prefix label and the honour
            // layout, and 62 dp of padding. getMeasuredWidth reports the size from the most recent
            // measure pass.
            distance = (int) (tvSuperGiftContent.getPaint().measureText(content) + tvSuperGiftPrevious.getMeasuredWidth() + honorsLayout.getRoot().getMeasuredWidth() + Util.getPxFromDp(62));
        } else if (object instanceof PersonalBigGiftNoticeBean) {
            // Personal big-gift notice: laid out like the super-gift banner, but it never has a Go
            // button or a click action.
            PersonalBigGiftNoticeBean msg = (PersonalBigGiftNoticeBean) object;
            if (msg != null && msg.getBackgroundColorArr() != null && msg.getBackgroundColorArr().size() != 0) {
                GradientDrawable drawableByMsg = getBackByMsg(msg.getBackgroundColorArr());
                layoutBroadcast.setBackground(drawableByMsg);
            } else {
                layoutBroadcast.setBackgroundResource(R.drawable.btn_pep_gradient);
            }

            String content = msg.getMsg();
            honorsLayout.getRoot().showUserHonor(msg.getSenderInfo());
            honorsLayout.getRoot().setVisibility(View.VISIBLE);
            tvSuperGiftContent.setText(content);
            tvSuperGiftContent.setTextColor(Util.parseColorSafely(msg.getTextColor(), R.color.color_47));
            layoutSuperGift.setVisibility(View.VISIBLE);
            imgAvatar.setVisibility(View.GONE);
            tvSuperGiftPrevious.setVisibility(View.VISIBLE);
            tvSuperGiftPrevious.setTextColor(Util.parseColorSafely(msg.getTextColor(), R.color.color_47));
            tvBroadcastContent.setVisibility(View.GONE);
            tvGo.setVisibility(View.GONE);
            tvGo2.setVisibility(View.GONE);
            tvGo.setTextColor(Util.parseColorSafely("#ffe42d8d", R.color.red));
            layoutBroadcast.setOnClickListener(null);

            distance = (int) (tvSuperGiftContent.getPaint().measureText(content) + tvSuperGiftPrevious.getMeasuredWidth() + honorsLayout.getRoot().getMeasuredWidth() + Util.getPxFromDp(62));
        } else if (object instanceof LiveGiftUvAnnocementMessage) {
            // Gift UV announcement: blue background, white text, and its own colour for the Go
            // label.
            LiveGiftUvAnnocementMessage uvAnnocementMessage = (LiveGiftUvAnnocementMessage) object;
            layoutBroadcast.setBackgroundResource(R.drawable.bg_blue_gradient);
            String content = LanguageManager.isRLanguage() ? uvAnnocementMessage.getMsgAr() : uvAnnocementMessage.getMsg();
            tvSuperGiftContent.setText(content);
            tvSuperGiftContent.setTextColor(Util.parseColorSafely("#ffffffff", R.color.white));
            layoutSuperGift.setVisibility(View.VISIBLE);
            honorsLayout.getRoot().setVisibility(View.GONE);
            layoutSuperRedPacket.setVisibility(View.GONE);
            tvSuperGiftPrevious.setVisibility(View.GONE);
            tvBroadcastContent.setVisibility(View.GONE);
            imgIcon.setVisibility(View.GONE);
            tvGo2.setVisibility(View.GONE);
            imgAvatar.setVisibility(View.GONE);
            tvGo.setTextColor(Util.parseColorSafely("#ff38b0e0", R.color.red));
            // Go is offered only to non-hosts, when a live is attached, when that live's session
            // id differs from the message's session id, and when broadcastMode is 1.
            if (!mPresenter.isHost() && uvAnnocementMessage.getLiveBean() != null && !uvAnnocementMessage.getLiveBean().getSession_id().equals(uvAnnocementMessage.getSessionId()) && uvAnnocementMessage.getBroadcastMode() == 1) {
                tvGo.setVisibility(View.VISIBLE);
                layoutBroadcast.setOnClickListener(v -> {
                    // The click logs the target session and host before opening that live.
                    StatisticsFactory.getLoginStatIns().addLogObject(new LogObject(14557).
                            putParam("user_id", Configs.GetUserId()).
                            putParam("sid", uvAnnocementMessage.getLiveBean().getSession_id()).
                            putParam("host_id", uvAnnocementMessage.getLiveBean().getHostId()));
                    Navigator.openLive(context, uvAnnocementMessage.getLiveBean(), "others", false);
                });
            } else {
                tvGo.setVisibility(View.GONE);
                layoutBroadcast.setOnClickListener(null);
            }
            // Here the Go label's measured width replaces the prefix and honour widths in the
            // distance.
            distance = (int) (tvSuperGiftContent.getPaint().measureText(content) + tvGo.getMeasuredWidth() + Util.getPxFromDp(62));
        } else if (object instanceof LiveNudgeFollowMsg) {
            // Follow nudge: the only branch that shows an avatar loaded from the message's user
            // info.
            layoutBroadcast.setBackgroundResource(R.drawable.bg_blue_gradient);
            LiveNudgeFollowMsg msg = (LiveNudgeFollowMsg) object;
            // The server text is used as it is.
            String content = msg.getRoomFollowMsg();
            tvBroadcastContent.setText(content);
            imgIcon.setVisibility(View.GONE);
            imgAvatar.setVisibility(View.VISIBLE);
            FrescoProxy.displayImage(imgAvatar, msg.getUserSimpleInfo().getAvatar());
            layoutSuperGift.setVisibility(View.GONE);
            tvBroadcastContent.setTextColor(context.getResources().getColor(R.color.White));
            tvBroadcastContent.setVisibility(View.VISIBLE);
            float textWidth = tvBroadcastContent.getPaint().measureText(content);
            distance = (int) (textWidth + Util.getPxFromDp(37));
            tvGo.setVisibility(View.GONE);
            tvGo2.setVisibility(View.GONE);
            layoutBroadcast.setOnClickListener(null);

        } else if (object instanceof NotifySpinxMessage) {
            // Spinx notice in the general lane: shows a fixed nudge icon as the avatar and the
            // second Go label.
            layoutBroadcast.setBackgroundResource(R.drawable.bg_yellow_gradient);
            NotifySpinxMessage msg = (NotifySpinxMessage) object;
            String content = LanguageManager.isRLanguage() ? msg.getMsgAr() : msg.getMsg();
            tvBroadcastContent.setText(content);
            imgIcon.setVisibility(View.GONE);
            imgAvatar.setVisibility(View.VISIBLE);
            FrescoProxy.displayImageRes(imgAvatar, R.drawable.icon_nudge_notity);
            layoutSuperGift.setVisibility(View.GONE);
            tvBroadcastContent.setTextColor(context.getResources().getColor(R.color.White));
            tvBroadcastContent.setVisibility(View.VISIBLE);
            tvGo.setTextColor(Util.parseColorSafely("#ffe42d8d", R.color.red));
            tvGo.setVisibility(View.GONE);
            tvGo2.setVisibility(View.VISIBLE);
            float textWidth = tvBroadcastContent.getPaint().measureText(content);
            distance = (int) (textWidth + Util.getPxFromDp(37));
            // The click runs the message URL through UrlActionHandler and posts an event asking
            // the watcher page to close.
            layoutBroadcast.setOnClickListener(view -> {
                new UrlActionHandler(context).handlerUrl(msg.getUrl());
                EventBus.getDefault().post(new EBLiveEvent.WatcherClosePageEvent());
            });
        }

        // Left-to-right default: start at the right screen edge and end at -distance. For example,
        // a 1080 px screen and distance 411 give 1491 px of travel.
        objectAnimator = ObjectAnimator.ofFloat(layoutBroadcast, "translationX", DeviceInfoUtil.getScreenWidth(context), -distance);
        // Right-to-left languages swap the icon, reverse the direction from -distance to the
        // screen width, and set the layout direction to RTL.
        if (LanguageManager.isRLanguage()) {
            imgIcon.setImageResource(R.drawable.ic_live_broadcast_rtl);
            objectAnimator = ObjectAnimator.ofFloat(layoutBroadcast, "translationX", -distance, DeviceInfoUtil.getScreenWidth(context));
            layoutBroadcast.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        }

        // The duration is fixed whatever the distance, so longer text scrolls faster: 1491 px over
        // 9000 ms is about 166 px per second.
        objectAnimator.setDuration(9000);
        layoutBroadcast.setVisibility(View.VISIBLE);
        objectAnimator.start();
        if (LiveStateManager.getInstance().isImmersionMode()) {
            //不显示了
        }
        // Attached after start; the 9000 ms animation cannot end before this runs on the same
        // thread.
        objectAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                // Hides the banner, then lets the presenter know the general lane is free; this
                // also runs after a cancel.
                layoutBroadcast.setVisibility(View.INVISIBLE);
                mPresenter.onGeneralBroadcastFinishDisplayed();
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
    }

    /**
     * Only hides the view; a running objectAnimator keeps going and still calls
     * onGeneralBroadcastFinishDisplayed when it ends.
     */
    @Override
    public void hideAllGeneralBroadcast() {
        layoutBroadcast.setVisibility(View.INVISIBLE);
    }

    /**
     * Only hides the view; objectAnimator2 keeps running and still reports its end.
     */
    @Override
    public void hideAllRedPacketBroadCast() {
        layoutSuperRedPacket.setVisibility(View.INVISIBLE);
    }

    /**
     * Only hides the view; objectAnimator3 keeps running and still reports its end.
     */
    @Override
    public void hideAllSpinxBroadCast() {
        layoutNotifySpinx.setVisibility(View.INVISIBLE);
    }

    /**
     * Builds a pill-shaped background with 20 dp corners and a 1 dp white border, filled with a
     * left-to-right linear gradient that has one stop per colour string in list order. Both
     * callers check first that the list is non-empty.
     */
    private GradientDrawable getBackByMsg(ArrayList<String> backgroundColors) {
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setShape(GradientDrawable.RECTANGLE);
        gradientDrawable.setCornerRadius(Util.getPxFromDp(20));
        gradientDrawable.setStroke(Util.getPxFromDp(1), Color.WHITE);
        gradientDrawable.setOrientation(GradientDrawable.Orientation.LEFT_RIGHT);
        gradientDrawable.setGradientType(GradientDrawable.LINEAR_GRADIENT);
        int[] colors = new int[backgroundColors.size()];
        for (int i = 0; i < backgroundColors.size(); i++) {
            // Each entry goes through parseColorSafely with color_47 as the fallback resource.
            colors[i] = Util.parseColorSafely(backgroundColors.get(i), R.color.color_47);
        }
        gradientDrawable.setColors(colors);
        return gradientDrawable;
    }

    /**
     * Spinx banners use their own layout and animator, so they can run alongside the general lane.
     * Anything other than a NotifySpinxMessage is ignored and gets no finish callback.
     */
    @Override
    public void displaySpinxBroadcast(Object object) {
        if (object instanceof NotifySpinxMessage) {
            NotifySpinxMessage msg = (NotifySpinxMessage) object;
            String content = LanguageManager.isRLanguage() ? msg.getMsgAr() : msg.getMsg();
            tvNotifySpinxContent.setText(content);
            // Distance is the text width plus 62 dp, so the whole banner leaves the screen before
            // the animation ends.
            int distance = (int) (tvNotifySpinxContent.getPaint().measureText(content) + Util.getPxFromDp(62));
            if (LiveStateManager.getInstance().isImmersionMode()) {
                //不显示了
            }
            // Starts at the right edge and moves left; the RTL branch below reverses the direction
            // and mirrors the layout.
            objectAnimator3 = ObjectAnimator.ofFloat(layoutNotifySpinx, "translationX", DeviceInfoUtil.getScreenWidth(context), -distance);
            if (LanguageManager.isRLanguage()) {
                objectAnimator3 = ObjectAnimator.ofFloat(layoutNotifySpinx, "translationX", -distance, DeviceInfoUtil.getScreenWidth(context));
                layoutNotifySpinx.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
            }

            objectAnimator3.setDuration(9000);
            layoutNotifySpinx.setVisibility(View.VISIBLE);
            objectAnimator3.start();
            // Logs an impression with type 1 as soon as the banner starts; the click handler logs
            // the same fields with type 2.
            StatisticsFactory.getLoginStatIns().addLogObject(
                    new LogObject(14669).
                            putParam("user_id", Configs.GetUserId()).
                            putParam("host_id", msg.getHostId()).
                            putParam("sid", msg.getSessionId()).
                            putParam("title", LanguageManager.isRLanguage() ? msg.getMsgAr() : msg.getMsg()).
                            putParam("type", 1)
            );
            // The click opens the message URL and then finishes the current activity, which
            // requires context to be an Activity.
            layoutNotifySpinx.setOnClickListener(v -> {
                new UrlActionHandler(context).handlerUrl(msg.getUrl());
                ((Activity) context).finish();
                StatisticsFactory.getLoginStatIns().addLogObject(
                        new LogObject(14669).
                                putParam("user_id", Configs.GetUserId()).
                                putParam("host_id", msg.getHostId()).
                                putParam("sid", msg.getSessionId()).
                                putParam("title", LanguageManager.isRLanguage() ? msg.getMsgAr() : msg.getMsg()).
                                putParam("type", 2)
                );
            });

            objectAnimator3.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animator) {

                }

                @Override
                public void onAnimationEnd(Animator animator) {
                    // Hides the lane and frees it for the presenter's next spinx message.
                    layoutNotifySpinx.setVisibility(View.INVISIBLE);
                    mPresenter.onSpinxBroadcastFinishDisplayed();
                }

                @Override
                public void onAnimationCancel(Animator animator) {

                }

                @Override
                public void onAnimationRepeat(Animator animator) {

                }
            });
        }
    }

    /**
     * Red-packet banners have their own lane and animator. Super packets get the gold background
     * and may link to another live; others get the light background and no link. Other object
     * types are ignored.
     */
    @Override
    public void displayRedPacketBroadcast(Object object) {
        if (object instanceof SuperRedpocketMessage) {
            SuperRedpocketMessage superRedpocketMessage = (SuperRedpocketMessage) object;
            layoutSuperRedPacket.setBackgroundResource(superRedpocketMessage.isSuper() ? R.drawable.bg_yellow_gold_gradient : R.drawable.bg_super_red_packet_light);
            // Incognito senders are replaced by the privilege label, and the fixed event text is
            // appended after a space.
            String content = (superRedpocketMessage.isOpenIncognito() ? Util.getText(R.string.kings_privilege_lable) : superRedpocketMessage.getSenderName()) + " " + Util.getText(R.string.red_packet_big_event);
            tvSuperRedPacketContent.setText(content);
            // Go is offered only to non-hosts, only for super packets, only with an attached live,
            // and only when that live's session id differs from the message's session id.
            if (!mPresenter.isHost() && superRedpocketMessage.isSuper() && superRedpocketMessage.getLiveBean() != null && !superRedpocketMessage.getLiveBean().getSession_id().equals(superRedpocketMessage.getSessionId())) {
                tvSuperRedPacketGo.setVisibility(View.VISIBLE);
                layoutSuperRedPacket.setOnClickListener(v -> {
                    Navigator.openLive(context, superRedpocketMessage.getLiveBean(), "others", false);
                    // Logs the target session and a flag that compares the two session ids, 1 when
                    // they match and 0 otherwise.
                    StatisticsFactory.getLoginStatIns().addLogObject(
                            new LogObject(14506).
                                    putParam("user_id", Configs.GetUserId()).
                                    putParam("sid", superRedpocketMessage.getLiveBean().getSession_id()).
                                    putParam("flag", superRedpocketMessage.getSessionId().equals(superRedpocketMessage.getLiveBean().getSession_id()) ? 1 : 0));
                });
            } else {
                tvSuperRedPacketGo.setVisibility(View.GONE);
                layoutSuperRedPacket.setOnClickListener(null);
            }
            // Distance is the measured text width plus 62 dp of padding.
            int distance = (int) (tvSuperGiftContent.getPaint().measureText(content) + Util.getPxFromDp(62));
            if (LiveStateManager.getInstance().isImmersionMode()) {
                //不显示了
            }
            // Same right-to-left slide as the other lanes, reversed below for right-to-left
            // languages.
            objectAnimator2 = ObjectAnimator.ofFloat(layoutSuperRedPacket, "translationX", DeviceInfoUtil.getScreenWidth(context), -distance);
            if (LanguageManager.isRLanguage()) {
                objectAnimator2 = ObjectAnimator.ofFloat(layoutSuperRedPacket, "translationX", -distance, DeviceInfoUtil.getScreenWidth(context));
                layoutSuperRedPacket.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
            }

            objectAnimator2.setDuration(9000);
            layoutSuperRedPacket.setVisibility(View.VISIBLE);
            objectAnimator2.start();
            objectAnimator2.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animator) {

                }

                @Override
                public void onAnimationEnd(Animator animator) {
                    // Hides the lane and tells the presenter the red-packet lane is free.
                    layoutSuperRedPacket.setVisibility(View.INVISIBLE);
                    mPresenter.onRedPacketBroadcastFinishDisplayed();
                }

                @Override
                public void onAnimationCancel(Animator animator) {

                }

                @Override
                public void onAnimationRepeat(Animator animator) {

                }
            });
        }
    }

    /**
     * INVISIBLE keeps the space the root takes in the layout; running animations continue
     * underneath and still send their finish callbacks.
     */
    @Override
    public void showView(boolean isShow) {
        layoutAllRoot.setVisibility(isShow ? View.VISIBLE : View.INVISIBLE);
    }
}
