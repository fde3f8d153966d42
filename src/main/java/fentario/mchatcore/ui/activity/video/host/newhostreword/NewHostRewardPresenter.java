/*
 * Runs the network calls for the new-host reward and hands the results back through
 * NewHostLiveRewardContract$View. retrieveNewHostTaskReward fetches the reward and its task list.
 * claimReward claims one task for the current live session; for achievement 102 it fetches
 * stickers again before reporting the claim. The presenter keeps no state beyond the view
 * reference.
 */
package fentario.mchatcore.ui.activity.video.host.newhostreword;

import java.util.ArrayList;

import fentario.mchatcore.logic.session.BroadcastSessionManager;
import fentario.mchatcore.net.retrofit.BaseHttpObserver;
import fentario.mchatcore.net.retrofit.entities.UserSticker;
import fentario.mchatcore.net.retrofit.entities.newhostlivereward.ClaimResult;
import fentario.mchatcore.net.retrofit.entities.newhostlivereward.NewHostLiveReward;
import fentario.mchatcore.net.retrofit.entities.newhostlivereward.NewHostLiveTask;
import fentario.mchatcore.ui.activity.video.player.LiveStateManager;
import fentario.mchatcore.ui.dialog.beauty.StickerManager;

public class NewHostRewardPresenter {
    private NewHostLiveRewardContract$View view;

    public NewHostRewardPresenter(NewHostLiveRewardContract$View view) {
        this.view = view;
    }

    public void claimReward(NewHostLiveTask newHostLiveTask) {
        // Uses the session id of the current live bean, so a live bean must exist when this is
        // called.
        BroadcastSessionManager.getInstance().claimReward(newHostLiveTask, LiveStateManager.getInstance().getLiveBean().getSession_id())
                .subscribe(new BaseHttpObserver<ClaimResult>() {
                               @Override
                               public void onNext(ClaimResult claimResult) {
                                   super.onNext(claimResult);
                                   // A null result reports nothing to the view; a result whose
                                   // status is false counts as a failed claim.
                                   if (claimResult != null) {
                                       if (claimResult.isStatus()) {
                                           // For achievement 102, stickers are fetched first, and
                                           // the view hears of the claim only after that fetch
                                           // ends.
                                           if (newHostLiveTask.getAchievementId() == 102) {
                                               refreshSticker(newHostLiveTask);
                                           } else {
                                               view.onRewardClaimed(newHostLiveTask);
                                           }
                                       } else {
                                           view.onClaimRewardFailed();
                                       }
                                   }
                               }

                               @Override
                               public void onFailure(int errorCode) {
                                   super.onFailure(errorCode);
                                   view.onClaimRewardFailed();
                               }
                           }
                );
    }

    private void refreshSticker(NewHostLiveTask newHostLiveTask) {
        // The claim has already succeeded, so the view is told the task was claimed whether the
        // sticker fetch succeeds or fails.
        StickerManager.getInstance().fetchStickers().subscribe(new BaseHttpObserver<ArrayList<UserSticker>>(){
            @Override
            public void onNext(ArrayList<UserSticker> userStickers) {
                super.onNext(userStickers);
                view.onRewardClaimed(newHostLiveTask);
            }

            @Override
            public void onFailure(int errorCode) {
                super.onFailure(errorCode);
                view.onRewardClaimed(newHostLiveTask);
            }
        });

    }

    public void retrieveNewHostTaskReward() {
        BroadcastSessionManager.getInstance().getNewHostLiveTask().subscribe(new BaseHttpObserver<NewHostLiveReward>() {
            @Override
            public void onNext(NewHostLiveReward newHostLiveReward) {
                super.onNext(newHostLiveReward);
                // Null data and failures are not passed on, so the view keeps whatever reward it
                // already had.
                if (newHostLiveReward != null) {
                    view.onNewHostTaskRewardReceived(newHostLiveReward);
                }
            }

            @Override
            public void onFailure(int errorCode) {
                super.onFailure(errorCode);
            }
        });
    }
}
