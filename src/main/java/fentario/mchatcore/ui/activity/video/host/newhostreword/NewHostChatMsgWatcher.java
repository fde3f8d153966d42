/*
 * Shows a one-time hint next to the chat input box while the new-host reward still has unfinished
 * tasks, driven by message counts from EventBus. After init registers it, each EBReceiveMsgEvent
 * count goes to showNewChatStickerTips. That method picks at most one tip per threshold, replaces
 * any tip already showing and schedules it to hide after ten seconds. A go-live end event hides
 * the tip, and uninit must be called to unregister.
 */
package fentario.mchatcore.ui.activity.video.host.newhostreword;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.disposables.Disposable;

import java.util.concurrent.TimeUnit;

import fentario.mchatcore.event.EBGoLive;
import fentario.mchatcore.event.EBReceiveMsgEvent;
import fentario.mchatcore.logic.statistics.StatisticsFactory;
import fentario.mchatcore.model.statistics.LogObject;
import fentario.mchatcore.net.retrofit.entities.newhostlivereward.NewHostLiveReward;
import fentario.mchatcore.ui.activity.privatemessage.ArrowTipsUtils;
import fentario.mchatcore.util.device.DeviceInfoUtil;
import fentario.rings.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NewHostChatMsgWatcher {
    private Disposable firstMsgDisposable;
    private ArrowTipsUtils arrowTipsUtils = null;
    /**
     * Each flag lets its tip appear at most once for this watcher instance.
     */
    private boolean firstShowFollowTips = true;
    private boolean firstSayHiTips = true;
    private View anchorView;
    /**
     * Must be an Activity, because several methods cast it without checking.
     */
    private Context context;

    public NewHostChatMsgWatcher(Context context, View anchorView) {
        this.anchorView = anchorView;
        this.context = context;
    }

    public void hideTips() {
        if (arrowTipsUtils != null) {
            arrowTipsUtils.hideTips();
            arrowTipsUtils = null;
        }
    }

    public void init() {
        EventBus.getDefault().register(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBroadcastSucceed(EBGoLive.GoLiveStatusEvent goLiveStatusEvent) {
        if (goLiveStatusEvent.goLiveStatus == EBGoLive.TGoLiveStatus.EGoLiveEnd) {
            hideTips();
        }
    }

    public void showNewChatStickerTips(int sendMessageNum) {
        NewHostLiveReward newHostLiveReward = NewHostRewardView.getNewHostLiveReward();
        // Reads the reward that NewHostRewardView holds statically; with no data, or with every
        // task at status 1, no tip appears.
        if (newHostLiveReward == null || !NewHostRewardView.hasUnfinishedTask(newHostLiveReward)) {
            return;
        }
        if (DeviceInfoUtil.isLandscapeMode((Activity) context)) {
            return;
        }
        int tipStr;
        // Counts 1 to 9 give the first tip, counts of 10 and above give the second, and anything
        // below 1 gives nothing. Example: counts 1 through 10 in order show a tip at 1 and another
        // at 10; if the first count seen is 15, the first tip never shows.
        if (sendMessageNum >= 1 && sendMessageNum < 10 && firstSayHiTips) {
            tipStr = R.string.say_hi_message;
            firstSayHiTips = false;
        } else if (sendMessageNum >= 10 && firstShowFollowTips) {
            tipStr = R.string.someone_send_you_message;
            firstShowFollowTips = false;
            StatisticsFactory.getLoginStatIns().addLogObject(new LogObject(14375));
        } else {
            return;
        }
        // Removes any tip still on screen and cancels a stored auto-hide, so an old timer cannot
        // close the new tip early.
        hideTips();
        if (firstMsgDisposable != null) {
            firstMsgDisposable.dispose();
            firstMsgDisposable = null;
        }
        LayoutInflater inflater = LayoutInflater.from(context);
        View tipView = inflater.inflate(R.layout.layout_default_message_tips, null);
        TextView tvTips = tipView.findViewById(R.id.tv_tips_msg);
        tvTips.setText(tipStr);
        arrowTipsUtils = new ArrowTipsUtils(context, tipView, anchorView);
        arrowTipsUtils.setDownArrowVisible(View.GONE);
        arrowTipsUtils.showTips();
        // Hides the tip after ten seconds on the main thread, unless the activity is already
        // finishing.
        Disposable disposable = AndroidSchedulers.mainThread().scheduleDirect(() -> {
            if (context != null && !((Activity) context).isFinishing()) {
                hideTips();
            }
        }, 10, TimeUnit.SECONDS);
        // Only the timer of a tip shown at count 1 is kept, so only that timer can be cancelled by
        // a later tip.
        if (sendMessageNum == 1) {
            firstMsgDisposable = disposable;
        }
    }

    public void uninit() {
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void watchRoomMsgCount(EBReceiveMsgEvent eventBean) {
        showNewChatStickerTips(eventBean.getMsgCount());
    }

}
