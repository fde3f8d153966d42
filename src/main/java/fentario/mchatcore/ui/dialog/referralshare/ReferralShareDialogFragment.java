/*
 * Shows a bottom-sheet dialog for sharing a referral code through several channels. A static
 * show() creates and displays the fragment and stores the WebReferralCode in its arguments.
 * onCreate reads it back and registers on the default EventBus, and onCreateView inflates the
 * layout, fills in the code and wires the share buttons. A click hands off to WebShare, logs
 * statistics event 14590 and closes the dialog. A PopupDismiss event posted on the bus also closes
 * it, until onDestroy unregisters.
 */
package fentario.mchatcore.ui.dialog.referralshare;

import android.app.DialogFragment;
import android.app.FragmentManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import fentario.mchatcore.Configs;
import fentario.mchatcore.event.EBPopup;
import fentario.mchatcore.logic.gameshare.WebReferralCode;
import fentario.mchatcore.logic.gameshare.WebShare;
import fentario.mchatcore.logic.statistics.StatisticsFactory;
import fentario.mchatcore.model.statistics.LogObject;
import fentario.mchatcore.ui.dialog.BaseBottomDialogFragment;
import fentario.mchatcore.util.Util;
import fentario.rings.R;
import fentario.rings.databinding.FragmentReferralShareBinding;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ReferralShareDialogFragment extends BaseBottomDialogFragment implements View.OnClickListener {


    /**
     * Valid only between onCreateView and onDestroyView, which clears it.
     */
    private FragmentReferralShareBinding binding;
    /**
     * Read from the arguments in onCreate; getHeight and onClick use it without a null check,
     * while initView returns early when it is null.
     */
    private WebReferralCode bcReferralCode;
    private WebShare webShare;
    /**
     * Set only by the one-argument constructor and kept in this field rather than the arguments
     * bundle; when true, onCreateView hides the Instagram button.
     */
    private boolean isHideShareInstagramBtn = false; //用于是否隐藏ins

    public ReferralShareDialogFragment() {
    }

    /**
     * Uses the tag "referral" and stores the code under the "referral_bundle" key that onCreate
     * reads back.
     */
    public static DialogFragment show(FragmentManager fragmentManager, WebReferralCode bcReferralCode) {
        ReferralShareDialogFragment dialogFragment = new ReferralShareDialogFragment();
        dialogFragment.show(fragmentManager, "referral");
        Bundle bundle = new Bundle();
        bundle.putSerializable("referral_bundle", bcReferralCode);
        dialogFragment.setArguments(bundle);
        return dialogFragment;
    }

    public ReferralShareDialogFragment(boolean isHideShareInstagramBtn) {
        this.isHideShareInstagramBtn = isHideShareInstagramBtn;
    }

    public static DialogFragment show(FragmentManager fragmentManager, WebReferralCode bcReferralCode, boolean isHideShareInstagramBtn) {
        ReferralShareDialogFragment dialogFragment = new ReferralShareDialogFragment(isHideShareInstagramBtn);
        dialogFragment.show(fragmentManager, "referral");
        Bundle bundle = new Bundle();
        bundle.putSerializable("referral_bundle", bcReferralCode);
        dialogFragment.setArguments(bundle);
        return dialogFragment;
    }

    @Override
    protected int getHeight() {
        // Height in dp converted to px: 100 when the referral code is null or empty, 213 when
        // there is a code to show.
        return Util.getPxFromDp(TextUtils.isEmpty(bcReferralCode.getReferralCode()) ? 100 : 213);

    }

    private void initView() {
        if (bcReferralCode == null) return;
        String referralCode = bcReferralCode.getReferralCode();
        // With no code, both the label and the code text are hidden, which fits the shorter 100 dp
        // height from getHeight.
        if (!TextUtils.isEmpty(referralCode)) {
            binding.referralCode.setText(referralCode);
        }else {
            binding.referralCodeStr.setVisibility(View.GONE);
            binding.referralCode.setVisibility(View.GONE);
        }


    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentReferralShareBinding.inflate(inflater, container, false);
        if (isHideShareInstagramBtn) {
            binding.instagram.setVisibility(View.GONE);
        }
        // initView runs once the binding exists; WebShare then receives the same referral object
        // as its share data, and all six buttons route to onClick.
        initView();
        webShare = new WebShare(getActivity());
        webShare.setShareHolder(bcReferralCode);
        binding.facebook.setOnClickListener(this);
        binding.twitter.setOnClickListener(this);
        binding.whatsapp.setOnClickListener(this);
        binding.instagram.setOnClickListener(this);
        binding.link.setOnClickListener(this);
        binding.tvMore.setOnClickListener(this);
        return binding.getRoot();
    }

    @Override
    public void onClick(View v) {
        // Each branch fires one WebShare channel, logs event 14590 with the channel, a type
        // string, the title and the user id, then dismisses; the link button logs its type as
        // "cpurl". An id with no branch does nothing.
        int id = v.getId();
        if (id == R.id.facebook) {
            webShare.shareFacebook();
            StatisticsFactory.getLoginStatIns().addLogObject(new LogObject(14590).putParam("channel", bcReferralCode.getChannel()).putParam("type", "facebook").putParam("title", bcReferralCode.getTitle()).putParam("user_id", Configs.GetUserId()));
            dismiss();
        } else if (id == R.id.twitter) {
            webShare.shareTwitter();
            StatisticsFactory.getLoginStatIns().addLogObject(new LogObject(14590).putParam("channel", bcReferralCode.getChannel()).putParam("type", "twitter").putParam("title", bcReferralCode.getTitle()).putParam("user_id", Configs.GetUserId()));
            dismiss();
        } else if (id == R.id.whatsapp) {
            webShare.shareWhatsapp();
            StatisticsFactory.getLoginStatIns().addLogObject(new LogObject(14590).putParam("channel", bcReferralCode.getChannel()).putParam("type", "whatsapp").putParam("title", bcReferralCode.getTitle()).putParam("user_id", Configs.GetUserId()));
            dismiss();
        } else if (id == R.id.instagram) {
            webShare.shareInstagram();
            StatisticsFactory.getLoginStatIns().addLogObject(new LogObject(14590).putParam("channel", bcReferralCode.getChannel()).putParam("type", "instagram").putParam("title", bcReferralCode.getTitle()).putParam("user_id", Configs.GetUserId()));
            dismiss();
        } else if (id == R.id.link) {
            webShare.shareLink();
            StatisticsFactory.getLoginStatIns().addLogObject(new LogObject(14590).putParam("channel", bcReferralCode.getChannel()).putParam("type", "cpurl").putParam("title", bcReferralCode.getTitle()).putParam("user_id", Configs.GetUserId()));
            dismiss();
        } else if (id == R.id.tv_more) {
            webShare.shareMore();
            StatisticsFactory.getLoginStatIns().addLogObject(new LogObject(14590).putParam("channel", bcReferralCode.getChannel()).putParam("type", "more").putParam("title", bcReferralCode.getTitle()).putParam("user_id", Configs.GetUserId()));
            dismiss();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Expects arguments from one of the static show methods; this registration pairs with the
        // unregister in onDestroy.
        bcReferralCode = (WebReferralCode) getArguments().getSerializable("referral_bundle");
        EventBus.getDefault().register(this);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);

    }

    /**
     * Runs on the main thread for every PopupDismiss event; an exception thrown by dismiss is
     * caught and printed rather than passed back to the bus.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceivedDismiss(EBPopup.PopupDismiss dismiss) {
        try {
            this.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping the binding lets the view tree be released while the fragment instance may
        // still exist.
        binding = null;
    }
}
