/*
 * Serves the red packet send dialog by wrapping two RedPacketManager requests: initPreSendPacket
 * fetches the package options and passes them to the view, and sendPacket posts the chosen package
 * to the live's session and host. Both subscriptions are composed with the fragment event stream
 * given to the constructor, and both show the same network-unavailable note on failure. On a
 * successful send the stored coin balance is refreshed from the response before the view is
 * called. A bad request becomes a note, and a low balance also opens top-up.
 */
package fentario.mchatcore.ui.activity.video.redpacket;

import android.content.Context;

import com.trello.rxlifecycle4.RxLifecycle;
import com.trello.rxlifecycle4.android.FragmentEvent;

import fentario.mchatcore.Configs;
import fentario.mchatcore.CoreApp;
import fentario.mchatcore.logic.statistics.StatisticsFactory;
import fentario.mchatcore.model.profile.ProfileDataManager;
import fentario.mchatcore.model.statistics.LogObject;
import fentario.mchatcore.net.retrofit.BaseHttpObserver;
import fentario.mchatcore.net.retrofit.entities.ErrorBean;
import fentario.mchatcore.net.retrofit.entities.LiveBean;
import fentario.mchatcore.net.retrofit.entities.redpacket.PreSendRedPacketBean;
import fentario.mchatcore.net.retrofit.entities.redpacket.PresendRedPacketResponseBean;
import fentario.mchatcore.net.retrofit.entities.redpacket.SendResponseBean;
import fentario.mchatcore.ui.activity.topup.TopUpCoinsActivity;
import fentario.rings.R;
import io.reactivex.rxjava3.core.Observable;

/**
 * Loads the red packet packages and sends the chosen one in the current live session, for the send
 * dialog. Requests end with the fragment's DETACH.
 */
public class SendRedPacketPresenter implements SendRedPacketContract.Presenter {

    private final Context context;
    private final SendRedPacketContract.View view;
    /**
     * The live being watched; sendPacket reads its session id and host id, and the session id also
     * goes into both statistics logs.
     */
    private final LiveBean liveBean;
    /**
     * Fragment events of the dialog that owns this presenter, used only as the end signal of each
     * request.
     */
    private final Observable<FragmentEvent> lifecycle;

    public SendRedPacketPresenter(Context context, SendRedPacketContract.View view, LiveBean liveBean, Observable<FragmentEvent> lifecycle) {
        this.context = context;
        this.view = view;
        this.liveBean = liveBean;
        this.lifecycle = lifecycle;
    }

    @Override
    public void initPreSendPacket() {
        // Without the lifecycle binding on the next line, a late response would call view after
        // the dialog fragment had detached.
        RedPacketManager.getInstance().getPreSendPackets()
                .compose(RxLifecycle.bindUntilEvent(lifecycle, FragmentEvent.DETACH))
                .subscribe(new BaseHttpObserver<PresendRedPacketResponseBean>() {
                    @Override
                    public void onFailure(int errorCode) {
                        // The base handling runs first, and the note is shown after it.
                        super.onFailure(errorCode);
                        CoreApp.showNote(context.getString(R.string.network_unavailable));
                    }

                    @Override
                    public void onNext(PresendRedPacketResponseBean o) {
                        // A null body reaches no view callback, so the dialog keeps what it showed
                        // before.
                        if (o != null) {
                            view.onGetPreSendPacketsSuccess(o.getRedPacketPackages());
                        }
                    }
                });
    }

    @Override
    public void sendPacket(PreSendRedPacketBean packetBean, int idx, boolean isIncognito) {
        RedPacketManager.getInstance().sendRedPacket(liveBean.getSession_id(), liveBean.getHostId(), isIncognito, packetBean)
                .compose(RxLifecycle.bindUntilEvent(lifecycle, FragmentEvent.DETACH))
                .subscribe(new BaseHttpObserver<SendResponseBean>() {
                    // Every bad request shows exactly one note: the local not-enough-coins text
                    // for the balance code, and the server's own message for any other code.
                    @Override
                    public boolean onBadRequest(ErrorBean error) {
                        // 1022: not enough coins, so the top-up screen opens (source 12).
                        if (error.getCode() == ErrorBean.CODE_INSUFFICIENT_BALANCE) {
                            CoreApp.showNote(context.getString(R.string.not_enough_coins_str));
                            TopUpCoinsActivity.startTopupActivity(context, 12);
                            // Logs event 14504 with the user id, the live session id and a flag of
                            // 1.
                            StatisticsFactory.getLoginStatIns().addLogObject(new LogObject(14504)
                                    .putParam("user_id", Configs.GetUserId())
                                    .putParam("sid", liveBean.getSession_id())
                                    .putParam("flag", 1));
                        } else {
                            // Code 20003 is logged as event 14505 before its server message is
                            // shown; other codes are only shown.
                            if (error.getCode() == 20003) {
                                StatisticsFactory.getLoginStatIns().addLogObject(new LogObject(14505)
                                        .putParam("user_id", Configs.GetUserId())
                                        .putParam("sid", liveBean.getSession_id()));
                            }
                            CoreApp.showNote(error.getMsg());
                        }
                        return true;
                    }

                    @Override
                    public void onFailure(int errorCode) {
                        super.onFailure(errorCode);
                        CoreApp.showNote(context.getString(R.string.network_unavailable));
                    }

                    @Override
                    public void onNext(SendResponseBean sendResponseBean) {
                        // The profile's coin count takes the balance the server returned, then the
                        // view gets the response together with the list position the dialog passed
                        // in.
                        ProfileDataManager.getInstance().updateCurrentCoins(sendResponseBean.getCoinBalance());
                        view.onSendSuccess(sendResponseBean, idx);
                    }
                });
    }
}
