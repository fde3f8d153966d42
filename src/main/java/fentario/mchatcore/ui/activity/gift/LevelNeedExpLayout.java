/*
 * Shows the current user's level, a 0–100 experience bar toward the next level, and a short-lived
 * "+N" gain label. showLevelExpProgress reads the user from UserManager and the level thresholds
 * from LevelUpManager, then caches them. showAddExp relies on that cached range, so an earlier
 * showLevelExpProgress or expUpdate call is needed; expUpdate makes that call itself.
 */
package fentario.mchatcore.ui.activity.gift;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.Disposable;

import java.util.concurrent.TimeUnit;

import fentario.mchatcore.logic.UserManager;
import fentario.mchatcore.logic.level.LevelUpManager;
import fentario.mchatcore.net.retrofit.entities.UserBean;
import fentario.mchatcore.util.Util;
import fentario.rings.R;
import fentario.rings.databinding.LevelNeedExpLayoutBinding;

public class LevelNeedExpLayout extends ConstraintLayout {

    /**
     * Exp thresholds of the current and next level. The bar spans the range between them.
     */
    private long nextLevelExp;
    private long levelExp;
    private long exp;
    private UserBean userBean;
    private Disposable addExpTask;
    private LevelNeedExpLayoutBinding binding;

    private long getExpByLevel(int level) {
        return LevelUpManager.getInstance().getExp(level);
    }

    /**
     * Exp still needed for the next level, clamped to 0 when exp already exceeds the threshold.
     */
    private long getNeedLevelUpExp() {
        long needExp = nextLevelExp - exp;
        if (needExp < 0) {
            return 0;
        }
        return needExp;
    }

    public LevelNeedExpLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }


    private void init(Context context) {
        binding = LevelNeedExpLayoutBinding.inflate(LayoutInflater.from(context), this, true);
    }

    private void initLevelExpInfo() {
        userBean = UserManager.getInstance().getUser();
        if (userBean == null) {
            return;
        }
        exp = UserManager.getInstance().getExp();
        levelExp = getExpByLevel(userBean.getLevel());
        nextLevelExp = getExpByLevel(userBean.getLevel() + 1);
    }

    /**
     * Reloads the level data first, so a level change is picked up. It then replaces the cached
     * exp with the given value before redrawing.
     */
    public void expUpdate(long exp) {
        showLevelExpProgress();
        if (userBean == null) {
            return;
        }
        this.exp = exp;
        updateExpProgress();
    }

    /**
     * A reward extends the secondary bar forward by addExp and shows "+addExp" for 3 seconds.
     * Otherwise the secondary bar marks exp minus addExp, and any pending hide timer is cancelled.
     */
    public void showAddExp(long addExp, boolean reward) {
        updateSecondaryProgress(addExp, reward);
        if (reward) {
            binding.addExpTv.setText("+" + addExp);
            binding.addExpTv.setVisibility(View.VISIBLE);
            binding.nextLevelDes.setVisibility(View.GONE);

            startAddExpTask();
        } else {
            binding.addExpTv.setVisibility(View.GONE);
            binding.nextLevelDes.setVisibility(View.VISIBLE);
            stopAddExpTask();
        }


    }

    private void startAddExpTask() {
        // Cancels any earlier timer, so a second reward restarts the 3-second window rather than
        // being hidden early.
        stopAddExpTask();
        addExpTask = Observable.timer(3, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aLong -> {
                    if (userBean == null) {
                        return;
                    }
                    binding.addExpTv.setVisibility(View.GONE);
                    binding.nextLevelDes.setVisibility(View.VISIBLE);
                    getNeedLevelUpExp();
                    binding.nextLevelDes.setText(Util.getText(R.string.level_up_need_exp_str, "" + (userBean.getLevel() + 1)));
                    binding.expProgress.setSecondaryProgress(0);
                });
    }

    private void stopAddExpTask() {
        if (addExpTask != null && !addExpTask.isDisposed()) {
            addExpTask.dispose();
        }
    }

    public void showLevelExpProgress() {
        initLevelExpInfo();
        if (userBean == null) {
            return;
        }
        getNeedLevelUpExp();
        Util.setUserLevel(binding.currentLevel, userBean);
        binding.nextLevelDes.setText(Util.getText(R.string.level_up_need_exp_str, "" + (userBean.getLevel() + 1)));
        updateExpProgress();
    }

    private void updateExpProgress() {
        // Percent of the level range. For levels at 100 and 300 exp with 150 exp, this gives
        // 50/200*100 = 25, and the cast truncates. The update is posted to the bar, which also
        // resets the secondary progress.
        int progressRate = (int) ((float) (exp - levelExp) / (float) (nextLevelExp - levelExp) * 100);
        binding.expProgress.post(() -> {
            binding.expProgress.setProgress(progressRate); //progress:0 ~ 100
            binding.expProgress.setSecondaryProgress(0);
        });
    }

    private void updateSecondaryProgress(long addExp, boolean reward) {
        long totalExp = nextLevelExp - levelExp;
        long currentExp = exp - levelExp;
        long endPoint = reward ? currentExp + addExp : currentExp - addExp;
        // For a range of 200 and current progress of 50, a reward of 30 gives 80/200*100 = 40.
        // Without a reward, 20/200 gives 10.
        int progressRate2 = (int) ((float) (endPoint) / (float) (totalExp) * 100);

        binding.expProgress.setSecondaryProgress(progressRate2);
    }

}
