/*
 * Shows the new-host reward entry, runs a countdown for each task and claims the task's reward
 * when its countdown ends. When created, it asks NewHostRewardPresenter for the reward. Once the
 * broadcast is confirmed and the reward has arrived, it opens the reward dialog, starts the
 * countdown for the first unfinished task, and attaches a NewHostChatMsgWatcher to the chat input
 * box. Each claimed task is marked done and the next unfinished task's countdown starts, until no
 * tasks remain. The reward sits in a static field that other code reads through
 * getNewHostLiveReward.
 */
package fentario.mchatcore.ui.activity.video.host.newhostreword;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

import java.util.concurrent.TimeUnit;

import fentario.mchatcore.event.EBGoLive;
import fentario.mchatcore.firebase.database.FireBaseConfigs;
import fentario.mchatcore.firebase.database.entity.CommonBean;
import fentario.mchatcore.net.retrofit.entities.newhostlivereward.NewHostLiveReward;
import fentario.mchatcore.net.retrofit.entities.newhostlivereward.NewHostLiveTask;
import fentario.mchatcore.util.LiveTypeUtil;
import fentario.mchatcore.util.MoLog;
import fentario.mchatcore.util.Util;
import fentario.mchatcore.util.device.DeviceInfoUtil;
import fentario.rings.R;
import fentario.rings.databinding.LayoutNewHostRewardOpBinding;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NewHostRewardView extends LinearLayout implements NewHostLiveRewardContract$View {
    private Context context;
    private static int COUNT_DOWN_TIME_300 = 300;
    private static int COUNT_DOWN_TIME_600 = 600;
    private ClaimRewardDialog claimRewardDialog;
    private NewHostRewardPresenter presenter;
    private LayoutNewHostRewardOpBinding binding;
    private NewHostRewordDialog hostRewordDialog;
    /**
     * Static, so the last reward fetched by any instance is what getExitMsgTips and
     * NewHostChatMsgWatcher read.
     */
    private static NewHostLiveReward newHostLiveReward;
    private Handler handler = new Handler();
    private NewHostChatMsgWatcher mTextMsgWacher;
    /**
     * Set two seconds after the server confirms the broadcast; until then a fetched reward is only
     * stored.
     */
    private boolean broadcastSucceed = false;
    private int currentTask = -1; //对应achievementId
    private NewHostLiveTask currentTaskObj;
    /**
     * True while a countdown runs; the dialog's dismiss listener shows this view again only in
     * that case.
     */
    private boolean countingDown = false;
    private boolean didFirstTask = false;
    private int totalCountDownTime = 0;
    /**
     * Set on go-live end or on detach; it stops the countdown runnable and blocks new reward
     * dialogs.
     */
    private boolean broadcastEnd = false;
    private boolean isGameStart = false;
    private int liveType = LiveTypeUtil.TYPE_VIDEO;

    static {
        // Runs once when the class loads. Config values of zero or less fall back to 300 and 600,
        // and a missing config leaves both at those values.
        CommonBean bean = FireBaseConfigs.getInstance().getCommonConfig();
        if (bean != null) {
            COUNT_DOWN_TIME_300 = bean.getFirst_task_time();
            COUNT_DOWN_TIME_600 = bean.getSecond_task_time();

            COUNT_DOWN_TIME_300 = COUNT_DOWN_TIME_300 <= 0 ? 300 : COUNT_DOWN_TIME_300;
            COUNT_DOWN_TIME_600 = COUNT_DOWN_TIME_600 <= 0 ? 600 : COUNT_DOWN_TIME_600;
        }
        MoLog.d("NewHostRewardView", "COUNT_DOWN_TIME_300=" + COUNT_DOWN_TIME_300 + ", COUNT_DOWN_TIME_600=" + COUNT_DOWN_TIME_600
        );
    }

    /**
     * Picks the first task with status 0 in list order. currentTask is reset to -1 first, but
     * currentTaskObj keeps its old value when no task is found.
     */
    private void findUnFinishedTask() {
        currentTask = -1;
        if (newHostLiveReward == null || newHostLiveReward.getAchievementDetailList() == null) {
            return;
        }
        for (NewHostLiveTask task : newHostLiveReward.getAchievementDetailList()) {
            if (task.getStatus() == 0) {
                currentTask = task.getAchievementId();
                currentTaskObj = task;
                break;
            }
        }
    }

    public static String getExitMsgTips() {
        NewHostLiveReward newHostLiveReward = getNewHostLiveReward();
        // Returns the plain end-broadcast prompt when there is no reward data or every task has
        // status 1.
        if (newHostLiveReward == null || !hasUnfinishedTask(newHostLiveReward) || newHostLiveReward.getAchievementDetailList() == null) {
            return Util.getText(R.string.end_broadcast_ask_tip);
        }
        if (hasUnfinishedTask(newHostLiveReward)) {
            //有未完成的任务
            return Util.getText(R.string.new_host_exit_live_message_tips_unfinished_task);
        }

        return Util.getText(R.string.new_host_exit_live_message_tips);
    }

    public static NewHostLiveReward getNewHostLiveReward() {
        return newHostLiveReward;
    }

    /**
     * Any status other than 1 counts as unfinished here, while findUnFinishedTask only picks
     * status 0. A task with some other status can therefore keep this true without ever being
     * counted down.
     */
    public static boolean hasUnfinishedTask(NewHostLiveReward newHostLiveReward) {
        if (newHostLiveReward == null || newHostLiveReward.getAchievementDetailList() == null) {
            return false;
        }
        for (NewHostLiveTask task : newHostLiveReward.getAchievementDetailList()) {
            if (task.getStatus() != 1) {
                return true;
            }
        }
        return false;
    }

    public NewHostRewardView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    private void init(Context context, @Nullable AttributeSet attrs) {
        // The entry stays invisible until a countdown starts; tapping it opens the reward dialog.
        binding = LayoutNewHostRewardOpBinding.inflate(LayoutInflater.from(context), this, true);
        setVisibility(View.INVISIBLE);
        this.context = context;
        setOnClickListener(v -> {
            showDialog();
        });
        presenter = new NewHostRewardPresenter(this);
        // The fetch starts at construction, so it can finish before or after the broadcast is
        // confirmed; onNewHostTaskRewardReceived and onBroadcastSucceed together cover both
        // orders.
        presenter.retrieveNewHostTaskReward();
    }

    private void showDialog() {
        if (this.hostRewordDialog != null) {
            hostRewordDialog.dismiss();
        }
        if (((Activity) context).isFinishing()) {
            return;
        }
        int[] location = new int[2];
        this.getLocationOnScreen(location);
        MoLog.d("NewHostRewardView", "X=" + location[0] + ", Y=" + location[1]);
        int width = this.getWidth();
        int height = this.getHeight();
        MoLog.d("NewHostRewardView", "X=" + location[0] + ", Y=" + location[1] + ", width=" + width + ", height=" + height);

        // The dialog is centred on this view's centre on screen. Example: location (100, 200) with
        // width 80 and height 40 gives (140, 220).
        int centerX = location[0] + width / 2;
        int centerY = location[1] + height / 2;
        hostRewordDialog = new NewHostRewordDialog(context, newHostLiveReward, centerX, centerY);
        hostRewordDialog.show();
        hostRewordDialog.setOnDismissListener(dialog -> {
            hostRewordDialog = null;
        });
        setVisibility(View.INVISIBLE);
        hostRewordDialog.setOnDismissListener((DialogInterface.OnDismissListener) dialog -> {
            if (countingDown) {
                setVisibility(View.VISIBLE);
            }
        });
    }

    private void showNewRewardDialog() {
        if (newHostLiveReward == null || broadcastEnd) {
            return;
        }

        if (this.hostRewordDialog != null) {
            this.hostRewordDialog.dismiss();
        }
        findUnFinishedTask();
        if (currentTask == -1) {
            return;
        }
        // In landscape no dialog is shown, but the countdown still starts. In portrait the dialog
        // closes after five seconds and the entry becomes visible.
        if (!DeviceInfoUtil.isLandscapeMode((Activity) context)) {
            showDialog();
            AndroidSchedulers.mainThread().scheduleDirect(() -> {
                if (hostRewordDialog != null) {
                    hostRewordDialog.dismiss();
                }
                setVisibility(View.VISIBLE);
            }, 5, TimeUnit.SECONDS);
        }
        startCountDownTimer();
    }

    private void startCountDownTimer() {
        // Each task supplies its own duration in seconds.
        totalCountDownTime = currentTaskObj.getCountDownSeconds();

        Runnable runnable = new Runnable() {
            private int currentTimes = 0;
            private int totalTime = totalCountDownTime;

            @Override
            public void run() {
                if (broadcastEnd) {
                    MoLog.d("NewHostRewardView", "Timer has been ended.");
                    return;
                }
                // Runs once a second, counting up and showing the remaining time. Example: with
                // totalTime 300, the first run shows 04:59 and the 300th run shows 00:00; at that
                // point it stops rescheduling and claims the task.
                currentTimes++;
                int counterTime = totalTime - currentTimes;
                int minutes = (counterTime / 60);
                int seconds = counterTime % 60;
                String countDownText = String.format("%02d:%02d", minutes, seconds);
                binding.tvCountDownTimer.setText(countDownText);
                if (currentTimes < totalTime) {
                    handler.postDelayed(this, 1000);
                    return;
                }
                //任务是完成，领取奖励
                countingDown = false;
                // Claims the task that matches currentTask; onRewardClaimed or onClaimRewardFailed
                // then decides what happens next.
                for (NewHostLiveTask tmpTask : newHostLiveReward.getAchievementDetailList()) {
                    if (tmpTask.getAchievementId() != currentTask) {
                        continue;
                    }
                    presenter.claimReward(tmpTask);
                    break;
                }
            }
        };
        countingDown = true;
        handler.postDelayed(runnable, 1000);
    }

    private void updateNewHostRewardViewPos() {
        if (LiveTypeUtil.isAudioLiveType(liveType) && context instanceof Activity) {
            RecyclerView recyclerView = ((Activity) context).findViewById(R.id.mics_recyclerview);
            int recyclerViewHeight = recyclerView.getHeight();
            int bottomMargin = Util.getPxFromDp(20);
            // For audio lives, the top margin becomes the mic list height minus 20dp in pixels.
            // Example: a 600px list with 20dp equal to 60px gives 540px.
            int newTopMargin = recyclerViewHeight - bottomMargin;
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) getLayoutParams();
            layoutParams.topMargin = newTopMargin;
        }

    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // This registration pairs with the unregister in onDetachedFromWindow.
        EventBus.getDefault().register(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBroadcastSucceed(EBGoLive.GoLiveStatusEvent goLiveStatusEvent) {
        if (goLiveStatusEvent.goLiveStatus == EBGoLive.TGoLiveStatus.ECheckWithServerSuccess) {
            if (context instanceof Activity) {
                EditText etInputBox = ((Activity) context).findViewById(R.id.chat_input_box);
                if (etInputBox != null) {
                    mTextMsgWacher = new NewHostChatMsgWatcher(context, etInputBox);
                    mTextMsgWacher.init();
                }
            }
            // The two-second delay settles the order with the reward fetch. If the reward is
            // already stored, it is shown here; otherwise onNewHostTaskRewardReceived shows it
            // once broadcastSucceed is true.
            AndroidSchedulers.mainThread().scheduleDirect(() -> {
                broadcastSucceed = true;
                showNewRewardDialog();
                updateNewHostRewardViewPos();
            }, 2, TimeUnit.SECONDS);
        } else if (goLiveStatusEvent.goLiveStatus == EBGoLive.TGoLiveStatus.EGoLiveEnd) {
            broadcastEnd = true;
        }
    }

    @Override
    public void onClaimRewardFailed() {
        // Hides the entry, and no new countdown is started here.
        setVisibility(View.INVISIBLE);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops any pending countdown runnable at its next tick, and unregisters the chat watcher
        // together with this view.
        broadcastEnd = true;
        if (mTextMsgWacher != null) {
            mTextMsgWacher.uninit();
        }
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onNewHostTaskRewardReceived(NewHostLiveReward reward) {
        newHostLiveReward = reward;
        if (broadcastSucceed) {
            showNewRewardDialog();
        }
    }

    @Override
    public void onRewardClaimed(NewHostLiveTask task) {
        // Marking the task done first keeps findUnFinishedTask below from choosing it again.
        task.setStatus(1);
        newHostLiveReward.setClaimedAchievementAmount(newHostLiveReward.getClaimedAchievementAmount() + 1);
        if (claimRewardDialog != null && claimRewardDialog.isShowing()) {
            claimRewardDialog.dismiss();
        }
        if (hostRewordDialog != null && hostRewordDialog.isShowing()) {
            hostRewordDialog.dismiss();
        }
        if (((Activity) context).isFinishing()) {
            return;
        }
        if (!DeviceInfoUtil.isLandscapeMode((Activity) context)) {
            // The result dialog appears only in portrait and receives isGameStart, which
            // setRoomMode sets.
            claimRewardDialog = new ClaimRewardDialog(context, task, isGameStart);
            claimRewardDialog.show();
        }

        // A value of -1 means no task was being counted down, so nothing follows.
        if (currentTask == -1) {
            setVisibility(View.INVISIBLE);
            return;
        }
        //领取任务奖励后，查找是否有下一个未完成的任务
        findUnFinishedTask();
        if (currentTask == -1) {
            //表示所有任务都完成了
            setVisibility(View.INVISIBLE);
            return;
        }
        startCountDownTimer();
    }

    public void setLiveType(int liveType) {
        this.liveType = liveType;
    }

    public void setRoomMode(int mode) {
        // Only mode 3 counts as a game start. Call this before a reward is claimed so the value
        // reaches ClaimRewardDialog.
        isGameStart = (mode == 3);
        MoLog.d("NewHostRewardView", "mode=" + mode);
    }
}
