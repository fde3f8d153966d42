/*
 * Receives Firebase Cloud Messaging pushes and turns them into system notifications or in-app
 * events. onMessageReceived hands each message to sendNotification, which sends data-only messages
 * to PushMessageManager and shows private-message or in-app notifications by their type.
 * Notification messages either go out as a sticky InAppNotificationEvent or are shown.
 * showNotification builds a SplashActivity intent carrying the push extras and wraps it in a
 * PendingIntent keyed by a counter. It then posts the notification on a channel chosen by the
 * sound flag, loading a round large icon first when an icon URL is given.
 */
package fentario.mchatcore.logic.pushnotification;

import android.app.NotificationChannel;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Objects;

import fentario.mchatcore.Configs;
import fentario.mchatcore.DataStoreManager;
import fentario.mchatcore.LifecycleHandler;
import fentario.mchatcore.event.EBUser;
import fentario.mchatcore.event.InAppNotificationEvent;
import fentario.mchatcore.imageloader.FrescoProxy;
import fentario.mchatcore.logic.list.HomeDataManager;
import fentario.mchatcore.logic.statistics.StatisticsFactory;
import fentario.mchatcore.model.statistics.LogObject;
import fentario.mchatcore.net.push.PushDataType;
import fentario.mchatcore.net.push.PushMessageManager;
import fentario.mchatcore.net.push.entity.InAppNotificationPushDataBean;
import fentario.mchatcore.net.push.entity.PrivateMsgPushData;
import fentario.mchatcore.util.BitmapToRounUtil;
import fentario.mchatcore.util.Json;
import fentario.mchatcore.util.LotteryHelper;
import fentario.mchatcore.util.MoLog;
import fentario.mchatcore.util.Util;
import fentario.rings.R;
import fentario.rings.loops.SplashActivity;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class MessagingService extends FirebaseMessagingService {
    /**
     * Counter shared by every instance in the process, restarting at 131072 when the process
     * starts. Each shown notification takes the next value as its PendingIntent request code,
     * notification id and data URI suffix, so new notifications don't replace earlier ones.
     */
    private static int id = 131072;

    /**
     * Passes null for extra, pushType, groupId and amountUsd, so push_type, group_id and
     * amount_usd are left out of the intent.
     */
    public void showNotification(String openUrl, int type, String title, String content, String iconUrl, boolean sound, boolean inApp, InAppNotificationPushDataBean.InAppPayload inAppPayloadData) {
        showNotification(openUrl, type, title, content, iconUrl, sound, inApp, inAppPayloadData, null, null, null, null);
    }

    /**
     * Same as the shorter overload, but keeps the reward popup extra.
     */
    public void showNotification(String openUrl, int type, String title, String content, String iconUrl, boolean sound, boolean inApp, InAppNotificationPushDataBean.InAppPayload inAppPayloadData, String extra) {
        showNotification(openUrl, type, title, content, iconUrl, sound, inApp, inAppPayloadData, extra, null, null, null);
    }

    public void showNotification(String openUrl, int type, String title, String content, String iconUrl, boolean sound, boolean inApp, InAppNotificationPushDataBean.InAppPayload inAppPayloadData, String extra, String pushType, String groupId, String amountUsd) {
        // Post-increment: the first call gets 131072 and the next 131073. The local copy is what
        // the asynchronous icon callbacks post under.
        int openid = id++;
        Intent intent = new Intent(MessagingService.this, SplashActivity.class);
        // branch of nudge
        if (inApp && type == 7) {
            // For an in-app push of type 7, only the first such notification routes to the home
            // page instead of openUrl. The clicked flag is set here, when the notification is
            // built, not when it is tapped, so later type 7 pushes use their own openUrl.
            if (!HomeDataManager.getIns().checkNudgeNotiClicked(this)) {
                intent.putExtra("open_url", "loopsmozat://util/openAppPage?pageName=home&index=0");
                HomeDataManager.getIns().setNudgeNotiClicked(this, true);
                if (HomeDataManager.getIns().checkHomeBudgeDimShowed(this)) {
                    EventBus.getDefault().post(new EBUser.ShowNudgeDimBackground(true));
                }
            } else {
                intent.putExtra("open_url", openUrl);
            }
            // Vibrates for every in-app type 7 push, whichever URL it ended up with.
            Util.playVibrate(this,false);
        } else {
            intent.putExtra("open_url", openUrl);
        }
        // The payload is stored even when null. The extra is stored under two keys,
        // push_reward_popup_extra and extra.
        intent.putExtra("inAppPayload",inAppPayloadData);
        intent.putExtra("push_title",title);
        intent.putExtra("push_body",content);
        intent.putExtra("push_reward_popup_extra", extra);
        intent.putExtra("extra",extra);
        intent.putExtra("open_id", openid);
        if (pushType != null) {
            intent.putExtra("push_type", pushType);
        }
        if (groupId != null) {
            intent.putExtra("group_id", groupId);
        }
        if (amountUsd != null) {
            intent.putExtra("amount_usd", amountUsd);
        }
        // In-app pushes also get the inApp flag, and the same payload again under inAppBean.
        if (inApp) {
            intent.putExtra("inApp", inApp);
            intent.putExtra("inAppBean", inAppPayloadData);
        }

        // A distinct data URI per openid keeps each intent distinct under Intent.filterEquals, so
        // PendingIntents for different notifications are never merged.
        intent.setData(Uri.parse("loopsmozat://notification/" + openid));
        // If SplashActivity is already on top it receives the intent in onNewIntent, and any
        // activities above an existing instance are cleared.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        MoLog.d("MessagingService", "openUrl:" + openUrl);
        MoLog.d("MessagingService", "openid:" + openid);
        PendingIntent pendingIntent;
        // From Android 12 a PendingIntent must declare its mutability, so FLAG_IMMUTABLE is used
        // there. Older versions use FLAG_UPDATE_CURRENT, which only matters if an openid repeats.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            pendingIntent = PendingIntent.getActivity(this, openid, intent, PendingIntent.FLAG_IMMUTABLE);
        } else {
            pendingIntent = PendingIntent.getActivity(this, openid, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        }

        // Channels are created before every post so the chosen channel exists. Creating an
        // existing channel again does not reset the user's importance settings.
        createNotificationChannels(this);
        // Sound true picks FENTARIO_HIGH with PRIORITY_HIGH. The priority is what applies on
        // versions without channels.
        String channelId = resolveChannelId(sound);
        final NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(MessagingService.this, channelId)
                .setSmallIcon(R.drawable.chat_icon)
                .setContentTitle(title)
                .setContentText(content)
                .setAutoCancel(true)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(content))
                .setPriority(resolveCompatPriority(sound))
                .setContentIntent(pendingIntent);
        final NotificationManagerCompat notificationManagerCompat = NotificationManagerCompat.from(this);
        // With an icon URL, nothing is posted until the Fresco fetch reports back. Without one,
        // the app logo is used and the notification goes out at once.
        if(!TextUtils.isEmpty(iconUrl)) {
            MoLog.w(TAG, "push icon url:" + iconUrl);
            FrescoProxy.fetchImage(this, iconUrl, new FrescoProxy.OnFetchImageListener() {
                @Override
                public void onSuccess(Bitmap bitmap) {
                    // If building or posting throws here, the stack trace is printed and no
                    // notification is shown.
                    try {
                        MoLog.w(TAG,"get custom icon onSuccess......:" + Thread.currentThread().getName());
                        Bitmap NewBitMap   =BitmapToRounUtil.createCircleBitmap(bitmap);
                        // A null circle bitmap falls back to the app logo, the same as a failed
                        // fetch.
                        if (NewBitMap!=null){
                            notificationBuilder.setLargeIcon(NewBitMap);
                            notificationManagerCompat.notify(openid, notificationBuilder.build());
                        }else {
                            notificationBuilder.setLargeIcon(BitmapFactory.decodeResource(getResources(), R.drawable.logo));
                            notificationManagerCompat.notify(openid, notificationBuilder.build());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFail() {
                    notificationBuilder.setLargeIcon(BitmapFactory.decodeResource(getResources(), R.drawable.logo));
                    notificationManagerCompat.notify(openid, notificationBuilder.build());
                }

            });
        } else {
            notificationBuilder.setLargeIcon(BitmapFactory.decodeResource(getResources(), R.drawable.logo));
            notificationManagerCompat.notify(openid, notificationBuilder.build());
        }
    }

    /**
     * Defines two channels. "FENTARIO_HIGH" is used for sound pushes and "FENTARIO" for silent ones.
     * Their ids must match resolveChannelId.
     */
    public static void createNotificationChannels(Context context) {
        // Notification channels exist only from Android 8.0, so older devices skip this and rely
        // on the builder priority.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return;
        }
        NotificationChannel channel = new NotificationChannel("FENTARIO", "FENTARIO", android.app.NotificationManager.IMPORTANCE_DEFAULT);
        channel.setDescription("FENTARIO DESP");

        NotificationChannel channelHigh = new NotificationChannel("FENTARIO_HIGH", "FENTARIO Important", android.app.NotificationManager.IMPORTANCE_HIGH);
        channelHigh.setDescription("FENTARIO Important DESP");

        android.app.NotificationManager notificationManager = ((android.app.NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE));
        notificationManager.createNotificationChannel(channel);
        notificationManager.createNotificationChannel(channelHigh);
    }

    final String TAG = "MessagingService";

    /**
     * Parses the reward popup extra as a JSON object. {"action":"near_miss_popup"} gives true;
     * {"action":"spin"}, a missing action, null, empty or non-object text all give false.
     */
    static boolean isNearMissPush(String pushData) {
        if (TextUtils.isEmpty(pushData)) {
            return false;
        }
        try {
            JSONObject pushDataJson = new JSONObject(pushData);
            return "near_miss_popup".equals(pushDataJson.optString("action"));
        } catch (Exception exception) {
            return false;
        }
    }

    /**
     * Logs the event only for near-miss extras. The params are user id, content ("" when null or
     * empty) and flag 1 for a guest or 2 otherwise. A cached guest state logs at once; otherwise
     * the log is added later in the DataStoreManager callback.
     */
    private void logNearMissPushNotificationIfNeeded(int eventId, String content, String pushData) {
        if (!isNearMissPush(pushData)) {
            return;
        }
        LogObject logObject = new LogObject(eventId)
                .putParam("user_id", Configs.GetUserId())
                .putParam("content", TextUtils.isEmpty(content) ? "" : content);
        Boolean isGuestUser = DataStoreManager.cachedIsGuestUser();
        if (isGuestUser != null) {
            logObject.putParam("flag", isGuestUser.booleanValue() ? 1 : 2);
            StatisticsFactory.getLoginStatIns().addLogObject(logObject);
            return;
        }
        DataStoreManager.isGuestUser(isGuest -> {
            logObject.putParam("flag", isGuest ? 1 : 2);
            StatisticsFactory.getLoginStatIns().addLogObject(logObject);
            return null;
        });
    }

    static String resolveChannelId(boolean soundEnabled) {
        return soundEnabled ? "FENTARIO_HIGH" : "FENTARIO";
    }

    /**
     * Mirrors the channel importance for devices without channels: sound gives PRIORITY_HIGH,
     * silence gives PRIORITY_DEFAULT.
     */
    static int resolveCompatPriority(boolean soundEnabled) {
        return soundEnabled ? NotificationCompat.PRIORITY_HIGH : NotificationCompat.PRIORITY_DEFAULT;
    }

    /** Handles a push: data-only messages are dispatched by type, notification messages are shown or posted in-app. */
    private void sendNotification(final RemoteMessage msg) {
        if (msg == null || msg.getData() == null) {
            return;
        }

        // message comes only from the notification part, so it is null for data-only messages.
        String openUrl = msg.getData().get("open_url");
        String message = msg.getNotification() == null ? null : msg.getNotification().getBody();
        String icon = msg.getData().get("icon");
        String rewardPopupExtra = msg.getData().get("extra");
        // The reward extra is merged into openUrl before branching, but the data-only branch takes
        // its URLs from the payload instead.
        openUrl = PushNotificationExtraUrlHelper.appendRewardPopupExtraToOpenUrl(openUrl, rewardPopupExtra);

        if(msg.getNotification() == null && msg.getData() != null){
            if (msg.getNotification() == null) {
                MoLog.d(TAG, msg.getData().toString());
                // Every data-only message reaches PushMessageManager first, whatever its type.
                PushMessageManager.getInstance().onReceiveMessage(msg);
                String pushType = msg.getData().get("type");
                // Private-message notifications need a signed-in user, meaning a user id above 0.
                if(TextUtils.equals(pushType, PushDataType.RECEIVE_PRIVATE_MSG.getValue()) && Configs.GetUserId() > 0){
                    MoLog.d(TAG, "RECEIVE_PRIVATE_MSG : " + msg.getData().toString());
                    PrivateMsgPushData.PrivateMsgBody payload = Json.get().toObject(
                            msg.getData().get("payload"), PrivateMsgPushData.PrivateMsgBody.class);

                    MoLog.d(TAG, "acceptNotification : " + payload.isNotificationAccept() + ", isAppVisible : " + LifecycleHandler.isApplicationVisible() + ", payload.isOutside()=" + payload.isOutside());
                    // Shown only when the payload accepts notifications, the app is not visible
                    // and isOutside is true. It is posted with sound and type 0, not as in-app.
                    if (payload.isNotificationAccept() && !LifecycleHandler.isApplicationVisible() && payload.isOutside()) {
                        showNotification(payload.getOpenUrl(), 0, payload.getTitle(), payload.getMessageNotification(), payload.getIcon(), true, false, null);
                        // In this branch message is null, so a near-miss log records empty
                        // content.
                        logNearMissPushNotificationIfNeeded(14694, message, rewardPopupExtra);
                    }
                }else if(TextUtils.equals(pushType, PushDataType.IN_APP_NOTIFICATION.getValue())){
                    MoLog.d(TAG, "IN_APP_NOTIFICATION : " + msg.getData().toString());
                    // In-app payloads use the getTitleAr and getMsgAr fields when the layout is
                    // RTL. The payload type is passed through so type 7 reaches the nudge branch
                    // of showNotification.
                    InAppNotificationPushDataBean pushDataBean = new InAppNotificationPushDataBean(msg.getData());
                    InAppNotificationPushDataBean.InAppPayload payload = pushDataBean.getPayload();
                    String title = Configs.IsRTL()?payload.getTitleAr():payload.getTitle();
                    String msgStr = Configs.IsRTL()?payload.getMsgAr():payload.getMsg();
                    showNotification(payload.getUrl(),payload.getType(),title,msgStr,payload.getIconUrl(), true, true,payload);
                }
                // Data-only messages of any other type stop here after PushMessageManager has
                // handled them.
                return;
            }
        }

        // The data key is read as buttonTittle, spelled exactly that way.
        String inAppPop = msg.getData().get("inAppPop");
        String imageType = msg.getData().get("imageType");
        String buttonTitle = msg.getData().get("buttonTittle");
        String title = msg.getNotification().getTitle();
        try {
            // Pushes whose openUrl contains gameId=666 are dropped while LotteryHelper reports the
            // daily task spin as disabled. Any exception from the check is ignored, and the push
            // goes on.
            if (!TextUtils.isEmpty(openUrl) && openUrl.contains("gameId=666")) {
                if (!LotteryHelper.isDailyTaskSpinEnable()) {
                    return;
                }
            }
        } catch (Exception ignored) {

        }

        // Flagged pushes in the foreground are posted sticky, so a subscriber that registers later
        // still gets them. They skip both the system notification and the near-miss log.
        if (Objects.equals(inAppPop, "true") && LifecycleHandler.isApplicationInForeground()) {
            EventBus.getDefault().postSticky(new InAppNotificationEvent(title, message, openUrl, buttonTitle, icon, imageType));
        } else {
            logNearMissPushNotificationIfNeeded(14694, message, rewardPopupExtra);
            showNotification(openUrl, 0, title, message, icon, true, false, null, rewardPopupExtra, msg.getData().get("push_type"), msg.getData().get("group_id"), msg.getData().get("amount_usd"));
        }
    }

    /**
     * Firebase hands a new token to the first service of the package that takes its events, this
     * one; the server gets it as IDService sends it.
     */
    @Override
    public void onNewToken(String token) {
        super.onNewToken(token);
        // This overload skips the upload when the token is empty or no user is signed in; a failed
        // upload retries by fetching a token again.
        NotificationManager.getInst().uploadFirebaseToken(token);
    }

    @Override
    public void onDeletedMessages() {
        super.onDeletedMessages();
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);
        // The instance-id token is read here only for the log line.
        MoLog.d(TAG, remoteMessage.getData().toString() + " ID" + FirebaseInstanceId.getInstance().getToken());
        sendNotification(remoteMessage);
    }
}
