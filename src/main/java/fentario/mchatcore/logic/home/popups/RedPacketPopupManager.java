/*
 * Provides static observables for the red packet endpoints: fetching a game's packet info and
 * claiming a packet, both tied to the current user id. DryRunMode makes the info request return a
 * canned parsed response, and it makes RedPacketDialog play the reveal without calling
 * receiveRedPacket.
 */
package fentario.mchatcore.logic.home.popups;

import io.reactivex.rxjava3.core.Observable;

import java.util.HashMap;
import java.util.Map;

import fentario.mchatcore.Configs;
import fentario.mchatcore.net.retrofit.RetrofitManager;
import fentario.mchatcore.net.retrofit.entities.ReceiveRedPacketResponse;
import fentario.mchatcore.net.retrofit.entities.RedpacketBean;
import fentario.mchatcore.util.Json;
import fentario.mchatcore.util.MoLog;

public abstract class RedPacketPopupManager {
    /**
     * Read by getRedPacketInfo and RedPacketDialog to bypass the network.
     */
    public static final boolean DryRunMode = Configs.IsDebug() && false;

    public static Observable<RedpacketBean> getRedPacketInfo(long gameId) {
        // The canned JSON is parsed into a RedpacketBean and emitted as a single item through
        // Observable.just.
        if (DryRunMode)
            return Observable.just(Json.get().toObject("{\"code\":0,\"msg\":null,\"content\":{\"show\":true,\"getProgress\":false,\"resultEnum\":\"SUCCESS\",\"currencyStr\":\"SGD\",\"ratio\":1.340000,\"discountAmount\":\"2.00\",\"redPacketAmount1\":\"1.0\",\"redPacketAmount2\":\"1.6\"},\"ok\":true,\"err\":false}", RedpacketBean.class));

        return RetrofitManager.getApiService().getRedPacketInfo(Configs.GetUserId(),gameId);
    }

    /**
     * This method has no dry-run branch, so callers check DryRunMode themselves, as
     * RedPacketDialog does.
     */
    public static Observable<ReceiveRedPacketResponse> receiveRedPacket(final long gameId) {
        MoLog.s("receiveRedPacket");
        // The request takes a map with keys userId and gameId, and gameId is stored as a boxed
        // long.
        Map<String, Object> params = new HashMap<>();
        params.put("userId", Configs.GetUserId());
        params.put("gameId", gameId);
        return RetrofitManager.getApiService().receiveRedPacket(params);
    }

}
