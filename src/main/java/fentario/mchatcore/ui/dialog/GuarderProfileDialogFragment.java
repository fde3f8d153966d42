/*
 * Bottom dialog that shows who currently guards a user and lets the viewer bid coins to take that
 * place. onCreateView reads the arguments written by show, and initView then requests the guardian
 * detail. On success refreshView fills the views and resets the bid to the next required amount,
 * and initButtons wires the plus, minus and bid buttons. The bid lives in myCurrentBidCoins and
 * guardBidCurrentText, which updateCurrentBidCoins keeps equal, and guardianInfo must be loaded
 * before either changes. The dialog closes on an orientation change, a PopupDismiss event, a tap
 * on root_wrap, or the end of a bid request.
 */
package fentario.mchatcore.ui.dialog;

import android.app.DialogFragment;
import android.app.FragmentManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jakewharton.rxbinding4.view.RxView;
import com.trello.rxlifecycle4.RxLifecycle;
import com.trello.rxlifecycle4.android.FragmentEvent;

import java.util.concurrent.TimeUnit;

import fentario.mchatcore.Configs;
import fentario.mchatcore.CoreApp;
import fentario.mchatcore.configure.IScreenOrientation;
import fentario.mchatcore.configure.ScreenChangeManager;
import fentario.mchatcore.event.EBPopup;
import fentario.mchatcore.event.EBUser;
import fentario.mchatcore.firebase.analytics.FireBaseAnalyticsManager;
import fentario.mchatcore.firebase.analytics.FirebaseEvent;
import fentario.mchatcore.imageloader.FrescoProxy;
import fentario.mchatcore.logic.UserManager;
import fentario.mchatcore.logic.guard.GuardianManager;
import fentario.mchatcore.logic.session.FeatureGate;
import fentario.mchatcore.logic.statistics.StatisticsFactory;
import fentario.mchatcore.model.statistics.LogObject;
import fentario.mchatcore.net.retrofit.BaseHttpObserver;
import fentario.mchatcore.net.retrofit.entities.ErrorBean;
import fentario.mchatcore.net.retrofit.entities.GuardianDetailBean;
import fentario.mchatcore.net.retrofit.entities.GuardianKnightBean;
import fentario.mchatcore.net.retrofit.entities.UserBean;
import fentario.mchatcore.ui.activity.profile.UserProfileActivity;
import fentario.mchatcore.ui.activity.topup.TopUpCoinsActivity;
import fentario.mchatcore.util.DigitApiUtil;
import fentario.mchatcore.util.GuardianBidAction;
import fentario.mchatcore.util.MoLog;
import fentario.mchatcore.util.Util;
import fentario.mchatcore.util.wrapper.StringUtil;
import fentario.rings.R;
import fentario.rings.databinding.FragGuardBinding;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GuarderProfileDialogFragment extends BaseBottomDialogFragment implements IScreenOrientation, View.OnClickListener {
    private static final String TAG = "GuarderProfileDialogFragment";
    UserManager userManager;
    private FragGuardBinding binding;
    private String sid = null;
    private UserBean userBean;
    private int myCurrentBidCoins;
    private GuardianKnightBean guardianInfo;

    /**
     * Passes an empty sid, so the stored argument is "" rather than absent, and onCreateView's
     * null default does not apply.
     */
    public static DialogFragment show(FragmentManager fragmentManager, UserBean userBean, int bidEntranceType) {
        return show(fragmentManager, userBean, "", bidEntranceType);
    }

    public static DialogFragment show(FragmentManager fragmentManager, UserBean userBean, String sid, int bidEntranceType) {
        GuarderProfileDialogFragment fragment = new GuarderProfileDialogFragment();
        // setArguments must run before the queued transaction executes; the commit is posted to
        // the main thread, so the arguments set below are in place by onCreateView, which reads
        // the same three keys.
        fragmentManager.beginTransaction().add(fragment, "guard").commitAllowingStateLoss();
        Bundle argument = new Bundle();
        argument.putSerializable("user", userBean);
        argument.putString("sid", sid);
        argument.putInt("bid_entrance_type", bidEntranceType);
        fragment.setArguments(argument);
        return fragment;
    }

    GuardianManager manager = GuardianManager.getInstance();

    private int bidEntranceType;

    private void bidToBeGuarder() {
        // Sends myCurrentBidCoins as the bid for the viewed user. The chain is dropped at DETACH
        // so no callback touches the views afterwards, and doOnTerminate closes the dialog when
        // the request ends, whether it succeeds or fails.
        manager.bidToGuardian(myCurrentBidCoins, userBean.getId())
                .compose(RxLifecycle.bindUntilEvent(lifecycle(), FragmentEvent.DETACH))
                .doOnTerminate(this::dismissAllowingStateLoss)
                .subscribe(new BaseHttpObserver<GuardianDetailBean>() {
                    @Override
                    public void onNext(@NonNull GuardianDetailBean guardianDetailBean) {
                        if (guardianDetailBean != null) {
                            // On success the new guardian data is drawn, a note confirms it, and
                            // GuardianBidSuccess carries the host to other subscribers.
                            guardianInfo = guardianDetailBean.getBidEntityV2();
                            if (guardianInfo != null) {
                                refreshView(guardianInfo);
                                CoreApp.showNote(Util.getText(R.string.be_guardian_now));
                                EventBus.getDefault().post(new EBUser.GuardianBidSuccess(guardianInfo.getHost()));
                            }
                        }
                    }

                    @Override
                    public boolean onBadRequest(ErrorBean errorBean) {
                        // When checkBidFail accepts the error, the message is shown, the detail is
                        // requested again, and returning true marks the error handled; any other
                        // error shows its message and falls back to the base handling.
                        if (manager.checkBidFail(errorBean)) {
                            CoreApp.showNote(errorBean.getMsg());
                            reloadData();
                            return true;
                        }
                        CoreApp.showNote(errorBean.getMsg());
                        return super.onBadRequest(errorBean);
                    }

                    // Other failures show nothing here; doOnTerminate still closes the dialog.
                    @Override
                    public void onFailure(int errorCode) {
                    }
                });
    }

    private String getName() {
        // Returns "" without a user and passes a null display name through. Names over ten
        // characters are cut to the first ten by StringUtil.substring and followed by "...", so a
        // 12-character name becomes 13 characters.
        if (userBean == null)
            return "";
        String name = userBean.getNameToDisplay();
        return (name != null && name.length() > 10) ? StringUtil.substring(name, 0, 10) + "..." : name;
    }

    private void initAddBtn() {
        // throttleFirst keeps the first tap in each 500 ms window and drops the rest. The raise
        // runs only after FeatureGate's login check and adds one coins interval: 100 with an
        // interval of 10 becomes 110, with no upper bound.
        RxView.clicks(binding.guardBinAdd)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(aVoid ->
                        FeatureGate.requireLogin(getActivity(),
                                FeatureGate.Feature.GUARDIAN_KNIGHT_ADD, () -> {
                                    if (guardianInfo != null) {
                                        updateCurrentBidCoins(myCurrentBidCoins + guardianInfo.getCoinsInterval());
                                    }
                                    // The callback type needs a return value; null carries none.
                                    return null;
                                }));
    }

    private void initBidBtn() {
        // && binds tighter than ||, so the button is disabled when no detail is loaded, or when
        // self-bidding is not allowed and the logged-in user is the viewed user; anyone else can
        // bid.
        if (guardianInfo == null || !guardianInfo.canBidSelf() && Configs.GetUserId() == userBean.getId()) {
            binding.guardBidBtn.setEnabled(false);
            return;
        }
        binding.guardBidBtn.setEnabled(true);
        RxView.clicks(binding.guardBidBtn).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(aVoid ->
                onGuardBidClicked());
    }

    private void initButtons() {
        initAddBtn();
        initMinusBtn();
        initBidBtn();
    }

    private void initMinusBtn() {
        // Lowers by one interval with no clamp here; updateMinusStatus disables this button once
        // another step would reach the minimum.
        RxView.clicks(binding.guardBidMinus).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(aVoid -> {
            if (guardianInfo != null) {
                updateCurrentBidCoins(myCurrentBidCoins - guardianInfo.getCoinsInterval());
            }
        });
    }

    private void initView() {
        // Fills the tip with the shortened name, then starts the request; the two registrations
        // made here are undone in onDestroyView.
        binding.bidTip.setText(Util.getText(R.string.bid_to_guardian_tip, getName()));
        loadData();
        ScreenChangeManager.getInstance().registerOrientationChanged(this);
        EventBus.getDefault().register(this);
        binding.guardHelp.setOnClickListener(this);
        binding.guardianKnightAvatar.setOnClickListener(this);
        binding.rootWrap.setOnClickListener(this);
        // onClick has no branch for guard_id, avatar_wrap or border_wrap; giving them listeners
        // makes them clickable, so taps there do nothing instead of reaching root_wrap and closing
        // the dialog.
        binding.guardId.setOnClickListener(this);
        binding.avatarWrap.setOnClickListener(this);
        binding.borderWrap.setOnClickListener(this);
    }

    private boolean isCoinsEnough() {
        // Compares the balance with the number parsed from the displayed text, which
        // updateCurrentBidCoins keeps equal to myCurrentBidCoins.
        return userManager.currentCoins() >= DigitApiUtil.valueOf(binding.guardBidCurrentText.getText().toString());
    }

    private boolean isLowerThanMinBidCoins() {
        // Tells whether one more minus step would go too low; guardianInfo must be non-null. With
        // a guardian the bid must stay above their coins: coins 100, interval 10 and bid 110 give
        // 100 <= 100, so minus is disabled. Without one the bid may equal the base: bid 110 gives
        // 100 < 100, which is false, so minus stays enabled until the bid is 100.
        int calCoins = myCurrentBidCoins - guardianInfo.getCoinsInterval();
        if (guardianInfo.haveGuardian()) {
            return calCoins <= guardianInfo.getCoins();
        } else {
            return calCoins < guardianInfo.getCoins();
        }
    }

    private void loadData() {
        // Without a user nothing is requested.
        if (userBean == null) {
            return;
        }
        manager.getGuardianDetail(userBean.getId())
                .compose(RxLifecycle.bindUntilEvent(lifecycle(), FragmentEvent.DETACH))
                .subscribe(new BaseHttpObserver<GuardianDetailBean>() {
                    @Override
                    public void onNext(@NonNull GuardianDetailBean guardianDetailBean) {
                        // A null body closes the dialog; otherwise the detail is stored, drawn and
                        // the buttons wired. A failed request closes the dialog and shows a
                        // load-failure note.
                        if (guardianDetailBean == null) {
                            dismissAllowingStateLoss();
                            return;
                        }
                        guardianInfo = guardianDetailBean.getBidEntityV2();
                        refreshView(guardianInfo);
                        initButtons();
                    }

                    @Override
                    public void onFailure(int errorCode) {
                        dismissAllowingStateLoss();
                        CoreApp.showNote(Util.getText(R.string.failed_load_str));
                    }
                });
    }

    @Override
    protected int getHeight() {
        // Fixed at 440 dp, converted to pixels for the current screen density.
        return Util.getPxFromDp(440);
    }

    private void onGuardBidClicked() {
        // GuardianBidAction.handle receives the feature, whether the balance covers the shown bid,
        // a bid callback and a top-up callback. The first logs event 14207 with entrance type,
        // host id, sid and amount, records a Firebase event, then bids; the second opens the
        // top-up screen and notes the shortfall.
        GuardianBidAction.handle(getActivity(),
                FeatureGate.Feature.GUARDIAN_KNIGHT_BID,
                isCoinsEnough(), () -> {
                    StatisticsFactory.getLoginStatIns().addLogObject(new LogObject(14207)
                            .putParam("type", bidEntranceType)
                            .putParam("host_id", userBean.getId())
                            .putParam("sid", sid)
                            .putParam("coins", myCurrentBidCoins)
                    );
                    FireBaseAnalyticsManager.getIns().logEvent(FirebaseEvent.BECOME_GUARDIAN, null);
                    bidToBeGuarder();
                }, () -> {
                    TopUpCoinsActivity.startTopupActivity(getActivity(), 3);
                    CoreApp.showNote(Util.getText(R.string.not_enough_coins_str));
                });
    }

    @Override
    public void onChange(int to) {
        // Any orientation change closes the dialog; an exception from dismissing is printed and
        // otherwise ignored.
        try {
            dismissAllowingStateLoss();
        } catch (Exception ignored) {
            ignored.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.guard_help) {
            GuarderHelpDialogFragment.show(getActivity().getFragmentManager());
        } else if (id == R.id.guardian_knight_avatar) {
            // The guardian's profile opens only when one exists and has not turned on the
            // incognito privilege, matching the mystery avatar drawn by refreshView.
            if (guardianInfo != null && guardianInfo.getGuardianId() != 0 && !guardianInfo.getGuardian().isOpenIcognitoPrivilege()) {
                UserProfileActivity.startActivityInstance(getActivity(), guardianInfo.getGuardianId(), 0, false, 17);
            }
        } else if (id == R.id.root_wrap) {
            GuarderProfileDialogFragment.this.dismissAllowingStateLoss();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        binding = FragGuardBinding.inflate(inflater, container, false);
        // Reads the three arguments written by show; sid falls back to null only when its key is
        // absent.
        userBean = (UserBean) getArguments().getSerializable("user");
        sid = getArguments().getString("sid", null);
        bidEntranceType = getArguments().getInt("bid_entrance_type");
        userManager = UserManager.getInstance();

        // Without a user the empty layout is returned and nothing is loaded or registered.
        if (userBean == null)
            return binding.getRoot();

        initView();

        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Undoes the registrations made in initView and drops the binding so the views can be
        // released.
        ScreenChangeManager.getInstance().unRegisterOrientationChanged(this);
        EventBus.getDefault().unregister(this);
        binding = null;
    }

    /**
     * Runs on the main thread; any PopupDismiss event closes this dialog, with exceptions printed
     * and ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceivedDismiss(EBPopup.PopupDismiss eb) {
        try {
            GuarderProfileDialogFragment.this.dismissAllowingStateLoss();
        } catch (Exception ignored) {
            ignored.printStackTrace();
        }
    }

    void updateCurrentBidCoins(int coins) {
        // The single place that changes the bid: it keeps the field and the displayed text equal,
        // then recomputes whether minus is allowed.
        MoLog.d(TAG, "current bid:" + coins);
        myCurrentBidCoins = coins;
        binding.guardBidCurrentText.setText(String.valueOf(coins));
        updateMinusStatus();
    }

    private void reloadData() {
        // Called after a rejected bid to show fresh guardian data.
        loadData();
    }

    private void refreshView(GuardianKnightBean guardianInfo) {
        // With a guardian, shows their avatar and name, or the mystery image and privilege label
        // when incognito, plus their coins. Without one, hides and clears the avatar and shows the
        // default label. Either way the bid resets to getNextCoins.
        if (guardianInfo == null) {
            return;
        }
        if (guardianInfo.haveGuardian()) {
            binding.guardianKnightAvatar.setVisibility(View.VISIBLE);
            if (guardianInfo.getGuardian().isOpenIcognitoPrivilege()) {
                FrescoProxy.displayImageRes(binding.guardianKnightAvatar, R.drawable.img_mystery_person_m);
                binding.guardNameId.showUserName(Util.getText(R.string.kings_privilege_lable), 0);
            } else {
                FrescoProxy.displayImage(binding.guardianKnightAvatar, guardianInfo.getGuardianAvatar());
                binding.guardNameId.showUserName(guardianInfo.getGuardian());
            }
            binding.bidCoins.setText(Util.getText(R.string.bid_coin_str, guardianInfo.getCoins()));
        } else {
            binding.guardianKnightAvatar.setVisibility(View.GONE);
            FrescoProxy.clearImage(binding.guardianKnightAvatar);
            binding.guardNameId.showUserName(Util.getText(R.string.guardian_knight_str), 0);
        }
        updateCurrentBidCoins(guardianInfo.getNextCoins());
    }

    private void updateMinusStatus() {
        boolean isLowerThanMin = isLowerThanMinBidCoins();
        binding.guardBidMinus.setEnabled(!isLowerThanMin);
    }
}
