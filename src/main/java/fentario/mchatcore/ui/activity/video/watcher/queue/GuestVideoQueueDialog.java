/*
 * A panel that lets a viewer of a live stream ask to join the host's video as a guest, and then
 * shows the viewer's place in the guest queue. It slides up from the bottom in portrait and opens
 * at the side in landscape. The constructor calls init, which inflates one of two layouts and
 * shows either the join card or the queue view, depending on the state it was given. Joining goes
 * from onJoinClick (permission check) to startJoinQueue (button feedback) to sendJoinQueueRequest.
 * The queue view is filled by sendGetQueue, which switches back to the join card if the server no
 * longer ranks the viewer. show registers the panel on the EventBus and dismiss unregisters it;
 * while registered, several live-stream events close the panel.
 */
package fentario.mchatcore.ui.activity.video.watcher.queue;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import fentario.mchatcore.Configs;
import fentario.mchatcore.CoreApp;
import fentario.mchatcore.event.EBGoLive;
import fentario.mchatcore.event.EBGuestVideo;
import fentario.mchatcore.event.EBLiveEvent;
import fentario.mchatcore.imageloader.FrescoProxy;
import fentario.mchatcore.logic.guest.GuestManager;
import fentario.mchatcore.model.profile.ProfileDataManager;
import fentario.mchatcore.net.retrofit.BaseHttpObserver;
import fentario.mchatcore.net.retrofit.entities.ErrorBean;
import fentario.mchatcore.net.retrofit.entities.GuestVideoQueueBean;
import fentario.mchatcore.net.retrofit.entities.LiveBean;
import fentario.mchatcore.net.retrofit.entities.OwnerProfileBeen;
import fentario.mchatcore.net.retrofit.entities.UserBean;
import fentario.mchatcore.net.websocket.event.CheckedBlockedEvent;
import fentario.mchatcore.net.websocket.event.pk.ReceivedPKSelectThemeMsg;
import fentario.mchatcore.net.websocket.event.pk.ReceivedPKStartMsg;
import fentario.mchatcore.ui.BaseDialog;
import fentario.mchatcore.ui.activity.video.player.LiveStateManager;
import fentario.mchatcore.ui.dialog.CommonDialogManager;
import fentario.mchatcore.ui.view.UserHonorLayout;
import fentario.mchatcore.util.PermissionRequestUtil;
import fentario.mchatcore.util.Util;
import fentario.rings.R;
import fentario.rings.databinding.GuestVideoQueueLayoutBinding;
import fentario.rings.databinding.GuestVideoQueueLayoutLandscapeBinding;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GuestVideoQueueDialog extends BaseDialog {

    /**
     * Chooses the layout for the whole panel. init inflates only the binding that matches this
     * flag and leaves the other one null, so every view access below has to branch on it.
     */
    boolean isLandscape;
    private GuestVideoQueueLayoutBinding binding;
    private GuestVideoQueueLayoutLandscapeBinding landscapeBinding;
    LiveBean videoBean;
    /**
     * NOT_IN_QUEUE makes init show the join card; any other value shows the queue view. The
     * request callbacks update it, and onRetryClick reads it to decide which request to repeat.
     */
    GuestVideoQueueState state;
    /**
     * Holds the queue-fetch subscriptions so that dismiss can dispose them. It is created in init
     * before the first render, because renderInQueue(null) adds to it straight away.
     */
    CompositeDisposable compositeDisposable;
    /**
     * Receives true after a successful join and false when the viewer is found out of the queue or
     * cancels. The owner uses it to track the queue state outside this panel.
     */
    onQueueEventListener queueEventListener;
    /**
     * Must be an Activity: the permission checks, the rationale query and the alerts all cast it
     * or show dialogs on it.
     */
    Context context;

    /**
     * Closes the panel when a PK start message arrives. Any exception from dismiss is printed
     * rather than passed on to the bus.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceivePKStart(ReceivedPKStartMsg receivedPKStartMsg) {
        try {
            if (isShowing()) {
                dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * This overload has the same name but a different parameter type. EventBus picks handlers by
     * parameter type, so the theme-selection message also closes the panel.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceivePKStart(ReceivedPKSelectThemeMsg receivedPKSelectThemeMsg) {
        try {
            if (isShowing()) {
                dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Centers the requester and host info blocks around the requester avatar, keeping a minimum margin.
    ViewTreeObserver.OnGlobalLayoutListener layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            // The fields used below belong to the portrait binding, which is null in landscape, so
            // the listener does nothing there.
            if (isLandscape) {
                return;
            }
            // The listener removes itself before doing any work, so the margins are applied once
            // per renderJoinView, after the first layout pass has produced measured widths.
            getWindow().getDecorView().getViewTreeObserver().removeOnGlobalLayoutListener(this);
            int infoWidthRequester = binding.guestVideoQueueJoinLayout.joinRequesterInfoLayout.getMeasuredWidth();
            int infoWidthHost = binding.guestVideoQueueJoinLayout.joinHostInfoLayout.getMeasuredWidth();
            int offsetMin = Util.getPxFromDp(getContext(), 10);
            // offSet is the horizontal centre of the requester avatar: its left edge plus half its
            // width. Example: the avatar's left edge is at 40px and it is 110px wide, so offSet =
            // 95. An info block 150px wide then gets a left margin of 95 - 75 = 20px. A block
            // 200px wide would get -5, which the next line raises to the 10dp minimum.
            int offSet = binding.guestVideoQueueJoinLayout.joinRequesterAvatar.getLeft() + (binding.guestVideoQueueJoinLayout.joinRequesterAvatar.getMeasuredWidth() >> 1);
            int infoLeftMargin = offSet - (infoWidthRequester >> 1);
            infoLeftMargin = infoLeftMargin < offsetMin ? offsetMin : infoLeftMargin;
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) binding.guestVideoQueueJoinLayout.joinRequesterInfoLayout.getLayoutParams();
            params.leftMargin = infoLeftMargin;
            binding.guestVideoQueueJoinLayout.joinRequesterInfoLayout.setLayoutParams(params);
            // The same offset is reused as the host block's right margin. The two info blocks are
            // therefore placed mirror-wise from opposite edges, with the same 10dp floor.
            int infoRightMargin = offSet - (infoWidthHost >> 1);
            infoRightMargin = infoRightMargin >= offsetMin ? infoRightMargin : offsetMin;
            ViewGroup.MarginLayoutParams paramsHost = (ViewGroup.MarginLayoutParams) binding.guestVideoQueueJoinLayout.joinHostInfoLayout.getLayoutParams();
            paramsHost.rightMargin = infoRightMargin;
            binding.guestVideoQueueJoinLayout.joinHostInfoLayout.setLayoutParams(paramsHost);
        }
    };

    /**
     * The owner implements this to hear about queue changes. The flag is true only after a
     * successful join request.
     */
    public interface onQueueEventListener {
        void onQueueStateChange(boolean needUpdateHostInfo);
    }

    /**
     * The style depends on orientation and direction. Landscape uses a left-anchored style under
     * RTL and a right-anchored style otherwise; portrait uses the viewer panel style. init runs
     * before the window settings so that the content view already exists when gravity and the
     * flags are applied.
     */
    public GuestVideoQueueDialog(@NonNull Context context, LiveBean videoBean, GuestVideoQueueState state, boolean isLandscape, onQueueEventListener onQueueEventListener) {
        super(context, isLandscape ? Configs.IsRTL() ? R.style.common_dialog_left :R.style.common_dialog_right : R.style.viewer_panel_dialog);
        this.context = context;
        this.isLandscape = isLandscape;
        this.queueEventListener = onQueueEventListener;
        this.videoBean = videoBean;
        this.state = state;
        init();
        if (isLandscape) {
            getWindow().setGravity(Gravity.END);
        } else {
            getWindow().setGravity(Gravity.BOTTOM);
        }
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        // With the fullscreen flag and a transparent window background, only the inflated layout's
        // own background is visible.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    /**
     * filterNeedAuthorizePermission returns the permissions from camera and microphone that still
     * need granting. If the list is empty, joining starts at once. Otherwise the system request is
     * made, and joining waits for a RequestPermissionResult event, which
     * onRequestPermissionsResult handles.
     */
    private void onJoinClick() {
        ArrayList<String> permissions = PermissionRequestUtil.filterNeedAuthorizePermission((Activity) context,
                Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        if (permissions.size() == 0) {
            startJoinQueue();
        } else {
            PermissionRequestUtil.requestMultiplePermission((Activity) context,
                    permissions.toArray(new String[permissions.size()]),
                    32866);
        }
    }

    /**
     * Undoes the button feedback that startJoinQueue set up: the button is re-enabled, its request
     * text is restored and the placeholder takes the spinner's place. The join card itself is
     * hidden, because a queue or failure view follows.
     */
    private void onJoinResult() {
        if (isLandscape) {
            landscapeBinding.guestVideoQueueJoinLayout.joinLayout.setVisibility(View.GONE);
            setAnimation(landscapeBinding.guestVideoQueueJoinLayout.joinLoadingImage, true);
            landscapeBinding.guestVideoQueueJoinLayout.joinJoinBtn.setEnabled(true);
            landscapeBinding.guestVideoQueueJoinLayout.joinJoinBtn.setText(Util.getText(R.string.send_a_request));
            landscapeBinding.guestVideoQueueJoinLayout.joinLoadingImagePlaceHolder.setVisibility(View.VISIBLE);
            landscapeBinding.guestVideoQueueJoinLayout.joinLoadingImage.setVisibility(View.INVISIBLE);
        } else {
            binding.guestVideoQueueJoinLayout.joinLayout.setVisibility(View.GONE);
            setAnimation(binding.guestVideoQueueJoinLayout.joinLoadingImage, true);
            binding.guestVideoQueueJoinLayout.joinJoinBtn.setEnabled(true);
            binding.guestVideoQueueJoinLayout.joinJoinBtn.setText(Util.getText(R.string.send_a_request));
            binding.guestVideoQueueJoinLayout.joinLoadingImagePlaceHolder.setVisibility(View.VISIBLE);
            binding.guestVideoQueueJoinLayout.joinLoadingImage.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Shows only the failure view. Its retry button, wired in init, calls onRetryClick.
     */
    private void renderFailed() {
        if (isLandscape) {
            landscapeBinding.guestVideoQueueInQueueLayout.inQueueLayout.setVisibility(View.GONE);
            landscapeBinding.failedLayout.setVisibility(View.VISIBLE);
            landscapeBinding.guestVideoQueueJoinLayout.joinLayout.setVisibility(View.GONE);
            landscapeBinding.queueLoadingLayout.setVisibility(View.GONE);
        } else {
            binding.guestVideoQueueInQueueLayout.inQueueLayout.setVisibility(View.GONE);
            binding.failedLayout.setVisibility(View.VISIBLE);
            binding.guestVideoQueueJoinLayout.joinLayout.setVisibility(View.GONE);
            binding.queueLoadingLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Only one of the queue, failure, join and loading views is visible at a time. With a null
     * bean, the loader is shown and a fetch starts; sendGetQueue calls back here with the result
     * or switches to the join card. With a bean, the header shows the rank and the horizontal list
     * shows the queued users.
     */
    private void renderInQueue(GuestVideoQueueBean guestVideoQueueBeanNew) {
        if (isLandscape) {
            landscapeBinding.guestVideoQueueInQueueLayout.inQueueLayout.setVisibility(View.VISIBLE);
            landscapeBinding.failedLayout.setVisibility(View.GONE);
            landscapeBinding.guestVideoQueueJoinLayout.joinLayout.setVisibility(View.GONE);
            landscapeBinding.queueLoadingLayout.setVisibility(View.GONE);
            // The null case is used on first open and after a failed fetch is retried. The loader
            // stays up until sendGetQueue's callbacks replace it.
            if (guestVideoQueueBeanNew == null) {
                landscapeBinding.queueLoadingLayout.setVisibility(View.VISIBLE);
                landscapeBinding.queueProgressBarView.startAnimation();
                sendGetQueue();
            } else {
                landscapeBinding.guestVideoQueueInQueueLayout.queueHeader.setText(Util.getText(R.string.guest_video_queue_header, guestVideoQueueBeanNew.getRank()));
                landscapeBinding.guestVideoQueueInQueueLayout.queueSubHeader.setText(Util.getText(R.string.guest_video_queue_description));
                landscapeBinding.guestVideoQueueInQueueLayout.queueUserLabel.setText(Util.getText(R.string.guest_video_queuing_leabel));
                landscapeBinding.guestVideoQueueInQueueLayout.queueCancelBtn.setText(Util.getText(R.string.guest_video_cancel_request));
                landscapeBinding.guestVideoQueueInQueueLayout.queueCancelBtn.setOnClickListener(view -> onCancelRequest());
                // A new adapter is created on every refresh and replaces the previous one, so the
                // list always reflects the latest server response.
                QueueUsersAdapter queueUsersAdapter = new QueueUsersAdapter(getContext(), guestVideoQueueBeanNew.getUsers(), isLandscape);
                landscapeBinding.guestVideoQueueInQueueLayout.queueUsers.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
                landscapeBinding.guestVideoQueueInQueueLayout.queueUsers.setAdapter(queueUsersAdapter);
            }
        } else {
            binding.guestVideoQueueInQueueLayout.inQueueLayout.setVisibility(View.VISIBLE);
            binding.failedLayout.setVisibility(View.GONE);
            binding.guestVideoQueueJoinLayout.joinLayout.setVisibility(View.GONE);
            binding.queueLoadingLayout.setVisibility(View.GONE);
            if (guestVideoQueueBeanNew == null) {
                binding.queueLoadingLayout.setVisibility(View.VISIBLE);
                binding.queueProgressBarView.startAnimation();
                sendGetQueue();
            } else {
                binding.guestVideoQueueInQueueLayout.queueHeader.setText(Util.getText(R.string.guest_video_queue_header, guestVideoQueueBeanNew.getRank()));
                binding.guestVideoQueueInQueueLayout.queueSubHeader.setText(Util.getText(R.string.guest_video_queue_description));
                binding.guestVideoQueueInQueueLayout.queueUserLabel.setText(Util.getText(R.string.guest_video_queuing_leabel));
                binding.guestVideoQueueInQueueLayout.queueCancelBtn.setText(Util.getText(R.string.guest_video_cancel_request));
                binding.guestVideoQueueInQueueLayout.queueCancelBtn.setOnClickListener(view -> onCancelRequest());
                QueueUsersAdapter queueUsersAdapter = new QueueUsersAdapter(getContext(), guestVideoQueueBeanNew.getUsers(), isLandscape);
                binding.guestVideoQueueInQueueLayout.queueUsers.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
                binding.guestVideoQueueInQueueLayout.queueUsers.setAdapter(queueUsersAdapter);
            }
        }
    }

    /**
     * Shows the request-to-join card with the viewer on one side and the host on the other.
     */
    private void renderJoinView() {
        // The join card is made the only visible section before it is filled.
        if (isLandscape) {
            landscapeBinding.guestVideoQueueInQueueLayout.inQueueLayout.setVisibility(View.GONE);
            landscapeBinding.failedLayout.setVisibility(View.GONE);
            landscapeBinding.queueLoadingLayout.setVisibility(View.GONE);
            landscapeBinding.guestVideoQueueJoinLayout.joinLayout.setVisibility(View.VISIBLE);
        } else {
            binding.guestVideoQueueInQueueLayout.inQueueLayout.setVisibility(View.GONE);
            binding.failedLayout.setVisibility(View.GONE);
            binding.queueLoadingLayout.setVisibility(View.GONE);
            binding.guestVideoQueueJoinLayout.joinLayout.setVisibility(View.VISIBLE);
        }

        // The cached owner profile is assumed to be present. It supplies the requester side of the
        // card, while videoBean supplies the host side.
        OwnerProfileBeen ownerProfile = ProfileDataManager.getInstance().getCachedOwnerProfile();
        UserBean hostUserbean = videoBean.getUser();
        // 55dp is converted to pixels once and used as the resize target for both avatars.
        int avatarSize = Util.getPxFromDp(getContext(), 55);
        // A requester with the incognito privilege is masked: the avatar becomes the mystery
        // image, the name becomes the privilege label, and the level, partner and verified badges
        // are hidden.
        if (ownerProfile.getUser().isOpenIcognitoPrivilege()) {
            if (isLandscape) {
                FrescoProxy.displayImageRes(landscapeBinding.guestVideoQueueJoinLayout.joinRequesterAvatar, R.drawable.img_mystery_person_m);
                landscapeBinding.guestVideoQueueJoinLayout.joinRequesterLevel.setVisibility(View.GONE);
                landscapeBinding.guestVideoQueueJoinLayout.joinRequesterName.setText(R.string.kings_privilege_lable);
                landscapeBinding.guestVideoQueueJoinLayout.joinRequesterLevel.setVisibility(View.GONE);
                landscapeBinding.guestVideoQueueJoinLayout.joinRequesterPartner.setVisibility(View.GONE);
                landscapeBinding.guestVideoQueueJoinLayout.joinRequesterVerified.setVisibility(View.GONE);
            } else {
                FrescoProxy.displayImageRes(binding.guestVideoQueueJoinLayout.joinRequesterAvatar, R.drawable.img_mystery_person_m);
                binding.guestVideoQueueJoinLayout.joinRequesterLevel.setVisibility(View.GONE);
                binding.guestVideoQueueJoinLayout.joinRequesterName.setText(R.string.kings_privilege_lable);
                binding.guestVideoQueueJoinLayout.joinRequesterLevel.setVisibility(View.GONE);
                binding.guestVideoQueueJoinLayout.joinRequesterPartner.setVisibility(View.GONE);
                binding.guestVideoQueueJoinLayout.joinRequesterVerified.setVisibility(View.GONE);
            }
        } else {
            if (isLandscape) {
                FrescoProxy.displayResizeImage(landscapeBinding.guestVideoQueueJoinLayout.joinRequesterAvatar, ownerProfile.getAvatar(),
                        avatarSize, avatarSize);
                landscapeBinding.guestVideoQueueJoinLayout.joinRequesterLevel.setVisibility(View.VISIBLE);
                Util.setUserLevel(landscapeBinding.guestVideoQueueJoinLayout.joinRequesterLevel, ownerProfile.getUser());
                landscapeBinding.guestVideoQueueJoinLayout.joinRequesterName.setText(ownerProfile.getNameToDisplay());
                Util.showPartnerOrVerified(landscapeBinding.guestVideoQueueJoinLayout.joinRequesterPartner,
                        landscapeBinding.guestVideoQueueJoinLayout.joinRequesterVerified, landscapeBinding.guestVideoQueueJoinLayout.joinHostVerifiedLow,
                        ownerProfile.getUser());
            } else {
                FrescoProxy.displayResizeImage(binding.guestVideoQueueJoinLayout.joinRequesterAvatar, ownerProfile.getAvatar(),
                        avatarSize, avatarSize);
                binding.guestVideoQueueJoinLayout.joinRequesterLevel.setVisibility(View.VISIBLE);
                Util.setUserLevel(binding.guestVideoQueueJoinLayout.joinRequesterLevel, ownerProfile.getUser());
                binding.guestVideoQueueJoinLayout.joinRequesterName.setText(ownerProfile.getNameToDisplay());
                Util.showPartnerOrVerified(binding.guestVideoQueueJoinLayout.joinRequesterPartner,
                        binding.guestVideoQueueJoinLayout.joinRequesterVerified, binding.guestVideoQueueJoinLayout.joinHostVerifiedLow,
                        ownerProfile.getUser());
            }
        }
        if (isLandscape) {
            FrescoProxy.displayResizeImage(landscapeBinding.guestVideoQueueJoinLayout.joinHostAvatar, hostUserbean.getProfile_url(),
                    avatarSize, avatarSize);
            Util.setUserLevel(landscapeBinding.guestVideoQueueJoinLayout.joinHostLevel, hostUserbean);
            landscapeBinding.guestVideoQueueJoinLayout.joinHostName.setText(hostUserbean.getNameToDisplay());
            landscapeBinding.guestVideoQueueJoinLayout.joinLoadingImage.setVisibility(View.INVISIBLE);
            landscapeBinding.guestVideoQueueJoinLayout.joinJoinBtn.setText(Util.getText(R.string.send_a_request));
            landscapeBinding.guestVideoQueueJoinLayout.joinJoinBtn.setOnClickListener(view -> onJoinClick());
            Util.showPartnerOrVerified(landscapeBinding.guestVideoQueueJoinLayout.joinHostPartner, landscapeBinding.guestVideoQueueJoinLayout.joinHostVerified,
                    landscapeBinding.guestVideoQueueJoinLayout.joinHostVerifiedLow, hostUserbean);
        } else {
            FrescoProxy.displayResizeImage(binding.guestVideoQueueJoinLayout.joinHostAvatar, hostUserbean.getProfile_url(),
                    avatarSize, avatarSize);
            Util.setUserLevel(binding.guestVideoQueueJoinLayout.joinHostLevel, hostUserbean);
            binding.guestVideoQueueJoinLayout.joinHostName.setText(hostUserbean.getNameToDisplay());
            binding.guestVideoQueueJoinLayout.joinLoadingImage.setVisibility(View.INVISIBLE);
            binding.guestVideoQueueJoinLayout.joinJoinBtn.setText(Util.getText(R.string.send_a_request));
            binding.guestVideoQueueJoinLayout.joinJoinBtn.setOnClickListener(view -> onJoinClick());
            Util.showPartnerOrVerified(binding.guestVideoQueueJoinLayout.joinHostPartner, binding.guestVideoQueueJoinLayout.joinHostVerified,
                    binding.guestVideoQueueJoinLayout.joinHostVerifiedLow, hostUserbean);
        }

        // The centring listener is registered only after all texts and images are set, so the
        // widths it measures include the final names.
        getWindow().getDecorView().getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
    }

    /**
     * Asks the server for the queue of this host's current session. Each callback first checks
     * isShowing, so a response that arrives after the panel is hidden changes nothing.
     */
    private void sendGetQueue() {
        Disposable disposable = GuestManager.getInstance().getGuestVideoQueue(videoBean.getUser().getId(), videoBean.getSession_id())
                .subscribeWith(new BaseHttpObserver<GuestVideoQueueBean>() {
                    @Override
                    public void onNext(@NonNull GuestVideoQueueBean guestVideoQueueBean) {
                        super.onNext(guestVideoQueueBean);
                        // This early return also skips the state update below, so state is left
                        // unchanged when the panel is hidden.
                        if (!isShowing()) {
                            return;
                        }
                        if (isLandscape) {
                            landscapeBinding.queueProgressBarView.stopAnimation();
                        } else {
                            binding.queueProgressBarView.stopAnimation();
                        }
                        // If the server says the viewer is not ranked, state drops to
                        // NOT_IN_QUEUE. The owner is told false and the join card replaces the
                        // loader.
                        if (!guestVideoQueueBean.isInRank()) {
                            state = GuestVideoQueueState.NOT_IN_QUEUE;
                            if (queueEventListener != null) {
                                queueEventListener.onQueueStateChange(false);
                            }
                            renderJoinView();
                            return;
                        }
                        renderInQueue(guestVideoQueueBean);
                    }

                    // On failure the loader is stopped and the failure view is shown. A retry
                    // repeats the fetch because state is still IN_QUEUE.
                    @Override
                    public void onFailure(int statusCode) {
                        super.onFailure(statusCode);
                        if (!isShowing()) {
                            return;
                        }
                        if (isLandscape) {
                            landscapeBinding.queueProgressBarView.stopAnimation();
                            landscapeBinding.queueLoadingLayout.setVisibility(View.GONE);
                        } else {
                            binding.queueProgressBarView.stopAnimation();
                            binding.queueLoadingLayout.setVisibility(View.GONE);
                        }

                        renderFailed();
                    }
                });
        // Tracking the subscription lets dismiss dispose a fetch that is still pending.
        compositeDisposable.add(disposable);

    }

    /**
     * Sends the join request for the host's current session. This subscription is not added to
     * compositeDisposable, so its callbacks can still run after dismiss; each callback checks
     * isShowing for that reason.
     */
    private void sendJoinQueueRequest() {
        GuestManager.getInstance().joinQueue(videoBean.getUser().getId(), videoBean.getSession_id())
                .subscribe(new BaseHttpObserver<GuestVideoQueueBean>() {
                    // A success always sets state to IN_QUEUE and notifies the owner with true.
                    // The views are updated only while the panel is visible, and the server's
                    // queue snapshot is rendered directly, without a second fetch.
                    @Override
                    public void onNext(GuestVideoQueueBean guestVideoQueueBean) {
                        if (!isShowing()) {
                            state = GuestVideoQueueState.IN_QUEUE;
                            if (queueEventListener != null) {
                                queueEventListener.onQueueStateChange(true);
                            }
                            return;
                        }
                        state = GuestVideoQueueState.IN_QUEUE;
                        onJoinResult();
                        renderInQueue(guestVideoQueueBean);
                        if (queueEventListener != null) {
                            queueEventListener.onQueueStateChange(true);
                        }
                    }

                    // Handles the known rejection codes. Silenced by the host shows a note and
                    // posts CheckedBlockedEvent. Blocked by an admin shows an alert with the
                    // server message. Any other code shows the server message as a note.
                    @Override
                    public boolean onBadRequest(ErrorBean error) {
                        super.onBadRequest(error);
                        if (error.getCode() == ErrorBean.CODE_SILENCED_BY_HOST) {
                            CoreApp.showNote(Util.getText(R.string.you_are_blocked));
                            EventBus.getDefault().post(new CheckedBlockedEvent());
                        } else if (error.getCode() == ErrorBean.BLOCK_BY_ADMIN){
                            CommonDialogManager.showAlert(context, Util.getText(R.string.alert),
                                    error.getMsg(), (dialogInterface, i) -> {}, null);
                        } else {
                            CoreApp.showNote(error.getMsg());
                        }
                        // Returns true when the panel is hidden and false while it is showing, and
                        // this flag is what goes back to BaseHttpObserver.
                        return !isShowing();
                    }

                    // A failed join restores the button and shows the failure view. state stays
                    // NOT_IN_QUEUE, so retry resends the join request.
                    @Override
                    public void onFailure(int statusCode) {
                        if (!isShowing()) {
                            return;
                        }
                        onJoinResult();
                        renderFailed();
                    }
                });
    }

    /**
     * Acts only when the image holds an AnimationDrawable. It starts the animation only if it is
     * stopped and stops it only if it is running, so repeated calls with the same flag do nothing.
     */
    private void setAnimation(ImageView imageView, boolean isRunning) {
        if (imageView != null) {
            if (imageView.getDrawable() instanceof AnimationDrawable) {
                AnimationDrawable anim = (AnimationDrawable) imageView.getDrawable();
                // A null image or a non-animated drawable falls through both checks without any
                // effect.
                if (!anim.isRunning() && isRunning) {
                    anim.start();
                } else if (anim.isRunning() && !isRunning) {
                    anim.stop();
                }
            }
        }
    }

    /**
     * The button is disabled and relabelled before the request goes out, so a second tap cannot
     * send a duplicate join while the first is pending.
     */
    private void startJoinQueue() {
        if (isLandscape) {
            landscapeBinding.guestVideoQueueJoinLayout.joinJoinBtn.setEnabled(false);
            landscapeBinding.guestVideoQueueJoinLayout.joinJoinBtn.setText(Util.getText(R.string.requesting));
            landscapeBinding.guestVideoQueueJoinLayout.joinLoadingImagePlaceHolder.setVisibility(View.INVISIBLE);
            landscapeBinding.guestVideoQueueJoinLayout.joinLoadingImage.setVisibility(View.VISIBLE);
            setAnimation(landscapeBinding.guestVideoQueueJoinLayout.joinLoadingImage, true);
        } else {
            binding.guestVideoQueueJoinLayout.joinJoinBtn.setEnabled(false);
            binding.guestVideoQueueJoinLayout.joinJoinBtn.setText(Util.getText(R.string.requesting));
            binding.guestVideoQueueJoinLayout.joinLoadingImagePlaceHolder.setVisibility(View.INVISIBLE);
            binding.guestVideoQueueJoinLayout.joinLoadingImage.setVisibility(View.VISIBLE);
            setAnimation(binding.guestVideoQueueJoinLayout.joinLoadingImage, true);
        }
        // Permissions are already granted when this runs, either from onJoinClick or after the
        // permission result.
        sendJoinQueueRequest();
    }

    /**
     * Pending queue fetches are disposed and the bus subscription is removed before the window
     * closes, so no event or response reaches views that are going away. The join spinner is
     * stopped last.
     */
    @Override
    public void dismiss() {
        compositeDisposable.dispose();
        EventBus.getDefault().unregister(this);
        super.dismiss();
        if (isLandscape) {
            setAnimation(landscapeBinding.guestVideoQueueJoinLayout.joinLoadingImage, false);
        } else {
            setAnimation(binding.guestVideoQueueJoinLayout.joinLoadingImage, false);
        }

    }

    /**
     * Called from the constructor, so isLandscape, state and videoBean must already be set.
     */
    public void init() {
        compositeDisposable = new CompositeDisposable();
        if (isLandscape) {
            landscapeBinding = GuestVideoQueueLayoutLandscapeBinding.inflate(LayoutInflater.from(context));
            setContentView(landscapeBinding.getRoot());
            landscapeBinding.failedRetry.setOnClickListener(view -> onRetryClick());
        } else {
            binding = GuestVideoQueueLayoutBinding.inflate(LayoutInflater.from(context));
            setContentView(binding.getRoot());
            binding.failedRetry.setOnClickListener(view -> onRetryClick());
        }
        // Only NOT_IN_QUEUE opens the join card. Every other state opens the queue view with a
        // fresh fetch.
        if (state == GuestVideoQueueState.NOT_IN_QUEUE) {
            renderJoinView();
        } else {
            renderInQueue(null);
        }
    }

    /**
     * The cancel call is fire-and-forget. The owner is told false and the panel closes without
     * waiting for the server, so a failed cancel is not shown here.
     */
    public void onCancelRequest() {
        // The raw BaseHttpObserver ignores the response, and no disposable is kept for this call.
        GuestManager.getInstance().cancelQueue(videoBean.getUser().getId(), videoBean.getSession_id()).subscribe(new BaseHttpObserver());
        if (queueEventListener != null) {
            queueEventListener.onQueueStateChange(false);
        }
        try {
            if (isShowing()) {
                dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Closes the panel when the go-live session ends.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventGoLiveEnd(EBGoLive.GoLiveEnd end) {
        try {
            if (isShowing()) {
                dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Immersion mode changed events close the panel only when the new mode is on; switching it off
     * leaves the panel as it is.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onImmersionModeChanged(EBLiveEvent.ImmersionModeChanged run) {
        if (LiveStateManager.getInstance().isImmersionMode()) {
            try {
                if (isShowing()) {
                    dismiss();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Closes the panel when the watched live ends.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLiveEnd(EBLiveEvent.WatchLiveEndEvent liveEndEvent) {
        try {
            if (isShowing()) {
                dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The permissions and grantResults arrays are read in parallel. If a denied permission has its
     * rationale flag false, the settings alert is shown and the method returns. If a denied
     * permission has the flag true, the OK alert is queued for after the loop. Example: camera
     * granted and microphone denied with rationale true gives the alert whose OK calls onJoinClick
     * again. If nothing is denied, including empty arrays, joining starts.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRequestPermissionsResult(EBGuestVideo.RequestPermissionResult requestPermissionResult) {
        boolean shouldRationale = false;
        for (int i = 0; i < requestPermissionResult.permissions.length; i++) {
            String permission = requestPermissionResult.permissions[i];
            if (requestPermissionResult.grantResults[i] == PackageManager.PERMISSION_DENIED) {
                // After a denial, Android returns false here when the user has asked not to be
                // asked again. Only the app settings screen can then grant the permission, so the
                // alert offers to open it.
                if (!((Activity) context).shouldShowRequestPermissionRationale(permission)) {
                    CommonDialogManager.showAlert(context, Util.getText(R.string.guest_video_permission_title_camera_and_mic),
                            Util.getText(R.string.guest_video_permission_detail_camera_and_mic),
                            (dialogInterface, i1) -> Util.openAppInfo(context),
                            (dialogInterface, i1) -> {
                            },
                            Util.getText(R.string.settings),
                            Util.getText(R.string.cancel));
                    return;
                } else {
                    shouldRationale = true;
                }
            }
        }
        if (shouldRationale) {
            CommonDialogManager.showAlert(context, Util.getText(R.string.guest_video_permission_title_camera_and_mic),
                    Util.getText(R.string.guest_video_permission_detail_camera_and_mic),
                    (dialogInterface, i12) -> onJoinClick(),
                    (dialogInterface, i12) -> {
                    },
                    Util.getText(R.string.ok),
                    Util.getText(R.string.cancel));
        } else {
            startJoinQueue();
        }
    }

    /**
     * The loader is shown, and the request that matches the current state is repeated. A
     * successful join or fetch then renders the queue view, which hides the loader. For any other
     * state only the loader appears.
     */
    public void onRetryClick() {
        if (isLandscape) {
            landscapeBinding.queueLoadingLayout.setVisibility(View.VISIBLE);
            landscapeBinding.queueProgressBarView.startAnimation();
        } else {
            binding.queueLoadingLayout.setVisibility(View.VISIBLE);
            binding.queueProgressBarView.startAnimation();
        }
        if (state == GuestVideoQueueState.IN_QUEUE) {
            sendGetQueue();
        } else if (state == GuestVideoQueueState.NOT_IN_QUEUE) {
            sendJoinQueueRequest();
        }
    }

    /**
     * A Dialog receives touches that none of its views consumed, such as taps outside the content.
     * Any such touch cancels the panel while it is showing.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (isShowing()) {
            cancel();
            return true;
        }
        return super.onTouchEvent(event);
    }

    @Override
    public void setOnDismissListener(@Nullable DialogInterface.OnDismissListener listener) {
        super.setOnDismissListener(listener);

    }

    /**
     * Registration happens after the window is shown, so the event handlers are active only while
     * the panel is visible. dismiss undoes it. A second show without a dismiss in between would
     * register twice, which EventBus rejects with an exception.
     */
    @Override
    public void show() {
        super.show();
        EventBus.getDefault().register(this);
    }

    /**
     * Lists the queued users horizontally, using the item layout that matches the panel's
     * orientation.
     */
    private class QueueUsersAdapter extends CommonAdapter<GuestVideoQueueBean.GuestVideoUsersBean> {

        public QueueUsersAdapter(Context context, List<GuestVideoQueueBean.GuestVideoUsersBean> queueUsers, boolean isLandscape) {
            super(context, isLandscape ? R.layout.guest_video_queue_users_item_layout_landscape : R.layout.guest_video_queue_users_item_layout, queueUsers);
        }

        /**
         * Top-fan ranks 1 to 3 get a matching crown; any other rank hides the crown view and
         * passes resource 0. Incognito users get the privilege label, the mystery avatar and no
         * honours; other users show their name, honours and a resized avatar.
         */
        @Override
        protected void convert(ViewHolder holder, GuestVideoQueueBean.GuestVideoUsersBean guestVideoUsersBean, int position) {
            SimpleDraweeView avatar = holder.getView(R.id.avatar);
            int crownIconRes = 0;
            boolean showCrown = false;
            switch (guestVideoUsersBean.getTopfan_rank()) {
                case 1:
                    crownIconRes = R.drawable.ic_topfans_1;
                    showCrown = true;
                    break;
                case 2:
                    crownIconRes = R.drawable.ic_topfans_2;
                    showCrown = true;
                    break;
                case 3:
                    crownIconRes = R.drawable.ic_topfans_3;
                    showCrown = true;
                    break;
                default:
                    break;
            }
            holder.setVisible(R.id.crown_icon, showCrown);
            holder.setImageResource(R.id.crown_icon, crownIconRes);
            UserHonorLayout userHonorLayout = holder.getView(R.id.honors_layout);
            if (guestVideoUsersBean.getUser().isOpenIcognitoPrivilege()) {
                holder.setText(R.id.user_name, Util.getText(R.string.kings_privilege_lable));
                userHonorLayout.setVisibility(View.GONE);
                FrescoProxy.displayImageRes(avatar, R.drawable.img_mystery_person_m);
            } else {
                holder.setText(R.id.user_name, guestVideoUsersBean.getUser().getNameToDisplay());
                userHonorLayout.setVisibility(View.VISIBLE);
                userHonorLayout.showUserHonor(guestVideoUsersBean.getUser());
                FrescoProxy.displayResizeImage(avatar, guestVideoUsersBean.getUser().getProfile_url(), 55.0F, 55.0F, 1);
            }

        }

        /**
         * Each item is sized relative to the screen rather than to the list.
         */
        @Override
        public void onViewHolderCreated(ViewHolder holder, View itemView) {
            super.onViewHolderCreated(holder, itemView);
            ViewGroup.LayoutParams layoutParams = itemView.getLayoutParams();
            if (layoutParams != null) {
                // Multiplying before dividing keeps precision. Example: a 1080px screen gives 2160
                // / 7 = 308px per item, so about three and a half items fit across the full screen
                // width.
                layoutParams.width = Configs.GetScreenWidth() * 2 / 7;
                itemView.setLayoutParams(layoutParams);
            }
        }

    }
}
