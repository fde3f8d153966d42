/*
 * Drives the invite screen on behalf of InviteActivity, which constructs it, calls bindView with
 * the inflated root and later calls onFinish. The constructor creates the presenter and share
 * helper and registers on EventBus, so onFinish is needed to unregister. bindView wires the
 * toolbar, wraps the content area in a loading/retry manager, requests the referral code, and
 * attaches the share and history buttons. When the code arrives, showContent fills the card and,
 * if claimable, adds a toolbar Claim button that opens AcceptActivity; a ClaimSuccess event hides
 * it. Share taps pass through a one-second timer and are then routed by view id.
 */
package fentario.mchatcore.ui.activity.referrer;

import android.content.Context;
import android.content.Intent;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.Disposable;

import java.util.concurrent.TimeUnit;

import fentario.mchatcore.event.EBReferralCode;
import fentario.mchatcore.logic.referrer.ShareDelegate;
import fentario.mchatcore.logic.statistics.StatisticsFactory;
import fentario.mchatcore.model.statistics.LogObject;
import fentario.mchatcore.net.retrofit.entities.ReferralCodeBean;
import fentario.mchatcore.ui.BaseActivity;
import fentario.mchatcore.ui.widget.DataState.LoadingAndRetryManager;
import fentario.mchatcore.ui.widget.DataState.OnLoadingAndRetryListener;
import fentario.mchatcore.util.MoLog;
import fentario.mchatcore.util.Util;
import fentario.rings.R;
import fentario.rings.databinding.ActivityInviteBinding;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class InviteView implements InviteContract$View {
    private BaseActivity activity;
    private ShareDelegate shareDelegate;
    private ActivityInviteBinding binding;
    private InviteContract$Presenter presenter;
    /**
     * Null until showClaimBtn runs; hideClaimBtn checks for that.
     */
    private TextView claimBtn;
    public static final String TAG = InviteView.class.getSimpleName();
    /**
     * The pending share timer, replaced on each share tap.
     */
    private Disposable shareObservable;
    /**
     * Created in bindView; showEmptyView and showContent use it, so bindView must run before the
     * presenter reports back.
     */
    private LoadingAndRetryManager loadingAndRetryManager;

    public InviteView(BaseActivity activity) {
        this.activity = activity;
        presenter = new InvitePresenter(this);
        shareDelegate = new ShareDelegate(activity);
        EventBus.getDefault().register(this);
    }

    @Override
    public void showEmptyView() {
        loadingAndRetryManager.showRetry();
    }

    @Override
    public void bindView(View view) {
        binding = ActivityInviteBinding.bind(view);
        activity.setSupportActionBar(binding.toolbarInvite);
        binding.toolbarInvite.setNavigationIcon(R.drawable.ic_back);
        binding.toolbarInvite.setNavigationOnClickListener(v -> activity.onBackPressed());

        // The retry view gets the no-network image, an error text, and a button that asks the
        // presenter for the code again.
        loadingAndRetryManager = new LoadingAndRetryManager(binding.inviteContent, new OnLoadingAndRetryListener() {
            @Override
            public void setRetryEvent(View retryView) {
                Util.resetEmptyView(retryView, R.drawable.blank_nointernet, Util.getText(R.string.net_error), "");
                TextView viewById = retryView.findViewById(R.id.retry_view_button);
                if (viewById != null) {
                    viewById.setText(Util.getText(R.string.retry));
                    viewById.setOnClickListener(v -> {
                        if (presenter != null) {
                            presenter.getReferralCode();
                        }
                    });
                }
            }
        });

        // The request is fired only once the loading manager exists, since its result is shown
        // through it.
        presenter.getReferralCode();
        binding.inviteFb.setOnClickListener(this::onShareClick);
        binding.inviteWa.setOnClickListener(this::onShareClick);
        binding.inviteTw.setOnClickListener(this::onShareClick);
        binding.inviteMore.setOnClickListener(this::onShareClick);
        binding.invitedTv.setOnClickListener(v -> invitedFriends());
    }

    public void invitedFriends() {
        StatisticsFactory.getLoginStatIns().addLogObject(new LogObject(14146));
        activity.startActivity(new Intent(activity, InvitedHistoryActivity.class));
    }

    /**
     * ThreadMode.MAIN means the hide runs on the UI thread whichever thread posts the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onClaimSuccess(EBReferralCode.ClaimSuccess claimSuccess) {
        hideClaimBtn();
    }

    private void hideClaimBtn() {
        if (claimBtn != null) {
            claimBtn.setVisibility(View.INVISIBLE);
        }
    }

    public void onFinish() {
        EventBus.getDefault().unregister(this);
        shareDelegate.finish();
    }

    /**
     * Example: tapping Facebook, then WhatsApp half a second later, disposes the first timer, so
     * only WhatsApp shares, one second after its tap.
     */
    public void onShareClick(View view) {
        // Only the last click within one second triggers the share
        if (shareObservable != null && !shareObservable.isDisposed()) {
            shareObservable.dispose();
        }
        // The timer emits on a computation thread, so UI work is posted back to the main thread.
        shareObservable = Observable.timer(1, TimeUnit.SECONDS).subscribe(s -> view.post(() -> {
            // Any retry state is swapped back to content before the share starts.
            loadingAndRetryManager.showContent();
            handleShareEvent(view);
        }));
    }

    private void handleShareEvent(View view) {
        MoLog.d(TAG, "handleShareEvent");
        // Each network button logs the share event with its name under "f" and shares the code
        // label's current text. "More" logs without the param, and any other id does nothing.
        int viewId = view.getId();
        if (viewId == R.id.invite_fb) {
            StatisticsFactory.getLoginStatIns().addLogObject(new LogObject(14143).putParam("f", "facebook"));
            shareDelegate.shareToFacebook(binding.referCodeInviteTv.getText().toString());
        } else if (viewId == R.id.invite_wa) {
            StatisticsFactory.getLoginStatIns().addLogObject(new LogObject(14143).putParam("f", "whatsapp"));
            shareDelegate.shareToWhatsApp(binding.referCodeInviteTv.getText().toString());
        } else if (viewId == R.id.invite_tw) {
            StatisticsFactory.getLoginStatIns().addLogObject(new LogObject(14143).putParam("f", "twitter"));
            shareDelegate.shareToTwitter(binding.referCodeInviteTv.getText().toString());
        } else if (viewId == R.id.invite_more) {
            StatisticsFactory.getLoginStatIns().addLogObject(new LogObject(14143));
            shareDelegate.shareMore(binding.referCodeInviteTv.getText().toString());
        }
    }

    @Override
    public void showContent(ReferralCodeBean bean) {
        if (bean != null) {
            loadingAndRetryManager.showContent();
            binding.referCodeInviteTv.setText(bean.getReferralCode());
            // The coin count fills the placeholder in the invite card template.
            binding.referCodeDesc.setText(String.format(Util.getText(R.string.title_invite_card), bean.getCoins()));
            // The toolbar Claim button is only added for a claimable bean; otherwise none exists.
            if (bean.isClaimable()) {
                showClaimBtn();
            }
        }
    }

    /**
     * Builds a fresh TextView, keeps it in claimBtn so a ClaimSuccess event can hide it, and adds
     * it at the toolbar's end with a 16dp end margin.
     */
    private void showClaimBtn() {
        Toolbar.LayoutParams layoutParams = new Toolbar.LayoutParams(Gravity.END);
        layoutParams.setMarginEnd(Util.getPxFromDp(16));
        claimBtn = getClaimBtn(activity);
        claimBtn.setVisibility(View.VISIBLE);
        claimBtn.setOnClickListener(v -> {
            StatisticsFactory.getLoginStatIns().addLogObject(new LogObject(14145));
            // No code extra is set, so AcceptActivity shows its input field for the user to type
            // one.
            Intent intent = new Intent(activity, AcceptActivity.class);
            activity.startActivity(intent);
        });
        binding.toolbarInvite.addView(claimBtn, layoutParams);
    }

    private TextView getClaimBtn(Context context) {
        TextView textView = new TextView(context);
        textView.setText(Util.getText(R.string.claim_str));
        textView.setTextColor(context.getResources().getColor(R.color.m1));
        // The dimension is already in pixels, so COMPLEX_UNIT_PX avoids scaling it a second time.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimensionPixelSize(R.dimen.font_middle_1));
        return textView;
    }
}
