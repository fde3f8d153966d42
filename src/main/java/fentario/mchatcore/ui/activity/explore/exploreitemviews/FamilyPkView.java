/*
 * Shows a family PK card that is filled from a FamilyPkBean and loops a cross-fade while the
 * user's family is in a team. The data comes from ExploreDataCache or from
 * ExploreFamilyPkPresenter, and onLoadDataSuccess both caches it and fills the views. Every team
 * above zero also restarts a chain of message 1 on a main-thread Handler. Each message fades one
 * panel in and another out for 1000 ms, and each animation that ends schedules the next message
 * 4000 ms later. Detaching from the window stops the chain, and attaching again restarts it.
 */
package fentario.mchatcore.ui.activity.explore.exploreitemviews;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.trello.rxlifecycle4.android.FragmentEvent;

import io.reactivex.rxjava3.core.Observable;

import fentario.mchatcore.firebase.database.entity.ExploreItemBean;
import fentario.mchatcore.firebase.database.entity.FamilyPkBean;
import fentario.mchatcore.imageloader.FrescoProxy;
import fentario.mchatcore.logic.statistics.StatisticsFactory;
import fentario.mchatcore.model.statistics.LogObject;
import fentario.mchatcore.ui.activity.explore.ExploreDataCache;
import fentario.mchatcore.ui.main.advertise.UrlActionHandler;
import fentario.mchatcore.util.Util;
import fentario.rings.R;
import fentario.rings.databinding.LayoutExploreFamilyPkBinding;

public class FamilyPkView extends LinearLayout implements BaseExploreView {
    private ExploreItemBean exploreItemBean;
    private LayoutExploreFamilyPkBinding binding;
    private ExploreActionListener actionListener;
    private ExploreFamilyPkPresenter presenter;
    private Context context;
    private Observable<FragmentEvent> fragmentEventObservable;
    /**
     * The last bean given to onLoadDataSuccess, which may be null. A null bean stops
     * startAnimation and keeps onAttachedToWindow from scheduling.
     */
    private FamilyPkBean familyPkBean;

    public FamilyPkView(Context context, ExploreItemBean itemBean, Observable<FragmentEvent> lifecycle) {
        super(context);
        this.context = context;
        this.exploreItemBean = itemBean;
        this.fragmentEventObservable = lifecycle;
        init();
    }

    private void init() {
        // Inflates with attachToParent true, so the layout's root becomes a child of this
        // LinearLayout.
        binding = LayoutExploreFamilyPkBinding.inflate(LayoutInflater.from(context), this, true);
        FrescoProxy.displayImageRes(binding.imgFamilyPk, R.drawable.families_pk);
        // The presenter is built after the binding exists, so its callbacks can reach the views.
        presenter = new ExploreFamilyPkPresenter(this, fragmentEventObservable);
    }

    /**
     * Builds the rival hint and renders the team name at 15dp bold. For example, if the hint reads
     * "Beat Lions now" and teamName is "Lions", indexOf gives 5 and both spans cover characters 5
     * to 10.
     */
    private void setFamilyAction(String teamName) {
        final String hint = Util.getText(R.string.family_pk_hint2, teamName);
        SpannableString ss = new SpannableString(hint);
        AbsoluteSizeSpan absoluteSizeSpan = new AbsoluteSizeSpan(Util.getPxFromDp(15));
        StyleSpan styleSpan = new StyleSpan(Typeface.BOLD);
        // Only the first occurrence of the name in the formatted hint gets the styling.
        int line = hint.indexOf(teamName);
        ss.setSpan(absoluteSizeSpan, line, line+teamName.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        ss.setSpan(styleSpan, line, line+teamName.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        binding.tvFamilyAction.setText(ss);
    }

    /**
     * Says which side of the cross-fade is visible. onLoadDataSuccess sets it to true for the
     * detail panel, and each animation step flips it.
     */
    private boolean showingFamilyDetail;

    /**
     * Identifies the only animator whose end may schedule the next step. Setting it to null on
     * detach or reload makes a running set's end callback do nothing.
     */
    private Animator currentAnimator;

    /**
     * Created with the no-argument constructor, so it posts to the looper of the thread that
     * builds the view. Any message it receives starts one animation step.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            startAnimation();
        }
    };

    private void startAnimation() {

        if (familyPkBean == null){
            return;
        }

        // Flips before choosing targets. The first step after a load goes from true to false, so
        // the detail layout fades out and the other panel fades in; the next step reverses this.
        showingFamilyDetail = !showingFamilyDetail;

        ObjectAnimator harvestIn;
        ObjectAnimator harvestOut;
        // Without a rival the detail panel alternates with the no-family panel. With a rival it
        // alternates with the rival hint text.
        if (TextUtils.isEmpty(familyPkBean.getRival_team())){
            //其它数据不在动画内
            View targetIn = showingFamilyDetail ? binding.layoutFamily : binding.layoutNoFamily;
            View targetOut = !showingFamilyDetail ? binding.layoutFamily : binding.layoutNoFamily;
            harvestIn = ObjectAnimator.ofFloat(targetIn, "alpha", 0f, 1.0f);
            harvestOut = ObjectAnimator.ofFloat(targetOut, "alpha", 1f, 0.0f);
        }else {
            View targetIn = showingFamilyDetail ? binding.layoutFamily : binding.tvFamilyAction;
            View targetOut = !showingFamilyDetail ? binding.layoutFamily : binding.tvFamilyAction;
            harvestIn = ObjectAnimator.ofFloat(targetIn, "alpha", 0f, 1.0f);
            harvestOut = ObjectAnimator.ofFloat(targetOut, "alpha", 1f, 0.0f);
        }


        // Both fades run together for 1000 ms, so one full cycle is a 4000 ms wait plus a 1000 ms
        // fade.
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.play(harvestIn).with(harvestOut);
        animatorSet.setDuration(1000);
        currentAnimator = animatorSet;
        animatorSet.start();
        // The checkout text is made visible on every step, not only the first.
        binding.tvCheckout.setVisibility(VISIBLE);

        // The listener is added after start(), and it still sees the end because the set finishes
        // on a later frame.
        animatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                // Reschedules only when this set is still the current animator, so one chain of
                // messages runs at a time.
                if (animator == currentAnimator) {
                    handler.sendEmptyMessageDelayed(1, 4000);
                }
            }

            @Override
            public void onAnimationCancel(Animator animator) {
            }

            @Override
            public void onAnimationRepeat(Animator animator) {
            }
        });
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Resumes the cycle after reattachment when the family is in a team. The hasMessages check
        // keeps the view from queuing a second message 1.
        if (familyPkBean != null && familyPkBean.getTeam() > 0 && !handler.hasMessages(1)) {
            handler.sendEmptyMessageDelayed(1, 4000);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Drops the pending step and clears currentAnimator, so a fade already running does not
        // schedule another step after it ends.
        handler.removeMessages(1);
        currentAnimator = null;
        super.onDetachedFromWindow();
    }

    @Override
    public void onMoreClicked() {

    }

    @Override
    public void bindMoreVisibleListener(ExploreActionListener listener) {
        this.actionListener = listener;
    }

    @Override
    public void loadData() {
        // A cache hit skips the network and goes through onLoadDataSuccess, which puts the same
        // bean back into the cache.
        FamilyPkBean bean = (FamilyPkBean) ExploreDataCache.getInstance().get(exploreItemBean);
        if (bean == null){
            presenter.getFamilyPk();
        }else {
            onLoadDataSuccess(bean);
        }
    }

    /**
     * Called by the presenter on failure and hides the whole explore item.
     */
    public void onLoadDataFailed() {
        if (actionListener != null) {
            actionListener.updateItemVisible(false);
        }
    }

    public void onLoadDataSuccess(FamilyPkBean familyPkBean) {
        this.familyPkBean = familyPkBean;
        // The bean is cached before the null check, so a null bean is stored as well.
        ExploreDataCache.getInstance().put(exploreItemBean, familyPkBean);
        boolean itemVisible = false;
        if (familyPkBean != null) {
            // A team of zero or below shows only the no-family panel with the family count and
            // starts no animation.
            if (familyPkBean.getTeam() <= 0) {
                binding.layoutFamily.setVisibility(GONE);
                binding.layoutNoFamily.setVisibility(VISIBLE);
                binding.tvFamilyAction.setVisibility(GONE);
                binding.tvFamilyCount.setText("" + familyPkBean.getFamilies());
            }else {
                binding.tvRank.setText("" + familyPkBean.getTotal_rank());
                binding.tvScore.setText("" + familyPkBean.getScore());
                // The sign of the rank change picks the colour and arrow: zero is neutral with no
                // arrow, positive is green with an up arrow, and negative uses t6 with a down
                // arrow. The score block below follows the same rule.
                if (familyPkBean.getRank_change() == 0){
                    binding.tvRank.setTextColor(getResources().getColor(R.color.main_dark));
                    binding.imgRankAdjust.setVisibility(GONE);
                }else if (familyPkBean.getRank_change() > 0){
                    binding.tvRank.setTextColor(getResources().getColor(R.color.main_green));
                    binding.imgRankAdjust.setVisibility(VISIBLE);
                    binding.imgRankAdjust.setImageResource(R.drawable.up);
                }else {
                    binding.tvRank.setTextColor(getResources().getColor(R.color.t6));
                    binding.imgRankAdjust.setVisibility(VISIBLE);
                    binding.imgRankAdjust.setImageResource(R.drawable.down);
                }

                if (familyPkBean.getScore_change() == 0){
                    binding.tvScore.setTextColor(getResources().getColor(R.color.main_dark));
                    binding.imgScoreAdjust.setVisibility(GONE);
                }else if (familyPkBean.getScore_change() > 0){
                    binding.tvScore.setTextColor(getResources().getColor(R.color.main_green));
                    binding.imgScoreAdjust.setVisibility(VISIBLE);
                    binding.imgScoreAdjust.setImageResource(R.drawable.up);
                }else {
                    binding.tvScore.setTextColor(getResources().getColor(R.color.t6));
                    binding.imgScoreAdjust.setVisibility(VISIBLE);
                    binding.imgScoreAdjust.setImageResource(R.drawable.down);
                }

                if (TextUtils.isEmpty(familyPkBean.getRival_team())){
                    binding.tvFamilyAction.setVisibility(GONE);
                    binding.layoutNoFamily.setVisibility(VISIBLE);
                    // The no-family panel is made visible at alpha 0, so the first animation step
                    // can fade it in.
                    binding.layoutNoFamily.setAlpha(0f);
                }else {
                    binding.tvFamilyAction.setVisibility(VISIBLE);
                    setFamilyAction(familyPkBean.getRival_team());
                    binding.layoutNoFamily.setVisibility(GONE);
                }
                binding.layoutFamily.setVisibility(VISIBLE);
                showingFamilyDetail = true;
                // Each successful load restarts the single message chain.
                handler.removeMessages(1);
                currentAnimator = null;
                handler.sendEmptyMessageDelayed(1, 4000);
            }
            binding.rootView.setOnClickListener(v -> {
                // The logged type is 0 only when team is exactly 0 and 1 otherwise. Both branches
                // open the same fixed page.
                StatisticsFactory.getLoginStatIns().addLogObject(new LogObject(14477).putParam("type", familyPkBean.getTeam() == 0 ? 0 : 1));
                UrlActionHandler handler = new UrlActionHandler(getContext());
                handler.handlerUrl("https://cdn.app.example/web/gz/actives/event-sa-together/family-pk/index.html");
            });
            itemVisible = true;
        }
        // The listener is told to show the item only when the bean was not null.
        if (actionListener != null) {
            actionListener.updateItemVisible(itemVisible);
        }
    }
}
