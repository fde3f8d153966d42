/*
 * Bottom sheet, 500 dp tall, where the user picks a red-packet size from a three-column grid,
 * sends it into a live room and then sees a result page. show() passes the live and a type through
 * the fragment arguments. onCreateDialog reads them, onCreateView builds the presenter, and
 * onViewCreated asks the presenter for the packet choices, which return through
 * onGetPreSendPacketsSuccess into the shared data list. The adapter marks one item as selected and
 * records it in selectedPacket, which the send button hands to the presenter; onSendSuccess fills
 * the result page and slides it in, and the next button slides back. Registering with EventBus in
 * onCreate and unregistering in onDestroy lets live-end and immersion events close the dialog
 * while it exists.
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

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;

import com.jakewharton.rxbinding4.view.RxView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import fentario.mchatcore.Configs;
import fentario.mchatcore.CoreApp;
import fentario.mchatcore.event.EBGoLive;
import fentario.mchatcore.event.EBLiveEvent;
import fentario.mchatcore.imageloader.FrescoProxy;
import fentario.mchatcore.language.LanguageManager;
import fentario.mchatcore.logic.UserManager;
import fentario.mchatcore.logic.statistics.StatisticsFactory;
import fentario.mchatcore.model.statistics.LogObject;
import fentario.mchatcore.net.retrofit.entities.LiveBean;
import fentario.mchatcore.net.retrofit.entities.redpacket.PreSendRedPacketBean;
import fentario.mchatcore.net.retrofit.entities.redpacket.SendResponseBean;
import fentario.mchatcore.net.websocket.event.ReceiveSessionOfflineMsg;
import fentario.mchatcore.ui.activity.rank.RedPacketRankListActivity;
import fentario.mchatcore.ui.activity.topup.TopUpCoinsActivity;
import fentario.mchatcore.ui.activity.video.player.LiveStateManager;
import fentario.mchatcore.ui.dialog.BaseBottomDialogFragment;
import fentario.mchatcore.ui.view.recyclerview.CommRecyclerViewAdapter;
import fentario.mchatcore.util.Util;
import fentario.mchatcore.util.device.DeviceInfoUtil;
import fentario.mchatcore.util.sp.SharePrefsManager;
import fentario.rings.R;
import fentario.rings.databinding.FragSendRedPacketBinding;
import fentario.rings.databinding.ItemPresendPacketBinding;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SendRedPacketDialog extends BaseBottomDialogFragment implements SendRedPacketContract.View {
    private LiveBean liveBean;
    private FragSendRedPacketBinding binding;
    private SendRedPacketContract.Presenter presenter;
    /**
     * Set only by the adapter when it binds a selected item. While it is still null, the send tap
     * does nothing.
     */
    private PreSendRedPacketBean selectedPacket;
    /**
     * The list the adapter shows and the send tap indexes into; the dialog refills it in place
     * instead of replacing it.
     */
    private List<PreSendRedPacketBean> data = new ArrayList<>();
    private SendRedpacketAdapter madapter;
    private boolean isHost;
    /**
     * Read from the arguments and used only as a parameter in the statistics logs.
     */
    private int type;

    /**
     * Closes when the broadcast ends; the state-loss variant lets the dismissal go through even
     * after the activity has saved its state.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBroadcastEnd(EBGoLive.GoLiveStatusEvent event) {
        if (event.goLiveStatus == EBGoLive.TGoLiveStatus.EGoLiveEnd) {
            dismissAllowingStateLoss();
        }
    }

    @Override
    protected int getHeight() {
        return Util.getPxFromDp(500);
    }

    /**
     * Adds the dialog through a plain transaction committed with state loss allowed, so a call
     * after the activity saved its state does not throw; the returned fragment lets callers
     * dismiss it later.
     */
    public static DialogFragment show(FragmentManager manager, LiveBean liveBean, int type) {
        DialogFragment dialogFragment = new SendRedPacketDialog();
        Bundle bundle = new Bundle();
        bundle.putSerializable("LIVE_BEAN", liveBean);
        bundle.putInt("TYPE", type);
        dialogFragment.setArguments(bundle);
        FragmentTransaction ft = manager.beginTransaction();
        ft.add(dialogFragment, "SendRedPocketDialog");
        ft.commitAllowingStateLoss();
        return dialogFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    public Dialog onCreateDialog(final Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        liveBean = (LiveBean) bundle.getSerializable("LIVE_BEAN");
        // Without a liveBean the dialog is dismissed and the statistics below, which need its
        // session id, are skipped.
        if (liveBean == null) {
            dismiss();
            return super.onCreateDialog(savedInstanceState);
        }
        type = bundle.getInt("TYPE");

        // Logs event 14502 with the user id, the session id and the type as soon as the dialog is
        // built.
        StatisticsFactory.getLoginStatIns().addLogObject(new LogObject(14502)
                .putParam("user_id", Configs.GetUserId())
                .putParam("sid", liveBean.getSession_id())
                .putParam("type", type));
        isHost = liveBean.getHostId() == Configs.GetUserId();
        return super.onCreateDialog(savedInstanceState);
    }

    @Override
    public @Nullable View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        binding = FragSendRedPacketBinding.inflate(inflater, container, false);
        // DialogFragment calls onCreateDialog before onCreateView, so liveBean is already set when
        // the presenter receives it; onViewCreated then relies on this presenter.
        presenter = new SendRedPacketPresenter(getActivity(), this, liveBean, lifecycle());
        return binding.getRoot();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Cleared so that the slide animation listener, which may still fire after this point, can
        // tell that the views are gone.
        binding = null;
    }

    @Override
    public void onGetPreSendPacketsSuccess(List<PreSendRedPacketBean> redPacketBeans) {
        // Results that arrive after the dialog has left its activity are dropped.
        if (getActivity() == null || getActivity().isFinishing() || !isAdded()) {
            return;
        }

        // A null or empty result keeps whatever list is already shown.
        if (redPacketBeans == null || redPacketBeans.size() == 0) {
            return;
        }

        data.clear();
        data.addAll(redPacketBeans);
        // The first size is preselected so that binding it sets selectedPacket, and the send
        // button works without a tap.
        data.get(0).setSelect(true);
        // The adapter is created on the first result and only refreshed afterwards, since it was
        // built around this same data list.
        if (madapter == null) {
            madapter = new SendRedpacketAdapter(getActivity(), data);
            binding.recyclerView.setAdapter(madapter);
        } else {
            madapter.notifyDataSetChanged();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onImmersionModeChanged(EBLiveEvent.ImmersionModeChanged e) {
        try {
            if (!isAdded()) {
                return;
            }

            // Entering immersion mode closes the dialog, and leaving it does nothing; any
            // exception is printed instead of thrown.
            if (LiveStateManager.getInstance().isImmersionMode()) {
                dismiss();
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLiveEnd(ReceiveSessionOfflineMsg msg) {
        dismissAllowingStateLoss();
    }

    @Override
    public void onSendSuccess(SendResponseBean bean, int idx) {
        // The balance is shown with a trailing " >", so 120 coins reads "120 >".
        binding.tvCoinsBalance.setText(bean.getCoinBalance() + " >");
        // When LanguageManager.isRLanguage() is true the percent sign comes first, so a percentile
        // of 30 reads "%30"; otherwise it reads "30%".
        binding.tvOverRanks.setText(LanguageManager.isRLanguage() ? "%" + bean.getPercentile() : bean.getPercentile() + "%");
        FrescoProxy.displayImage(binding.imgHead, UserManager.getInstance().getUser().getProfile_url());
        binding.userHonorLayout.honorsLayout.showUserHonor(UserManager.getInstance().getUser());
        binding.tvName.showUserName(UserManager.getInstance().getUser());
        CoreApp.showNote(Util.getText(R.string.red_packet_send_success));
        // Slides the result page in over the packet list.
        initTranAnimation(true);
        // idx is the position that was passed to sendPacket, and it is logged as size.
        StatisticsFactory.getLoginStatIns().addLogObject(new LogObject(14503)
                .putParam("user_id", Configs.GetUserId())
                .putParam("sid", liveBean.getSession_id())
                .putParam("size", idx)
                .putParam("type", type));
    }

    @Override
    public void onViewCreated(View root, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(root, savedInstanceState);
        // Three packet sizes per row.
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 3);
        binding.recyclerView.setLayoutManager(layoutManager);
        presenter.initPreSendPacket();
        // throttleFirst keeps only the first tap in each one-second window, so a double tap sends
        // once.
        RxView.clicks(binding.tvSend)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(event -> {
                    if (selectedPacket == null) {
                        return;
                    }
                    // When the balance is below the packet's price, the top-up screen opens with
                    // code 12 and event 14504 is logged instead of sending.
                    if (UserManager.getInstance().currentCoins() < selectedPacket.getNumberOfCoins()) {
                        TopUpCoinsActivity.startTopupActivity(getActivity(), 12);
                        CoreApp.showNote(Util.getText(R.string.not_enough_coins_str));
                        StatisticsFactory.getLoginStatIns().addLogObject(new LogObject(14504)
                                .putParam("user_id", Configs.GetUserId())
                                .putParam("sid", liveBean.getSession_id())
                                .putParam("flag", 1));
                    } else {
                        // Passes the packet, its index in data and whether switchBtn is checked.
                        presenter.sendPacket(selectedPacket, data.indexOf(selectedPacket), binding.switchBtn.isChecked());
                    }
                });

        // The red dot stays until the rank list has been opened once; the settings tap below
        // stores the flag that hides it in shared preferences.
        boolean hasShow = SharePrefsManager.with(getActivity()).defaultBool(false).getBool("KEY_HAS_SHOW_RED_PACKET_RANK_LIST");
        binding.imgSettingRedPoint.setVisibility(hasShow ? View.GONE : View.VISIBLE);
        binding.tvCoinsBalance.setText(UserManager.getInstance().currentCoins() + "");
        // Both close buttons simply dismiss the dialog.
        binding.imgClose.setOnClickListener(v -> dismiss());
        binding.imgClose1.setOnClickListener(v -> dismiss());
        binding.tvTopup.setOnClickListener(v -> TopUpCoinsActivity.startTopupActivity(getActivity(), 12));
        binding.imgSetting.setOnClickListener(v -> {
            RedPacketRankListActivity.startRedPacketRankListActivity(getActivity(), 1);
            binding.imgSettingRedPoint.setVisibility(View.GONE);
            SharePrefsManager.with(getActivity()).setBool("KEY_HAS_SHOW_RED_PACKET_RANK_LIST", true);
            StatisticsFactory.getLoginStatIns().addLogObject(new LogObject(14533)
                    .putParam("uid", Configs.GetUserId()));
        });
        binding.tvNext.setOnClickListener(v -> {
            initTranAnimation(false);
            StatisticsFactory.getLoginStatIns().addLogObject(new LogObject(14535)
                    .putParam("uid", Configs.GetUserId()));
        });
        binding.switchBtn.setOnCheckedChangeListener((compoundButton, isChecked) -> {
            StatisticsFactory.getLoginStatIns().addLogObject(new LogObject(14534)
                    .putParam("uid", Configs.GetUserId())
                    .putParam("type", isChecked ? 1 : 0));
        });
    }

    // next == true slides the detail page in; false slides back to the packet list and resets the selection
    private void initTranAnimation(boolean next) {
        // Skips the slide when the dialog is no longer attached to a live activity.
        if (getActivity() == null || getActivity().isFinishing() || !isAdded()) {
            return;
        }

        // Both pages are made visible first so the incoming one is drawn while it moves; the one
        // that ends off screen is hidden when the animation finishes.
        binding.layoutSend.setVisibility(View.VISIBLE);
        binding.layoutSendDetail.setVisibility(View.VISIBLE);
        int sfrom;
        int sto;
        int dfrom;
        int dto;
        // On a 1080 px wide screen with isRLanguage() false, next moves the list from 0 to -1080
        // and the detail from 1080 to 0, so the list leaves to the left as the detail enters from
        // the right. Going back reverses these moves, and isRLanguage() true mirrors every
        // direction.
        if (next) {
            if (LanguageManager.isRLanguage()) {
                sfrom = 0;
                sto = DeviceInfoUtil.getScreenWidth(getActivity());
                dfrom = -DeviceInfoUtil.getScreenWidth(getActivity());
                dto = 0;
            } else {
                sfrom = 0;
                sto = -DeviceInfoUtil.getScreenWidth(getActivity());
                dfrom = DeviceInfoUtil.getScreenWidth(getActivity());
                dto = 0;
            }
        } else {
            if (LanguageManager.isRLanguage()) {
                sfrom = DeviceInfoUtil.getScreenWidth(getActivity());
                sto = 0;
                dfrom = 0;
                dto = -DeviceInfoUtil.getScreenWidth(getActivity());
            } else {
                sfrom = -DeviceInfoUtil.getScreenWidth(getActivity());
                sto = 0;
                dfrom = 0;
                dto = DeviceInfoUtil.getScreenWidth(getActivity());
            }
        }
        ObjectAnimator animatorSend = ObjectAnimator.ofFloat(binding.layoutSend, "translationX", sfrom, sto);
        ObjectAnimator animatorDetail = ObjectAnimator.ofFloat(binding.layoutSendDetail, "translationX", dfrom, dto);
        // Only the list animator has a listener, so the cleanup runs when the list's slide ends.
        animatorSend.addListener(new ObjectAnimator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // The dialog may have been closed during the slide, its views gone with it.
                if (binding == null) {
                    return;
                }
                if (next) {
                    binding.layoutSend.setVisibility(View.GONE);
                } else {
                    binding.layoutSendDetail.setVisibility(View.GONE);
                    // Going back clears every selection and reselects the first size; the refresh
                    // rebinds the items so selectedPacket points to that first item again.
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
        animatorSend.start();
        animatorDetail.start();
    }

    /**
     * Grid adapter over data that keeps one selected size and feeds the selection into the
     * dialog's selectedPacket.
     */
    private class SendRedpacketAdapter extends CommRecyclerViewAdapter<PreSendRedPacketBean, ItemPresendPacketBinding> {

        @Override
        protected ItemPresendPacketBinding createBinding(LayoutInflater inflater, ViewGroup parent) {
            return ItemPresendPacketBinding.inflate(inflater, parent, false);
        }

        @Override
        protected void onBindViewHolder(BindingViewHolder<ItemPresendPacketBinding> holder, final PreSendRedPacketBean bean, int position) {
            // Binds a new view binding on the holder's root view; inside this method the local
            // name hides the dialog's binding field.
            final ItemPresendPacketBinding binding = ItemPresendPacketBinding.bind(holder.binding.getRoot());

            // The price is followed by two spaces.
            binding.tvPrice.setText(bean.getNumberOfCoins() + "  ");
            binding.tvPackets.setText(Util.getText(R.string.red_packet_presend_detail, "" + bean.getNumberOfPackets()));
            binding.layoutItem.setSelected(bean.isSelect());
            // selectedPacket follows the selected item bound most recently, so it changes only on
            // a rebind, such as the one notifyDataSetChanged triggers below.
            if (bean.isSelect()) {
                selectedPacket = bean;
            }
            binding.layoutItem.setOnClickListener(v -> {
                // Tapping the item that is already selected does nothing.
                if (bean.isSelect()) {
                    return;
                }
                for (PreSendRedPacketBean mbean : data) {
                    // Compared by reference, so only the tapped object becomes selected and every
                    // other entry is cleared.
                    if (bean == mbean) {
                        mbean.setSelect(true);
                    } else {
                        mbean.setSelect(false);
                    }
                }
                // Rebinding every item updates its selected look and, through the check above,
                // updates selectedPacket.
                notifyDataSetChanged();
            });
        }

        public SendRedpacketAdapter(Context context, List<PreSendRedPacketBean> data) {
            super(context, data);
        }
    }
}
