/*
 * Connects the red-packet sending view to RedPacketManager. initPresendPacket fetches the
 * available packet packages and passes them to the view. sendPocket sends one chosen package into
 * the live session described by liveBean. Both requests are bound to the fragment lifecycle stream
 * and are disposed at DETACH, so no callback reaches the view after the fragment detaches. Network
 * failures show a note; bad-request codes get their own handling in sendPocket.
 */
package fentario.mchatcore.ui.activity.video.redpacket;

import android.content.Context;

import com.trello.rxlifecycle4.RxLifecycle;
import com.trello.rxlifecycle4.android.FragmentEvent;

import io.reactivex.rxjava3.core.Observable;

import fentario.mchatcore.Configs;
import fentario.mchatcore.CoreApp;
import fentario.mchatcore.logic.statistics.Statistics;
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
import fentario.rings.loops.R;

public class SendRedPocketPresenter implements SendRedPacketContract.Presenter {

    private Context context;
    private SendRedPacketContract.View view;
    /**
     * Supplies the session id and host id for every send, so it must be non-null before sendPocket
     * is called.
     */
    private LiveBean liveBean;
    /**
     * Fragment lifecycle events; each request composes RxLifecycle.bindUntilEvent on this stream
     * with DETACH.
     */
    private Observable<FragmentEvent> lifecycle;

    public SendRedPocketPresenter(Context context, SendRedPacketContract.View view, LiveBean liveBean, Observable<FragmentEvent> lifecycle) {
        this.context = context;
        this.view = view;
        this.liveBean = liveBean;
        this.lifecycle = lifecycle;
    }

    @Override
    public void initPresendPacket() {
        RedPacketManager.getInstance()
                .getPreSendPackets()
                .compose(RxLifecycle.bindUntilEvent(lifecycle, FragmentEvent.DETACH))
                .subscribe(new BaseHttpObserver<PresendRedPacketResponseBean>() {
                    @Override
                    public boolean onBadRequest(ErrorBean error) {
                        // Only delegates to the base class: unlike sendPocket, no note is shown
                        // here for a bad request.
                        return super.onBadRequest(error);
                    }

                    @Override
                    public void onFailure(int errorCode) {
                        super.onFailure(errorCode);
                        CoreApp.showNote(context.getString(R.string.network_unavailable));
                    }

                    @Override
                    public void onNext(PresendRedPacketResponseBean o) {
                        super.onNext(o);
                        // A null response is ignored, so the view gets no callback and keeps
                        // whatever list it already has.
                        if(o != null){
                            view.onGetPreSendPacketsSuccess(o.getRedPacketPackages());
                        }
                    }
                });
    }

    /**
     * position is not used for the request; it is handed back unchanged in onSendSuccess.
     * selectedSending is passed on to the manager as it is.
     */
    @Override
    public void sendPocket(PreSendRedPacketBean preSendRedPacketBean, final int position, boolean selectedSending) {
        RedPacketManager.getInstance().sendRedPacket(liveBean.getSession_id(), liveBean.getHostId(), selectedSending, preSendRedPacketBean).compose(RxLifecycle.bindUntilEvent(lifecycle, FragmentEvent.DETACH))

                .subscribe(new BaseHttpObserver<SendResponseBean>() {
                    @Override
                    public boolean onBadRequest(ErrorBean error) {
                        // Returning true marks any non-null error as handled here and skips the
                        // base handling. Only a null error falls through to super.
                        if (error != null) {
                            // For code 1022 the user sees the not-enough-coins note, the top-up
                            // screen opens with 12 passed in, and log 14504 is recorded with flag
                            // 1.
                            if (error.getCode() == 1022) {
                                CoreApp.showNote(context.getString(R.string.not_enough_coins_str));
                                TopUpCoinsActivity.startTopupActivity(context, 12);
                                Statistics statistics = StatisticsFactory.getLoginStatIns();
                                LogObject log = new LogObject(14504);
                                log.putParam("user_id", Configs.GetUserId());
                                log.putParam("sid", liveBean.getSession_id());
                                log.putParam("flag", 1);
                                statistics.addLogObject(log);
                            } else if (error.getCode() == 20003) {
                                Statistics statistics = StatisticsFactory.getLoginStatIns();
                                LogObject log = new LogObject(14505);
                                log.putParam("user_id", Configs.GetUserId());
                                log.putParam("sid", liveBean.getSession_id());
                                statistics.addLogObject(log);
                                CoreApp.showNote(error.getMsg());
                            } else {
                                CoreApp.showNote(error.getMsg());
                            }
                            return true;
                        }
                        return super.onBadRequest(error);
                    }

                    @Override
                    public void onFailure(int errorCode) {
                        super.onFailure(errorCode);
                        CoreApp.showNote(context.getString(R.string.network_unavailable));
                    }

                    @Override
                    public void onNext(SendResponseBean sendResponseBean) {
                        super.onNext(sendResponseBean);
                        // The balance from the response is written to the cached profile before
                        // the view hears of the success.
                        ProfileDataManager.getInstance().updateCurrentCoins(sendResponseBean.getCoinBalance());
                        view.onSendSuccess(sendResponseBean, position);
                    }
                });
    }
}
