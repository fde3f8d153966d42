/*
 * Holds the host-side chat overlay: the constructor builds a VIP-entry view and a host
 * chat-message view, and bindView attaches them to the broadcaster layout binding. Until bindView
 * runs the binding is null, so show and hide do nothing, while the getters already hand the
 * sub-views to the presenter. It also shows a one-time guard icon in ladies-type rooms and sets
 * the chat list height for each room mode.
 */
package fentario.mchatcore.ui.activity.video.host.chat;

import android.app.Activity;
import android.view.View;

import fentario.mchatcore.Configs;
import fentario.mchatcore.CoreApp;
import fentario.mchatcore.ui.commonView.BroadcastParticipator;
import fentario.mchatcore.ui.commonView.chat.ChatMessageContract;
import fentario.mchatcore.ui.commonView.chat.ChatMessageView;
import fentario.mchatcore.ui.commonView.chat.VipEnterContract;
import fentario.mchatcore.ui.commonView.chat.VipEnterView;
import fentario.mchatcore.util.LiveTypeUtil;
import fentario.mchatcore.util.MoLog;
import fentario.mchatcore.util.Util;
import fentario.mchatcore.util.sp.SharePrefsManager;
import fentario.rings.R;
import fentario.rings.databinding.ActivityBroadcasterBinding;

public class GoLiveChatViewImpl implements GoLiveChatContract.View, View.OnClickListener {
    GoLiveChatContract.Presenter mPresenter;
    Activity mActivity;
    ActivityBroadcasterBinding binding;
    private int liveType;
    VipEnterContract.View vipEnterView;
    ChatMessageContract.View chatMessageView;

    @Override
    public void setPresenter(GoLiveChatContract.Presenter presenter) {
        mPresenter = presenter;
    }

    public GoLiveChatViewImpl(Activity activity, int liveType) {
        this.mActivity = activity;
        this.liveType = liveType;
        // Built in the constructor rather than in bindView so the presenter can fetch them through
        // the getters before any layout is bound.
        vipEnterView = new VipEnterView(mActivity, 1);
        chatMessageView = new ChatMessageView(mActivity, BroadcastParticipator.EHost);
    }

    public void bindView(View view) {
        binding = ActivityBroadcasterBinding.bind(view);
        vipEnterView.bindView(binding.hostLiveChat.verticalFullVipEnterWraper);
        chatMessageView.bindView(view);
        // The guard icon appears only in ladies live types until tapped once; the stored flag
        // defaults to false, so it shows when nothing has been saved yet.
        if (LiveTypeUtil.isLadiesLiveType(liveType)
                && !SharePrefsManager.with(mActivity).defaultBool(false).getBool("KEY_HAS_SHOW_LADIES_ROOM_GUARD")){
            binding.hostLiveChat.imgLoopsGuard.setVisibility(View.VISIBLE);
            binding.hostLiveChat.imgLoopsGuard.setOnClickListener(v -> {
                // The flag is persisted, so the icon stays hidden in later sessions, while the
                // listener hides it only for the current one.
                SharePrefsManager.with(mActivity).setBool("KEY_HAS_SHOW_LADIES_ROOM_GUARD", true);
                CoreApp.showNote(Util.getText(R.string.ladies_room_guard_hint));
                binding.hostLiveChat.imgLoopsGuard.setVisibility(View.GONE);
            });
        }
    }

    @Override
    public ChatMessageContract.View getChatMessageView() {
        return chatMessageView;
    }

    @Override
    public VipEnterContract.View getVipEnterView() {
        return vipEnterView;
    }

    @Override
    public void hide() {
        if (binding != null) {
            binding.chatWrap.setVisibility(View.GONE);
        }
    }

    @Override
    public void hideChat() {
        chatMessageView.clearNormalChat(true);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        }
    }

    @Override
    public void setChatListHeight(int liveRoomMode) {
        // This is always 0, so the subtraction in mode 3 changes nothing and the value only shows
        // up in the log.
        int virtualKeyHeight = 0;
        MoLog.d("GoLiveChatViewImpl", "virtualKeyHeight:" + virtualKeyHeight);
        // chat list height depends on the room layout mode
        if (liveRoomMode == 3) {
            // Mode 3 takes the screen height minus 80dp, 64dp and the screen width, capped at
            // 145dp. At 3 px per dp on a 1080x1920 screen, 1920-240-192-1080 = 408 px, under 435
            // px, so it is kept. A 1080x2400 screen gives 888 px, which is capped at 435.
            int height = Configs.GetScreenHeight() - Util.getPxFromDp(80) - Util.getPxFromDp(64) - Configs.GetScreenWidth() - virtualKeyHeight;
            // A negative result falls back to the 145dp maximum instead of a zero or negative
            // height.
            if (height < 0) {
                height = Util.getPxFromDp(145);
            }
            if (height > Util.getPxFromDp(145)) {
                height = Util.getPxFromDp(145);
            }
            chatMessageView.setHeight(height);
        }else if (liveRoomMode == 6){
            chatMessageView.setHeight(Util.getPxFromDp(150));
        } else {
            chatMessageView.setHeight(Util.getPxFromDp(174));
        }
    }

    @Override
    public void show() {
        // show both reveals the wrapper and calls showChat, while hide only changes visibility.
        if (binding != null) {
            binding.chatWrap.setVisibility(View.VISIBLE);
            showChat();
        }
    }

    public void showChat() {
        chatMessageView.clearNormalChat(false);
    }
}
