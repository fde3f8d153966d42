/*
 * Shows the host who starts a PK a bottom dialog with both hosts' avatars, names and levels, plus
 * two radio groups of PK modes and durations built from the zone's remote config. The first entry
 * of each list is picked by default, and the server's stored config for the current session
 * replaces that pick once the request returns. Confirm stores the chosen upload keys in fields and
 * dismisses; onDismiss then hands them to PKMatchManager and starts the countdown, so a dismissal
 * by the close button or by a PK socket event starts nothing. EventBus registration lasts from
 * onCreate to onDestroy.
 */
package fentario.mchatcore.ui.activity.video.pk;

import android.app.Dialog;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.facebook.drawee.view.SimpleDraweeView;
import com.trello.rxlifecycle4.android.FragmentEvent;

import java.util.List;

import fentario.mchatcore.Configs;
import fentario.mchatcore.event.EBPKEvent;
import fentario.mchatcore.firebase.database.FireBaseConfigs;
import fentario.mchatcore.firebase.database.entity.PKSettingConfigBean;
import fentario.mchatcore.firebase.database.entity.PKSettingItemBean;
import fentario.mchatcore.imageloader.FrescoProxy;
import fentario.mchatcore.logic.statistics.StatisticsFactory;
import fentario.mchatcore.model.statistics.LogObject;
import fentario.mchatcore.net.retrofit.BaseHttpObserver;
import fentario.mchatcore.net.retrofit.entities.UserBean;
import fentario.mchatcore.net.retrofit.entities.pk.PKConfigBean;
import fentario.mchatcore.net.retrofit.entities.pk.PKDataBean;
import fentario.mchatcore.net.websocket.event.pk.ReceivedNotifyAniStartMsg;
import fentario.mchatcore.net.websocket.event.pk.ReceivedPKCancelMsg;
import fentario.mchatcore.net.websocket.event.pk.ReceivedPKStartMsg;
import fentario.mchatcore.net.websocket.event.pk.ReceivedPKStopMsg;
import fentario.mchatcore.ui.view.UserLevelRectView;
import fentario.mchatcore.util.MoLog;
import fentario.mchatcore.util.UIUtil;
import fentario.mchatcore.util.Util;
import fentario.rings.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 此dialog由主播发起pk操作方弹出展示。
 * dialog初始化会设置默认的pk模式
 * 用户调整pk设置，点击确认按钮，发送调整后的 设置
 */
public class PKConfirmDialog extends PKCommonBottomDialog {
    private TextView tvName1;
    private SimpleDraweeView imgHead1;
    private UserLevelRectView labelLevel1;
    private TextView tvName2;
    private SimpleDraweeView imgHead2;
    private UserLevelRectView labelLevel2;
    private RadioGroup radioGroupMode;
    private RadioGroup radioGroupTime;
    private TextView btnConfirm;
    private ImageView imgClose;

    /**
     * Snapshot of the PK read from the fragment arguments in onCreateView; initView dereferences
     * its host and invited host, so the arguments need a non-null bean.
     */
    private PKDataBean pkDataBean;
    private View rootView;

    /**
     * Upload keys of the chosen mode and duration; they stay 0 until confirm is pressed, and
     * onDismiss treats a 0 in either as a reason not to start.
     */
    private int checkedMode = 0;
    private int checkedTime = 0;

    /**
     * Returns the dialog already attached under the tag if there is one, so repeated calls never
     * stack a second copy; only a new instance gets the manager's current PK data as its argument
     * and is shown.
     */
    public static DialogFragment show(FragmentManager manager) {
        PKConfirmDialog dialog = null;
        try {
            // A fragment of another class under this tag makes the cast throw; the exception is
            // swallowed, the fragment counts as absent, and a new dialog is created.
            dialog = (PKConfirmDialog) manager.findFragmentByTag("PKConfirmDialog");
        } catch (Exception ignore) {
        }
        if (dialog == null) {
            dialog = new PKConfirmDialog();
            Bundle bd = new Bundle();
            bd.putSerializable("PARAM_PK_BEAN", PKMatchManager.getInstance().getPKData());
            dialog.setArguments(bd);

            dialog.show(manager, "PKConfirmDialog");
        }
        return dialog;
    }

    @Override
    protected void customizeDialog(Dialog dialog) {
        super.customizeDialog(dialog);
        // Taps outside do not dismiss it; only the close button, confirm or a PK event does.
        dialog.setCanceledOnTouchOutside(false);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // Arguments are read here so that pkDataBean is set before onViewCreated runs initView.
        pkDataBean = (PKDataBean) getArguments().getSerializable("PARAM_PK_BEAN");
        MoLog.pk("PARAM_PK_BEAN" + (pkDataBean));

        rootView = inflater.inflate(R.layout.dialog_confirm_pk, container, true);
        tvName1 = rootView.findViewById(R.id.tv_name1);
        imgHead1 = rootView.findViewById(R.id.img_head1);
        labelLevel1 = rootView.findViewById(R.id.label_level1);
        tvName2 = rootView.findViewById(R.id.tv_name2);
        imgHead2 = rootView.findViewById(R.id.img_head2);
        labelLevel2 = rootView.findViewById(R.id.label_level2);
        radioGroupMode = rootView.findViewById(R.id.tabRadioGroup_mode);
        radioGroupTime = rootView.findViewById(R.id.tabRadioGroup_time);
        btnConfirm = rootView.findViewById(R.id.btn_confirm);
        imgClose = rootView.findViewById(R.id.img_close);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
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


    /**
     * Fills each user card only when its user is non-null, binds the buttons, then builds the
     * radio choices before asking the server for the stored config, because onGetConfigData can
     * only select among buttons that already exist.
     */
    private void initView() {
        final UserBean hostUser = pkDataBean.getHost().getUser();
        final UserBean inviteHostUser = pkDataBean.getInviteHost().getUser();
        if (hostUser != null) {
            FrescoProxy.displayImage(imgHead1, hostUser.getProfile_url());
            tvName1.setText(hostUser.getNameToDisplay());
            Util.setUserLevel(labelLevel1, hostUser);
        }
        if (inviteHostUser != null) {
            FrescoProxy.displayImage(imgHead2, inviteHostUser.getProfile_url());
            tvName2.setText(inviteHostUser.getNameToDisplay());
            Util.setUserLevel(labelLevel2, inviteHostUser);
        }
        UIUtil.bindClickOn(btnConfirm, v -> {
            onBtnConfirmedClicked();
        });
        UIUtil.bindClickOn(imgClose, v -> {
            dismissAllowingStateLoss();
        });
        initSettingData();
        getPkConfig();
    }

    /**
     * Each mode and duration item becomes one inflated RadioButton whose tag holds the item, which
     * is how the confirm handler and onGetConfigData map a checked button back to its upload key.
     */
    private void initSettingData() {
        final PKSettingConfigBean pk = FireBaseConfigs.getInstance().getTargetZoneConfigBean().getPk();
        final List<PKSettingItemBean> mode_list = pk.getMode_list();
        final List<PKSettingItemBean> duration_list = pk.getDuration_list();
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        for (PKSettingItemBean pb : mode_list) {
            RadioButton rbtn = (RadioButton) inflater.inflate(R.layout.item_pk_radio_btn, null);
            rbtn.setText(pb.getContent());
            rbtn.setTag(pb);
            radioGroupMode.addView(rbtn);
            // The params are read after addView because the button is inflated with no parent and
            // so has none; the group supplies default RadioGroup.LayoutParams when adding it,
            // which makes the cast hold.
            RadioGroup.LayoutParams params = (RadioGroup.LayoutParams) rbtn.getLayoutParams();
            params.setMarginEnd(Util.getPxFromDp(10));
        }
        for (PKSettingItemBean pb : duration_list) {
            RadioButton rbtn = (RadioButton) inflater.inflate(R.layout.item_pk_radio_time, null);
            rbtn.setText(pb.getContent());
            rbtn.setTag(pb);
            radioGroupTime.addView(rbtn);
            RadioGroup.LayoutParams params = (RadioGroup.LayoutParams) rbtn.getLayoutParams();
            params.setMarginEnd(Util.getPxFromDp(10));
        }
        // The first button in each group starts checked, so confirm finds a checked id even if the
        // server config never arrives or matches nothing. RadioGroup gives a generated id to each
        // child added without one, and check() relies on that here.
        radioGroupMode.check(radioGroupMode.getChildAt(0).getId());
        radioGroupTime.check(radioGroupTime.getChildAt(0).getId());
    }

    /**
     * Resolves each group's checked button to its item's upload key and stores the keys in the
     * fields before dismissing, because onDismiss reads them to decide whether to start the PK.
     */
    private void onBtnConfirmedClicked() {
        MoLog.pk(getTag() + "/" + "onBtnConfirmedClicked");
        RadioButton rbtn_checked = radioGroupMode.findViewById(radioGroupMode.getCheckedRadioButtonId());
        PKSettingItemBean item = (PKSettingItemBean) rbtn_checked.getTag();
        checkedMode = item.getUpload_key();

        RadioButton rbtn_checked_time = radioGroupTime.findViewById(radioGroupTime.getCheckedRadioButtonId());
        PKSettingItemBean item_time = (PKSettingItemBean) rbtn_checked_time.getTag();
        checkedTime = item_time.getUpload_key();
        PKMatchManager.getInstance().setHostStartPK(true);

        dismissAllowingStateLoss();
        if (pkDataBean != null) {
            // Picks the other host: with current user 5, host 5 and invited host 9, the logged
            // host_id is 9; on the invited side it is the host's id.
            int otherHostId = (Configs.GetUserId() == pkDataBean.getHostId()? pkDataBean.getInviteHostId(): pkDataBean.getHostId());
            StatisticsFactory.getLoginStatIns().addLogObject(new LogObject(14658)
                    .putParam("user_id", Configs.GetUserId())
                    .putParam("host_id", otherHostId)
                    .putParam("type", 13)
                    .putParam("flag", 2));
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Both keys stay 0 unless confirm was pressed, so the close button and the event handlers
        // below reach the no-op branch; after confirm with, say, mode 1 and duration 3, the
        // manager gets setPKConfig(1, 3) and then starts the countdown.
        if ((checkedMode > 0) && (checkedTime > 0)) {
            MoLog.pk(getTag() + "/" + "onDismiss" + "/notifyStartCDAnim");
            PKMatchManager.getInstance().setPKConfig(checkedMode, checkedTime);
            PKMatchManager.getInstance().notifyPKStartCountdownBegin();
        } else {
            MoLog.pk(getTag() + "/" + "onDismiss" + "/no-op");
        }
    }

    /*========================== RXJava ========================*/
    public void getPkConfig() {
        // Asks for the stored config of the current session; binding until DESTROY drops a reply
        // that arrives after the fragment is gone, so onGetConfigData never touches released
        // views.
        PKMatchManager.getInstance().getPkConfig(
                PKMatchManager.getInstance().getCurrentSessionId()
        ).compose(bindUntilEvent(FragmentEvent.DESTROY)).subscribe(new BaseHttpObserver<PKConfigBean>() {
            // A failed request leaves the first-item defaults checked.
            @Override
            public void onFailure(int statusCode) {

            }

            @Override
            public void onNext(@NonNull PKConfigBean response) {
                super.onNext(response);
                PKConfirmDialog.this.onGetConfigData(response);
            }
        });
    }

    /**
     * Checks the first button in each group whose upload key equals the server's mode or time;
     * when none matches, the earlier selection stays.
     */
    public void onGetConfigData(PKConfigBean pkConfigBean) {
        MoLog.pk("getPkConfig in confirm dialog with pk time =" + pkConfigBean.getPkTime());
        for (int i = 0; i < radioGroupMode.getChildCount(); i++) {
            RadioButton rbtn = (RadioButton) radioGroupMode.getChildAt(i);
            PKSettingItemBean item = (PKSettingItemBean) rbtn.getTag();
            if (item.getUpload_key() == pkConfigBean.getPkMode()) {
                radioGroupMode.check(rbtn.getId());
                break;
            }
        }
        for (int i = 0; i < radioGroupTime.getChildCount(); i++) {
            RadioButton rbtn = (RadioButton) radioGroupTime.getChildAt(i);
            PKSettingItemBean item = (PKSettingItemBean) rbtn.getTag();
            if (item.getUpload_key() == pkConfigBean.getPkTime()) {
                radioGroupTime.check(rbtn.getId());
                break;
            }
        }

    }

    /*======================= EventBus receive  ====================*/
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceivePKConnectingCancel(ReceivedPKCancelMsg msg) {
        // Messages about a PK in which the current user is neither host nor invited host are
        // ignored; the start, animation-start and stop handlers below use the same filter.
        if (msg.getPKData().getHostId() != Configs.GetUserId() && msg.getPKData().getInviteHostId() != Configs.GetUserId()) {
            return;
        }
        MoLog.pk(getTag() + "/" + "onReceivePKConnectingCancel");
        dismissAllowingStateLoss();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPKStartCountdownNotifyEnd(EBPKEvent.PKStartCountdown.NotifyEnd event) {
        dismissAllowingStateLoss();
    }

    /**
     * 对方host，确认开始pk
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceivePKStart(ReceivedPKStartMsg msgReceivedPKStartMsg) {
        if (msgReceivedPKStartMsg.getPKData().getHostId() != Configs.GetUserId() && msgReceivedPKStartMsg.getPKData().getInviteHostId() != Configs.GetUserId()) {
            return;
        }
        MoLog.pk(getTag() + "/" + "ReceivedPKStartMsg");
        dismissAllowingStateLoss();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceivedNotifyAniStartMsg(ReceivedNotifyAniStartMsg msgReceivedNotifyAniStartMsg) {
        if (msgReceivedNotifyAniStartMsg.getPKData().getHostId() != Configs.GetUserId() && msgReceivedNotifyAniStartMsg.getPKData().getInviteHostId() != Configs.GetUserId()) {
            return;
        }
        MoLog.pk(getTag() + "/" + "ReceivedNotifyAniStartMsg");
        dismissAllowingStateLoss();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceivedPKStopMsg(ReceivedPKStopMsg msgReceivedPKStopMsg) {
        if (msgReceivedPKStopMsg.getPKData().getHostId() != Configs.GetUserId() && msgReceivedPKStopMsg.getPKData().getInviteHostId() != Configs.GetUserId()) {
            return;
        }
        MoLog.pk(getTag() + "/" + "ReceivedPKStopMsg");
        dismissAllowingStateLoss();
    }

}
