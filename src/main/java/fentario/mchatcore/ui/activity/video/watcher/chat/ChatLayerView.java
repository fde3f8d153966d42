/*
 * Implements the chat layer contract on the watcher screen's bound layout, and owns four sub-views
 * (top info, first row, VIP entries, chat messages) that it creates in the constructor and binds
 * in bindView. bindView must run before the other calls: it looks up every view, wires the input
 * listeners and starts in action mode, and many methods use the views directly. Visibility is
 * tracked with a few flags, so compact mode can hide the top rows, entrances and input bar and
 * later restore exactly what was shown before. One main-thread timer hides tips after five
 * seconds, and destroy cancels it.
 */
package fentario.mchatcore.ui.activity.video.watcher.chat;

import android.app.Activity;
import android.content.Context;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.concurrent.TimeUnit;

import fentario.mchatcore.CoreApp;
import fentario.mchatcore.net.retrofit.entities.LiveBean;
import fentario.mchatcore.net.retrofit.entities.OfficialLiveBean;
import fentario.mchatcore.net.retrofit.entities.UserBean;
import fentario.mchatcore.net.retrofit.entities.subscription.ClubInfo;
import fentario.mchatcore.ui.BaseActivity;
import fentario.mchatcore.ui.activity.subscription.view.SpecialGiftIconView;
import fentario.mchatcore.ui.activity.video.host.tinyWidget.bottommenu.BottomMenuFlickerManager;
import fentario.mchatcore.ui.commonView.BroadcastParticipator;
import fentario.mchatcore.ui.commonView.chat.ChatMessageContract;
import fentario.mchatcore.ui.commonView.chat.ChatMessageView;
import fentario.mchatcore.ui.commonView.chat.FirstRowShowHostInfoContract;
import fentario.mchatcore.ui.commonView.chat.FirstRowShowHostInfoView;
import fentario.mchatcore.ui.commonView.chat.VipEnterContract;
import fentario.mchatcore.ui.commonView.chat.VipEnterView;
import fentario.mchatcore.ui.commonView.topfans.TopInfoContract;
import fentario.mchatcore.ui.commonView.topfans.TopInfoViewImpl;
import fentario.mchatcore.ui.view.WatchPageEditText;
import fentario.mchatcore.ui.view.WatchPageInputTextView;
import fentario.mchatcore.ui.widget.OfficialLive.OfficialLiveHeaderView;
import fentario.mchatcore.ui.widget.ResizeRelativeLayout;
import fentario.mchatcore.ui.widget.TopHostInfoInLiveRoom;
import fentario.mchatcore.ui.widget.WaterLoadView;
import fentario.mchatcore.util.Util;
import fentario.mchatcore.util.sp.SharePrefsManager;
import fentario.rings.R;
import fentario.rings.databinding.ActivityWatcherBinding;
import fentario.rings.databinding.ActivityWatcherChatLayoutBinding;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.disposables.Disposable;

/**
 * The chat layer over a watched live: the host's info row, top fans and entrances on top, the
 * chat list with its VIP entries, and the input bar below. The bar is either in action mode (chat
 * prompt, gift, like and more buttons) or in input mode (the edit box and the bullet switch).
 */
public class ChatLayerView implements ChatLayerContract.View {

    /**
     * Preference key set once the viewer taps the ladies room guard icon; after that the icon no
     * longer appears in ladies rooms.
     */
    private static final String KEY_LADIES_ROOM_GUARD = "KEY_HAS_SHOW_LADIES_ROOM_GUARD";
    /**
     * How long showTips leaves a tip up before the timer hides it.
     */
    private static final long TIP_SHOW_SECONDS = 5;

    FrameLayout inputWrap;
    ImageView imgLike;
    LinearLayout chatLayerTopInfoLayout;
    TopHostInfoInLiveRoom userInfoLayout;
    View topShadow;
    WatchPageInputTextView watchPageInputTextView;
    WatchPageEditText watchPageEditText;
    View watchPageEditTextLayout;
    CheckBox watchPageBulletCheckbox;
    View inputActionLayout;
    ResizeRelativeLayout watcherChatLayerLayout;
    View opEntranceWrap;
    View topFansContainer;
    View layoutSpecialGift;
    /** Named by the leftover ButterKnife binding; the chat layout has no such view. */
    View layoutBroadcast;
    /**
     * Inflated on first use only: tipStub by showTips and followGuideStub by showFloatFollowView.
     */
    ViewStub tipStub;
    ViewStub followGuideStub;
    TextView tvFreeFlyMsgHint;
    View layoutFreeFlyMsg;
    WaterLoadView flickerMoreView;
    ImageView mMoreBtn;
    View msgRedDot;
    SpecialGiftIconView specialGift;
    TextView tvFreeSpecialGiftCount;
    ImageView imgLoopsGuard;
    ImageView imgGift;
    OfficialLiveHeaderView officialLiveHeaderInLiveRoom;

    private final Context context;
    private final TopInfoViewImpl topInfoView;
    private final FirstRowShowHostInfoView firstRowView;
    private final VipEnterView vipEnterView;
    private final ChatMessageView chatMessageView;
    /**
     * Set by setPresenter and possibly still null when the listeners fire, so most uses check it
     * first.
     */
    private ChatLayerContract.Presenter presenter;
    /**
     * Kept so that an interface set before bindView can still be applied to the special gift icon
     * once it is bound.
     */
    private SpecialGiftIconView.SpecialGiftInterface specialGiftInterface;
    private ChatFollowGuideLayout followGuideLayout;
    private TextView tipText;
    private Disposable tipDisposable;
    /**
     * True while the edit box is open; isInputBarInActionMode reports its inverse.
     */
    private boolean inputMode;
    /**
     * compact works with opEntranceShown and topFansShown: those two remember the wanted
     * visibility, so leaving compact mode restores it.
     */
    private boolean compact;
    private boolean opEntranceShown = true;
    private boolean topFansShown = true;

    public ChatLayerView(Context context) {
        this.context = context;
        // The sub-views are final and built here, so the getters below return the same objects
        // before and after bindView.
        topInfoView = new TopInfoViewImpl(context, false, 2);
        firstRowView = new FirstRowShowHostInfoView(context);
        vipEnterView = new VipEnterView(context, 2);
        chatMessageView = new ChatMessageView(context, BroadcastParticipator.EWatcher);
    }

    @Override
    public void setPresenter(ChatLayerContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void bindView(View rootView) {
        // Every view comes from the included chat layout of the watcher activity's binding, so
        // rootView must be that activity's root.
        ActivityWatcherChatLayoutBinding chat = ActivityWatcherBinding.bind(rootView).activityWatcherChatLayout;
        inputWrap = chat.inputWrap;
        imgLike = chat.inputActionLayout.imgLike;
        chatLayerTopInfoLayout = chat.chatLayerTopInfoLayout;
        userInfoLayout = chat.hostInfoLayout;
        topShadow = chat.topShadow;
        watchPageInputTextView = chat.inputActionLayout.inputNormalInputChats;
        watchPageEditText = chat.inputNormalInputBox;
        watchPageEditTextLayout = chat.inputNormalInputLayout;
        watchPageBulletCheckbox = chat.inputNormalBulletCheckbox;
        inputActionLayout = chat.inputActionLayout.getRoot();
        watcherChatLayerLayout = chat.watcherChatLayerLayout;
        opEntranceWrap = chat.headerEntranceWrap;
        topFansContainer = chat.topFansContainer;
        layoutSpecialGift = chat.layoutSpecialGift;
        tipStub = chat.tipLayoutStub;
        followGuideStub = chat.followGuideStub;
        tvFreeFlyMsgHint = chat.tvFreeFlyMessageHint;
        layoutFreeFlyMsg = chat.layoutRemindToJoin;
        flickerMoreView = chat.inputActionLayout.flickerMoreBtn;
        mMoreBtn = chat.inputActionLayout.moreBtn;
        msgRedDot = chat.inputActionLayout.msgRedDot;
        specialGift = chat.inputActionLayout.specialGift;
        tvFreeSpecialGiftCount = chat.inputActionLayout.tvFreeSpecialGiftOunt;
        imgLoopsGuard = chat.imgLoopsGuard;
        imgGift = chat.inputActionLayout.inputNormalGiftIcon;
        officialLiveHeaderInLiveRoom = chat.officialHouseInfo;
        // Applies an interface that arrived through setSpecialGiftInterface before the icon
        // existed.
        if (specialGiftInterface != null) {
            specialGift.setSprcialGiftInterface(specialGiftInterface);
        }

        // Each sub-view binds to its own part: top info and chat messages look in the whole root,
        // the first row uses the host row, and VIP entries use their include.
        topInfoView.bindView(rootView);
        firstRowView.setRootView(userInfoLayout);
        vipEnterView.bindView(chat.vipEnterLayout.getRoot());
        chatMessageView.bindView(rootView);

        watchPageInputTextView.setText(Util.getText(R.string.edit_msg_enable_hint));
        // Tapping the prompt opens the edit box; a typed draft is kept, because an empty argument
        // sets no text.
        watchPageInputTextView.setOnClickListener(v -> inputBarInputMode(""));
        watchPageEditText.setHint(Util.getText(R.string.edit_msg_enable_hint));
        watchPageEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES);
        watchPageEditText.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI | EditorInfo.IME_ACTION_SEND);
        // Only the send action is consumed; returning false for other actions leaves them to the
        // default handling.
        watchPageEditText.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEND) {
                if (presenter != null) {
                    presenter.sendMessage(watchPageEditText.getText().toString());
                }
                return true;
            }
            return false;
        });
        // A back click on the edit box returns the bar to its action buttons.
        watchPageEditText.setOnBackClickListener(event -> inputBarActionMode(false));
        // The bullet switch starts off at each binding, and the free count below is computed for
        // that off state, so its hint starts hidden.
        watchPageBulletCheckbox.setChecked(false);
        watchPageBulletCheckbox.setOnCheckedChangeListener((button, isChecked) -> onBulletCheckedChanged(isChecked));
        imgGift.setOnClickListener(v -> {
            if (presenter != null) presenter.onGiftActionClick();
        });
        imgLike.setOnClickListener(v -> {
            if (presenter != null) presenter.onLikeIconClick();
        });
        mMoreBtn.setOnClickListener(v -> {
            if (presenter != null) presenter.onMoreMenuClick(v);
        });
        // Starts with the action buttons shown and the keyboard hidden.
        inputBarActionMode(false);
        updateRemainFreeFlyingCount();
    }

    /**
     * The bullet switch of the input box: bullets fly over the video, and members have some free.
     */
    void onBulletCheckedChanged(boolean isChecked) {
        // The presenter is told first; the hint then reads the switch itself, so it shows only
        // while bullets are on.
        if (presenter != null) {
            presenter.setBulletEnable(isChecked);
        }
        updateRemainFreeFlyingCount();
    }

    @Override
    public void destroy() {
        // Cancels a pending tip timer so it cannot touch views after teardown; the flicker view is
        // checked because destroy may come before bindView.
        Util.disposable(tipDisposable);
        vipEnterView.destroy();
        topInfoView.clear();
        if (flickerMoreView != null) {
            flickerMoreView.stopAnimation();
        }
    }

    /**
     * Back to the action buttons, closing the keyboard; true also hides the buttons, as when the
     * live has ended.
     */
    @Override
    public void inputBarActionMode(boolean enable) {
        // The flag is cleared even when the views are not bound yet, so isInputBarInActionMode is
        // true from the start.
        inputMode = false;
        if (watchPageEditTextLayout == null) {
            return;
        }
        watchPageEditTextLayout.setVisibility(View.GONE);
        // With true, both the edit box and the action buttons end up gone, so the bar shows
        // nothing.
        inputActionLayout.setVisibility(enable ? View.GONE : View.VISIBLE);
        // Hide-on-touch is only wanted while typing; inputBarInputMode turns it back on.
        if (context instanceof BaseActivity) {
            ((BaseActivity) context).setHideKeyboardWhenTouch(false);
        }
        if (context instanceof Activity) {
            Util.hideSoftKeyboard((Activity) context);
        }
    }

    /**
     * Opens the edit box with the keyboard, starting with the given text (an @ mention, say).
     */
    @Override
    public void inputBarInputMode(String botResponse) {
        if (watchPageEditTextLayout == null) {
            return;
        }
        // Set only after the bound check, unlike in inputBarActionMode, so an unbound layer stays
        // in action mode.
        inputMode = true;
        inputActionLayout.setVisibility(View.GONE);
        watchPageEditTextLayout.setVisibility(View.VISIBLE);
        // A non-empty text replaces the box's content and puts the cursor at its end; an empty or
        // null one keeps the current draft.
        if (!TextUtils.isEmpty(botResponse)) {
            watchPageEditText.setText(botResponse);
            watchPageEditText.setSelection(botResponse.length());
        }
        if (context instanceof BaseActivity) {
            ((BaseActivity) context).setHideKeyboardWhenTouch(true);
        }
        // Focus comes before the keyboard request so the keyboard attaches to the edit box.
        watchPageEditText.requestFocus();
        if (context instanceof Activity) {
            Util.showSoftKeyboard((Activity) context);
        }
    }

    @Override
    public boolean isInputBarInActionMode() {
        return !inputMode;
    }

    @Override
    public void clearInput() {
        if (watchPageEditText != null) {
            watchPageEditText.getText().clear();
        }
    }

    @Override
    public void onProductChatClick() {
        inputBarInputMode("");
    }

    @Override
    public void punishSpamming(String userName, long punishEndTime) {
        // Returns to action mode first, because the countdown runs on the chat prompt, which sits
        // inside the action buttons layout.
        inputBarActionMode(false);
        watchPageInputTextView.startCountdown(punishEndTime, userName);
    }

    @Override
    public void resumePunishSpamming(long totalTime, long remainTime, String endTime) {
        // Needs a bound layer: the prompt view is used directly.
        watchPageInputTextView.restoreCountDown(totalTime, remainTime, endTime);
    }

    @Override
    public void setChatListHeight(int roomMode) {
        // Game modes (2, 3) leave less room for the chat above the game.
        chatMessageView.setHeight(Util.getPxFromDp(roomMode == 2 || roomMode == 3 ? 145 : 174));
    }

    @Override
    public TopInfoContract.View getTopInfoView() {
        return topInfoView;
    }

    @Override
    public OfficialLiveHeaderView getOfficialLiveHeaderView() {
        return officialLiveHeaderInLiveRoom;
    }

    @Override
    public FirstRowShowHostInfoContract.View getFirstRowView() {
        return firstRowView;
    }

    @Override
    public VipEnterContract.View getVipEnterView() {
        return vipEnterView;
    }

    @Override
    public ChatMessageContract.View getChatMessageView() {
        return chatMessageView;
    }

    @Override
    public void updateWatchCount(String watchCount) {
        // The first row owns the count display; this layer only forwards the text.
        firstRowView.showWatchCount(watchCount);
    }

    /**
     * An official live shows its own header in place of the host's info row.
     */
    @Override
    public void showOfficialTopInfo(OfficialLiveBean officialLiveBean) {
        // Does nothing before bindView, while the header view is still null.
        if (officialLiveHeaderInLiveRoom == null) {
            return;
        }
        officialLiveHeaderInLiveRoom.setVisibility(View.VISIBLE);
        userInfoLayout.setVisibility(View.GONE);
    }

    @Override
    public void hideOfficialTopInfo() {
        if (officialLiveHeaderInLiveRoom == null) {
            return;
        }
        officialLiveHeaderInLiveRoom.setVisibility(View.GONE);
        userInfoLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void showNormalTopInfo() {
        // Shows the info row and shadow first, then marks the top fans as wanted so compact mode
        // restores them.
        showNormalTopInfoWithoutTopFans();
        topFansShown = true;
        topFansContainer.setVisibility(View.VISIBLE);
        topInfoView.showTopFans();
    }

    @Override
    public void showNormalTopInfoWithoutTopFans() {
        chatLayerTopInfoLayout.setVisibility(View.VISIBLE);
        topShadow.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideTopInfoWithoutTopfans() {
        chatLayerTopInfoLayout.setVisibility(View.GONE);
        topShadow.setVisibility(View.GONE);
    }

    @Override
    public void hideNormalTopInfo() {
        hideTopInfoWithoutTopfans();
        // Remembered as unwanted, so leaving compact mode keeps the top fans hidden.
        topFansShown = false;
        topFansContainer.setVisibility(View.GONE);
    }

    @Override
    public void setGiftIcon(boolean enable) {
        imgGift.setVisibility(enable ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setSpecialGiftFreeCount(int count) {
        tvFreeSpecialGiftCount.setText(String.valueOf(count));
        // The count is written even when it is 0 so the text stays current; only counts above 0
        // are visible.
        tvFreeSpecialGiftCount.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void initSpecialClubInfo(ClubInfo clubInfo) {
        specialGift.setClubInfo(clubInfo);
        // A null club info hides the special gift icon.
        specialGift.setVisibility(clubInfo != null ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setSpecialGiftInterface(SpecialGiftIconView.SpecialGiftInterface specialGiftInterface) {
        this.specialGiftInterface = specialGiftInterface;
        // Applied at once if bound; otherwise bindView applies the stored value.
        if (specialGift != null) {
            specialGift.setSprcialGiftInterface(specialGiftInterface);
        }
    }

    @Override
    public void showOpEntrance(boolean isShow) {
        opEntranceShown = isShow;
        // Example: showOpEntrance(true) in compact mode keeps the entrance hidden but records it,
        // so a later toggleAsCompactView(false) shows it.
        opEntranceWrap.setVisibility(isShow && !compact ? View.VISIBLE : View.GONE);
    }

    /**
     * A prompt over the chat to follow the user just tapped twice.
     */
    @Override
    public void showFloatFollowView(UserBean user) {
        if (followGuideLayout == null) {
            // The stub inflates once; later calls reuse the same layout.
            followGuideLayout = (ChatFollowGuideLayout) followGuideStub.inflate();
        }
        followGuideLayout.show(user);
    }

    @Override
    public void hideFloatFollowView() {
        if (followGuideLayout != null) {
            followGuideLayout.hide();
        }
    }

    @Override
    public void setGuestVideoActionEnable(boolean enable) {
        BottomMenuFlickerManager.getInstance().setGuestVideoMenuEnable(enable);
    }

    /**
     * Guest video requests are in the more menu, so the more button flickers for them.
     */
    @Override
    public void startGuestVideoActionAnimation() {
        // Turns on the more button's flicker through the same path as the red dot flicker.
        flickerMoreMenu(true, 0);
    }

    @Override
    public void stopGuestVideoActionAnimation() {
        // The flicker stays on while BottomMenuFlickerManager still reports the more menu as
        // flickering.
        if (!BottomMenuFlickerManager.getInstance().isMoreMenuFicker()) {
            flickerMoreMenu(false, 0);
        }
    }

    @Override
    public void flickerMoreMenu(boolean isGetRedDot, int curLevel) {
        // The flicker view is hidden as well as stopped, so false leaves no trace on the button.
        flickerMoreView.setVisibility(isGetRedDot ? View.VISIBLE : View.GONE);
        if (isGetRedDot) {
            flickerMoreView.startAnimation();
        } else {
            flickerMoreView.stopAnimation();
        }
    }

    @Override
    public void showMoreMenuRedDot(boolean isGetRedDot) {
        msgRedDot.setVisibility(isGetRedDot ? View.VISIBLE : View.GONE);
    }

    /**
     * The count of bullets the viewer may still send for free, shown while bullets are on.
     */
    @Override
    public void updateRemainFreeFlyingCount() {
        if (tvFreeFlyMsgHint == null) {
            return;
        }
        // Without a presenter the count is 0, which hides the hint.
        int free = presenter == null ? 0 : presenter.getFreeBulletMsgCount();
        // Example: bullets on with 3 free shows the hint reading 3; bullets off, or 0 free, hides
        // it, though the text is still set.
        boolean show = watchPageBulletCheckbox.isChecked() && free > 0;
        tvFreeFlyMsgHint.setText(String.valueOf(free));
        layoutFreeFlyMsg.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    public void updateFreeMsgHintToMember() {
        // Same redraw as updateRemainFreeFlyingCount; the count comes from the presenter.
        updateRemainFreeFlyingCount();
    }

    /**
     * A tip over the chat for a few seconds, such as a guardian change.
     */
    @Override
    public void showTips(boolean isOfficial, String name, String guideDes, UserBean sender, int guideId) {
        // An empty name shows nothing, and the call is ignored before bindView while the stub is
        // null.
        if (TextUtils.isEmpty(name) || tipStub == null) {
            return;
        }
        if (tipText == null) {
            // Inflates the tip layout the first time; the parent of tipText is the container that
            // is shown and hidden.
            tipText = tipStub.inflate().findViewById(R.id.tips_text);
        }
        tipText.setText(name);
        ((View) tipText.getParent()).setVisibility(View.VISIBLE);
        // The old timer is cancelled so a new tip gets its full five seconds instead of vanishing
        // on the previous tip's schedule.
        Util.disposable(tipDisposable);
        tipDisposable = AndroidSchedulers.mainThread().scheduleDirect(
                () -> ((View) tipText.getParent()).setVisibility(View.GONE), TIP_SHOW_SECONDS, TimeUnit.SECONDS);
    }

    @Override
    public void renderVideoBean(LiveBean videoBean) {
        if (videoBean == null) {
            return;
        }
        // Club info is read from the bean at each render, so switching to a room without a club
        // hides the special gift icon.
        initSpecialClubInfo(videoBean.getLocalClubInfo());
        boolean ladies = videoBean.isLadiesLive();
        // The guard icon shows in a ladies room until the viewer has tapped it once on this
        // device; the stored flag reads false when unset.
        if (ladies && !SharePrefsManager.with(context).defaultBool(false).getBool(KEY_LADIES_ROOM_GUARD)) {
            imgLoopsGuard.setVisibility(View.VISIBLE);
            imgLoopsGuard.setOnClickListener(v -> {
                // Stores the flag before hiding, so later renders and later rooms keep the icon
                // hidden.
                SharePrefsManager.with(context).setBool(KEY_LADIES_ROOM_GUARD, true);
                CoreApp.showNote(Util.getText(R.string.ladies_room_guard_hint));
                hideLoopsGuard();
            });
        } else {
            hideLoopsGuard();
        }
    }

    /**
     * A ladies room shows the settings icon on the host's row, which opens the room's settings.
     */
    @Override
    public void renderLadiesSettingView(LiveBean videoBean) {
        // The setting icon is looked up inside the host row; a layout without it makes this a
        // no-op.
        View setting = userInfoLayout.findViewById(R.id.img_setting);
        if (setting == null) {
            return;
        }
        boolean ladies = videoBean != null && videoBean.isLadiesLive();
        setting.setVisibility(ladies ? View.VISIBLE : View.GONE);
        // In other rooms the icon loses its click listener as well as its visibility.
        setting.setOnClickListener(ladies ? v -> presenter.onClickLadiesRoomSetting() : null);
    }

    @Override
    public void showClickGameTips() {
        // The game hint reuses the tip bubble, so it shares its timer and replaces any tip on
        // screen.
        showTips(false, Util.getText(R.string.bubble_for_play_game), null, null, 0);
    }

    @Override
    public void hideClickGameTips() {
        hideTip();
    }

    @Override
    public void showGuestUnableTip(String retMsg) {
        CoreApp.showNote(retMsg);
    }

    @Override
    public void showMoreGiftTips() {
        // The gift button's selected state marks the hint; how it is drawn is up to the button's
        // resources.
        imgGift.setSelected(true);
    }

    @Override
    public void hideMoreGiftTips() {
        imgGift.setSelected(false);
    }

    @Override
    public void hideRecommendGiftTips() {
        hideTip();
    }

    private void hideTip() {
        // Cancels the timer too, since there is nothing left for it to hide.
        Util.disposable(tipDisposable);
        if (tipText != null) {
            ((View) tipText.getParent()).setVisibility(View.GONE);
        }
    }

    @Override
    public void hideLoopsGuard() {
        imgLoopsGuard.setVisibility(View.GONE);
    }

    @Override
    public boolean isShowing() {
        // Reports the compact flag only, so the layer counts as showing even before bindView.
        return !compact;
    }

    /**
     * Compact (immersion) view keeps the chat list and hides the info rows, entrances and input.
     */
    @Override
    public void toggleAsCompactView(boolean isCompact) {
        compact = isCompact;
        int visibility = isCompact ? View.GONE : View.VISIBLE;
        chatLayerTopInfoLayout.setVisibility(visibility);
        // Each container comes back only if it was wanted: for example, with topFansShown false
        // the fans stay gone when compact mode ends.
        topFansContainer.setVisibility(topFansShown ? visibility : View.GONE);
        opEntranceWrap.setVisibility(opEntranceShown ? visibility : View.GONE);
        inputWrap.setVisibility(visibility);
        if (isCompact) {
            // Entering compact mode also closes the edit box and the keyboard, since the input bar
            // is hidden.
            inputBarActionMode(false);
        }
    }

    @Override
    public void toggleAsCompactView() {
        // Each call flips the mode, starting from not compact.
        toggleAsCompactView(!compact);
    }
}
