/*
 * Bottom-sheet dialog in which a viewer picks a red packet tier and sends it during a live
 * session. show passes the live bean and a type as arguments, onCreateDialog reads them, and
 * onCreateView builds the presenter. onViewCreated asks the presenter for the tiers, which arrive
 * through onGetPreSendPacketsSuccess and fill a three-column grid. As rows bind, the adapter
 * records the selected tier in selectedPacket, and the throttled send button passes it to the
 * presenter. onSendSuccess slides to a detail page, and the next button slides back. EventBus
 * closes the dialog when the live ends.
 */
package fentario.mchatcore.ui.activity.video.redpacket;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jakewharton.rxbinding4.view.RxView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import fentario.mchatcore.Configs;
import fentario.mchatcore.CoreApp;
import fentario.mchatcore.event.EBGoLive;
import fentario.mchatcore.imageloader.FrescoProxy;
import fentario.mchatcore.language.LanguageManager;
import fentario.mchatcore.logic.UserManager;
import fentario.mchatcore.logic.statistics.Statistics;
import fentario.mchatcore.logic.statistics.StatisticsFactory;
import fentario.mchatcore.model.statistics.LogObject;
import fentario.mchatcore.net.retrofit.entities.LiveBean;
import fentario.mchatcore.net.retrofit.entities.redpacket.PreSendRedPacketBean;
import fentario.mchatcore.net.retrofit.entities.redpacket.SendResponseBean;
import fentario.mchatcore.net.websocket.event.ReceiveSessionOfflineMsg;
import fentario.mchatcore.ui.activity.rank.RedPacketRankListActivity;
import fentario.mchatcore.ui.activity.topup.TopUpCoinsActivity;
import fentario.mchatcore.ui.dialog.BaseBottomDialogFragment;
import fentario.mchatcore.ui.view.UserHonorLayout;
import fentario.mchatcore.ui.view.recyclerview.CommRecyclerViewAdapter;
import fentario.mchatcore.ui.view.recyclerview.CommRecyclerViewHolder;
import fentario.mchatcore.ui.widget.SubscriptTextView;
import fentario.mchatcore.util.Util;
import fentario.mchatcore.util.device.DeviceInfoUtil;
import fentario.mchatcore.util.sp.SharePrefsManager;
import fentario.rings.loops.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SendRedPocketDialog extends BaseBottomDialogFragment implements SendRedPacketContract.View {
    @BindView(R.id.img_close)
    ImageView imgClose;
    @BindView(R.id.img_close1)
    ImageView imgClose1;
    @BindView(R.id.img_head)
    SimpleDraweeView imgHead;
    @BindView(R.id.img_setting)
    ImageView imgSetting;
    @BindView(R.id.img_setting_red_point)
    View imgSettingRedPoint;
    @BindView(R.id.layout_send)
    View layoutSend;
    @BindView(R.id.layout_send_detail)
    View layoutSendDetail;

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.switch_btn)
    SwitchCompat switchCompat;
    @BindView(R.id.tv_coins_balance)
    TextView tvCoinsBalance;
    @BindView(R.id.tv_name)
    SubscriptTextView tvName;
    @BindView(R.id.tv_over_ranks)
    TextView tvOverRank;
    @BindView(R.id.tv_send)
    TextView tvSend;
    @BindView(R.id.tv_next)
    TextView tvSendNext;
    @BindView(R.id.tv_topup)
    TextView tvTopup;
    @BindView(R.id.honors_layout)
    UserHonorLayout userHonorLayout;

    /**
     * Backing tiers for the grid. The list is refilled in place, and its first entry is flagged
     * selected after each load and after each return from the detail page.
     */
    private List<PreSendRedPacketBean> data = new ArrayList<>();
    /**
     * Created on the first non-empty tier list; later lists only trigger a refresh.
     */
    private SendRedpacketAdapter madapter;
    private LiveBean liveBean;
    /**
     * Read from the arguments and, in this class, only written into the statistics logs.
     */
    private int type;
    /**
     * Set by the adapter's convert when it binds a selected row, not by the click itself. It stays
     * null until such a row is bound, and while it is null the send button does nothing.
     */
    private PreSendRedPacketBean selectedPacket;
    private SendRedPacketContract.Presenter presenter;

    // Slides the send page and the detail page horizontally; direction is mirrored for RTL languages.
    private void initTranAnimation(boolean isNext) {
        // The slide needs the Activity for the screen width, so a detached or finishing dialog
        // skips it.
        if (getActivity() == null || getActivity().isFinishing() || !isAdded()) {
            return;
        }
        // Both pages are made visible first so that each is drawn while sliding; onAnimationEnd
        // hides whichever page ends off screen.
        layoutSend.setVisibility(View.VISIBLE);
        layoutSendDetail.setVisibility(View.VISIBLE);

        int startSend = 0;
        int endSend = 0;
        int startDetail = 0;
        int endDetail = 0;
        // Offsets are one screen width. Example in a left-to-right language with width 1080: going
        // next moves the send page from 0 to -1080 and the detail page from 1080 to 0. Going back
        // moves the send page from -1080 to 0 and the detail page from 0 to 1080. A right-to-left
        // language flips the signs.
        if (isNext) {
            if (LanguageManager.isRLanguage()) {
                endSend = DeviceInfoUtil.getScreenWidth(getActivity());
                startDetail = -DeviceInfoUtil.getScreenWidth(getActivity());
            } else {
                endSend = -DeviceInfoUtil.getScreenWidth(getActivity());
                startDetail = DeviceInfoUtil.getScreenWidth(getActivity());
            }
        } else {
            if (LanguageManager.isRLanguage()) {
                startSend = DeviceInfoUtil.getScreenWidth(getActivity());
                endDetail = -DeviceInfoUtil.getScreenWidth(getActivity());
            } else {
                startSend = -DeviceInfoUtil.getScreenWidth(getActivity());
                endDetail = DeviceInfoUtil.getScreenWidth(getActivity());
            }
        }
        ObjectAnimator animator = ObjectAnimator.ofFloat(layoutSend, "translationX", startSend, endSend);
        ObjectAnimator animator2 = ObjectAnimator.ofFloat(layoutSendDetail, "translationX", startDetail, endDetail);
        final boolean finalIsNext = isNext;
        // Only the send page's animator has a listener. Both animators use the same default
        // duration, so its end also marks the end of the detail slide.
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (finalIsNext) {
                    layoutSend.setVisibility(View.GONE);
                } else {
                    // Returning to the send page resets the choice to the first tier, and
                    // selectedPacket moves to that tier when its row rebinds.
                    layoutSendDetail.setVisibility(View.GONE);
                    if (data != null && data.size() > 0) {
                        for (PreSendRedPacketBean bean : data) {
                            bean.setSelect(false);
                        }
                        data.get(0).setSelect(true);
                        if (madapter != null) {
                            madapter.notifyDataSetChanged();
                        }
                    }
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        animator.start();
        animator2.start();
    }

    /**
     * Committing while allowing state loss lets the dialog open even after the host has saved its
     * state. The cost is that the add can be lost if that state is later restored.
     */
    public static DialogFragment show(FragmentManager manager, LiveBean liveBean, int type) {
        DialogFragment dialog = new SendRedPocketDialog();
        Bundle args = new Bundle();
        args.putSerializable("LIVE_BEAN", liveBean);
        args.putInt("TYPE", type);
        dialog.setArguments(args);
        FragmentTransaction transaction = manager.beginTransaction();
        transaction.add(dialog, "SendRedPocketDialog");
        transaction.commitAllowingStateLoss();
        return dialog;
    }

    @Override
    protected int getHeight() {
        // Sheet height in pixels, 460dp converted for the device density.
        return Util.getPxFromDp(460);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBroadcastEnd(EBGoLive.GoLiveStatusEvent event) {
        // Only the end status closes the dialog. dismissAllowingStateLoss avoids the exception a
        // normal dismiss would throw after state is saved.
        if (event.goLiveStatus == EBGoLive.TGoLiveStatus.EGoLiveEnd) {
            dismissAllowingStateLoss();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with unregister in onDestroy; between the two calls, both @Subscribe methods
        // receive events on the main thread.
        EventBus.getDefault().register(SendRedPocketDialog.this);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle args = getArguments();
        liveBean = (LiveBean) args.getSerializable("LIVE_BEAN");
        // Without a liveBean the dialog is dismissed and the statistics below, which need its
        // session id, are skipped.
        if (liveBean == null) {
            dismiss();
            return super.onCreateDialog(savedInstanceState);
        }
        type = args.getInt("TYPE");
        // Logged once per dialog creation with the user id, the session id and the type from the
        // arguments.
        Statistics loginStatIns = StatisticsFactory.getLoginStatIns();
        LogObject logObject = new LogObject(14502);
        logObject.putParam("user_id", Configs.GetUserId());
        logObject.putParam("sid", liveBean.getSession_id());
        logObject.putParam("type", type);
        loginStatIns.addLogObject(logObject);
        return super.onCreateDialog(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_send_red_pocket, container, false);
        ButterKnife.bind(SendRedPocketDialog.this, view);
        // Built after onCreateDialog has read liveBean, and first used in onViewCreated. It also
        // receives this fragment's lifecycle().
        presenter = new SendRedPocketPresenter(getActivity(), SendRedPocketDialog.this, liveBean, lifecycle());
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(SendRedPocketDialog.this);
    }

    @Override
    public void onGetPreSendPacketsSuccess(List<PreSendRedPacketBean> list) {
        // A result that arrives after the dialog is gone is dropped, and a null or empty list
        // leaves the current grid unchanged.
        if (getActivity() == null || getActivity().isFinishing() || !isAdded()) {
            return;
        }
        if (list == null || list.size() == 0) {
            return;
        }
        data.clear();
        data.addAll(list);
        // The first tier starts selected, and binding its row sets selectedPacket.
        data.get(0).setSelect(true);
        if (madapter == null) {
            madapter = new SendRedpacketAdapter(getActivity(), data, R.layout.item_presend_packet);
            recyclerView.setAdapter(madapter);
        } else {
            madapter.notifyDataSetChanged();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLiveEnd(ReceiveSessionOfflineMsg msg) {
        // Any offline message closes the dialog, without checking its content.
        dismissAllowingStateLoss();
    }

    @Override
    public void onSendSuccess(SendResponseBean bean, int packetCount) {
        tvCoinsBalance.setText(bean.getCoinBalance() + " >");
        // In right-to-left languages the percent sign comes first; for example, 80 becomes "%80"
        // instead of "80%".
        tvOverRank.setText(LanguageManager.isRLanguage() ? ("%" + bean.getPercentile()) : (bean.getPercentile() + "%"));
        FrescoProxy.displayImage(imgHead, UserManager.getInstance().getUser().getProfile_url());
        userHonorLayout.showUserHonor(UserManager.getInstance().getUser());
        tvName.showUserName(UserManager.getInstance().getUser());
        CoreApp.showNote(CoreApp.getInst().getString(R.string.red_packet_send_success));
        // Slides to the detail page, which shows the sender's avatar, honors, name and the rank
        // percentile set above.
        initTranAnimation(true);
        Statistics loginStatIns = StatisticsFactory.getLoginStatIns();
        LogObject logObject = new LogObject(14503);
        logObject.putParam("user_id", Configs.GetUserId());
        logObject.putParam("sid", liveBean.getSession_id());
        // packetCount comes with the presenter's callback and is logged as size together with the
        // session and the type.
        logObject.putParam("size", packetCount);
        logObject.putParam("type", type);
        loginStatIns.addLogObject(logObject);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 3);
        recyclerView.setLayoutManager(layoutManager);
        // Requests the tiers, which come back through onGetPreSendPacketsSuccess.
        presenter.initPresendPacket();
        // throttleFirst keeps only the first click in each one-second window, so a quick double
        // tap sends once.
        RxView.clicks(tvSend).throttleFirst(1, TimeUnit.SECONDS).subscribe(unit -> {
            if (selectedPacket != null) {
                // A balance below the tier's price opens top-up, shows a note and logs with flag 1
                // instead of sending. Example: a balance of 50 coins against a 100-coin tier never
                // reaches the presenter.
                if (UserManager.getInstance().currentCoins() < selectedPacket.getNumberOfCoins()) {
                    TopUpCoinsActivity.startTopupActivity(getActivity(), 12);
                    CoreApp.showNote(getString(R.string.not_enough_coins_str));
                    Statistics loginStatIns = StatisticsFactory.getLoginStatIns();
                    LogObject logObject = new LogObject(14504);
                    logObject.putParam("user_id", Configs.GetUserId());
                    logObject.putParam("sid", liveBean.getSession_id());
                    logObject.putParam("flag", 1);
                    loginStatIns.addLogObject(logObject);
                    return;
                }
                // Passes the tier, its position in data found with indexOf, and the switch state.
                presenter.sendPocket(selectedPacket, data.indexOf(selectedPacket), switchCompat.isChecked());
            }

        });
        SharePrefsManager prefsManager = SharePrefsManager.with(getActivity());
        // A missing key reads as false, so the red point stays visible until the rank list has
        // been opened once.
        prefsManager.defaultBool(false);
        imgSettingRedPoint.setVisibility(prefsManager.getBool("KEY_HAS_SHOW_RED_PACKET_RANK_LIST") ? View.GONE : View.VISIBLE);
        tvCoinsBalance.setText(UserManager.getInstance().currentCoins() + "");
        imgClose.setOnClickListener(v -> dismiss());
        imgClose1.setOnClickListener(v -> dismiss());
        tvTopup.setOnClickListener((view1) -> {
            TopUpCoinsActivity.startTopupActivity(getActivity(), 12);
        });
        // Opening the rank list hides the red point and stores the flag, so the point also stays
        // hidden in later dialogs.
        imgSetting.setOnClickListener(v -> {
            RedPacketRankListActivity.startRedPacketRankListActivity(getActivity(), 1);
            imgSettingRedPoint.setVisibility(View.GONE);
            SharePrefsManager.with(getActivity()).setBool("KEY_HAS_SHOW_RED_PACKET_RANK_LIST", true);
            Statistics loginStatIns = StatisticsFactory.getLoginStatIns();
            LogObject logObject = new LogObject(14533);
            logObject.putParam("uid", Configs.GetUserId());
            loginStatIns.addLogObject(logObject);
        });
        tvSendNext.setOnClickListener(v -> {
            initTranAnimation(false);
            Statistics loginStatIns = StatisticsFactory.getLoginStatIns();
            LogObject logObject = new LogObject(14535);
            logObject.putParam("uid", Configs.GetUserId());
            loginStatIns.addLogObject(logObject);
        });
        // Toggling only logs the new state; the switch value itself is read when a packet is sent.
        switchCompat.setOnCheckedChangeListener((buttonView, isChecked) -> {
            Statistics loginStatIns = StatisticsFactory.getLoginStatIns();
            LogObject logObject = new LogObject(14534);
            logObject.putParam("uid", Configs.GetUserId());
            logObject.putParam("type", isChecked ? 1 : 0);
            loginStatIns.addLogObject(logObject);
        });
    }

    /**
     * An inner class, so rows can read data and update the dialog's selectedPacket.
     */
    private class SendRedpacketAdapter extends CommRecyclerViewAdapter<PreSendRedPacketBean> {
        public SendRedpacketAdapter(Context context, List<PreSendRedPacketBean> datas, int layoutId) {
            super(context, datas, layoutId);
        }

        @Override
        public void convert(final CommRecyclerViewHolder holder, PreSendRedPacketBean bean) {
            LinearLayout linearLayout = (LinearLayout) holder.getView(R.id.layout_item);
            holder.setText(R.id.tv_price, bean.getNumberOfCoins() + "  ");
            holder.setText(R.id.tv_packets, getString(R.string.red_packet_presend_detail, bean.getNumberOfPackets() + ""));
            linearLayout.setSelected(bean.isSelect());
            // selectedPacket follows the last selected row that was bound. With a single flagged
            // entry, that is the current choice.
            if (bean.isSelect()) {
                selectedPacket = bean;
            }
            linearLayout.setOnClickListener((v) -> {

                // Tapping the row that is already selected does nothing. Otherwise only this bean,
                // compared by identity, stays flagged across data, and the full rebind moves
                // selectedPacket to it.
                if (!bean.isSelect()) {
                    for (PreSendRedPacketBean bean1 : data) {
                        if (bean == bean1) {
                            bean1.setSelect(true);
                        } else {
                            bean1.setSelect(false);
                        }
                    }
                    notifyDataSetChanged();
                }
            });
        }
    }
}
