/*
 * Bottom dialog that shows a red packet from a sender, lets the viewer grab it, and then slides to
 * a detail page listing each grab and its diamonds. show() builds the argument bundle,
 * onCreateDialog reads it, and onCreateView creates the presenter with this fragment as its view.
 * The presenter's View callbacks switch between the open button, the loading animation, the detail
 * content and the no-network layout. After a successful grab, a task delayed by 1.5 s runs the
 * slide animation and requests the detail. The fragment registers with EventBus in onCreate and
 * unregisters in onDestroy, and broadcast-end, session-offline and immersion events close it.
 */
package fentario.mchatcore.ui.activity.video.redpacket;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.graphics.Paint;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.facebook.drawee.view.SimpleDraweeView;
import com.trello.rxlifecycle4.RxLifecycle;
import com.trello.rxlifecycle4.android.FragmentEvent;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import fentario.mchatcore.Configs;
import fentario.mchatcore.CoreApp;
import fentario.mchatcore.event.EBGoLive;
import fentario.mchatcore.event.EBLiveEvent;
import fentario.mchatcore.imageloader.FrescoProxy;
import fentario.mchatcore.language.LanguageManager;
import fentario.mchatcore.logic.network.NetworkStateManager;
import fentario.mchatcore.logic.publicbroadcast.PublicBroadcastManager;
import fentario.mchatcore.logic.statistics.StatisticsFactory;
import fentario.mchatcore.logic.statistics.follow.FollowStatisticsUtil;
import fentario.mchatcore.model.profile.ProfileDataManager;
import fentario.mchatcore.model.statistics.LogObject;
import fentario.mchatcore.net.retrofit.BaseHttpObserver;
import fentario.mchatcore.net.retrofit.entities.LiveBean;
import fentario.mchatcore.net.retrofit.entities.UserBean;
import fentario.mchatcore.net.retrofit.entities.redpacket.RedPacketDetailBean;
import fentario.mchatcore.net.retrofit.entities.redpacket.RedPacketOpenDetailBean;
import fentario.mchatcore.net.websocket.event.ReceiveSessionOfflineMsg;
import fentario.mchatcore.ui.activity.video.player.LiveStateManager;
import fentario.mchatcore.ui.dialog.BaseBottomDialogFragment;
import fentario.mchatcore.ui.view.UserHonorLayout;
import fentario.mchatcore.ui.view.recyclerview.CommRecyclerViewAdapter;
import fentario.mchatcore.ui.widget.SubscriptTextView;
import fentario.mchatcore.util.UIUtil;
import fentario.mchatcore.util.Util;
import fentario.mchatcore.util.device.DeviceInfoUtil;
import fentario.rings.R;
import fentario.rings.databinding.DialogOpenRedPacketDialogBinding;
import fentario.rings.databinding.ItemRedPacketDetailBinding;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class OpenRedPacketDialogFragment extends BaseBottomDialogFragment implements OpenRedPacketContract$View {

    /**
     * Set in onCreateView and set to null in onDestroyView, so every callback that can arrive late
     * checks it before touching views.
     */
    private DialogOpenRedPacketDialogBinding binding;
    private LiveBean liveBean;
    /**
     * Supplies the sender's name, level, avatar, id and incognito flag for both headers and for
     * the follow buttons.
     */
    private RedPacketDetailBean redPacketDetailBean;
    OpenRedPacketContract$Presenter presenter;
    /**
     * Backing list handed to GrabedAdapaper once. openDetailSuccess clears and refills this same
     * instance so the adapter's reference stays valid.
     */
    private List<RedPacketOpenDetailBean.UserGrabBean> list = new ArrayList<>();
    /**
     * Created on the first successful detail result; later results only call notifyDataSetChanged.
     */
    private GrabedAdapaper grabedAdapaper;
    /**
     * Handle to the delayed task from grabSuccess, disposed in onDestroy so the task cannot run
     * after the fragment is gone.
     */
    private Disposable disposable;

    /**
     * Closes the dialog when a go-live status event reports the broadcast has ended.
     * dismissAllowingStateLoss still works after state is saved, and isAdded skips fragments
     * already removed. Exceptions are printed and not rethrown.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBroadcastEnd(EBGoLive.GoLiveStatusEvent event) {
        try {
            if (event.goLiveStatus == EBGoLive.TGoLiveStatus.EGoLiveEnd) {
                if (isAdded()) {
                    dismissAllowingStateLoss();
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    protected int getHeight() {
        // Fixed height of 405 dp, converted to pixels for the bottom dialog.
        return Util.getPxFromDp(405);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Pairs with the unregister in onDestroy. The @Subscribe methods below run on the main
        // thread.
        EventBus.getDefault().register(this);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        // These keys must match the ones show() writes, including the spelling "RED_PRACKET_BEAN".
        liveBean = (LiveBean) bundle.getSerializable("LIVE_BEAN");
        redPacketDetailBean = (RedPacketDetailBean) bundle.getSerializable("RED_PRACKET_BEAN");

        // dismiss() is called while the dialog is still being created, and creation still goes on.
        // onViewCreated skips initView when redPacketDetailBean is missing.
        if (liveBean == null || redPacketDetailBean == null){
            dismiss();
        }
        return super.onCreateDialog(savedInstanceState);

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        binding = DialogOpenRedPacketDialogBinding.inflate(inflater, container, false);
        // The presenter receives the activity, this fragment as its view, both beans and the
        // fragment lifecycle stream. It is created before the view is returned so the click
        // handlers bound in initView can call it.
        presenter = new OpnRedPacketPresenterIml(getActivity(), this, liveBean, redPacketDetailBean, lifecycle());
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Matches the check in onCreateDialog. Without the packet bean, nothing is bound and the
        // click handlers stay unwired.
        if (redPacketDetailBean == null){
            return;
        }
        initView();
    }

    private void initFollowStatus() {
        if (binding == null){
            return;
        }
        // Follow controls are hidden when RedPacketManager disables following, when the viewer is
        // the sender, when the viewer already follows the sender, or when the sender is incognito.
        // Otherwise they are shown.
        if (!RedPacketManager.getInstance().isRedPacketEnableFollow()
                || redPacketDetailBean.getSenderId() == Configs.GetUserId()
                || PublicBroadcastManager.getInst().isFollowingThisUserId(redPacketDetailBean.getSenderId())
                || redPacketDetailBean.isOpenIcognitoPrivilege()) {
            binding.tvFollow.setVisibility(View.GONE);
            binding.tvFollow1.setVisibility(View.GONE);
            // INVISIBLE rather than GONE, so the tip keeps its space in the layout.
            binding.tvFollowTips.setVisibility(View.INVISIBLE);
        } else {
            binding.tvFollow.setVisibility(View.VISIBLE);
            binding.tvFollow1.setVisibility(View.VISIBLE);
            binding.tvFollowTips.setVisibility(View.VISIBLE);
        }
    }

    private void initView() {
        // A UserBean is built from only the name and level because the honor and name widgets take
        // a UserBean.
        UserBean userBean = new UserBean();
        userBean.setName(redPacketDetailBean.getSenderName());
        userBean.setLevel(redPacketDetailBean.getSenderLevel());

        binding.userHonorLayout.getRoot().showUserHonor(userBean);
        binding.userHonorLayout1.getRoot().showUserHonor(userBean);

        // For an incognito sender, both header copies show the placeholder avatar and the
        // privilege label instead of the real avatar and name, and honors are hidden.
        if (redPacketDetailBean.isOpenIcognitoPrivilege()) {
            FrescoProxy.displayImageRes(binding.imgHead, R.drawable.img_mystery_person_m);
            FrescoProxy.displayImageRes(binding.imgHead1, R.drawable.img_mystery_person_m);
            binding.userHonorLayout.getRoot().setVisibility(View.GONE);
            binding.userHonorLayout1.getRoot().setVisibility(View.GONE);
            binding.tvName.showUserName(Util.getText(R.string.kings_privilege_lable), 0);
            binding.tvName1.showUserName(Util.getText(R.string.kings_privilege_lable), 0);
        } else {
            FrescoProxy.displayImage(binding.imgHead, redPacketDetailBean.getSenderAvatar());
            FrescoProxy.displayImage(binding.imgHead1, redPacketDetailBean.getSenderAvatar());
            binding.userHonorLayout.getRoot().setVisibility(View.VISIBLE);
            binding.userHonorLayout1.getRoot().setVisibility(View.VISIBLE);
            binding.tvName.showUserName(userBean);
            binding.tvName1.showUserName(userBean);

        }


        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        binding.recyclerView.setLayoutManager(manager);

        UIUtil.bindClickOn(binding.imgClose, v -> {
            dismiss();
        });

        binding.tvShowDetail.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        UIUtil.bindClickOn(binding.tvShowDetail, v -> {
            // When offline, a note is shown and the open page stays. When online, the view slides
            // to the detail page, logs a statistics event with the current user id, and requests
            // the detail.
            if (!NetworkStateManager.isConnected()){
                CoreApp.showNote(Util.getText(R.string.network_unavailable));
                return;
            }
            initTranAnimation();
            StatisticsFactory.getLoginStatIns().addLogObject(new LogObject(14510).putParam("user_id", Configs.GetUserId()));
            presenter.openRedPacketDetail();
        });

        UIUtil.bindClickOn(binding.tvRefresh, v -> {
            // Retry from the no-network layout restores the content layout before asking again. If
            // the request fails again, openDetailFailed swaps the layouts back.
            binding.layoutNetWorkOk.setVisibility(View.VISIBLE);
            binding.layoutNoNetwork.setVisibility(View.GONE);
            presenter.openRedPacketDetail();
        });

        UIUtil.bindClickOn(binding.tvOpen, v -> {
            // Starts the grab. The outcome comes back through the View callbacks:
            // showOrHidLoading, grabSuccess or reShowOpen.
            presenter.grabRedPacket();
        });

        UIUtil.bindClickOn(binding.tvFollow, v -> {
            follow(redPacketDetailBean.getSenderId());
        });

        UIUtil.bindClickOn(binding.tvFollow1, v -> {
            follow(redPacketDetailBean.getSenderId());
        });

        initFollowStatus();
    }

    /**
     * The argument is the sender's user id. The request is bound until DETACH, so no result is
     * handled after the fragment detaches. On success both follow buttons are hidden and a follow
     * statistic is recorded with source 206. A failure is ignored, so the buttons stay visible for
     * another try.
     */
    private void follow(int follow) {
        ProfileDataManager.getInstance().follow(getActivity(), follow)
                .compose(RxLifecycle.bindUntilEvent(lifecycle(), FragmentEvent.DETACH))
                .subscribe(new BaseHttpObserver<ResponseBody>() {
                    @Override
                    public void onNext(ResponseBody responseBody) {
                        if (binding == null){
                            return;
                        }
                        binding.tvFollow.setVisibility(View.GONE);
                        binding.tvFollow1.setVisibility(View.GONE);
                        FollowStatisticsUtil.addFollowEvent(follow, 206);
                    }

                    @Override
                    public void onFailure(int code) {

                    }
                });
    }


    /**
     * Makes both layouts visible, then slides the open layout off by one screen width while the
     * detail layout slides in from the opposite side to 0. For example, with a width of 1080 in a
     * left-to-right language, open moves from 0 to -1080 and detail moves from 1080 to 0.
     * Right-to-left languages reverse the signs. Both animators start together with the default
     * duration.
     */
    private void initTranAnimation() {
        if (getActivity() == null || getActivity().isFinishing() || !isAdded() ){
            return;
        }

        if (binding == null){
            return;
        }

        binding.layoutOpen.setVisibility(View.VISIBLE);
        binding.layoutDetail.setVisibility(View.VISIBLE);

        int slidheFrom;
        int slideTo;
        if (LanguageManager.isRLanguage()) {
            slidheFrom = DeviceInfoUtil.getScreenWidth(getActivity());
            slideTo = -DeviceInfoUtil.getScreenWidth(getActivity());
        } else {
            slidheFrom = -DeviceInfoUtil.getScreenWidth(getActivity());
            slideTo = DeviceInfoUtil.getScreenWidth(getActivity());
        }

        ObjectAnimator openAnimator = ObjectAnimator.ofFloat(binding.layoutOpen, "translationX", 0, slidheFrom);

        ObjectAnimator detailAnimator = ObjectAnimator.ofFloat(binding.layoutDetail, "translationX", slideTo, 0);

        openAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                // The animation can end after onDestroyView, so the null check prevents touching a
                // released binding.
                if (binding == null){
                    return;
                }
                // onAnimationEnd also fires after a cancel, so the open layout is hidden in either
                // case.
                binding.layoutOpen.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
        openAnimator.start();
        detailAnimator.start();

    }

    @Override
    public void openDetailSuccess(RedPacketOpenDetailBean detailBean) {

        // The result may arrive after the host activity has finished or the fragment has been
        // removed; such results are dropped.
        if (getActivity() == null || getActivity().isFinishing() || !isAdded() ){
            return;
        }

        if (binding == null){
            return;
        }

        // A successful response restores the content layout even if the bean is null. A null bean
        // then leaves the previous values in place.
        binding.layoutNetWorkOk.setVisibility(View.VISIBLE);
        binding.layoutNoNetwork.setVisibility(View.GONE);

        if (detailBean == null){
            return;
        }
        // The diamond count is shown only when above 0, and INVISIBLE keeps its space otherwise.
        // Concatenating with "" passes a String, because setText(int) would treat the number as a
        // resource id.
        if (detailBean.getGrabbedDiamonds() > 0) {
            binding.tvGrabedDiamonds.setText("" + detailBean.getGrabbedDiamonds());
            binding.tvGrabedDiamonds.setVisibility(View.VISIBLE);
        } else {
            binding.tvGrabedDiamonds.setVisibility(View.INVISIBLE);
        }
        // The label is followed by grabbed/total. For example, 3 grabbed out of 10 reads as
        // "<opened label> 3/10".
        binding.tvOpened.setText(Util.getText(R.string.red_packet_opened) + " " + detailBean.getGrabbedNumberOfPackets() + "/" + detailBean.getTotalNumberOfPackets());
        list.clear();
        if (detailBean.getGrabbedHistory() != null) {
            list.addAll(detailBean.getGrabbedHistory());
        }
        if (grabedAdapaper == null) {
            grabedAdapaper = new GrabedAdapaper(getActivity(), list);
            binding.recyclerView.setAdapter(grabedAdapaper);
        } else {
            grabedAdapaper.notifyDataSetChanged();
        }
    }

    /**
     * Shows the no-network layout, whose refresh button was bound in initView to request the
     * detail again.
     */
    @Override
    public void openDetailFailed() {
        if (binding == null){
            return;
        }
        binding.layoutNoNetwork.setVisibility(View.VISIBLE);
        binding.layoutNetWorkOk.setVisibility(View.GONE);
    }

    /**
     * Brings back the open button and image that showOrHidLoading(true) hid. It does not stop the
     * loading animation itself.
     */
    @Override
    public void reShowOpen() {
        if (binding == null){
            return;
        }
        binding.tvOpen.setVisibility(View.VISIBLE);
        binding.imgOpen.setVisibility(View.VISIBLE);
    }

    @Override
    public void grabSuccess() {
        // Waits 1500 ms on the main thread before moving on. When offline at that moment, it shows
        // a note, restores the open button, stops the loading animation and stays on the open
        // page. Otherwise it slides to the detail page and requests the detail.
        disposable = AndroidSchedulers.mainThread().scheduleDirect(()->{
            if (binding == null){
                return;
            }
            if (!NetworkStateManager.isConnected()){
                CoreApp.showNote(Util.getText(R.string.network_unavailable));
                binding.tvOpen.setVisibility(View.VISIBLE);
                binding.imgOpen.setVisibility(View.VISIBLE);
                showOrHidLoading(false);
                return;
            }
            initTranAnimation();
            presenter.openRedPacketDetail();
        }, 1500, TimeUnit.MILLISECONDS);
    }

    /**
     * Showing the animation replaces the open button and image; hiding it only stops and hides the
     * animation. Callers restore tvOpen and imgOpen themselves. The drawable of imgOpenAmin must
     * be an AnimationDrawable, or the cast throws.
     */
    @Override
    public void showOrHidLoading(boolean show) {
        if (binding == null){
            return;
        }
        if (show) {
            binding.tvOpen.setVisibility(View.GONE);
            binding.imgOpenAmin.setVisibility(View.VISIBLE);
            ((AnimationDrawable) binding.imgOpenAmin.getDrawable()).start();
            // INVISIBLE keeps the image's space so the layout does not shift while the animation
            // plays.
            binding.imgOpen.setVisibility(View.INVISIBLE);
        } else {
            ((AnimationDrawable) binding.imgOpenAmin.getDrawable()).stop();
            binding.imgOpenAmin.setVisibility(View.GONE);
        }
    }

    /**
     * Binds one row per grab record from the shared list.
     */
    private class GrabedAdapaper extends CommRecyclerViewAdapter<RedPacketOpenDetailBean.UserGrabBean, ItemRedPacketDetailBinding> {

        public GrabedAdapaper(Context context, List<RedPacketOpenDetailBean.UserGrabBean> list) {
            super(context, list);
        }

        @Override
        protected ItemRedPacketDetailBinding createBinding(LayoutInflater inflater, ViewGroup parent) {
            return ItemRedPacketDetailBinding.inflate(inflater, parent, false);
        }

        @Override
        protected void onBindViewHolder(BindingViewHolder<ItemRedPacketDetailBinding> holder, RedPacketOpenDetailBean.UserGrabBean data, int position) {

            SimpleDraweeView imgAvatar = holder.binding.imgAvatar;
            SubscriptTextView textView = holder.binding.tvUserName;
            UserHonorLayout userHonorImgLayout = holder.binding.userHonorLayout.honorsLayout;

            UserBean userBean = new UserBean();
            userBean.setName(data.getUserName());
            userBean.setLevel(data.getUserLevel());

            userHonorImgLayout.showUserHonor(userBean);
            // An incognito grabber gets the placeholder avatar and the privilege label, and the
            // honor layout is hidden, matching the header treatment.
            if (data.isOpenIncognito()){
                FrescoProxy.displayImageRes(imgAvatar, R.drawable.img_mystery_person_m);
                userHonorImgLayout.setVisibility(View.GONE);
                textView.showUserName(Util.getText(R.string.kings_privilege_lable), 0);
            }else {
                FrescoProxy.displayImage(imgAvatar, data.getUserAvatar());
                userHonorImgLayout.setVisibility(View.VISIBLE);
                textView.showUserName(userBean);
            }

            holder.binding.tvTime.setText(Util.formatTimeHM(data.getUserGrabbedTimestamp()));
            // The count is concatenated to a String so setText does not treat the int as a
            // resource id.
            holder.binding.tvDiamonds.setText(""+data.getUserGrabbedDiamonds());
        }
    }

    /**
     * Closes the dialog when a session-offline message arrives. dismissAllowingStateLoss tolerates
     * a saved state.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLiveEnd(ReceiveSessionOfflineMsg msg) {
        dismissAllowingStateLoss();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onImmersionModeChanged(EBLiveEvent.ImmersionModeChanged msg) {
        try {
            // Closes the dialog only when immersion mode has been switched on. Plain dismiss can
            // throw once state is saved, which the catch prints.
            if (isAdded() && LiveStateManager.getInstance().isImmersionMode()) {
                dismiss();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Cancels the pending grabSuccess task so it cannot run against a destroyed fragment.
        Util.disposable(disposable);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cleared so that late callbacks from network, animation or the delayed task return early
        // instead of touching released views.
        binding = null;
    }

    /**
     * Packs both beans under the keys onCreateDialog reads and adds the dialog with the tag
     * "SendRedPocketDialog". commitAllowingStateLoss lets the dialog be shown even after the host
     * has saved state, in which case the transaction is not kept across a restore. The returned
     * dialog lets the caller dismiss it later.
     */
    public static DialogFragment show(FragmentManager fragment, LiveBean liveBean, RedPacketDetailBean redPacketDetailBean) {
        DialogFragment dialog = new OpenRedPacketDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("RED_PRACKET_BEAN", redPacketDetailBean);
        bundle.putSerializable("LIVE_BEAN", liveBean);
        dialog.setArguments(bundle);
        FragmentTransaction transaction = fragment.beginTransaction();
        transaction.add(dialog, "SendRedPocketDialog");
        transaction.commitAllowingStateLoss();
        return dialog;
    }
}
