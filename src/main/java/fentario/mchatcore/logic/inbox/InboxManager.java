package fentario.mchatcore.logic.inbox;

import java.util.List;

import fentario.mchatcore.Configs;
import fentario.mchatcore.net.retrofit.RetrofitManager;
import fentario.mchatcore.net.retrofit.entities.BodyClearMessage;
import fentario.mchatcore.net.retrofit.entities.BodyDeleteMessage;
import fentario.mchatcore.net.retrofit.entities.BodyMarkRead;
import fentario.mchatcore.net.retrofit.entities.GetInboxMessageBean;
import io.reactivex.rxjava3.core.Observable;
import okhttp3.ResponseBody;

/**
 * The typed inbox of the logged-in user: one channel per message type, paged by the last message
 * id.
 */
public class InboxManager {
    private static final InboxManager gInstance = new InboxManager();

    public static InboxManager getInstance() {
        return gInstance;
    }

    /**
     * The page of messages of the type after lastMsgId (0 for the first page).
     */
    public Observable<GetInboxMessageBean> getInboxMessage(int type, long lastMsgId) {
        return RetrofitManager.getApiService().getInboxMessage(Configs.GetUserId(), type, lastMsgId);
    }

    public Observable<ResponseBody> makrReadMessage(long msgId, int type) {
        return RetrofitManager.getApiService().makrReadMessage(new BodyMarkRead.Builder()
                        .uid(Configs.GetUserId()).type(type).msg_id(msgId).build());
    }

    public Observable<ResponseBody> clearAllMessage(int type) {
        return RetrofitManager.getApiService().clearMessage(new BodyClearMessage.Builder()
                        .uid(Configs.GetUserId()).type(type).build());
    }

    public Observable<ResponseBody> deleteMessage(List<Long> msgIds, int type) {
        return RetrofitManager.getApiService().deleteMessage(new BodyDeleteMessage.Builder()
                        .uid(Configs.GetUserId()).type(type).msg_ids(msgIds).build());
    }
}
