/*
 * Static helpers that record follow-related statistics events. One logs a follow or unfollow tap
 * with host, target user, action type and list position; the other logs an unfollow with host,
 * user and position.
 */
package fentario.mchatcore.ui.activity.profile.relationship;

import fentario.mchatcore.logic.statistics.StatisticsFactory;
import fentario.mchatcore.model.statistics.LogObject;
import fentario.mchatcore.net.retrofit.entities.UserBean;

public abstract class RelationHelper
{
    public static void diFollowClick(int host_id,UserBean userBean,boolean isUnfollow,int position){
        // isUnfollow sets the type parameter: true logs "unfollow" and false logs "follow".
        String state = isUnfollow?"unfollow":"follow";
        StatisticsFactory.getLoginStatIns().addLogObject
                (new LogObject(14241).putParam("host_id",host_id).putParam("user_id",userBean.getId()).putParam("type",state).putParam("flag",position));
    }

    public static void diUnFollowClick(int host_id,UserBean userBean,int position){
        StatisticsFactory.getLoginStatIns().addLogObject
                (new LogObject(14327).putParam("host_id",host_id).putParam("user_id",userBean.getId()).putParam("flag",position));
    }
}
