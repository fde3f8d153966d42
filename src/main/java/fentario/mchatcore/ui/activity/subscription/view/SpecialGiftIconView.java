/*
 * Shows the special-gift icon and turns touches on it into host callbacks or dialogs. The response
 * depends on whether the user has joined the club and whether this is the first press ever.
 * Membership (isClubFans) is set by setClubInfo and kept current by EventBus join, quit and
 * profile-update events, received only while the view is attached to a window. The first-press
 * flag is stored in shared preferences and cleared once the guide dialog has been shown. The host
 * must call setSprcialGiftInterface before any touch produces a dialog or callback on release.
 */
package fentario.mchatcore.ui.activity.subscription.view;

import android.content.Context;
import android.os.Vibrator;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.Nullable;

import com.facebook.drawee.view.SimpleDraweeView;

import fentario.mchatcore.event.EBUser;
import fentario.mchatcore.imageloader.FrescoProxy;
import fentario.mchatcore.model.profile.ProfileDataManager;
import fentario.mchatcore.net.retrofit.BaseHttpObserver;
import fentario.mchatcore.net.retrofit.entities.OwnerProfileBeen;
import fentario.mchatcore.net.retrofit.entities.subscription.ClubEvent;
import fentario.mchatcore.net.retrofit.entities.subscription.ClubInfo;
import fentario.mchatcore.ui.activity.subscription.SubscribeManager;
import fentario.mchatcore.ui.activity.subscription.dialog.SpecialGiftGuideDialog;
import fentario.mchatcore.ui.activity.subscription.manager.SubscriptionApiManager;
import fentario.mchatcore.util.sp.SharePrefsManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SpecialGiftIconView extends SimpleDraweeView {
    private Context context;
    private boolean isClubFans;
    private boolean isFirstClick; //第一次点击

    /**
     * True from ACTION_DOWN until ACTION_UP or ACTION_CANCEL; the delayed runnable checks it to
     * see whether the press is still held after 300ms.
     */
    private boolean isButtonPressed = false;

    private ClubInfo clubInfo;
    /**
     * Stays 0 until setClubInfo receives a non-null club; incoming club events are compared
     * against this id.
     */
    private int clubId;
    Vibrator vb;
    private SpecialGiftInterface sprcialGiftInterface;

    public SpecialGiftIconView(Context context, @Nullable AttributeSet attrs) {
        // Passes -1 as defStyleAttr to the three-argument constructor, which does all the setup.
        this(context, attrs, -1);
    }

    public SpecialGiftIconView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init();
    }

    private void init() {
        vb = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);

        // Registered in onAttachedToWindow and unregistered in onDetachedFromWindow.

        String specialGiftIconUrl = SubscribeManager.getsInstance().getSpecialGiftIconUrl();
        // Posting queues the image load on the view's message queue, so it runs after construction
        // instead of inside it.
        post(() -> FrescoProxy.displayImage(this, specialGiftIconUrl));


        // The default is true, so until the key has been stored as false, the next release shows
        // the guide dialog.
        isFirstClick = SharePrefsManager
                .with(context)
                .defaultBool(true)
                .getBool("KEY_CLUB_SPECIAL_GIFT_FIRST_CLICK");

        updateProfileData();
    }


    private void showJoinClubDialog() {
        SubscribeManager.getsInstance().showCheckClubDialog(context, clubInfo, 1);
    }

    private void showSpecialGiftHintDialog() {
        isFirstClick = false;
        SharePrefsManager
                .with(context)
                .setBool("KEY_CLUB_SPECIAL_GIFT_FIRST_CLICK", false);
        new SpecialGiftGuideDialog(context).show();
    }

    private void updateProfileData() {
        // The observer's overrides only call the base class, so this view does nothing with the
        // result itself.
        ProfileDataManager.getInstance().getOwnerProfilWithoutFirebaseRefresh()
                .subscribe(new BaseHttpObserver<OwnerProfileBeen>() {
                    @Override
                    public void onNext(OwnerProfileBeen ownerProfileBeen) {
                        super.onNext(ownerProfileBeen);
                    }

                    @Override
                    public void onFailure(int code) {
                        super.onFailure(code);
                    }
                });
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onClubJoinEvent(ClubEvent.JoinEvent joinEvent) {
        // Events for other clubs are ignored, so a join elsewhere does not change this icon's
        // state.
        if (joinEvent.getClubId() != clubId) {
            return;
        }
        isClubFans = true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onClubquitdEvent(ClubEvent.QuitEvent quitEvent) {
        if (quitEvent.getClubId() != clubId) {
            return;
        }
        isClubFans = false;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Checking first avoids registering twice when the view is attached again, which EventBus
        // rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Unregistering on detach stops the bus from delivering events to a view that is no longer
        // on screen.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onProfileUpdateEvent(EBUser.OwerProfileUpdateEvent updateEvent) {
        // Membership is reread from SubscriptionApiManager for the stored clubId instead of being
        // taken from the event.
        isClubFans = SubscriptionApiManager.getInstance().hasJoined(clubId);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            // For a member past the first press, the host is told at once that a long press began,
            // and again after 300ms if the finger is still down. Every press also dims to 0.5
            // alpha and scales to 1.1.
            case MotionEvent.ACTION_DOWN:
                isButtonPressed = true;
                if (isClubFans && !isFirstClick) {
                    if (sprcialGiftInterface != null) {
                        sprcialGiftInterface.onLongClickStart();
                    }
                }
                postDelayed(() -> {
                    if (isButtonPressed && isClubFans && !isFirstClick) {
                        if (sprcialGiftInterface != null) {
                            sprcialGiftInterface.onRootViewAnimationStart();
                        }
                    }
                }, 300);
                setAlpha(0.5f);
                setScaleX(1.1f);
                setScaleY(1.1f);
                break;
            case MotionEvent.ACTION_UP:
                // All three outcomes require a registered interface: first press vibrates 10ms and
                // shows the guide, a member gets the cancel callback, and a non-member sees the
                // join dialog and a 10ms vibration.
                if (isButtonPressed) {
                    isButtonPressed = false;
                    if (sprcialGiftInterface != null) {
                        if (isFirstClick) {
                            vb.vibrate(10);
                            showSpecialGiftHintDialog();
                        } else if (isClubFans) {
                            sprcialGiftInterface.onLongClickCancel();
                        } else {
                            showJoinClubDialog();
                            vb.vibrate(10);
                        }
                    }
                }
                setAlpha(1f);
                setScaleX(1f);
                setScaleY(1f);
                break;
            case MotionEvent.ACTION_CANCEL:
                // A cancelled gesture only notifies a member past the first press; it never shows
                // a dialog.
                if (isButtonPressed) {
                    isButtonPressed = false;
                    if (isClubFans && !isFirstClick) {
                        if (sprcialGiftInterface != null) {
                            sprcialGiftInterface.onLongClickCancel();
                        }
                    }
                }
                setAlpha(1f);
                setScaleX(1f);
                setScaleY(1f);
                break;
        }
        // Returning true for every action, including unhandled ones such as ACTION_MOVE, keeps
        // later events of the gesture coming to this view.
        return true;
    }


    public void setClubInfo(ClubInfo clubInfo) {
        this.clubInfo = clubInfo;
        // A null club leaves clubId and isClubFans at their previous values.
        if (this.clubInfo != null) {
            this.clubId = clubInfo.getId();
            this.isClubFans = SubscriptionApiManager.getInstance().hasJoined(clubId);
        }
    }

    public void setSprcialGiftInterface(SpecialGiftInterface sprcialGiftInterface) {
        this.sprcialGiftInterface = sprcialGiftInterface;
    }

    /**
     * Callbacks that let the host drive its own animation during a member's long press on the
     * icon.
     */
    public interface SpecialGiftInterface {
        void onLongClickStart();

        void onLongClickCancel();

        void onRootViewAnimationStart();
    }

}
