/*
 * Asks the server for the current user's new-user seven-day info and shows a boarding dialog when
 * the response code is 200 and the level is 0 to 4; it also hands out the new-user popup request
 * unsubscribed. A requesting flag on the shared instance drops repeat calls while a request is in
 * flight. The request is bound to the calling activity's lifecycle and is disposed at DESTROY.
 */
package fentario.mchatcore.ui.startupad;

import android.content.Context;

import androidx.annotation.NonNull;

import com.trello.rxlifecycle4.android.ActivityEvent;

import io.reactivex.rxjava3.core.Observable;

import fentario.mchatcore.Configs;
import fentario.mchatcore.net.retrofit.BaseHttpObserver;
import fentario.mchatcore.net.retrofit.RetrofitManager;
import fentario.mchatcore.net.retrofit.entities.NewUserBoardingResponseBean;
import fentario.mchatcore.net.retrofit.entities.NewUserRoomPopBean;
import fentario.mchatcore.ui.BaseActivity;
import fentario.mchatcore.ui.activity.subscription.dialog.NewUserBoardingDialog;

public class NewUserBoardingManager {
    private static NewUserBoardingManager sInstance;
    /**
     * True from just before the request until onNext, onFailure or doFinally clears it.
     */
    private boolean requesting;

    private NewUserBoardingManager() {
    }

    public static NewUserBoardingManager getsInstance() {
        if (sInstance == null) {
            synchronized (NewUserBoardingManager.class) {
                if (sInstance == null) {
                    sInstance = new NewUserBoardingManager();
                }
            }
        }
        return sInstance;
    }

    /**
     * The context must be a BaseActivity, because it is cast to obtain the lifecycle provider for
     * the DESTROY binding.
     */
    public void checkNewUser7daysInfo(Context context) {
        if (requesting) return;
        requesting = true;
        RetrofitManager.getApiService()
                .getNewUser7DaysInfo(Configs.GetUserId())
                .compose(((BaseActivity)context).getActivityLifecycleProvider().bindUntilEvent(ActivityEvent.DESTROY))
                .doFinally(() -> requesting = false)
                .subscribe(new BaseHttpObserver<NewUserBoardingResponseBean>() {
                    @Override
                    public void onNext(@NonNull NewUserBoardingResponseBean bean) {
                        super.onNext(bean);
                        // Cleared in both onNext and onFailure. If the stream ends another way,
                        // such as disposal on DESTROY, doFinally clears the flag.
                        requesting = false;
                        if (bean.getCode() == 200) {
                            try {
                                // Levels outside 0 to 4 inclusive show nothing, and any exception
                                // thrown while building or showing the dialog is swallowed.
                                if (bean.getLevel() >= 0 && bean.getLevel() <= 4) {
                                    NewUserBoardingDialog dialog = new NewUserBoardingDialog(context, bean);
                                    dialog.show();
                                }
                            } catch (Exception e) {
                            }
                        }
                    }

                    @Override
                    public void onFailure(int code) {
                        super.onFailure(code);
                        requesting = false;
                    }
                });
    }

    /**
     * Returns the request without subscribing, so the caller chooses schedulers and lifecycle
     * handling.
     */
    public Observable<NewUserRoomPopBean> getNewUserPopup() {
        return RetrofitManager.getApiService().getNewUserPopup(Configs.GetUserId());
    }
}
