/*
 * Callbacks that NewHostRewardPresenter uses to report a failed claim, the fetched reward with its
 * tasks, and a successfully claimed task.
 */
package fentario.mchatcore.ui.activity.video.host.newhostreword;

import fentario.mchatcore.net.retrofit.entities.newhostlivereward.NewHostLiveReward;
import fentario.mchatcore.net.retrofit.entities.newhostlivereward.NewHostLiveTask;

public interface NewHostLiveRewardContract$View {

    public void onClaimRewardFailed();

    public void onNewHostTaskRewardReceived(NewHostLiveReward newHostLiveReward) ;

    public void onRewardClaimed(NewHostLiveTask newHostLiveTask);


}
