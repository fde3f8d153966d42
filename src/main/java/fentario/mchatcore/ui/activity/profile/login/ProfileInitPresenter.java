/*
 * Drives the profile setup screen. onStart pushes the cached owner profile into the view. update
 * chains an optional avatar upload into modifyProfile: with a photo path, the uploaded photo's url
 * is written into the profile first; otherwise the given profile goes straight to the modify call.
 * Results arrive on the main thread and are dropped once the activity is destroyed. Success posts
 * an update event and notifies the view; errors show a toast.
 */
package fentario.mchatcore.ui.activity.profile.login;

import android.text.TextUtils;

import com.trello.rxlifecycle4.RxLifecycle;
import com.trello.rxlifecycle4.android.ActivityEvent;

import fentario.mchatcore.event.EBUser;
import fentario.mchatcore.model.profile.ProfileDataManager;
import fentario.mchatcore.net.retrofit.BaseHttpObserver;
import fentario.mchatcore.net.retrofit.entities.ErrorBean;
import fentario.mchatcore.net.retrofit.entities.OwnerProfileBeen;
import fentario.mchatcore.net.retrofit.fun.TinyApiService;
import fentario.mchatcore.util.Util;
import fentario.rings.R;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;

import org.greenrobot.eventbus.EventBus;

/**
 * Profile setup after a first login: shows the owner's current profile, and saves the edited one,
 * uploading a newly chosen avatar first.
 */
public class ProfileInitPresenter implements ProfileInitContract$Presenter {

    private final ProfileDataManager profileDataManager;
    private final ProfileInitContract$View view;
    private final TinyApiService service;
    /**
     * Activity lifecycle events, used to end the update subscription at DESTROY.
     */
    private final Observable<ActivityEvent> lifecycle;

    public ProfileInitPresenter(ProfileDataManager profileDataManager, ProfileInitContract$View view,
                                TinyApiService service, Observable<ActivityEvent> lifecycle) {
        this.profileDataManager = profileDataManager;
        this.view = view;
        this.service = service;
        this.lifecycle = lifecycle;
    }

    @Override
    public void onStart() {
        view.updateProfileUI(profileDataManager.getCachedOwnerProfile());
    }

    @Override
    public void update(String photoPath, OwnerProfileBeen userProfile) {
        // An empty or null path skips the upload. For example, "" sends userProfile unchanged.
        Observable<OwnerProfileBeen> withAvatar = TextUtils.isEmpty(photoPath)
                ? Observable.just(userProfile)
                : profileDataManager.upload(photoPath).map(photo -> {
                    // Writes into the passed-in userProfile itself, so the caller's object carries
                    // the new avatar url.
                    userProfile.getUser().setProfile_url(photo.getPhoto());
                    return userProfile;
                });
        // flatMap makes the modify request wait for the upload; an upload error ends the chain
        // before any modify request.
        withAvatar.flatMap(profile -> profileDataManager.modifyProfile(profile, service))
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycle.bindUntilEvent(lifecycle, ActivityEvent.DESTROY))
                .subscribe(new BaseHttpObserver<OwnerProfileBeen>() {
                    @Override
                    public void onNext(OwnerProfileBeen profile) {
                        // The cached profile is refreshed from the server.
                        EventBus.getDefault().post(new EBUser.NeedUpdateProfileEvent());
                        view.onUpdateSuccess();
                    }

                    @Override
                    public boolean onBadRequest(ErrorBean errorBean) {
                        // The server's message is shown as given; an empty message falls back to
                        // the generic failure text.
                        view.showToast(TextUtils.isEmpty(errorBean.getMsg()) ? Util.getText(R.string.failed_hint) : errorBean.getMsg());
                        return true;
                    }

                    @Override
                    public void onFailure(int errorCode) {
                        // The base failure handling runs first, then the generic failure toast.
                        super.onFailure(errorCode);
                        view.showToast(Util.getText(R.string.failed_hint));
                    }
                });
    }
}
