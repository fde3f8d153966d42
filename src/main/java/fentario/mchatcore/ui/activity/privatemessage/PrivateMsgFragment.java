/*
 * Shows one conversation and sends user actions to a PrivateMsgPresenterImpl, created in
 * onActivityCreated once the host activity exists. The presenter calls back through the View
 * methods to fill the list, place the tips and toggle prompts. setTargetUser, and setFrom if
 * needed, must be called before that point; without a target user the screen stays unwired and has
 * no presenter. The binding lives from onCreateView to onDestroyView, so the callbacks check it
 * before touching views. The sticker and voice panels are child fragments added on first open and
 * never shown together; focusing the text box closes both.
 */
package fentario.mchatcore.ui.activity.privatemessage;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.PopupWindow;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import fentario.mchatcore.CoreApp;
import fentario.mchatcore.firebase.database.FireBaseConfigs;
import fentario.mchatcore.firebase.database.entity.InboxBean;
import fentario.mchatcore.imageloader.FrescoProxy;
import fentario.mchatcore.net.retrofit.entities.Friendship;
import fentario.mchatcore.net.retrofit.entities.UserBean;
import fentario.mchatcore.net.retrofit.entities.privatemessage.PrivateMessageBean;
import fentario.mchatcore.net.retrofit.entities.privatemessage.StickerBean;
import fentario.mchatcore.net.retrofit.entities.privatemessage.VoiceMessage;
import fentario.mchatcore.ui.BaseFragment;
import fentario.mchatcore.ui.activity.privatemessage.voice.VoiceBean;
import fentario.mchatcore.ui.activity.privatemessage.voice.VoiceFragment;
import fentario.mchatcore.ui.activity.privatemessage.voice.listener.OnVoiceListener;
import fentario.mchatcore.ui.activity.profile.UserProfileActivity;
import fentario.mchatcore.util.Util;
import fentario.rings.databinding.FragmentPrivateChatBinding;
import fentario.rings.databinding.ItemMatchedStickersBinding;

/**
 * The chat with one user: the message list (older pages by pulling down), tips for new messages
 * above or below, the follow prompt, and the input area with text, stickers, voice and quick
 * replies. Blocked chats show the blocked notice instead of the input.
 */
public class PrivateMsgFragment extends BaseFragment implements PrivateMsgContract.View {

    /**
     * Message types of PrivateMessageBean: text and voice.
     */
    private static final int TYPE_TEXT = 1;
    private static final int TYPE_VOICE = 4;

    /**
     * Replaced by onUserInfoHasBeenChanged. The click handlers read this field when tapped, so
     * they always use the latest user.
     */
    protected UserBean targetUserbean;
    /**
     * Set by the presenter through setAdapter and null until then, which afterTextChanged and
     * scrollToBottom allow for.
     */
    protected PrivateMsgAdapter privateMsgAdapter;
    private FragmentPrivateChatBinding binding;
    private PrivateMsgContract.Presenter presenter;
    private LinearLayoutManager layoutManager;
    private AllStickerPanelFragment stickerPanel;
    private VoiceFragment voiceFragment;
    /**
     * The current sticker-match popup, or null. Each new match first dismisses the previous popup,
     * so at most one is on screen.
     */
    private PopupWindow matchedStickersPopup;
    /**
     * Given to the presenter when it is created and read again by the profile click, so it must be
     * set before onActivityCreated to reach both.
     */
    private int from;

    public void setFrom(int from) {
        this.from = from;
    }

    public void setTargetUser(UserBean targetUser) {
        this.targetUserbean = targetUser;
    }

    /**
     * Gives subclasses the binding, which is null before onCreateView and after onDestroyView.
     */
    protected FragmentPrivateChatBinding getFragmentPrivateChatBinding() {
        return binding;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        binding = FragmentPrivateChatBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // With no target user or no host activity, nothing below runs and the presenter stays
        // null; onStop and onDestroyView check for that.
        if (targetUserbean == null || getActivity() == null) {
            return;
        }
        Activity activity = getActivity();
        binding.toolbar.setNavigationOnClickListener(v -> activity.onBackPressed());
        // Fills the header avatar and name from the target user before any data loads.
        onUserInfoHasBeenChanged(targetUserbean);
        binding.userInfo.setOnClickListener(v -> UserProfileActivity.startActivityInstance(activity, targetUserbean, from));
        binding.ivMoreOption.setOnClickListener(v -> presenter.onMoreClick());

        layoutManager = new LinearLayoutManager(activity);
        // Stacking from the end keeps a short conversation at the bottom, next to the input.
        layoutManager.setStackFromEnd(true);
        binding.recyclerView.setLayoutManager(layoutManager);
        binding.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // canScrollVertically(1) is false once the list is at its bottom edge. The newest
                // messages are then in view, so the bottom tip is hidden.
                if (!recyclerView.canScrollVertically(1)) {
                    binding.llBottomMsgTips.setVisibility(View.GONE);
                }
            }
        });
        // Created after layoutManager is set, so the scroll callbacks have it from the first call.
        presenter = new PrivateMsgPresenterImpl(activity, this, targetUserbean, lifecycle(), from);
        // The sticker packs, kept for the sticker panel.
        presenter.loadEmojiData();

        // Pulling down asks for the older page. onRefreshComplete stops the spinner, and
        // setCanRefresh can turn pulling off.
        binding.srlRefreshLayout.setOnRefreshListener(() -> presenter.loadOldMsg());
        binding.llTopMsgTips.setOnClickListener(v -> {
            // An offset of 0 puts the first unread message at the very top. The tip is then hidden
            // because its messages are in view.
            scrollTopToPos(presenter.getFirstUnreadMsgPos(), 0);
            binding.llTopMsgTips.setVisibility(View.GONE);
        });
        binding.llBottomMsgTips.setOnClickListener(v -> scrollToBottom());
        binding.btnFollow.setOnClickListener(v -> presenter.follow(targetUserbean.getId()));
        binding.ivCloseFollowTips.setOnClickListener(v -> binding.rlFollowArea.setVisibility(View.GONE));
        binding.tvBlockView.setOnClickListener(v -> presenter.unblokcUser(targetUserbean.getId()));
        initInput();
        initQuickReply();
    }

    /**
     * The text box sends only through the keyboard's send action. Each edit updates the quick
     * replies and the sticker matches, and focusing the box closes the panels so the keyboard and
     * a panel never share the space.
     */
    private void initInput() {
        binding.etInputText.setImeOptions(EditorInfo.IME_ACTION_SEND);
        binding.etInputText.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEND) {
                sendText();
                // Returning true consumes the send action; any other action returns false and is
                // left to the default handling.
                return true;
            }
            return false;
        });
        binding.etInputText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Quick replies show only while the box is empty and the chat has no messages yet;
                // one typed character hides them. While no adapter is set, the condition is false.
                showQuickReply(s.length() == 0 && privateMsgAdapter != null && privateMsgAdapter.getItemCount() == 0);
                presenter.matchLocalSticker(s.toString());
            }
        });
        binding.etInputText.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                hidePanels();
            }
        });
        binding.ivSticker.setOnClickListener(v -> toggleStickerPanel());
        binding.ivVoice.setOnClickListener(v -> toggleVoicePanel());
    }

    private void initQuickReply() {
        // The reply phrases come from the inbox settings held by FireBaseConfigs. When those
        // settings are absent, the view gets no data here.
        InboxBean inboxBean = FireBaseConfigs.getInstance().getInboxBean();
        if (inboxBean != null) {
            binding.quickReplyView.setData(inboxBean.getQuick_reply_message());
        }
        // A tapped reply is sent at once as a text message and never passes through the text box.
        binding.quickReplyView.setOnItemClickListener(msg -> presenter.sendMsg(msg.getMessage(), TYPE_TEXT));
    }

    /**
     * The text is trimmed before sending: "  hi  " is sent as "hi". A blank text sends nothing and
     * leaves the box unchanged. The box is cleared only after a send.
     */
    private void sendText() {
        String text = binding.etInputText.getText().toString();
        if (TextUtils.isEmpty(text.trim())) {
            return;
        }
        presenter.sendMsg(text.trim(), TYPE_TEXT);
        binding.etInputText.getText().clear();
    }

    /**
     * A second tap closes the sticker panel. Otherwise the voice panel and the keyboard are closed
     * first. The sticker panel fragment is created once and reused; commitNowAllowingStateLoss
     * adds it synchronously, before the layout is shown, and does not throw if the state was
     * already saved.
     */
    private void toggleStickerPanel() {
        if (binding.stickerLayout.getVisibility() == View.VISIBLE) {
            binding.stickerLayout.setVisibility(View.GONE);
            return;
        }
        hidePanels();
        Util.hideSoftKeyboard(getActivity());
        if (stickerPanel == null) {
            stickerPanel = new AllStickerPanelFragment();
            stickerPanel.setOnStickerClickListener(this::sendSticker);
            getChildFragmentManager().beginTransaction().replace(binding.stickerLayout.getId(), stickerPanel).commitNowAllowingStateLoss();
        }
        binding.stickerLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Works like toggleStickerPanel. The VoiceFragment is created once with the target user and a
     * listener that ties recording to this screen.
     */
    private void toggleVoicePanel() {
        if (binding.voiceLayout.getVisibility() == View.VISIBLE) {
            binding.voiceLayout.setVisibility(View.GONE);
            return;
        }
        hidePanels();
        Util.hideSoftKeyboard(getActivity());
        if (voiceFragment == null) {
            voiceFragment = new VoiceFragment();
            voiceFragment.setTargetUser(targetUserbean);
            voiceFragment.setOnVoiceListener(new OnVoiceListener() {
                @Override
                public void onShowTrash(boolean show, boolean isCanTrash) {
                    // show toggles the trash area, and isCanTrash sets its selected state.
                    binding.trashLayout.setVisibility(show ? View.VISIBLE : View.GONE);
                    binding.voiceTrash.setSelected(isCanTrash);
                }

                @Override
                public void onSend(VoiceBean voiceBean) {
                    VoiceMessage message = new VoiceMessage();
                    message.setUrl(voiceBean.getSoundUrl());
                    // The duration is rounded to the nearest whole number, so 2.6 becomes 3 and
                    // 2.4 becomes 2.
                    message.setVoiceLength(Math.round(voiceBean.getDuration()));
                    // The voice message travels as a JSON string with type 4, by the same send
                    // path as text.
                    presenter.sendMsg(message.toJsonString(), TYPE_VOICE);
                }

                @Override
                public void stopPlayVoice() {
                    presenter.stopVoiceMessage();
                }

                @Override
                public void setRecording(boolean isRecording) {
                    // The rest of the screen takes no touches while recording.
                    binding.viewEditForground.setVisibility(isRecording ? View.VISIBLE : View.GONE);
                }
            });
            getChildFragmentManager().beginTransaction().replace(binding.voiceLayout.getId(), voiceFragment).commitNowAllowingStateLoss();
        }
        binding.voiceLayout.setVisibility(View.VISIBLE);
    }

    private void hidePanels() {
        binding.stickerLayout.setVisibility(View.GONE);
        binding.voiceLayout.setVisibility(View.GONE);
    }

    /**
     * Used both by the sticker panel and by the match popup. The typed text is cleared only when
     * matchedStickersPopup is set, which follows a non-empty match, because the chosen sticker
     * stands in for that text.
     */
    private void sendSticker(StickerBean sticker) {
        presenter.sendNewStickerMsg(sticker);
        if (matchedStickersPopup != null) {
            matchedStickersPopup.dismiss();
            binding.etInputText.getText().clear();
        }
    }

    /**
     * Back closes an open sticker or voice panel first; true when it did.
     */
    public boolean onBackPressed() {
        // Also returns false before the view exists and after it is destroyed.
        if (binding != null && (binding.stickerLayout.getVisibility() == View.VISIBLE
                || binding.voiceLayout.getVisibility() == View.VISIBLE)) {
            hidePanels();
            return true;
        }
        return false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passes the result on to every child fragment, so a child such as VoiceFragment gets the
        // results for its own requests.
        for (Fragment child : getChildFragmentManager().getFragments()) {
            child.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (presenter != null) {
            presenter.onStop();
        }
    }

    @Override
    public void onDestroyView() {
        if (presenter != null) {
            // Messages are marked read before onDestroy, while the presenter is still running.
            presenter.markAllMsgAsRead();
            presenter.onDestroy();
        }
        if (matchedStickersPopup != null) {
            matchedStickersPopup.dismiss();
        }
        super.onDestroyView();
        // Cleared after super, so presenter callbacks that arrive later return early instead of
        // touching released views.
        binding = null;
    }

    @Override
    public void setAdapter(PrivateMsgAdapter adapter) {
        // The presenter calls this. There is no binding check here, so it has to happen while the
        // view exists.
        privateMsgAdapter = adapter;
        // A tap on a row closes the panels; on a failed message's icon it resends, on a voice message it plays or stops.
        adapter.setOnItemClickListener(new PrivateMsgAdapter.OnItemClickListener() {
            @Override
            public void resend(PrivateMessageBean message) {
                presenter.resend(message);
            }

            @Override
            public void onPlayChange(PrivateMessageBean message) {
                // The play flag is flipped on the message first, so playVoice receives the message
                // in its new state.
                message.setPlay(!message.isPlay());
                presenter.playVoice(message);
            }

            @Override
            public void onClick(View v) {
                hidePanels();
                Util.hideSoftKeyboard(getActivity());
            }
        });
        binding.recyclerView.setAdapter(adapter);
    }

    @Override
    public void scrollToBottom() {
        if (binding != null && privateMsgAdapter != null && privateMsgAdapter.getItemCount() > 0) {
            // Goes to the last index, so a list of 20 items scrolls to position 19. An empty or
            // unset list does nothing.
            binding.recyclerView.scrollToPosition(privateMsgAdapter.getItemCount() - 1);
            binding.llBottomMsgTips.setVisibility(View.GONE);
        }
    }

    @Override
    public void scrollToPosition(int pos) {
        if (binding != null && pos >= 0) {
            binding.recyclerView.scrollToPosition(pos);
        }
    }

    @Override
    public int getVisibleItemCount() {
        // Counts the rows currently attached by the layout manager, which is roughly those on
        // screen. Returns 0 before setup.
        return layoutManager == null ? 0 : layoutManager.getChildCount();
    }

    @Override
    public void scrollTopToPos(int pos, int newMsgTipsPos) {
        if (layoutManager != null && pos >= 0) {
            // The second argument is the pixel offset from the list's top edge.
            layoutManager.scrollToPositionWithOffset(pos, newMsgTipsPos);
        }
    }

    @Override
    public void showTopNewMsgTips(int count) {
        if (binding == null) {
            return;
        }
        binding.tvTopMessageTips.setText(String.valueOf(count));
        // The count text is set every time, but the tip shows only for a count above 0.
        binding.llTopMsgTips.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showBottomNewMsgTips(int count) {
        if (binding == null) {
            return;
        }
        binding.tvBottomMessageTips.setText(String.valueOf(count));
        binding.llBottomMsgTips.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
    }

    /**
     * The follow prompt shows while the owner does not follow the user.
     */
    @Override
    public void initFollowingTips(int followedState) {
        if (binding == null) {
            return;
        }
        // The prompt shows only for the states Friendship.FOLLOW and Friendship.NONE; every other
        // state hides it.
        boolean notFollowing = followedState == Friendship.FOLLOW || followedState == Friendship.NONE;
        binding.rlFollowArea.setVisibility(notFollowing ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onFollowSucceed() {
        if (binding != null) {
            binding.rlFollowArea.setVisibility(View.GONE);
        }
    }

    @Override
    public void onSendFailed(String message) {
        if (!TextUtils.isEmpty(message)) {
            CoreApp.showNote(message);
        }
    }

    @Override
    public void onRefreshComplete() {
        if (binding != null) {
            binding.srlRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void onUserInfoHasBeenChanged(UserBean userBean) {
        if (binding == null || userBean == null) {
            return;
        }
        // The new user is stored so that later profile, follow and unblock taps use it.
        targetUserbean = userBean;
        FrescoProxy.displayImage(binding.ivUserIcon, userBean.getProfile_url());
        binding.tvUserName.setText(userBean.getNameToDisplay());
    }

    @Override
    public void setCanRefresh(boolean refresh) {
        if (binding != null) {
            binding.srlRefreshLayout.setEnabled(refresh);
        }
    }

    /**
     * Stickers whose name matches what was typed, above the input; a tap sends one.
     */
    @Override
    public void showMatchedStickersPopwindow(List<StickerBean> matchedStickers) {
        // Any earlier popup is closed first, so an empty or null list simply clears the matches.
        if (matchedStickersPopup != null) {
            matchedStickersPopup.dismiss();
            matchedStickersPopup = null;
        }
        if (binding == null || matchedStickers == null || matchedStickers.isEmpty()) {
            return;
        }
        // A horizontal strip of sticker covers, built fresh for each match. The adapter reads
        // matchedStickers directly, so that list should not change while the popup is shown.
        RecyclerView list = new RecyclerView(requireContext());
        list.setLayoutManager(new LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false));
        list.setBackgroundColor(Color.WHITE);
        list.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                ItemMatchedStickersBinding item = ItemMatchedStickersBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
                return new RecyclerView.ViewHolder(item.getRoot()) {
                };
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                StickerBean sticker = matchedStickers.get(position);
                FrescoProxy.displayImage(ItemMatchedStickersBinding.bind(holder.itemView).ivMatchedSticker, sticker.getCoverImage());
                holder.itemView.setOnClickListener(v -> sendSticker(sticker));
            }

            @Override
            public int getItemCount() {
                return matchedStickers.size();
            }
        });
        // As wide as its contents and 72 dp tall.
        matchedStickersPopup = new PopupWindow(list, ViewGroup.LayoutParams.WRAP_CONTENT, Util.getPxFromDp(72));
        matchedStickersPopup.setOutsideTouchable(true);
        // Giving the popup a background lets a touch outside it close the popup. The background is
        // transparent, so the strip's white shows through.
        matchedStickersPopup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Placed at the window's bottom-left and raised by the input area's height, so it sits
        // above the input row.
        matchedStickersPopup.showAtLocation(binding.llInputArea, Gravity.BOTTOM | Gravity.START, 0,
                binding.llInputArea.getHeight());
    }

    @Override
    public void onBlocked() {
        setBlocked(true);
    }

    @Override
    public void onUnblocked() {
        setBlocked(false);
    }

    /**
     * A blocked chat shows the blocked notice, which unblocks on a tap, in place of the input.
     */
    private void setBlocked(boolean blocked) {
        if (binding == null) {
            return;
        }
        binding.tvBlockView.setVisibility(blocked ? View.VISIBLE : View.GONE);
        binding.llInputArea.setVisibility(blocked ? View.GONE : View.VISIBLE);
        if (blocked) {
            // Open panels are closed too, so nothing of the input stays visible.
            hidePanels();
        }
    }

    @Override
    public void onNotificationDisabled() {
        if (binding != null) {
            // The icon shows while notifications for this chat are off.
            binding.ivBlockIcon.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onNotificationEnabled() {
        if (binding != null) {
            binding.ivBlockIcon.setVisibility(View.GONE);
        }
    }

    @Override
    public void showQuickReply(boolean show) {
        if (binding != null) {
            binding.quickReplyView.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }
}
