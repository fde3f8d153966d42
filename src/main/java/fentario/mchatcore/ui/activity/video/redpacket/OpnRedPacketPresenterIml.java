/*
 * Drives the dialog that opens one red packet in a live room. grabRedPacket and
 * openRedPacketDetail both send the same four-field body for the current user, packet and room.
 * Both requests are bound to the dialog's lifecycle until DETACH, so callbacks stop after detach.
 * A successful grab or a bad-request reply posts OnGrabedRedPacket on EventBus. A bad request then
 * loads the grab detail, while a network failure re-shows the open button.
 */
package fentario.mchatcore.ui.activity.video.redpacket;

import android.content.Context;

import com.trello.rxlifecycle4.RxLifecycle;
import com.trello.rxlifecycle4.android.FragmentEvent;

import java.util.HashMap;
import java.util.Map;

import fentario.mchatcore.Configs;
import fentario.mchatcore.CoreApp;
import fentario.mchatcore.net.retrofit.BaseHttpObserver;
import fentario.mchatcore.net.retrofit.RetrofitManager;
import fentario.mchatcore.net.retrofit.entities.ErrorBean;
import fentario.mchatcore.net.retrofit.entities.LiveBean;
import fentario.mchatcore.net.retrofit.entities.redpacket.OnGrabedRedPacket;
import fentario.mchatcore.net.retrofit.entities.redpacket.RedPacketDetailBean;
import fentario.mchatcore.net.retrofit.entities.redpacket.RedPacketOpenDetailBean;
import fentario.mchatcore.util.Util;
import fentario.rings.R;
import io.reactivex.rxjava3.core.Observable;
import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;

/**
 * Grabs one red packet and loads its grab history for the open dialog. A grab, won or not, takes
 * the packet out of the room's queue.
 */
public class OpnRedPacketPresenterIml implements OpenRedPacketContract$Presenter {

    private final OpenRedPacketContract$View view;
    private final LiveBean liveBean;
    private final RedPacketDetailBean redPacketDetailBean;
    private final Observable<FragmentEvent> lifecycle;

    public OpnRedPacketPresenterIml(Context context, OpenRedPacketContract$View view, LiveBean liveBean,
                                    RedPacketDetailBean redPacketDetailBean, Observable<FragmentEvent> lifecycle) {
        this.view = view;
        this.liveBean = liveBean;
        this.redPacketDetailBean = redPacketDetailBean;
        this.lifecycle = lifecycle;
    }

    /**
     * Builds a new map on each call with uid, redPacketId, sessionId and hostId, so both requests
     * name the same packet in the same room.
     */
    private Map<String, Object> body() {
        Map<String, Object> body = new HashMap<>();
        body.put("uid", Configs.GetUserId());
        body.put("redPacketId", redPacketDetailBean.getRedPacketId());
        body.put("sessionId", liveBean.getSession_id());
        body.put("hostId", liveBean.getHostId());
        return body;
    }

    @Override
    public void openRedPacketDetail() {
        // Loads who got the packet. Success goes to openDetailSuccess; any failure code runs the
        // base handling, then openDetailFailed.
        RetrofitManager.getApiService().openRedPacket(body())
                .compose(RxLifecycle.bindUntilEvent(lifecycle, FragmentEvent.DETACH))
                .subscribe(new BaseHttpObserver<RedPacketOpenDetailBean>() {
                    @Override
                    public void onNext(RedPacketOpenDetailBean bean) {
                        view.openDetailSuccess(bean);
                    }

                    @Override
                    public void onFailure(int errorCode) {
                        super.onFailure(errorCode);
                        view.openDetailFailed();
                    }
                });
    }

    @Override
    public void grabRedPacket() {
        // Loading is shown before the request. onBadRequest and onFailure hide it; onNext does not
        // hide it here.
        view.showOrHidLoading(true);
        RetrofitManager.getApiService().grabRedPacket(body())
                .compose(RxLifecycle.bindUntilEvent(lifecycle, FragmentEvent.DETACH))
                .subscribe(new BaseHttpObserver<ResponseBody>() {
                    @Override
                    public void onNext(ResponseBody responseBody) {
                        // Posted before grabSuccess, so RedPacketPresenterIml drops this packet
                        // from its queue in onRedPacketGrabbed.
                        EventBus.getDefault().post(new OnGrabedRedPacket(redPacketDetailBean.getRedPacketId()));
                        view.grabSuccess();
                    }

                    @Override
                    public boolean onBadRequest(ErrorBean error) {
                        // The packet is empty or already grabbed: show who got it instead.
                        view.showOrHidLoading(false);
                        EventBus.getDefault().post(new OnGrabedRedPacket(redPacketDetailBean.getRedPacketId()));
                        CoreApp.showNote(error.getMsg());
                        // This is a chained request with its own lifecycle binding, so the dialog
                        // ends in openDetailSuccess or openDetailFailed.
                        openRedPacketDetail();
                        // Returning true reports the error as handled by this override.
                        return true;
                    }

                    @Override
                    public void onFailure(int errorCode) {
                        super.onFailure(errorCode);
                        view.showOrHidLoading(false);
                        // A network failure posts no OnGrabedRedPacket, so the packet stays queued
                        // and reShowOpen lets the user try again.
                        view.reShowOpen();
                        CoreApp.showNote(Util.getText(R.string.network_unavailable));
                    }
                });
    }
}
