/*
 * Shows the bottom dialog in which a host answers another host's PK invitation. It displays the
 * inviter's avatar and name, a 30-second countdown, and accept, refuse and do-not-disturb buttons.
 * The static show method reuses any fragment already under its tag; otherwise it puts the
 * PKDataBean into the arguments, and onCreateView reads it before initView and bindViewActions
 * run. Button clicks go through acceptPk to PKMatchManager, while the countdown ending calls
 * updateTimeOut instead. Between registration in onCreate and unregistration in onDestroy,
 * EventBus cancel and timeout messages for this user close the dialog and reset PKMatchManager.
 */
package fentario.mchatcore.ui.activity.video.pk;

import android.app.DialogFragment;
import android.app.FragmentManager;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.facebook.drawee.view.SimpleDraweeView;
import com.trello.rxlifecycle4.android.ActivityEvent;
import com.trello.rxlifecycle4.android.FragmentEvent;
import com.trello.rxlifecycle4.components.support.RxAppCompatActivity;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.Disposable;

import java.util.concurrent.TimeUnit;

import fentario.mchatcore.Configs;
import fentario.mchatcore.CoreApp;
import fentario.mchatcore.event.EBPKEvent;
import fentario.mchatcore.imageloader.FrescoProxy;
import fentario.mchatcore.logic.statistics.StatisticsFactory;
import fentario.mchatcore.model.statistics.LogObject;
import fentario.mchatcore.net.retrofit.BaseHttpObserver;
import fentario.mchatcore.net.retrofit.entities.ErrorBean;
import fentario.mchatcore.net.retrofit.entities.LiveBean;
import fentario.mchatcore.net.retrofit.entities.pk.PKDataBean;
import fentario.mchatcore.net.websocket.event.pk.OnReceivePKInviteCancelMsg;
import fentario.mchatcore.net.websocket.event.pk.OnReceivePkInviteTimeOutEvent;
import fentario.mchatcore.ui.activity.video.player.LiveStateManager;
import fentario.mchatcore.util.MoLog;
import fentario.mchatcore.util.UIUtil;
import fentario.mchatcore.util.Util;
import fentario.rings.R;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

//PK 对方主播邀请我进行PK
public class PKAcceptDialog extends PKCommonBottomDialog {
    /**
     * Root panel of the bottom dialog. The guest-video confirmation hides it rather than
     * dismissing the fragment, so the fragment stays alive behind the centre dialog.
     */
    View acceptDialog;

    TextView tvTitle, tvName;
    SimpleDraweeView imgHead;
    TextView btnAccept, btnRefuse, btnDND;
    ImageView imgClose;
    /**
     * Created only when accepting during guest video; onDismiss closes it and clears this
     * reference.
     */
    PKCommonCenterDialog pkCommonDialog;

    /**
     * Ticks once per second from initView; disposed when it reaches 30 and again in onDestroy.
     */
    private Disposable disposable; //30秒倒计时
    /**
     * Its id goes to responsePK and changePKState, and its host supplies the avatar, the title and
     * the statistics host_id.
     */
    private PKDataBean pkDataBean;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with unregister in onDestroy; the @Subscribe handlers below only run between the
        // two.
        EventBus.getDefault().register(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.dialog_accept_pk, container, false);

        acceptDialog = view.findViewById(R.id.pk_accept_dialog);
        tvTitle = view.findViewById(R.id.tv_title);
        tvName = view.findViewById(R.id.tv_name);

        imgHead = view.findViewById(R.id.img_head);
        btnAccept = view.findViewById(R.id.btn_accept);
        btnRefuse = view.findViewById(R.id.btn_refuse);
        btnDND = view.findViewById(R.id.btn_not_disturb);
        imgClose = view.findViewById(R.id.img_close);

        //缓存PKDataBean
        pkDataBean = (PKDataBean) getArguments().getSerializable(PARAM_PK_BEAN);

        // pkDataBean must already be set here, since initView dereferences it for the avatar,
        // title and statistics.
        initView();

        bindViewActions();
        return view;
    }

    private void initView() {
        // Neither back nor outside touches close the dialog; it ends only through a button, the
        // close icon, the countdown or an EventBus message.
        setCancelable(false);//不响应外部点击
        getDialog().setCanceledOnTouchOutside(false);//点击外部不关闭dialog

        FrescoProxy.displayImage(imgHead, pkDataBean.getHost().getUser().getProfile_url());
        String title = pkDataBean.getHost().getUser().getNameToDisplay() + " " + Util.getText(R.string.pk_accept_prompt_title);
        tvTitle.setText(title);

        //30秒倒计时，结束后超时处理
        disposable = Observable
                .interval(0, 1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((time) -> {
                    // The interval keeps ticking until disposed, even after the fragment detaches;
                    // skipping here keeps it from touching views that are no longer attached.
                    if (!isAdded()) {
                        return;
                    }
                    // tvName holds the countdown, not a name. interval emits 0 with no delay, so
                    // the text runs 30s, 29s, ... and tick 30 shows 0s.
                    tvName.setText(30L - time + "s");
                    // Disposing before reporting makes tick 30 the last one, so updateTimeOut is
                    // called once.
                    if (time >= 30L) {
                        Util.disposable(disposable);
                        updateTimeOut();
                    }
                });

        // Logs types 9, 10 and 11 with flag 1 when the dialog is set up; each button click later
        // logs its own type with flag 2.
        StatisticsFactory.getLoginStatIns().addLogObject(new LogObject(14658)
                .putParam("user_id", Configs.GetUserId())
                .putParam("host_id", pkDataBean.getHost().getHostId())
                .putParam("type", 9)
                .putParam("flag", 1));
        StatisticsFactory.getLoginStatIns().addLogObject(new LogObject(14658)
                .putParam("user_id", Configs.GetUserId())
                .putParam("host_id", pkDataBean.getHost().getHostId())
                .putParam("type", 10)
                .putParam("flag", 1));
        StatisticsFactory.getLoginStatIns().addLogObject(new LogObject(14658)
                .putParam("user_id", Configs.GetUserId())
                .putParam("host_id", pkDataBean.getHost().getHostId())
                .putParam("type", 11)
                .putParam("flag", 1));
    }

    private void bindViewActions() {
        // During guest video, accepting first asks for confirmation: the bottom panel is hidden
        // and a centre dialog offers to go on (first listener, accept) or back out (second
        // listener, refuse and reset PKMatchManager). Otherwise the accept goes straight to
        // acceptPk.
        UIUtil.bindClickOn(btnAccept, (v) -> {//同意
            if (LiveStateManager.getInstance().inGuestVideo()) {
                acceptDialog.setVisibility(View.GONE);
                MoLog.pk("inGuestVideo in PK");
                pkCommonDialog = new PKCommonCenterDialog(
                        getActivity(),
                        R.drawable.ip_live_pk_img_200x200,
                        getString(R.string.pk_prompt_guest_disconnect_title),
                        getString(R.string.pk_prompt_guest_disconnect_content), (dialog, which) -> {
                    // In PKCommonCenterDialog the right button runs this first listener and the
                    // left button runs the second.
                    acceptPk(true, false);
                    pkCommonDialog.dismiss();
                    // This also triggers onDismiss, which finds pkCommonDialog no longer showing
                    // and just clears the reference.
                    dismissAllowingStateLoss();
                }, (dialog, which) -> {
                    acceptPk(false, false);
                    pkCommonDialog.dismiss();
                    PKMatchManager.getInstance().backToOriginalState();
                    dismissAllowingStateLoss();
                });
                pkCommonDialog.show();
            } else {
                acceptPk(true, false);
            }

            StatisticsFactory.getLoginStatIns().addLogObject(new LogObject(14658)
                    .putParam("user_id", Configs.GetUserId())
                    .putParam("host_id", pkDataBean.getHost().getHostId())
                    .putParam("type", 9)
                    .putParam("flag", 2));
        });

        UIUtil.bindClickOn(btnRefuse, (v) -> {//拒绝
            acceptPk(false, false);
            StatisticsFactory.getLoginStatIns().addLogObject(new LogObject(14658)
                    .putParam("user_id", Configs.GetUserId())
                    .putParam("host_id", pkDataBean.getHost().getHostId())
                    .putParam("type", 10)
                    .putParam("flag", 2));
        });

        UIUtil.bindClickOn(btnDND, (v) -> {//拒绝并且不接受此后的请求
            MoLog.pk("notDisturb is checked");
            // Refuses the invitation and also passes the do-not-disturb flag to responsePK.
            acceptPk(false, true);
            StatisticsFactory.getLoginStatIns().addLogObject(new LogObject(14658)
                    .putParam("user_id", Configs.GetUserId())
                    .putParam("host_id", pkDataBean.getHost().getHostId())
                    .putParam("type", 11)
                    .putParam("flag", 2));
        });

        // Only closes the dialog, with no server call; the countdown is disposed when the fragment
        // is destroyed.
        UIUtil.bindClickOn(imgClose, (v) -> { //直接关闭
            dismissAllowingStateLoss();
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the countdown if it has not reached 30, so updateTimeOut cannot fire after
        // destruction.
        Util.disposable(disposable);
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // The centre dialog is a plain Dialog, not a child fragment, so it has to be closed here
        // or it would stay on screen after this fragment goes.
        if (pkCommonDialog != null && pkCommonDialog.isShowing()) {
            pkCommonDialog.dismiss();
        }
        pkCommonDialog = null;
    }

    private static final String PARAM_PK_BEAN = "PARAM_PK_BEAN";


    /**
     * Returns the dialog already registered under the tag, so repeated invitations don't stack. A
     * failed lookup or cast is ignored and a new dialog is created; it appears through the
     * fragment transaction that show commits.
     */
    public static DialogFragment show(FragmentManager fragmentManager, LiveBean liveBean, PKDataBean pkBean){
        PKAcceptDialog pkAcceptDialog = null;
        try {
            pkAcceptDialog = (PKAcceptDialog)fragmentManager.findFragmentByTag("PKAcceptDialog");
        } catch (Exception e) {
        }

        if(null != pkAcceptDialog){
            return pkAcceptDialog;
        }

        pkAcceptDialog = new PKAcceptDialog();

        Bundle args = new Bundle();
        args.putSerializable(PARAM_PK_BEAN, pkBean);
        pkAcceptDialog.setArguments(args);
        pkAcceptDialog.show(fragmentManager, "PKAcceptDialog");
        return pkAcceptDialog;
    }

    //接受或拒绝PK
    private void acceptPk(boolean isAccept, boolean isDND) {
        MoLog.pk("Accept PK with accept = " + isAccept + " notDisturb = " + isDND);
        PKDataBean pkData = PKMatchManager.getInstance().getPKData();
        // With isDirectStart, an accept skips responsePK: it enters the wait state, closes the
        // dialog and sends pkNotice with 1 as its first argument, built from PKMatchManager's
        // stored PK data rather than pkDataBean. Refusals and non-direct accepts fall through to
        // responsePK.
        if (isAccept && PKMatchManager.getInstance().isDirectStart()) {
            EventBus.getDefault().post(new EBPKEvent.PKEnterWaitStatus(true));
            dismissAllowingStateLoss();
            int pkId = pkData.getId();
            int hostId = pkData.getHostId();
            int guestId = pkData.getInviteHostId();
            String guestLiveKey = pkData.getHost().getSessionId();
            String hostLiveKey = pkData.getInviteHost().getSessionId();
            PKMatchManager.getInstance().pkNotice(1, pkId, hostId, guestId, guestLiveKey, hostLiveKey)
                    .subscribe(new BaseHttpObserver<ResponseBody>() {
                        @Override
                        public void onNext(@NonNull ResponseBody responseBody) {
                            super.onNext(responseBody);
                        }

                        @Override
                        public boolean onBadRequest(ErrorBean error) {
                            // Shows the server's message when there is one, then leaves the result
                            // to the base handler.
                            if (error != null) {
                                CoreApp.showNote(error.getMsg());
                            }
                            return super.onBadRequest(error);
                        }
                    });
            return;
        }
        // Bound to the activity, not this fragment: the guest-video confirm closes the dialog at
        // once, and the reply must still reach the server and clear a refused PK; dismissing the
        // already dismissed dialog then does nothing. The dialog stays open on failure so the user
        // can try again.
        PKMatchManager.getInstance().responsePK(pkDataBean.getId(), isAccept, isDND)
                .compose(((RxAppCompatActivity) getActivity()).<ResponseBody>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new BaseHttpObserver<ResponseBody>() {
                    // Closes the dialog only on success. A refusal also clears PKMatchManager's
                    // cached PK data, while an accept keeps it.
                    @Override
                    public void onNext(ResponseBody responseBody) {
                        super.onNext(responseBody);
                        dismissAllowingStateLoss();
                        if (!isAccept) {
                            //清除缓存
                            PKMatchManager.getInstance().clearPkData();
                        }
                    }

                    @Override
                    public void onFailure(int errorCode) {
                        CoreApp.showNote(Util.getText(R.string.failed_hint));
                    }

                    @Override
                    public boolean onBadRequest(ErrorBean errorBean) {
                        // Returns true only after showing a server message; a null body or message
                        // returns false.
                        if (errorBean != null && errorBean.getMsg() != null) {
                            CoreApp.showNote(errorBean.getMsg());
                            return true;
                        }
                        return false;
                    }
                });
    }


    //倒计时结束，通知超时
    private void updateTimeOut() {
        // Sent under pkDataBean's id with the state code "10080". Unlike responsePK, it is bound
        // to this fragment's DESTROY, so its result is ignored once the fragment is gone.
        final int pkId = pkDataBean.getId();
        PKMatchManager.getInstance().changePKState(pkId, "10080")
                .compose(this.<ResponseBody>bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new BaseHttpObserver<ResponseBody>() {
                    @Override
                    public void onNext(ResponseBody responseBody) {
                        super.onNext(responseBody);
                        // Logs the same type-12, flag-1 entry that onReceivePkInviteTimeOutEvent
                        // logs.
                        dismissAllowingStateLoss();
                        StatisticsFactory.getLoginStatIns().addLogObject(new LogObject(14658)
                                .putParam("user_id", Configs.GetUserId())
                                .putParam("host_id", pkDataBean.getHost().getHostId())
                                .putParam("type", 12)
                                .putParam("flag", 1));
                    }

                    @Override
                    public boolean onBadRequest(ErrorBean errorBean) {
                        if (errorBean != null) {
                            // Errors are only logged; the dialog stays open with the countdown
                            // stopped at 0s.
                            MoLog.pk("updateTimeOut/" + pkId + "/10080/error?code=" + errorBean.getCode() + "&msg=" + errorBean.getMsg());
                        }
                        return false;
                    }
                });
    }

    //邀请方取消PK请求
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveInviteCancelPk(OnReceivePKInviteCancelMsg msg) {
        if (msg.getPKData().getInviteHostId() != Configs.GetUserId()) {//不是邀请我的PK
            return;
        }
        MoLog.pk("\u9080\u8bf7\u8005\u53d6\u6d88\u9080\u8bf7.......");
        // Closes the dialog and resets PKMatchManager without any server call.
        CoreApp.showNote(Util.getText(R.string.pk_notify_invitee_due_cancelled));
        dismissAllowingStateLoss();
        PKMatchManager.getInstance().backToOriginalState();
    }

    //邀请超时 隐藏弹框
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceivePkInviteTimeOutEvent(OnReceivePkInviteTimeOutEvent timeOutEvent) {
        if (timeOutEvent.getPKData().getInviteHostId() != Configs.GetUserId()) {//不是邀请我的PK
            return;
        }
        // Same reset as a cancel, plus the type-12 statistic; unlike updateTimeOut, no state
        // change is sent.
        dismissAllowingStateLoss();
        PKMatchManager.getInstance().backToOriginalState();
        StatisticsFactory.getLoginStatIns().addLogObject(new LogObject(14658)
                .putParam("user_id", Configs.GetUserId())
                .putParam("host_id", pkDataBean.getHost().getHostId())
                .putParam("type", 12)
                .putParam("flag", 1));
    }
}
