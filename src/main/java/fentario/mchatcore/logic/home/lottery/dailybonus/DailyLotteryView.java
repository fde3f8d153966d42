/*
 * A daily-bonus lottery panel with a spinning wheel, spin, close and collect buttons, a result
 * panel and five day slots. A spin click stops the button pulse and, through spinForResult, starts
 * the wheel. When the wheel stops, its listener hides the spin button and calls
 * onLuckyWheelStopped, then onResultRevealed, then showResult. showResult fills today's slot, sets
 * the result texts, advances todayIdx and pops the result panel in. Collect calls resetResult,
 * which brings back the spin button and its pulse. State shared across calls is todayIdx, which
 * the first unflagged updateDailyBonus call fixes, and the labels indexed by wheel position.
 */
package fentario.mchatcore.logic.home.lottery.dailybonus;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.util.Pair;
import android.util.SparseArray;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Group;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import fentario.mchatcore.ui.wheelspinner.WheelSpinnerListener;
import fentario.mchatcore.ui.wheelspinner.WheelSpinnerView;
import fentario.mchatcore.util.UIUtil;
import fentario.rings.R;

public class DailyLotteryView extends RelativeLayout {
    private final WheelSpinnerView vDailyLotterySpinner;
    private final AppCompatImageView vDailyLotteryRings;
    private final AppCompatTextView vDailyLotteryTitle1;
    private final AppCompatTextView vDailyLotteryTitle2;
    private final View vBtnSpin;
    private final View vBtnClose;
    private final Group vDailyLotteryResultPanel;
    private final AppCompatTextView vBonusTitle;
    private final AppCompatTextView vBonusTicketNum;
    private final View vBtnCollect;
    private final View vRootView;
    /**
     * Layout ids of the five day slots; a slot's index here is the seq and todayIdx value used
     * elsewhere.
     */
    private final int[] vDailyBonusViewIds;
    /**
     * Labels indexed by wheel stop position; onResultRevealed reads labels[position], so it must
     * hold at least as many entries as the wheel has items.
     */
    private String[] labels;
    private AnimatorSet animBtnSpin;
    /**
     * Cache from slot layout id to its day and bonus text views, filled lazily by
     * findDailyBonusViews.
     */
    private final SparseArray<Pair<AppCompatTextView, AppCompatTextView>> vDailyBonus = new SparseArray<>();
    /**
     * Index of the slot to reveal next; -1 until an unflagged slot is set, and it grows by one
     * after each revealed result.
     */
    private int todayIdx = -1;

    public DailyLotteryView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DailyLotteryView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        vRootView = inflate(context, R.layout.layout_daily_lottery, this);

        vDailyLotterySpinner = (WheelSpinnerView) vRootView.findViewById(R.id.vDailyLotterySpinner);
        vDailyLotteryRings = (AppCompatImageView) vRootView.findViewById(R.id.vDailyLotteryRings);
        vDailyLotteryTitle1 = (AppCompatTextView) vRootView.findViewById(R.id.vDailyLotteryTitle1);
        vDailyLotteryTitle2 = (AppCompatTextView) vRootView.findViewById(R.id.vDailyLotteryTitle2);
        vBtnSpin = vRootView.findViewById(R.id.vBtnSpin);
        vBtnClose = vRootView.findViewById(R.id.vBtnClose);
        vDailyLotteryResultPanel = (Group) vRootView.findViewById(R.id.vDailyLotteryResultPanel);
        vBonusTitle = (AppCompatTextView) vRootView.findViewById(R.id.vBonusTitle);
        vBonusTicketNum = (AppCompatTextView) vRootView.findViewById(R.id.vBonusTicketNum);
        vBtnCollect = vRootView.findViewById(R.id.vBtnCollect);

        vDailyLotteryResultPanel.setVisibility(GONE);
        vDailyBonusViewIds = new int[]{
                R.id.vDailyBonusSeq1,
                R.id.vDailyBonusSeq2,
                R.id.vDailyBonusSeq3,
                R.id.vDailyBonusSeq4,
                R.id.vDailyBonusSeq5,
        };
        // Default labels are set before onInit so subclass hooks already find a non-null array.
        labels = mockWheelItems();
        onInit(getContext());
    }

    /**
     * Hook run at the end of the constructor, after views are looked up and labels set.
     */
    protected void onInit(Context context) {

    }

    /**
     * Returns the panel to its spin state: the spin button is shown again, its pulse restarts and
     * the result panel is hidden.
     */
    protected void resetResult() {
        if (vBtnSpin != null) {
            vBtnSpin.setVisibility(VISIBLE);
        }
        animateBtnSpin(true);
        if (vDailyLotteryResultPanel != null) {
            vDailyLotteryResultPanel.setVisibility(GONE);
        }
    }

    protected void onBtnCollectClicked() {
        Toast.makeText(getContext(), "vBtnCollect", Toast.LENGTH_SHORT).show();
        resetResult();
    }

    protected void onBtnSpinClicked() {
        Toast.makeText(getContext(), "vBtnSpin", Toast.LENGTH_SHORT).show();
        animateBtnSpin(false);
        spinForResult();
    }

    protected void onBtnClosedClicked() {
        Toast.makeText(getContext(), "vBtnClose", Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initView();
    }

    protected void spinAction(WheelSpinnerView wheel) {
        if (wheel == null) {
            return;
        }

        int itemCount = wheel.getWheelItemCount();
        if (itemCount == 0) {
            return;
        }
        // nextInt(itemCount) + 1 gives a value from 1 to itemCount; with ten items, 1 to 10.
        wheel.startRotate(new Random().nextInt(itemCount) + 1);
    }

    protected void onLuckyWheelStopped(WheelSpinnerView wheel, int position) {
        onResultRevealed(position, todayIdx);
    }

    /**
     * Demo reveal: addition is dayIdx * 10 + 50, so dayIdx 2 gives 70, and the won label is read
     * at the stop position.
     */
    protected void onResultRevealed(int position, int dayIdx) {
        int day = dayIdx;
        int addition = dayIdx * 10 + 50;
        showResult(day, addition, "Position : " + position, "Won " + labels[position]);
    }

    public void setLabels(String[] labels) {
        this.labels = labels;
        updateWheelLabels(vDailyLotterySpinner, labels);
    }

    public void setSpinnerBitmap(Bitmap bitmap) {
        if (vDailyLotterySpinner != null && bitmap != null) {
            vDailyLotterySpinner.setWheelSpinnerBg(bitmap);
        }
    }

    protected void showUI() {
        if (vDailyLotterySpinner == null) {
            return;
        }
        vDailyLotterySpinner.show();
    }

    /**
     * Final so subclasses cannot change how a known position stops the wheel; does nothing when
     * there is no spinner.
     */
    protected final void stopSpinAt(int position) {
        if (vDailyLotterySpinner == null) {
            return;
        }
        vDailyLotterySpinner.stopRotateAt(position);
    }

    protected void spinForResult() {
        // Spins only when a today slot exists within the five slots and no result is currently
        // shown, so a second click while a result is visible is ignored.
        if (todayIdx != -1 && todayIdx < vDailyBonusViewIds.length) {
            if (vDailyLotteryResultPanel != null && vDailyLotteryResultPanel.getVisibility() != VISIBLE) {
                spinAction(vDailyLotterySpinner);
            }
        }
    }


    protected void showResult(int day, int addition, String title, String ticket) {
        showResult(todayIdx, day, addition, title, ticket);
    }


    private void showResult(int seq, int day, int addition, String title, String ticket) {
        if (vDailyLotterySpinner == null) {
            return;
        }
        // Writes today's slot and the result texts, and advances todayIdx before the panel
        // animates in.
        updateTodayBonus(day, addition, false, title, ticket);

        // The Group only holds referenced ids, so each member view is looked up to scale it
        // directly.
        final List<View> viewList = new ArrayList<>();
        for (int refId : vDailyLotteryResultPanel.getReferencedIds()) {
            View view = vRootView.findViewById(refId);
            viewList.add(view);
        }

        // Pop-in: scale 0 to 1.2 over 150 ms, then 1.2 back to 1 over 100 ms, played in sequence
        // for a 250 ms overshoot.
        ValueAnimator scaleUp = ValueAnimator.ofFloat(0f, 1.2f);
        scaleUp.setDuration(150);
        scaleUp.addUpdateListener(animation -> {
            Float scale = (Float) animation.getAnimatedValue();
            for (View view : viewList) {
                view.setScaleY(scale);
                view.setScaleX(scale);
            }
        });
        ValueAnimator scaleDown = ValueAnimator.ofFloat(1.2f, 1f);
        scaleDown.setDuration(100);
        scaleDown.addUpdateListener(animation -> {
            Float scale = (Float) animation.getAnimatedValue();
            for (View view : viewList) {
                view.setScaleY(scale);
                view.setScaleX(scale);
            }
        });

        AnimatorSet set = new AnimatorSet();
        set.setInterpolator(new AccelerateInterpolator());
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                // The panel becomes visible only when the animation starts, so it never flashes at
                // full size first.
                vDailyLotteryResultPanel.setVisibility(VISIBLE);
                super.onAnimationStart(animation);
            }
        });

        set.play(scaleDown).after(scaleUp);
        set.start();
    }

    protected void updateDailyBonus(int seq, int day, int addition, boolean isStrongVip) {
        if (seq >= vDailyBonusViewIds.length) {
            return;
        }
        updateDailyBonus(vDailyBonusViewIds[seq], seq, day, addition, isStrongVip);
    }


    private void updateDailyBonus(int resId, int seq, int day, int addition, boolean isStrongVip) {
        if (seq >= vDailyBonusViewIds.length) {
            return;
        }

        try {
            // The first call with an unflagged entry while todayIdx is -1 makes that seq today;
            // e.g. flags true, true, false, false set todayIdx to 2.
            todayIdx = todayIdx == -1 && !isStrongVip ? seq : todayIdx;

            // Flagged slots and today's slot show their addition; all others show a placeholder.
            boolean isToday = seq == todayIdx || isStrongVip;

            // The second lookup is served from the cache filled by the first.
            updateDailyBonusView(findDailyBonusViews(resId).first, findDailyBonusViews(resId).second, day, addition, isToday);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private void updateTodayBonus(int day, int addition, boolean isStrongVip, String title, String ticket) {
        // After all five slots are revealed, todayIdx equals the slot count, so neither the slot
        // nor the result texts change.
        if (todayIdx >= vDailyBonusViewIds.length) {
            return;
        }

        updateDailyBonus(todayIdx, day, addition, isStrongVip);
        vBonusTitle.setText(title);
        vBonusTicketNum.setText(ticket);
        // Moving on to the next slot makes the next spin and reveal target the following day.
        todayIdx++;
    }



    protected void styleLuckyWheelTitle1(AppCompatTextView title) {
        if (title == null) {
            return;
        }

        // The old shader is cleared first so each call applies a single fresh gradient.
        title.getPaint().setShader(null);
        // An opaque text color keeps the gradient drawn at full alpha, since the paint color's
        // alpha still applies under a shader.
        title.setTextColor(Color.BLACK);
        // Vertical three-color gradient spanning one line height; with null positions the colors
        // are spread evenly, and REPEAT tiles it for each further line.
        LinearGradient shader = new LinearGradient(0f, 0f, 0f, title.getLineHeight(),
                new int[]{
                        Color.parseColor("#FFCF9732"),
                        Color.parseColor("#FFFFE2B1"),
                        Color.parseColor("#FFA87A2A"),
                },
                null, Shader.TileMode.REPEAT);
        title.getPaint().setShader(shader);
    }

    /**
     * Base styling only checks for null; subclasses add text and styling.
     */
    protected void styleLuckyWheelTitle2(AppCompatTextView title) {
        if (title == null) {
            return;
        }
    }

    protected void animateBtnSpin(boolean isPlay) {
        // The pulse is built once on first use; it stays null when there is no spin button, and
        // then this call does nothing.
        if (animBtnSpin == null) {
            animBtnSpin = createAnimForBtn(vBtnSpin, 350L, 0.2f);
        }
        if (animBtnSpin == null) {
            return;
        }

        if (isPlay) {
            animBtnSpin.start();
        } else {
            animBtnSpin.cancel();
        }
    }

    /**
     * Builds one pulse cycle: scale 1 up to 1 + scaleFactor and back, each half lasting
     * baseDuration; with 350 ms and 0.2 it peaks at 1.2 and a cycle takes 700 ms.
     */
    private AnimatorSet createAnimForBtn(final View view, long baseDuration, float scaleFactor) {
        if (view == null) {
            return null;
        }

        float maxScale = 1f + scaleFactor;

        ValueAnimator scaleUp = ValueAnimator.ofFloat(1f, maxScale);
        scaleUp.setDuration(baseDuration);
        scaleUp.addUpdateListener(animation -> {
            Float scale = (Float) animation.getAnimatedValue();
            view.setScaleY(scale);
            view.setScaleX(scale);
        });

        ValueAnimator scaleDown = ValueAnimator.ofFloat(maxScale, 1f);
        scaleDown.setDuration(baseDuration);
        scaleDown.addUpdateListener(animation -> {
            Float scale = (Float) animation.getAnimatedValue();
            view.setScaleY(scale);
            view.setScaleX(scale);
        });

        AnimatorSet set = new AnimatorSet();
        set.setInterpolator(new LinearInterpolator());
        // Pulses in a loop until cancelled
        set.addListener(new AnimatorListenerAdapter() {
            boolean mCanceled;
            @Override
            public void onAnimationCancel(Animator animation) {
                view.setScaleY(1f);
                view.setScaleX(1f);
                mCanceled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                if (!mCanceled) {
                    animation.start();
                }
            }

            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                // Cleared on every start so a set cancelled earlier can loop again when restarted.
                mCanceled = false;
            }
        });

        set.play(scaleDown).after(scaleUp);

        return set;

    }

    private void initView() {
        // Order matters: titles are styled, the wheel is set up and the ring animation and pulse
        // started before clicks are bound.
        styleLuckyWheelTitle1(vDailyLotteryTitle1);
        styleLuckyWheelTitle2(vDailyLotteryTitle2);
        initLuckyWheel();
        animateWheelRing();
        animateBtnSpin(true);

        UIUtil.bindClickOn(vBtnClose, view -> {
            onBtnClosedClicked();
        });

        UIUtil.bindClickOn(vBtnSpin, view -> {
            onBtnSpinClicked();
        });

        UIUtil.bindClickOn(vBtnCollect, view -> {
            onBtnCollectClicked();
        });
    }

    private void initLuckyWheel() {
        if (vDailyLotterySpinner == null) {
            return;
        }
        updateWheelLabels(vDailyLotterySpinner, labels);

        vDailyLotterySpinner.setWheelSpinnerBg(R.drawable.bg_daily_lottery_spinner);
        // The minimum spin count and full-turn time set here are used by the wheel view for its
        // rotation.
        vDailyLotterySpinner.setWheelMinSpinNum(3);
        vDailyLotterySpinner.setWheelFullSpinTimeMs(800);
        vDailyLotterySpinner.setRotateListener(new WheelSpinnerListener() {
            @Override
            public void onWheelRotating(ValueAnimator valueAnimator) {

            }

            @Override
            public void onWheelStopped(int stopAt, String resultTxt) {

                // INVISIBLE keeps the button's layout space while the result shows; resetResult
                // makes it visible again.
                vBtnSpin.setVisibility(View.INVISIBLE);
                onLuckyWheelStopped(vDailyLotterySpinner, stopAt);
            }
        });
        showUI();
    }

    protected void updateWheelLabels(WheelSpinnerView wheel, String[] labels) {
        if (wheel == null) {
            return;
        }
        // Null or empty labels leave the wheel's current items as they are.
        if (labels == null || labels.length <= 0) {
            return;
        }

        // The item count is set before the labels so the wheel has as many slots as there are
        // labels.
        wheel.setWheelItemCount(labels.length);
        wheel.setWheelItemLabels(labels);
        wheel.setWheelItemLabelsColor(Color.BLACK);
    }

    protected void updateDailyBonusView(AppCompatTextView seqTitle, AppCompatTextView bonusTitle, int day, int addition, boolean isToday) {
        if (seqTitle != null) {
            // Demo text: day 3 with addition 70 shows "D3", and "X70" when it is today.
            seqTitle.setText("D" + day);
        }
        if (bonusTitle != null) {
            bonusTitle.setText(isToday ? "X" + addition : "?");
        }
    }

    private Pair<AppCompatTextView, AppCompatTextView> findDailyBonusViews(int resId) {
        // The first lookup of a slot also makes its layout visible, so slots that are never
        // updated keep their layout-defined visibility.
        if (vDailyBonus.get(resId) == null) {
            View dailyBonusView = vRootView.findViewById(resId);
            AppCompatTextView dailyBonusSeq = dailyBonusView.findViewById(R.id.vDaySeq);
            AppCompatTextView dailyBonusAmount = dailyBonusView.findViewById(R.id.vDayBonus);
            dailyBonusView.setVisibility(VISIBLE);
            vDailyBonus.put(resId, new Pair<>(dailyBonusSeq, dailyBonusAmount));
        }
        return vDailyBonus.get(resId);
    }

    private void animateWheelRing() {
        // The ring image's drawable must be an AnimationDrawable; the cast throws otherwise.
        final AnimationDrawable drawable = (AnimationDrawable) vDailyLotteryRings.getDrawable();
        // Setting the callback lets each frame change invalidate the ring view.
        drawable.setCallback(vDailyLotteryRings);
        drawable.setVisible(true, true);
        // Starting is posted to the view's queue so the animation begins on a later pass of the UI
        // thread.
        vDailyLotteryRings.post(() -> drawable.start());
    }

    /**
     * Ten default wheel labels used until setLabels replaces them.
     */
    private String[] mockWheelItems() {
        return new String[]{
                "10",
                "30",
                "50",
                "70",
                "90",
                "20",
                "40",
                "60",
                "180",
                "0",
        };
    }

}
