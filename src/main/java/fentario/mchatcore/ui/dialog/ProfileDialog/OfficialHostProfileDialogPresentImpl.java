/*
 * Presenter for the official host profile dialog. It loads the host's fans count and runs follow
 * and unfollow requests, reporting each step back through the view interface. Every request is
 * bound to the fragment lifecycle observable, so its callbacks stop at DESTROY. The fans count is
 * kept here and changed locally by one after each successful follow or unfollow instead of being
 * fetched again. onClickFollow is the entry point from the button, and an unfollow first asks for
 * confirmation.
 */
package fentario.mchatcore.ui.dialog.ProfileDialog;

import android.content.Context;

import com.trello.rxlifecycle4.RxLifecycle;
import com.trello.rxlifecycle4.android.FragmentEvent;

import io.reactivex.rxjava3.core.Observable;

import fentario.mchatcore.CoreApp;
import fentario.mchatcore.model.profile.ProfileDataManager;
import fentario.mchatcore.net.retrofit.BaseHttpObserver;
import fentario.mchatcore.net.retrofit.entities.ErrorBean;
import fentario.mchatcore.net.retrofit.entities.LiveHouseUser;
import fentario.mchatcore.net.retrofit.entities.UserBean;
import fentario.mchatcore.ui.dialog.CommonDialogManager;
import fentario.mchatcore.util.Util;
import fentario.rings.R;

import okhttp3.ResponseBody;

public class OfficialHostProfileDialogPresentImpl implements OfficialHostProfileDialogContact$Presenter {


    private OfficialHostProfileDialogContact$View view;
    private Context context;
    private Observable<FragmentEvent> observable;
    private LiveHouseUser liveHouseUser;

    /**
     * Starts at 0 and is replaced by the fetched count. For example, a fetched 41 becomes 42 after
     * a successful follow and 41 again after a later unfollow.
     */
    private int officialHostFansCount = 0;


    public OfficialHostProfileDialogPresentImpl(Context context, OfficialHostProfileDialogContact$View view, LiveHouseUser liveHouseUser, Observable<FragmentEvent> observable) {
        this.context = context;
        this.view = view;
        this.liveHouseUser = liveHouseUser;
        this.observable = observable;
    }

    public void startLoadProfileData() {
        // A missing user, or an id of 0 or below, skips the fetch and leaves the argument's count
        // on screen.
        if (liveHouseUser != null && liveHouseUser.getId() > 0) {
            ProfileDataManager.getInstance().getUserProfile(liveHouseUser.getId())
                    .compose(RxLifecycle.bindUntilEvent(observable, FragmentEvent.DESTROY))
                    .subscribe(new BaseHttpObserver<UserBean>() {
                        @Override
                        public void onNext(UserBean bean) {
                            // A null bean is ignored, so the count on screen stays.
                            if (bean != null) {
                                officialHostFansCount = (bean.getFans_count());
                                view.updateFansCount(officialHostFansCount);
                            }
                        }

                        @Override
                        public void onFailure(int errorCode) {
                            // A failure only shows a note; the count is left unchanged.
                            CoreApp.showNote(Util.getText(R.string.fail_to_get_profile));
                        }
                    });
        }
    }

    private void follow(int id) {
        // doOnSubscribe disables the button when the request starts, and doOnTerminate re-enables
        // it on success or error. A disposal caused by the lifecycle binding does not run
        // doOnTerminate.
        ProfileDataManager.getInstance().follow(context, id)
                .doOnSubscribe(d -> view.startFollowing())
                .doOnTerminate(() -> view.endFollowing())
                .compose(RxLifecycle.bindUntilEvent(observable, FragmentEvent.DESTROY)).subscribe(new BaseHttpObserver<ResponseBody>() {
            @Override
            public void onNext(ResponseBody responseBody) {
                super.onNext(responseBody);
                view.setFollowingStatus(true);
                // The count is raised locally instead of being fetched again.
                officialHostFansCount += 1;
                view.updateFansCount(officialHostFansCount);
            }

            @Override
            public boolean onBadRequest(ErrorBean error) {
                // Returning true marks the error as handled after its message is shown; returning
                // false leaves it to BaseHttpObserver.
                if (error != null && error.getMsg() != null) {
                    CoreApp.showNote(error.getMsg());
                    return true;
                }
                return false;
            }
        });
    }

    public void onClickFollow(boolean following) {
        if (liveHouseUser == null) {
            return;
        }
        // If the host is already followed, this tap unfollows and needs confirmation first;
        // otherwise it follows at once.
        if (following) {        // unfollow
            String des = Util.getText(R.string.unfollow_user_str, liveHouseUser.getName());
            CommonDialogManager.showAlert(context, null, des, (dialog, which) -> {
                        unfollow(liveHouseUser.getId());
                    }, (dialog, which) -> {
                        // Cancel calls endFollowing so the button is back in its enabled state.
                        view.endFollowing();
                    }, Util.getText(R.string.unfollow), Util.getText(R.string.cancel),
                    false, false);
        } else {        // follow
            follow(liveHouseUser.getId());
        }
    }


    private void unfollow(int id) {
        // Works like follow, with the same busy-state hooks and lifecycle binding, but sets the
        // state to unfollowed and lowers the count by one.
        ProfileDataManager.getInstance().unfollow(context, id)
                .doOnSubscribe(d -> view.startFollowing())
                .doOnTerminate(() -> view.endFollowing())
                .compose(RxLifecycle.bindUntilEvent(observable, FragmentEvent.DESTROY)).subscribe(new BaseHttpObserver<ResponseBody>() {
            @Override
            public void onNext(ResponseBody responseBody) {
                super.onNext(responseBody);
                view.setFollowingStatus(false);
                officialHostFansCount -= 1;
                view.updateFansCount(officialHostFansCount);
            }

            @Override
            public boolean onBadRequest(ErrorBean error) {
                if (error != null && error.getMsg() != null) {
                    CoreApp.showNote(error.getMsg());
                    return true;
                }
                return false;
            }
        });
    }
}
