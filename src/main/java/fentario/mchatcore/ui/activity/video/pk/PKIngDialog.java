/*
 * Shows a bottom dialog about the current PK with the other host's name and avatar; its title and
 * single action button read as connecting or in progress, depending on whether PKMatchManager is
 * in idle mode when the view is built. In idle mode the action withdraws the pending PK through a
 * server request; otherwise it posts a stop event. Each display and each press is logged with type
 * 7 or 8 and flag 1 or 2. Start, stop and cancel messages for a PK involving the current user
 * close it, through EventBus subscriptions held from onCreate to onDestroy.
 */
package fentario.mchatcore.ui.activity.video.pk;

import android.app.DialogFragment;
import android.app.FragmentManager;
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
import fentario.mchatcore.net.retrofit.entities.pk.PKDataBean;
import fentario.mchatcore.net.websocket.event.pk.ReceivedPKCancelMsg;
import fentario.mchatcore.net.websocket.event.pk.ReceivedPKStartMsg;
import fentario.mchatcore.net.websocket.event.pk.ReceivedPKStopMsg;
import fentario.mchatcore.util.MoLog;
import fentario.mchatcore.util.UIUtil;
import fentario.rings.R;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * PK进行中或PK连接中的弹窗，根据PKMatchManager当前是否处于idle模式区分。
 */

public class PKIngDialog extends PKCommonBottomDialog {
    /**
     * Id of the host on the other side, set by initView and read by the end button's log entries;
     * it stays 0 if initView returned early.
     */
    int otherHostId;
    TextView tvTitle;
    TextView tvName;
    SimpleDraweeView imgHead;
    TextView tvEnd;
    ImageView imgClose;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_pk_ing, container, false);
        tvTitle = view.findViewById(R.id.tv_title);
        tvName = view.findViewById(R.id.tv_name);
        imgHead = view.findViewById(R.id.img_head);
        tvEnd = view.findViewById(R.id.btn_end);
        imgClose = view.findViewById(R.id.img_close);

        UIUtil.bindClickOn(tvEnd, v -> {
            // Idle mode is checked again at click time, so if the manager's state changed after
            // display, the action follows the current state while the button text still shows the
            // earlier one.
            if (PKMatchManager.getInstance().inIdleMode()) {
                regretAndStopTheStartingPk();
                StatisticsFactory.getLoginStatIns().addLogObject(new LogObject(14658)
                        .putParam("user_id", Configs.GetUserId())
                        .putParam("host_id", otherHostId)
                        .putParam("type", 7)
                        .putParam("flag", 2));
            } else {
                endPk();
                StatisticsFactory.getLoginStatIns().addLogObject(new LogObject(14658)
                        .putParam("user_id", Configs.GetUserId())
                        .putParam("host_id", otherHostId)
                        .putParam("type", 8)
                        .putParam("flag", 2));
            }
        });
        UIUtil.bindClickOn(imgClose, v -> {
            dismissAllowingStateLoss();
        });
        initView();
        return view;
    }

    /**
     * Sends the PK id, both host ids and both session ids from the manager's current PK data. The
     * dialog closes only from onNext, when the request succeeds; a bad request shows the server's
     * message before the base observer's own handling.
     */
    private void regretAndStopTheStartingPk() {
        PKDataBean pkData = PKMatchManager.getInstance().getPKData();
        PKMatchManager.getInstance().pkRegret(
                pkData.getId(),
                pkData.getHostId(),
                pkData.getInviteHostId(),
                pkData.getHost().getSessionId(),
                pkData.getInviteHost().getSessionId()
        ).compose(bindUntilEvent(FragmentEvent.DESTROY)).subscribe(new BaseHttpObserver<ResponseBody>() {
            @Override
            public void onNext(ResponseBody responseBody) {
                super.onNext(responseBody);
                dismissAllowingStateLoss();
            }

            @Override
            public boolean onBadRequest(ErrorBean errorBean) {
                CoreApp.showNote(errorBean.getMsg());
                return super.onBadRequest(errorBean);
            }
        });
    }

    private void initView() {
        // Without PK data there is nothing to show, so the dialog dismisses itself and leaves the
        // texts and otherHostId unset.
        if (PKMatchManager.getInstance().getPKData() == null) {
            dismissAllowingStateLoss();
            return;
        }
        tvTitle.setText(PKMatchManager.getInstance().inIdleMode() ? R.string.pk_status_connecting : R.string.pk_status_in_progress);
        tvEnd.setText(PKMatchManager.getInstance().inIdleMode() ? R.string.pk_action_cancel_connection : R.string.pk_action_end_challenge);
        PKDataBean pkData = PKMatchManager.getInstance().getPKData();
        // Each side sees the opposite host: the host sees the invited host and everyone else sees
        // the host; a missing user gives an empty name.
        if (pkData.getHostId() == Configs.GetUserId()) {
            tvName.setText(pkData.getInviteHost().getUser() != null ? pkData.getInviteHost().getUser().getNameToDisplay() : "");
            FrescoProxy.displayImage(imgHead, pkData.getInviteHost().getAvatar());
        } else {
            tvName.setText(pkData.getHost().getUser() != null ? pkData.getHost().getUser().getNameToDisplay() : "");
            FrescoProxy.displayImage(imgHead, pkData.getHost().getAvatar());
        }
        // For example, current user 9, host 5 and invited host 9 give otherHostId 5.
        otherHostId = (Configs.GetUserId() == pkData.getHostId()? pkData.getInviteHostId(): pkData.getHostId());
        if (PKMatchManager.getInstance().inIdleMode()) {
            StatisticsFactory.getLoginStatIns().addLogObject(new LogObject(14658)
                    .putParam("user_id", Configs.GetUserId())
                    .putParam("host_id", otherHostId)
                    .putParam("type", 7)
                    .putParam("flag", 1));
        }else {
            StatisticsFactory.getLoginStatIns().addLogObject(new LogObject(14658)
                    .putParam("user_id", Configs.GetUserId())
                    .putParam("host_id", otherHostId)
                    .putParam("type", 8)
                    .putParam("flag", 1));
        }

    }

    /**
     * StopPK is posted only in PK mode; the dialog closes either way.
     */
    private void endPk() {
        if (PKMatchManager.getInstance().inPKMode()) {
            EventBus.getDefault().post(new EBPKEvent.StopPK());
        }
        dismissAllowingStateLoss();
    }

    /**
     * Returns an existing instance under the tag instead of showing a second one, and a failing
     * cast counts as none. No arguments are passed, because initView reads the manager's PK data
     * directly.
     */
    public static DialogFragment show(FragmentManager manager) {
        PKIngDialog dialog = null;
        try {
            dialog = (PKIngDialog) manager.findFragmentByTag("PKIngDialog");
        } catch (Exception ignore) {
        }
        if (dialog == null) {
            dialog = new PKIngDialog();

            dialog.show(manager, "PKIngDialog");
        }
        return dialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceivePKStart(ReceivedPKStartMsg msg) {
        // Ignores messages about a PK in which the current user is neither host nor invited host;
        // the stop and cancel handlers use the same filter.
        if (msg.getPKData().getHostId() != Configs.GetUserId() && msg.getPKData().getInviteHostId() != Configs.GetUserId()) {
            return;
        }
        MoLog.pk("PK开始.......");
        dismissAllowingStateLoss();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceivePKEnded(ReceivedPKStopMsg msg) {
        if (msg.getPKData().getHostId() != Configs.GetUserId() && msg.getPKData().getInviteHostId() != Configs.GetUserId()) {
            return;
        }
        MoLog.pk("PK结束.......");
        dismissAllowingStateLoss();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceivePKConnectingCancel(ReceivedPKCancelMsg msg) {
        if (msg.getPKData().getHostId() != Configs.GetUserId() && msg.getPKData().getInviteHostId() != Configs.GetUserId()) {
            return;
        }

        MoLog.pk("PK连线中取消.......");
        dismissAllowingStateLoss();
    }

}
