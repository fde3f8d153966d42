/*
 * Logs follow (code 14536), private-message (14537) and profile (14538) events. Each event carries
 * host_id, the current user id from Configs and a type, and is handed to the login statistics
 * instance. The two-argument overloads pass 0 as the extra id, which leaves that parameter out of
 * the event.
 */
package fentario.mchatcore.logic.statistics.follow;

import fentario.mchatcore.Configs;
import fentario.mchatcore.logic.statistics.StatisticsFactory;
import fentario.mchatcore.model.statistics.LogObject;

public abstract class FollowStatisticsUtil {
    public static void addFollowEvent(int hostId, int type){
        addFollowEvent(hostId,type,0);
    }
    public static void addPrivateMsgEvent(int hostId, int type){
        addPrivateMsgEvent(hostId,type,0);
    }
    public static void addProfileEvent(int hostId, int type){
        addProfileEvent(hostId,type,0);
    }
    /**
     * The extra id is added only when it is positive, so 0 or a negative value omits "hid", e.g.
     * addFollowEvent(7, 1) logs host_id, uid and type only.
     */
    public static void addFollowEvent(int hostId, int type,int hId) {
        LogObject eventLog = new LogObject(14536).putParam("host_id", hostId).putParam("uid", Configs.GetUserId()).putParam("type", type);
        if(hId>0){
            eventLog.putParam("hid",hId);
        }
        StatisticsFactory.getLoginStatIns().addLogObject(eventLog);
    }
    /**
     * sender_id follows the same rule: it is added only when greater than 0.
     */
    public static void addPrivateMsgEvent(int hostId, int type,int senderId) {
        LogObject eventLog = new LogObject(14537).putParam("host_id", hostId).putParam("uid", Configs.GetUserId()).putParam("type", type);
        if(senderId>0){
            eventLog.putParam("sender_id",senderId);
        }
        StatisticsFactory.getLoginStatIns().addLogObject(eventLog);
    }
    /**
     * from_id is likewise added only when greater than 0.
     */
    public static void addProfileEvent(int hostId, int type,int fromId) {
        LogObject eventLog = new LogObject(14538).putParam("host_id", hostId).putParam("uid", Configs.GetUserId()).putParam("type", type);
        if(fromId>0){
            eventLog.putParam("from_id",fromId);
        }
        StatisticsFactory.getLoginStatIns().addLogObject(eventLog);
    }
}
