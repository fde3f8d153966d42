/*
 * Runs a one-to-one chat with a single target user. It keeps a synchronized in-memory message list
 * that backs the adapter given to the view, fills it from the local message store in pages, and
 * appends newer rows whenever the store reports a change for this user. Sends and resends first
 * write a row through doDBOperation, then ask the network handler to send for the target, and
 * report any failure to the view. It also plays voice messages with a per-second countdown, and
 * tracks block, follow and notification settings through network calls whose results are copied
 * into the session record. Store work is split into a doOperation step and an onResult step, with
 * lockObject guarding the list edits made while paging.
 */
package fentario.mchatcore.ui.activity.privatemessage;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.trello.rxlifecycle4.RxLifecycle;
import com.trello.rxlifecycle4.android.FragmentEvent;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.functions.Function;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import fentario.mchatcore.Configs;
import fentario.mchatcore.CoreApp;
import fentario.mchatcore.firebase.FirebaseLogic;
import fentario.mchatcore.firebase.analytics.FireBaseAnalyticsManager;
import fentario.mchatcore.firebase.analytics.FirebaseEvent;
import fentario.mchatcore.logic.SettingsManager;
import fentario.mchatcore.logic.UserManager;
import fentario.mchatcore.logic.publicbroadcast.PublicBroadcastBlockManager;
import fentario.mchatcore.logic.statistics.StatisticsFactory;
import fentario.mchatcore.logic.statistics.follow.FollowStatisticsUtil;
import fentario.mchatcore.model.profile.ProfileDataManager;
import fentario.mchatcore.model.statistics.LogObject;
import fentario.mchatcore.net.retrofit.BaseHttpObserver;
import fentario.mchatcore.net.retrofit.entities.ErrorBean;
import fentario.mchatcore.net.retrofit.entities.Friendship;
import fentario.mchatcore.net.retrofit.entities.UserBean;
import fentario.mchatcore.net.retrofit.entities.privatemessage.PrivateMessageBean;
import fentario.mchatcore.net.retrofit.entities.privatemessage.PrivateMsgSessionBean;
import fentario.mchatcore.net.retrofit.entities.privatemessage.StickerBean;
import fentario.mchatcore.net.retrofit.entities.privatemessage.StickerPackagesBean;
import fentario.mchatcore.net.retrofit.entities.privatemessage.UserNotificationBean;
import fentario.mchatcore.net.retrofit.entities.privatemessage.VoiceMessage;
import fentario.mchatcore.ui.activity.privatemessage.db.OnPrivateMsgChanged;
import fentario.mchatcore.ui.activity.privatemessage.db.PrivateMsgDBOperation;
import fentario.mchatcore.ui.activity.privatemessage.voice.MediaManager;
import fentario.mchatcore.ui.activity.privatemessage.voice.VoiceManager;
import fentario.mchatcore.ui.activity.privatemessage.voice.listener.OnDownloadListener;
import fentario.mchatcore.ui.activity.privatemessage.voice.listener.OnMediaListener;
import fentario.mchatcore.ui.activity.video.player.LiveStateManager;
import fentario.mchatcore.ui.dialog.BottomDialog;
import fentario.mchatcore.ui.dialog.CommonDialogManager;
import fentario.mchatcore.util.MoLog;
import fentario.mchatcore.util.Util;
import fentario.rings.R;

import okhttp3.ResponseBody;

public class PrivateMsgPresenterImpl implements PrivateMsgContract.Presenter {
    private static final String TAG = "PrivateMsgPresenterImpl";
    private Context context;
    private UserBean targetUser;
    private PrivateMsgContract.View viewer;
    private Observable<FragmentEvent> lifecycle;
    /**
     * Shared with the adapter, so every add or remove here changes the rows shown after the next
     * notifyDataSetChanged.
     */
    private final List<PrivateMessageBean> adapterDataList;
    private PrivateMsgAdapter adapter;
    private PrivateMsgDBOperation dbOperation;
    private Disposable sheduleDisposable = null;
    /**
     * Marker row inserted by initData above the unread block. getNewMsgTipsPos reports its index.
     */
    private PrivateMessageBean newMsgTipBean;
    /**
     * Message most recently toggled in playVoiceImpl. It is used to stop that message when another
     * one starts, and by stopVoiceMessage.
     */
    private PrivateMessageBean lastVoiceMessage;
    /**
     * Handle of the delayed marker task scheduled in initData, disposed in onDestroy.
     */
    private Disposable disposable;
    /**
     * Passed through as the type parameter of the send statistics event.
     */
    private int from;
    /**
     * Non-null while the options dialog is open. It blocks both a second status query and a second
     * dialog, and the dismiss listener clears it.
     */
    private BottomDialog mCreateOptBottomDialog = null;
    /**
     * Last friendship result. follow reads its state to choose the flag value it logs.
     */
    private Friendship queryUserStatusBean;
    /**
     * Subscription of the running voice countdown, captured when the countdown subscribes and
     * disposed by stopVMCountDownTask.
     */
    private Disposable vMCountDownTask;
    private OnPrivateMsgChanged msgChanged;
    /**
     * Guards read-then-edit sequences on adapterDataList. The synchronized list makes single calls
     * atomic, but not an id lookup followed by addAll in the paging methods.
     */
    private Object lockObject = new Object();

    /**
     * Hands the adapter to the view before any load, so later notifyDataSetChanged calls reach it.
     * It then registers the store callback and starts the first page load, a profile refresh, a
     * silent notification status check and the session check.
     */
    public PrivateMsgPresenterImpl(Context context, PrivateMsgContract.View view,
                                   UserBean userBean, Observable<FragmentEvent> lifecycle,
                                   int from) {
        dbOperation = PrivateMsgDBOperation.getsInstance();
        this.viewer = view;
        this.from = from;
        this.context = context;
        this.targetUser = userBean;
        this.lifecycle = lifecycle;
        adapterDataList = Collections.synchronizedList(new ArrayList<>(100));
        adapter = new PrivateMsgAdapter(context, adapterDataList);
        adapter.setTargetUserbean(userBean);
        this.viewer.setAdapter(adapter);
        // The open chat shows each message stored for this user as it comes: sent ones scroll into view.
        msgChanged = new OnPrivateMsgChanged(userBean.getId()) {
            @Override
            public void onMessageChanged(PrivateMessageBean msg) {
                // loadNewMsg rereads the store after the last row rather than inserting msg
                // itself.
                loadNewMsg(msg.getSenderId() == UserManager.getInstance().uid());
            }
        };
        // onDestroy undoes this registration.
        dbOperation.registerMsgCallback(msgChanged);
        // initData also starts queryUserStatus, so the friendship lookup begins here too.
        initData();
        getRefreshUserInfo();
        getEnableNotificationUserStatus(userBean.getId(), false);
        checkUserStatus();
    }

    /**
     * Fetches the friendship between the current user and the target, bound to the fragment's
     * DESTROY event. It then shows the follow tip and stores the state in the session.
     */
    public void queryUserStatus() {
        if (targetUser == null) {
            return;
        }
        FriendsManager.getInstance()
                .queryFriendship(UserManager.getInstance().uid(), targetUser.getId())
                .compose(RxLifecycle.bindUntilEvent(lifecycle, FragmentEvent.DESTROY))
                .subscribe(new BaseHttpObserver<Friendship>() {
            @Override
            public void onNext(@NonNull Friendship friendship) {
                super.onNext(friendship);
                if (friendship != null) {
                    viewer.initFollowingTips(friendship.getState());
                }
                // Kept for follow, which logs flag 1 when this state equals 2 and 0 otherwise.
                queryUserStatusBean = friendship;
                updateUserFriendStatus(friendship.getState());
            }

            @Override
            public void onFailure(int i) {
                super.onFailure(i);
            }
        });
    }

    /**
     * Statistics are logged before the request, so they are recorded whether or not the follow
     * succeeds. Only success reaches the view; failures go to the base observer alone.
     */
    @Override
    public void follow(int userId) {
        // Example: a stored state of 2 gives type 1; any other state, or no result yet, gives 0.
        int type =
                (queryUserStatusBean != null && queryUserStatusBean.getState() == 2) ? 1 : 0;
        StatisticsFactory.getLoginStatIns().addLogObject
                (new LogObject(14296).putParam("host_id", userId).putParam("flag", type));

        FollowStatisticsUtil.addFollowEvent(userId, 202);
        ProfileDataManager.getInstance().follow(context, userId)
                .compose(RxLifecycle.bindUntilEvent(lifecycle, FragmentEvent.DESTROY))
                .subscribe(new BaseHttpObserver<ResponseBody>() {
            @Override
            public void onNext(ResponseBody responseBody) {
                super.onNext(responseBody);
                viewer.onFollowSucceed();
            }

            @Override
            public void onFailure(int i) {
                super.onFailure(i);
            }
        });
    }

    /**
     * Reads the block list held by PublicBroadcastBlockManager rather than the session row.
     * checkUserStatus copies this value into the session.
     */
    public boolean hasBlockThisUser() {
        return PublicBroadcastBlockManager.getInst().isBlockedUser(targetUser.getId());
    }

    /**
     * Asks for confirmation first; only the positive button calls blockUserFromServer, and the
     * negative one does nothing. The title inserts the target's display name into the format
     * string.
     */
    public void blockUser(int userId) {
        CommonDialogManager
                .showAlert(context, String.format(Util.getText(R.string.private_msg_block_title),
                        targetUser.getNameToDisplay()), Util.getText(R.string.block_user_tips),
                        (dialogInterface, i) -> blockUserFromServer(userId),
                        (dialogInterface, i) -> {
                        }, Util.getText(R.string.block),
                        Util.getText(R.string.cancel));
    }

    /**
     * On success shows a note and sets the session's block flag in the store, so a later
     * checkUserStatus sees the new state.
     */
    private void blockUserFromServer(final int userId) {
        PublicBroadcastBlockManager.getInst().blockUser(userId)
                .compose(RxLifecycle.bindUntilEvent(lifecycle, FragmentEvent.DESTROY))
                .subscribe(new BaseHttpObserver<ResponseBody>() {
            @Override
            public void onNext(@NonNull ResponseBody responseBody) {
                super.onNext(responseBody);
                CoreApp.showNote(Util.getText(R.string.block_note));
                updateBlockInDB(userId, true);
            }

            @Override
            public boolean onBadRequest(ErrorBean errorBean) {
                if (errorBean == null) {
                    return true;
                }
                CoreApp.showNote(errorBean.getMsg());
                return true;
            }

            @Override
            public void onFailure(int i) {
                super.onFailure(i);
                CoreApp.showNote(Util.getText(R.string.network_unavailable));
            }
        });
    }

    @Override
    public void unblokcUser(final int userId) {
        PublicBroadcastBlockManager.getInst().unBlockUser(userId)
                .compose(RxLifecycle.bindUntilEvent(lifecycle, FragmentEvent.DESTROY))
                .subscribe(new BaseHttpObserver<ResponseBody>() {
                    @Override
                    public void onNext(@NonNull ResponseBody responseBody) {
                        super.onNext(responseBody);
                        CoreApp.showNote(Util.getText(R.string.unblock_note));
                        updateBlockInDB(userId, false);
                    }

                    @Override
                    public void onFailure(int i) {
                        super.onFailure(i);
                        CoreApp.showNote(Util.getText(R.string.network_unavailable));
                    }
                });

        StatisticsFactory.getLoginStatIns().addLogObject
                (new LogObject(14297).putParam("host_id",userId));
    }

    @Override
    public void playVoice(final PrivateMessageBean bean) {
        if (bean == null) {
            return;
        }
        VoiceMessage msg = bean.getVoiceMessage();
        final String vmUrl = msg.getUrl();
        if (TextUtils.isEmpty(vmUrl)) {
            return;
        }
        final String path = VoiceManager.getVoicePath(vmUrl);
        File file = new File(path);
        if (file.exists()) {
            playVoiceImpl(bean, path);
            return;
        } else { // 文件不存在需要下载下来
            MoLog.w(TAG, "[voice] download voice first...");
            // Marks the row as not downloaded while fetching; playVoiceImpl sets it back once the
            // file is present.
            bean.setDownloaded(false);
            VoiceManager.getInstance().downloadSound(vmUrl, new OnDownloadListener() {
                @Override
                public void completed() {
                    MoLog.w(TAG, "[voice] download complete...");
                    playVoiceImpl(bean, path);
                }

                @Override
                public void onError() {
                    // Clears the play flag and redraws so the row no longer shows as playing.
                    CoreApp.showNote(Util.getText(R.string.failed_voice_tips));
                    bean.setPlay(false);
                    adapter.notifyDataSetChanged();
                }
            });
        }
    }

    /**
     * Toggles playback by the bean's play flag and remembers the bean as the last voice message in
     * both branches, so a stop also updates lastVoiceMessage.
     */
    private void playVoiceImpl(PrivateMessageBean bean, String path) {
        bean.setDownloaded(true);
        MediaManager mediaManager = MediaManager.getInstance();

        if (bean.isPlay()) {
            // A different message still marked as playing is stopped and redrawn first, because
            // all playback goes through MediaManager.getInstance().
            if (checkPreVoicePlay(bean)) {
                handlePrePlayVoice();
            }
            MoLog.w(TAG, "[voice] start play sound......path:" + path);
            // The countdown starts before playSound so the row shows the full length at once.
            startVMCountDownTask(bean);
            mediaManager.playSound(path, new OnMediaListener() {
                @Override
                public void onComplete() {
                    // Completion and error both end through onPlayVoiceResult, which resets the
                    // countdown, the player and the flag.
                    onPlayVoiceResult(bean);
                }

                @Override
                public void onError() {
                    CoreApp.showNote(Util.getText(R.string.voice_message_tips));
                    onPlayVoiceResult(bean);
                }
            }, CoreApp.getInst());
        } else {
            MoLog.w(TAG, "[voice] stop play sound......");
            stopVMCountDownTask();
            stopPlayVoice();
        }
        lastVoiceMessage = bean;
    }

    /**
     * Common end of playback: stops the countdown and the player, clears the play flag and
     * redraws.
     */
    private void onPlayVoiceResult(PrivateMessageBean bean) {
        stopVMCountDownTask();
        stopPlayVoice();
        bean.setPlay(false);
        adapter.notifyDataSetChanged();
    }

    /**
     * True only when another message, compared by reference, is still marked as playing. Replaying
     * the same bean does not trigger the stop.
     */
    private boolean checkPreVoicePlay(PrivateMessageBean playVM) {
        return lastVoiceMessage != null && lastVoiceMessage.isPlay()
                && playVM != lastVoiceMessage;
    }

    private void handlePrePlayVoice() {
        MoLog.w(TAG, "[voice] 停止播放上一次的声音......");
        stopPlayVoice();
        stopVMCountDownTask();

        lastVoiceMessage.setPlay(false);
        adapter.notifyDataSetChanged();
    }

    /**
     * Counts down from the voice length in seconds to zero, writing each value into the bean and
     * redrawing. Example: a length of 3 gives ticks 0 to 3 mapped to 3, 2, 1, 0, because take(max
     * + 1) keeps four items. A missing voice message gives max 0 and a single value of 0.
     */
    private void startVMCountDownTask(PrivateMessageBean bean) {
        // The previous countdown is disposed first, so only one countdown updates rows.
        stopVMCountDownTask();

        VoiceMessage voiceMessage = bean.getVoiceMessage();
        final int max = voiceMessage != null ? voiceMessage.getVoiceLength() : 0;

        Observable<Integer> interval =
                Observable.interval(0, 1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread()).map(new Function<Long, Integer>() {
                    @Override
                    public Integer apply(@io.reactivex.rxjava3.annotations.NonNull Long aLong)
                            throws Throwable {
                        return (int) (max - aLong);
                    }
                });
        interval.take(max + 1)
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(@io.reactivex.rxjava3.annotations.NonNull Disposable disposable) throws Throwable {
                        // Capturing the disposable at subscribe time lets stopVMCountDownTask
                        // cancel this chain; the return value of subscribe is not kept.
                        vMCountDownTask = disposable;
                    }
                })
                .doOnNext(new Consumer<Integer>() {
                    @Override
                    public void accept(Integer countdown) throws Throwable {
                        bean.setCountDown(countdown);
                        adapter.notifyDataSetChanged();
                    }
                })
                .subscribe();
    }

    private void stopVMCountDownTask() {
        if (vMCountDownTask != null && !vMCountDownTask.isDisposed()) {
            vMCountDownTask.dispose();
        }
    }

    @Override
    public void sendMsg(String msg, int msgType) {
        long uid = UserManager.getInstance().uid();
        PrivateMessageBean bean = new PrivateMessageBean();
        bean.setMessageType(msgType);
        bean.setLocalMsgStatus(PrivateMessageBean.MSG_STATUS_READY_FOR_SEND);
        bean.setReceiverId(targetUser.getId());
        bean.setSenderId(uid);
        bean.setMessage(msg);
        bean.setTimestamp(System.currentTimeMillis());

        sendMessage(bean, false);
    }

    @Override
    public void sendNewStickerMsg(StickerBean item) {
        long uid = UserManager.getInstance().uid();
        PrivateMessageBean bean = new PrivateMessageBean();
        bean.setMessageType(3);
        bean.setLocalMsgStatus(PrivateMessageBean.MSG_STATUS_READY_FOR_SEND);
        bean.setReceiverId(targetUser.getId());
        bean.setSenderId(uid);
        bean.setMessage(item.toJsonString());
        bean.setTimestamp(System.currentTimeMillis());

        sendMessage(bean, false);
    }

    @Override
    public void matchLocalSticker(String keyword) {
        StickerManager.getInstance().matchSticker(keyword)
                .subscribe(stickerBeans -> viewer.showMatchedStickersPopwindow(stickerBeans));
    }

    /**
     * Logs statistics, then in the store step hides quick reply and writes the message. In
     * onResult it asks the network handler to send for the target. The handler receives only the
     * context and target id, not bean, and reports success or failure for each message it returns.
     */
    private void sendMessage(PrivateMessageBean bean, boolean isResent) {
        StatisticsFactory.getLoginStatIns().addLogObject
                (new LogObject(14323).putParam("type", from)
                        .putParam("host_id", targetUser.getId())
                        .putParam("flag", LiveStateManager.getInstance().inLivingRoom() ? 2 : 1));
        FireBaseAnalyticsManager.getIns().logEvent(FirebaseEvent.SEND_PRIVATE_MESSAGES, null);

        PrivateMsgDBOperation.doDBOperation(new PrivateMsgDBOperation.DBOperationCallback<Boolean>() {
            @Override
            public Boolean doOperation() {
                dbOperation.showQuickReply(targetUser.getId(), false);
                // A resend never reuses the old row. A blocked message is kept with RESEND status;
                // any other is removed from the list and the store. In both cases a fresh copy is
                // then added.
                if (isResent) {
                    MoLog.d(TAG, "resend msg : " + bean.toString());
                    if (bean.getLocalMsgStatus() == PrivateMessageBean.MSG_STATUS_BLOCKED) {
                        bean.setLocalMsgStatus(PrivateMessageBean.MSG_STATUS_RESEND);
                        dbOperation.addPrivateMessage(bean);
                    } else {
                        // The lock keeps this removal from interleaving with the paging methods,
                        // which edit the same list.
                        synchronized (lockObject) {
                            if (adapterDataList.contains(bean)) {
                                adapterDataList.remove(bean);
                            }
                        }
                        dbOperation.deletePrivateMessageById(bean.getId());
                    }

                    // The copy takes type, sender and text from the original. Its status is reset
                    // to READY_FOR_SEND, its timestamp to now, and its receiver to the current
                    // target.
                    PrivateMessageBean tmpBean = new PrivateMessageBean();
                    tmpBean.setMessageType(bean.getMessageType());
                    tmpBean.setLocalMsgStatus(PrivateMessageBean.MSG_STATUS_READY_FOR_SEND);
                    tmpBean.setReceiverId(targetUser.getId());
                    tmpBean.setSenderId(bean.getSenderId());
                    tmpBean.setMessage(bean.getMessage());
                    tmpBean.setTimestamp(System.currentTimeMillis());

                    dbOperation.addPrivateMessage(tmpBean);
                } else {
                    MoLog.d(TAG, "send msg : " + bean.toString());
                    dbOperation.addPrivateMessage(bean);
                }
                // Runs in the store step after the write.
                firebaseTest(targetUser.getId());
                return true;
            }

            @Override
            public void onResult(Boolean aBoolean) {
                PrivateMsgNetworkHandler.getsInstance().
                        sendPrivateMessage(context, targetUser.getId(),
                                new PrivateMsgNetworkHandler.SendMsgCallback() {
                            @Override
                            public void onSendSucceed(PrivateMessageBean messageBean) {
                                MoLog.d(TAG, "send msg succeed : " + messageBean.toString());
                                // di4VoiceSend records flag 1 on success and 3 on failure.
                                di4VoiceSend(messageBean, 1);
                            }

                            @Override
                            public void onSendFailed(PrivateMessageBean messageBean,
                                                     int errCode, ErrorBean errorBean) {
                                // Shows the server's message when an error body exists, otherwise
                                // a generic connection text.
                                if (errorBean != null) {
                                    viewer.onSendFailed(errorBean.getMsg());
                                } else {
                                    viewer.onSendFailed(Util.getText(R.string.no_internet_connection_and_try_again));
                                }
                                MoLog.d(TAG, "send msg failed. : " + messageBean.toString());
                                di4VoiceSend(messageBean, 3);
                            }
                        });
            }
        });
    }

    /**
     * Reads the stored messages for this chat and passes the first one's text to
     * FirebaseLogic.firebaseTest, logging a reply event when it returns true. With no stored
     * messages, lastMessage stays as initialised.
     */
    private void firebaseTest(int targetId) {
        List<PrivateMessageBean> messageBeans = dbOperation
                .getPrivateMessage(targetId, Configs.GetUserId());
        String lastMessage = "";
        if (messageBeans != null && messageBeans.size() > 0) {
            lastMessage = messageBeans.get(0).getMessage();
        }
        if (FirebaseLogic.firebaseTest(lastMessage)) {
            MoLog.d(TAG, "[firebase] log event reply private message.");
            FireBaseAnalyticsManager.getIns().logEvent(FirebaseEvent.EVENT_REPLY_PRIVATE_MSG, null);
        }
    }

    @Override
    public void resend(PrivateMessageBean bean) {
        sendMessage(bean, true);
    }

    @Override
    public void markAllMsgAsRead() {
        PrivateMsgDBOperation.doDBOperation(new PrivateMsgDBOperation.DBOperationCallback<Boolean>() {
            @Override
            public void onResult(Boolean aBoolean) {
            }

            @Override
            public Boolean doOperation() {
                for (PrivateMessageBean bean : adapterDataList) {
                    if (bean.getLocalMsgStatus() == PrivateMessageBean.MSG_STATUS_UNREAD) {
                        bean.setLocalMsgStatus(PrivateMessageBean.MSG_STATUS_READ);
                    }
                }
                dbOperation.markMessageAsRead(targetUser.getId());
                return true;
            }
        });

    }

    @Override
    public int getNewMsgTipsPos() {
        if (newMsgTipBean != null) {
            return adapterDataList.indexOf(newMsgTipBean);
        }
        return -1;
    }

    @Override
    public int getFirstUnreadMsgPos() {
        for (PrivateMessageBean bean : adapterDataList) {
            if (bean.getLocalMsgStatus() == PrivateMessageBean.MSG_STATUS_UNREAD) {
                return adapterDataList.indexOf(bean);
            }
        }
        return -1;
    }

    @Override
    public void stopVoiceMessage() {
        if (lastVoiceMessage != null) {
            stopVMCountDownTask();
            stopPlayVoice();
            lastVoiceMessage.setPlay(false);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Every stop path both stops and releases the player.
     */
    private void stopPlayVoice() {
        MediaManager mediaManager = MediaManager.getInstance();
        mediaManager.stop();
        mediaManager.release();
    }

    @Override
    public void onStop() {
        stopVoiceMessage();
    }

    @Override
    public void onDestroy() {
        dbOperation.unregisterMsgCallback(msgChanged);
        stopPullMsg();
        Util.disposable(disposable);
    }

    @Override
    public void onMoreClick() {
        getEnableNotificationUserStatus(targetUser.getId(), true);
    }

    @Override
    public void checkUserStatus() {
        PrivateMsgDBOperation.doDBOperation(
                new PrivateMsgDBOperation.DBOperationCallback<PrivateMsgSessionBean>() {
            @Override
            public PrivateMsgSessionBean doOperation() {
                PrivateMsgSessionBean sessionBean =
                        dbOperation.getSessionById(targetUser.getId());
                if (sessionBean == null) {
                    // A new session defaults to notifications on and takes its block flag from the
                    // block list.
                    sessionBean = new PrivateMsgSessionBean();
                    sessionBean.setBlock(hasBlockThisUser());
                    sessionBean.setNotificationAccept(true);
                    dbOperation.addSession(targetUser, null,true);
                } else if (sessionBean.isBlock() != hasBlockThisUser()) {
                    sessionBean.setBlock(hasBlockThisUser());
                    dbOperation.updateSessionBlock(targetUser.getId(), hasBlockThisUser());
                }
                long latestTime = dbOperation.getLatestReceivedMessage(targetUser.getId());
                if (latestTime <= 0) { // no received msg from current targetUser
                    // The receive request is started inside the store step itself.
                    PrivateMsgNetworkHandler.getsInstance().
                            receiveMessageBySessionId(targetUser.getId());
                }
                return sessionBean;
            }

            @Override
            public void onResult(final PrivateMsgSessionBean sessionBean) {
                MoLog.d(TAG, "is block : " + sessionBean.isBlock()
                        + ", isNotificationAccept : " + sessionBean.isNotificationAccept());
                // Notification state is shown only for an unblocked session.
                if (sessionBean.isBlock()) {
                    viewer.onBlocked();
                } else {
                    viewer.onUnblocked();
                    if (sessionBean.isNotificationAccept()) {
                        viewer.onNotificationEnabled();
                    } else {
                        viewer.onNotificationDisabled();
                    }
                }
                // The target is replaced by the session's stored user when the picture URL or
                // display name differ, so the adapter and the view show the newer profile.
                if (targetUser != null && sessionBean.getUser() != null &&
                        (!TextUtils.equals(targetUser.getProfile_url(),
                        sessionBean.getUser().getProfile_url()) ||
                    !TextUtils.equals(targetUser.getNameToDisplay(),
                            sessionBean.getUser().getNameToDisplay()))) {
                    targetUser = sessionBean.getUser();
                    adapter.setTargetUserbean(targetUser);
                    adapter.notifyDataSetChanged();
                    viewer.onUserInfoHasBeenChanged(targetUser);
                }
            }
        });
    }

    /**
     * Writes a fetched profile into the session row, where checkUserStatus can later compare it
     * with targetUser.
     */
    private void updateUserInfo(UserBean userBean) {
        PrivateMsgDBOperation.doDBOperation(new PrivateMsgDBOperation.DBOperationCallback<Boolean>() {
            @Override
            public void onResult(Boolean aBoolean) {
            }

            @Override
            public Boolean doOperation() {
                dbOperation.updateSessionUserInfo(userBean);
                return true;
            }
        });
    }

    /**
     * Stores the block flag for userId in the session row without touching the view.
     */
    private void updateBlockInDB(final int userId, final boolean isBlock) {
        PrivateMsgDBOperation.doDBOperation(new PrivateMsgDBOperation.DBOperationCallback<Boolean>() {
            @Override
            public void onResult(Boolean aBoolean) {
            }

            @Override
            public Boolean doOperation() {
                dbOperation.updateSessionBlock(userId, isBlock);
                return true;
            }
        });
    }

    /**
     * Sends enablePush as the new push state for the target. The options dialog passes the inverse
     * of the current state. On success the state is copied into the session and a matching note is
     * shown.
     */
    private void disableNotification(final boolean enablePush) {
        SettingsManager.getInstance().setUsersNotification(targetUser.getId(), enablePush).
                compose(RxLifecycle.bindUntilEvent(lifecycle, FragmentEvent.DESTROY)).
        subscribe(new BaseHttpObserver<ResponseBody>() {
            @Override
            public void onNext(@NonNull ResponseBody responseBody) {
                super.onNext(responseBody);
                enableNotificationInDB(targetUser.getId(), enablePush);
                CoreApp.showNote(Util.getText(
                        enablePush ? R.string.enable_user_notifi : R.string.disable_user_notifi));
            }

            @Override
            public void onFailure(int i) {
                super.onFailure(i);
            }
        });
    }

    /**
     * Fetches the target's profile and stores it in the session only; nothing is shown here.
     */
    private void getRefreshUserInfo() {
        if (targetUser == null) {
            return;
        }
        ProfileDataManager.getInstance().getUserProfile(targetUser.getId())
                .compose(RxLifecycle.bindUntilEvent(lifecycle, FragmentEvent.DESTROY))
                .subscribe(new BaseHttpObserver<UserBean>() {
            @Override
            public void onNext(UserBean userBean) {
                super.onNext(userBean);
                if (userBean != null) {
                    updateUserInfo(userBean);
                }
            }
        });
    }

    /**
     * Stores the friendship state from queryUserStatus in the session row for the target.
     */
    private void updateUserFriendStatus(final int state) {
        PrivateMsgDBOperation.doDBOperation(new PrivateMsgDBOperation.DBOperationCallback<Boolean>() {
            @Override
            public void onResult(Boolean aBoolean) {
            }

            @Override
            public Boolean doOperation() {
                dbOperation.updateRelationshipStatus(targetUser.getId(), state);
                return true;
            }
        });
    }

    /**
     * Returns at once while the options dialog is open. With showPopdialog, the result only feeds
     * the dialog, and a failure opens it without the notification entry. Without it, a non-null
     * result is stored in the session and nothing is shown.
     */
    private void getEnableNotificationUserStatus(final int uid, final boolean showPopdialog) {
        if (mCreateOptBottomDialog != null) {
            return;
        }
        SettingsManager.getInstance().checkUserNotificationStatus(uid).
                compose(RxLifecycle.bindUntilEvent(lifecycle, FragmentEvent.DESTROY)).
        subscribe(new BaseHttpObserver<UserNotificationBean>() {
            @Override
            public void onNext(@NonNull UserNotificationBean bean) {
                super.onNext(bean);
                if (showPopdialog) {
                    createOptionDialog(bean);
                } else {
                    if (bean != null) {
                        boolean enable = bean.isEnable();
                        enableNotificationInDB(uid, enable);
                    }
                }
            }

            @Override
            public void onFailure(int i) {
                super.onFailure(i);
                if (showPopdialog) {
                    createOptionDialog(null);
                }
            }
        });
    }

    /**
     * Stores whether notifications from userId are accepted in its session row.
     */
    private void enableNotificationInDB(final int userId, final boolean enable) {
        PrivateMsgDBOperation.doDBOperation(new PrivateMsgDBOperation.DBOperationCallback<Boolean>() {
            @Override
            public void onResult(Boolean aBoolean) {
            }

            @Override
            public Boolean doOperation() {
                dbOperation.acceptNotification(userId, enable);
                return true;
            }
        });
    }

    /**
     * Builds a bottom sheet with one entry for block or unblock, chosen from the block list at
     * build time. A notification toggle is added only when the status is known. Example: a blocked
     * user with notifications enabled shows unblock and disable notification, and the latter calls
     * disableNotification(false).
     */
    private void createOptionDialog(final UserNotificationBean bean) {
        if (mCreateOptBottomDialog != null) {
            return;
        }

        BottomDialog.Builder builder = new BottomDialog.Builder(context);
        final boolean hasBlockedThisUser = hasBlockThisUser();
        builder.addOption(Util.getText(
                hasBlockedThisUser ? R.string.unblock : R.string.block),
                0xFF000000, () -> {
                    if (hasBlockedThisUser) {
                        unblokcUser(targetUser.getId());
                    } else {
                        blockUser(targetUser.getId());
                    }
                });

        if (bean != null) {
            final boolean enable = bean.isEnable();
            builder.addOption(Util.getText(enable
                            ? R.string.disable_notification : R.string.enable_notification),
                    0xFF000000, () -> disableNotification(!enable));
        }

        mCreateOptBottomDialog = builder.create();
        // Clearing the field on dismiss lets the dialog and the status query run again.
        mCreateOptBottomDialog.setOnDismissListener(dialog -> mCreateOptBottomDialog = null);
        mCreateOptBottomDialog.show();
    }

    @Override
    public void loadNewMsg(final boolean showScroll) {
        PrivateMsgDBOperation.doDBOperation(new PrivateMsgDBOperation.DBOperationCallback<Integer>() {
            @Override
            public Integer doOperation() {
                synchronized (lockObject) {
                    long id = 0;
                    if (!adapterDataList.isEmpty()) {
                        int size = adapterDataList.size();
                        id = adapterDataList.get(size - 1).getId();
                    }
                    MoLog.d(TAG, "load new message : " + id);
                    List<PrivateMessageBean> data = dbOperation
                            .getPrivateMessage(targetUser.getId(), id, false, Integer.MAX_VALUE);
                    MoLog.d(TAG, "new Message count : " + data.size());
                    adapterDataList.addAll(data);
                    PrivateMessageBean bean;
                    // Pending rows are rechecked against the store, so a message whose send
                    // finished since it was loaded shows its new status.
                    for (int i = 0; i < adapterDataList.size(); i++) {
                        bean = adapterDataList.get(i);
                        if (bean.getLocalMsgStatus() == PrivateMessageBean.MSG_STATUS_SENDDING || bean.getLocalMsgStatus() == PrivateMessageBean.MSG_STATUS_READY_FOR_SEND) {
                            PrivateMessageBean tmp = dbOperation
                                    .getMessageById(targetUser.getId(), bean.getId());
                            if (tmp != null) {
                                bean.setLocalMsgStatus(tmp.getLocalMsgStatus());
                            }
                        }
                    }

                    MoLog.d(TAG, "total Message count : " + adapterDataList.size());
                    return dbOperation
                            .getUnreadMessageCount(targetUser.getId(), 0, false);
                }
            }

            @Override
            public void onResult(Integer dataMsgCount) {
                adapter.notifyDataSetChanged();
                if (showScroll) {
                    viewer.scrollToBottom();
                } else {
                    viewer.showBottomNewMsgTips(dataMsgCount);
                }
            }
        });
    }

    @Override
    public void loadOldMsg() {
        // Read before the store step, so the difference in onResult is the number of rows added.
        final int oldSize = adapterDataList.size();

        PrivateMsgDBOperation.doDBOperation(new PrivateMsgDBOperation.DBOperationCallback<Boolean>() {
            @Override
            public Boolean doOperation() {
                synchronized (lockObject) {
                    // Long.MAX_VALUE as the start when the list is empty, so paging begins from
                    // the newest message.
                    long id = Long.MAX_VALUE;
                    if (!adapterDataList.isEmpty()) {
                        id = adapterDataList.get(0).getId();
                    }
                    MoLog.d(TAG, "id=" + id);
                    List<PrivateMessageBean> data =
                            dbOperation.getPrivateMessage(targetUser.getId(), id, true, 11);
                    boolean hasMoreData = (data.size() == 11);
                    if (hasMoreData) {
                        data.remove(0);
                    }
                    adapterDataList.addAll(0, data);
                    return hasMoreData;
                }
            }

            @Override
            public void onResult(Boolean hasMoreData) {
                viewer.onRefreshComplete();
                viewer.setCanRefresh(hasMoreData);
                adapter.notifyDataSetChanged();
                // Example: 20 rows before and 30 after gives 10, the count of prepended rows,
                // passed with an 80 dp offset.
                int top = adapterDataList.size() - oldSize;
                viewer.scrollTopToPos(top, Util.getPxFromDp(80));
            }
        });
    }

    /**
     * Logs the send result only for messages of type 4; other types are ignored.
     */
    private void di4VoiceSend(PrivateMessageBean bean, int type) {
        if (bean.getMessageType() == 4) {
            StatisticsFactory.getLoginStatIns().addLogObject
                    (new LogObject(14351).
                            putParam("host_id", targetUser.getId()).putParam("flag", type));
        }
    }

    /**
     * Disposes the pull task if one is set and still active. onDestroy calls it.
     */
    public void stopPullMsg() {
        if (sheduleDisposable != null && !sheduleDisposable.isDisposed()) {
            sheduleDisposable.dispose();
        }
    }

    private void initData() {
        // Loads the first page, sized to include every unread message. onResult updates the
        // refresh and quick-reply state and scrolls to the last row. 20 ms later it inserts a
        // marker above the unread block when there are more unread rows than visible rows. Finally
        // it marks everything read. The friendship query is started right away, without waiting
        // for the store step.
        PrivateMsgDBOperation.doDBOperation(new PrivateMsgDBOperation.DBOperationCallback<InitDataBean>() {
            @Override
            public InitDataBean doOperation() {
                synchronized (lockObject) {
                    InitDataBean dataBean = new InitDataBean();

                    int unreadMsgCount = dbOperation
                            .getUnreadMessageCount(targetUser.getId(), Long.MAX_VALUE, true);
                    dataBean.unreadMessageCount = unreadMsgCount;
                    final int PAGE_SIZE = 10;
                    // Example: 25 unread gives a size of 26, so one read message sits above the
                    // unread block, and 27 rows are requested. 4 unread gives a size of 10, and 11
                    // are requested.
                    int size = unreadMsgCount > PAGE_SIZE ? unreadMsgCount + 1 : PAGE_SIZE;
                    List<PrivateMessageBean> datas = dbOperation
                            .getPrivateMessage(targetUser.getId(), Long.MAX_VALUE, true, size + 1);
                    dataBean.hasMoreData = (datas.size() == (size + 1));
                    if (dataBean.hasMoreData) {
                        // The extra row only signals that older data exists. It is removed from
                        // index 0, the oldest end, because newer rows sit at the end of the list.
                        datas.remove(0);
                    }
                    adapterDataList.addAll(datas);
                    dataBean.data = datas;

                    PrivateMsgSessionBean sessionBean = dbOperation
                            .getSessionById(targetUser.getId());
                    if (sessionBean != null) {
                        // Quick reply shows only when the session flag equals 1; a missing session
                        // hides it.
                        dataBean.showQuickReply = (sessionBean.getShowQuickReply() == 1);
                    } else {
                        dataBean.showQuickReply = false;
                    }
                    return dataBean;
                }
            }

            @Override
            public void onResult(InitDataBean dataBean) {
                viewer.onRefreshComplete();
                viewer.setCanRefresh(dataBean.hasMoreData);
                viewer.showQuickReply(dataBean.showQuickReply);
                MoLog.d(TAG, "data.size() = " + dataBean.data.size() + ", hasMoreData=" + dataBean.hasMoreData);
                if (!dataBean.data.isEmpty()) {
                    viewer.scrollToPosition(adapterDataList.size() - 1);
                }
                // Runs 20 ms later on the main thread. The handle is kept so onDestroy can cancel
                // it.
                disposable = AndroidSchedulers.mainThread().scheduleDirect(() -> {
                    int visibleItemCount = viewer.getVisibleItemCount();
                    // Example: 25 unread, 8 visible and 26 rows put the marker at index 26 - 25 =
                    // 1, just above the first unread row.
                    if (dataBean.unreadMessageCount > visibleItemCount) {
                        newMsgTipBean = new PrivateMessageBean();
                        // The marker has READ status, so getFirstUnreadMsgPos and markAllMsgAsRead
                        // pass over it.
                        newMsgTipBean.setLocalMsgStatus(PrivateMessageBean.MSG_STATUS_READ);
                        newMsgTipBean.setMessageType(0xFFFF01);
                        adapterDataList.add(
                                adapterDataList.size() - dataBean.unreadMessageCount,
                                newMsgTipBean);
                        viewer.showTopNewMsgTips(dataBean.unreadMessageCount);
                    } else {
                        viewer.showTopNewMsgTips(0);
                    }
                }, 20, TimeUnit.MILLISECONDS);
                // Called only after the page is in the list, so the rows just loaded become READ
                // too. The marker still uses the unread count captured before this call.
                markAllMsgAsRead();
            }
        });
        queryUserStatus();
    }

    @Override
    public void loadEmojiData() {
        StickerManager.getInstance().getAllStickers()
                      .subscribe(new BaseHttpObserver<StickerPackagesBean>() {
            @Override
            public void onNext(StickerPackagesBean stickerPackagesBean) {
                if (stickerPackagesBean != null) {
                    if (StickerManager.getInstance()
                                      .isNewerStickers(stickerPackagesBean.getVersion())) {
                        StickerManager.getInstance()
                                      .saveStickerVersion(stickerPackagesBean.getVersion());
                    }
                }
            }

            @Override
            public void onFailure(int i) {

            }
        });
    }

    /**
     * Carries the store step's results to onResult in initData: the page, the unread count used
     * for the marker, whether older rows exist, and whether quick reply shows.
     */
    class InitDataBean {
        List<PrivateMessageBean> data;
        int unreadMessageCount;
        boolean hasMoreData;
        boolean showQuickReply;
    }
}
