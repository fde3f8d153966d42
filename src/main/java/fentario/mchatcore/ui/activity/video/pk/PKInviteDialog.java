/*
 * Shows the state of an outgoing PK invitation the current host has sent. It reads the invite
 * status and invited user from PKMatchManager's shared instance and renders either a pending view
 * with a cancel button or a failure view with invite-others and exit buttons. show() creates at
 * most one dialog per tag, onCreateView reads the LiveBean argument, renders through initView and
 * wires the buttons. While the fragment lives it is registered on the default EventBus. Start
 * messages for this host close it, while timeout or reject messages mark the invite failed and
 * re-run initView to switch to the failure layout.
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

import androidx.annotation.Nullable;

import com.facebook.drawee.view.SimpleDraweeView;
import com.trello.rxlifecycle4.android.FragmentEvent;

import fentario.mchatcore.Configs;
import fentario.mchatcore.CoreApp;
import fentario.mchatcore.event.EBPKEvent;
import fentario.mchatcore.imageloader.FrescoProxy;
import fentario.mchatcore.logic.statistics.StatisticsFactory;
import fentario.mchatcore.model.statistics.LogObject;
import fentario.mchatcore.net.retrofit.BaseHttpObserver;
import fentario.mchatcore.net.retrofit.entities.ErrorBean;
import fentario.mchatcore.net.retrofit.entities.LiveBean;
import fentario.mchatcore.net.websocket.event.pk.OnReceivePKInviteRejectMsg;
import fentario.mchatcore.net.websocket.event.pk.OnReceivePKNotDirectStart;
import fentario.mchatcore.net.websocket.event.pk.OnReceivePkInviteTimeOutEvent;
import fentario.mchatcore.net.websocket.event.pk.ReceivedPKStartMsg;
import fentario.mchatcore.util.UIUtil;
import fentario.mchatcore.util.Util;
import fentario.rings.R;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PKInviteDialog extends PKCommonBottomDialog {
    /**
     * Room passed in through the "pk_livebean" argument; it is only forwarded to the select dialog
     * when the host chooses to invite someone else.
     */
    private LiveBean liveBean;

    TextView vDialogTitle;
    TextView vHostName;
    SimpleDraweeView vHostProfile;
    ImageView vCloseDialog;
    TextView tvCancel;
    TextView vInviteOthers;
    TextView vLogout;
    View vFailureView;

    private void bindViewsAction() {
        // Cancel asks the server to withdraw the invite, and the local invite is cleared only once
        // that request succeeds, in cancelInvitation. The log entry uses flag 2, while rendering
        // the pending view in initView logs the same event id with flag 1.
        UIUtil.bindClickOn(tvCancel, v -> {
            cancelInvitation();
            StatisticsFactory.getLoginStatIns().addLogObject(new LogObject(14658)
                    .putParam("user_id", Configs.GetUserId())
                    .putParam("host_id", PKMatchManager.getInstance().getInvitingUser().getUserId())
                    .putParam("type", 6)
                    .putParam("flag", 2));
        });

        // Closes this dialog and drops the local invite, then reopens candidate selection in
        // normal mode for the same room, so the host goes back to picking an opponent.
        UIUtil.bindClickOn(vInviteOthers, v -> {
            PKInviteDialog.this.dismissAllowingStateLoss();
            PKMatchManager.getInstance().exitInvitation();
            PKSelectDialog.showNormalMode(getFragmentManager(), liveBean);
        });

        UIUtil.bindClickOn(vLogout, v -> {
            PKMatchManager.getInstance().exitInvitation();
            PKInviteDialog.this.dismissAllowingStateLoss();
        });

        // When the failure view is showing, closing also discards the failed invite; on the
        // pending view, closing only hides the dialog and the invite stays in the manager.
        UIUtil.bindClickOn(vCloseDialog, v -> {
            if (vFailureView.getVisibility() == View.VISIBLE) {
                PKMatchManager.getInstance().exitInvitation();
            }
            PKInviteDialog.this.dismissAllowingStateLoss();
        });
    }

    private void cancelInvitation() {
        // bindUntilEvent(DESTROY) disposes the request when the fragment is destroyed, so no
        // callback reaches a destroyed dialog.
        PKMatchManager.getInstance().cancelInvitation()
                .compose(this.<ResponseBody>bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new BaseHttpObserver<ResponseBody>() {
                    @Override
                    public void onNext(ResponseBody result) {
                        super.onNext(result);
                        // Local invite state is reset only after the server confirms. isAdded
                        // guards against dismissing a fragment that is already detached, for
                        // example when a PK start event closed it while the request was in flight.
                        PKMatchManager.getInstance().exitInvitation();
                        if (isAdded())
                            PKInviteDialog.this.dismissAllowingStateLoss();
                    }

                    @Override
                    public boolean onBadRequest(ErrorBean error) {
                        if (error != null && error.getMsg() != null) {
                            CoreApp.showNote(error.getMsg());
                            return true;
                        } else
                            return false;
                    }

                    @Override
                    public void onFailure(int resultCode) {
                        // Any other failure gets a generic retry prompt after the base observer's
                        // own handling.
                        super.onFailure(resultCode);
                        CoreApp.showNote(Util.getText(R.string.fail_action_retry));
                    }
                });

    }

    /**
     * Renders from the manager's invite status and can run again: the timeout and reject handlers
     * call it after marking the invite failed. Status 0 closes the dialog, 1 shows the pending
     * view with cancel, and 2 shows the failure view; any other value leaves visibility as laid
     * out.
     */
    private void initView() {

        int inviteStatus = PKMatchManager.getInstance().getInviteStatus();
        if (inviteStatus == 0) {
            PKInviteDialog.this.dismissAllowingStateLoss();
            return;
        }

        // Needed because the lines below read the invited user's avatar and name.
        if (PKMatchManager.getInstance().getInvitingUser() == null) {
            PKInviteDialog.this.dismissAllowingStateLoss();
            return;
        }

        FrescoProxy.displayImage(vHostProfile, PKMatchManager.getInstance().getInvitingUser().getUser().getProfile_url());
        vHostName.setText(PKMatchManager.getInstance().getInvitingUser().getUser().getNameToDisplay());

        if (inviteStatus == 1) {

            tvCancel.setVisibility(View.VISIBLE);
            vFailureView.setVisibility(View.GONE);
            vDialogTitle.setText(R.string.pk_invite_title_main);

            StatisticsFactory.getLoginStatIns().addLogObject(new LogObject(14658)
                    .putParam("user_id", Configs.GetUserId())
                    .putParam("host_id", PKMatchManager.getInstance().getInvitingUser().getUserId())
                    .putParam("type", 6)
                    .putParam("flag", 1));
        } else if (inviteStatus == 2) {
            tvCancel.setVisibility(View.GONE);
            vFailureView.setVisibility(View.VISIBLE);
            vDialogTitle.setText(R.string.pk_invite_title_failed);

        }

    }

    /**
     * Looks up a dialog by the "PKInviteDialog" tag and creates, attaches arguments to and shows a
     * new one only when none is found, so repeated calls do not stack dialogs. An existing
     * instance is returned as is, without the new bean. An exception during lookup, such as a
     * failed cast, is swallowed and treated as not found.
     */
    public static DialogFragment show(FragmentManager mFragmentManager, LiveBean bean) {
        PKInviteDialog fragment = null;
        try {
            fragment = (PKInviteDialog) mFragmentManager.findFragmentByTag("PKInviteDialog");
        } catch (Exception e) {
        }
        if (fragment == null) {
            fragment = new PKInviteDialog();
            Bundle args = new Bundle();
            args.putSerializable("pk_livebean", bean);
            fragment.setArguments(args);
            fragment.show(mFragmentManager, "PKInviteDialog");
        }
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so the subscriber methods below receive
        // events only during the fragment's lifetime and the bus keeps no reference afterwards.
        EventBus.getDefault().register(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View dialogView = inflater.inflate(R.layout.dialog_invite_pk, container, false);

        // Arguments are set only when the dialog is created through show(); the bean itself is
        // whatever show() was given, possibly null.
        liveBean = (LiveBean) PKInviteDialog.this.getArguments().getSerializable("pk_livebean");

        vDialogTitle = dialogView.findViewById(R.id.tv_title);
        vCloseDialog = dialogView.findViewById(R.id.img_close);
        vHostName = dialogView.findViewById(R.id.tv_name);
        vHostProfile = dialogView.findViewById(R.id.img_head);
        tvCancel = dialogView.findViewById(R.id.btn_cancel);
        vLogout = dialogView.findViewById(R.id.btn_exit);
        vInviteOthers = dialogView.findViewById(R.id.btn_invite_others);
        vFailureView = dialogView.findViewById(R.id.layout_btn_fail);

        // initView may dismiss at once when no invite is pending or no invited user is set; the
        // views are still bound and returned.
        initView();


        bindViewsAction();
        return dialogView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDismiss(final DialogInterface dialog) {
        // Whatever path closes a failed invite (close button, exit, back), the leave-wait event is
        // posted here before the superclass handles the dismissal.
        if (PKMatchManager.getInstance().getInviteStatus() == 2) {
            EventBus.getDefault().post(new EBPKEvent.PKEnterWaitStatus(false));
        }

        super.onDismiss(dialog);
    }

    // if host accepted invitation
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceivePKAcceptedAndStart(ReceivedPKStartMsg msg) {
        // Only PK data whose host id is the current user is acted on, so messages about other
        // hosts' sessions are ignored.
        if (msg.getPKData().getHostId() != Configs.GetUserId()) {
            return;
        }
        PKInviteDialog.this.dismissAllowingStateLoss();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceivePKAcceptedNotDirectStart(OnReceivePKNotDirectStart event) {
        if (event.getPKData().getHostId() != Configs.GetUserId()) {
            return;
        }
        PKInviteDialog.this.dismissAllowingStateLoss();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceivePkInviteTimeOutEvent(OnReceivePkInviteTimeOutEvent event) {
        if (event.getPKData().getHostId() != Configs.GetUserId()) {
            return;
        }
        // Marks the invite failed in the manager and re-renders, turning the pending view into the
        // failure view without closing the dialog.
        PKMatchManager.getInstance().setInviteStatusFail();
        initView();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveRejectPk(OnReceivePKInviteRejectMsg event) {
        if (event.getPKData().getHostId() != Configs.GetUserId()) {
            return;
        }
        // A rejection is handled exactly like a timeout.
        PKMatchManager.getInstance().setInviteStatusFail();
        initView();
    }
}
