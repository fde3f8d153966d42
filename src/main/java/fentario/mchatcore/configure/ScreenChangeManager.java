/*
 * Tracks the current screen orientation and sends each change to three places: an EventBus event,
 * the listeners registered here, and a delayed layout switch. onScreenChanged stores the value
 * first, so isLandscape already reflects it while listeners run. The landscape or vertical handler
 * then waits 500 ms and, on the main thread, posts its rotation and layout events before adjusting
 * system UI for the given activity.
 */
package fentario.mchatcore.configure;

import android.app.Activity;
import android.content.res.Configuration;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import fentario.mchatcore.event.EBConfiguration;
import fentario.mchatcore.event.EBGoLive;
import fentario.mchatcore.event.EBLiveEvent;
import fentario.mchatcore.util.MoLog;
import fentario.mchatcore.util.StatusBarUtil;

import org.greenrobot.eventbus.EventBus;

public class ScreenChangeManager {
    private static final String TAG = "ScreenChangeManager";

    /**
     * Created lazily on the first getInstance call and kept for the life of the process.
     */
    private static ScreenChangeManager screenChangeManager;
    private int orientation = Configuration.ORIENTATION_PORTRAIT;
    /**
     * A plain list: registering the same listener twice makes it fire twice. A listener must not
     * register or unregister from inside onChange, because that changes the list while it is being
     * iterated.
     */
    private ArrayList<IScreenOrientation> orientations = new ArrayList<>();

    public static ScreenChangeManager getInstance() {
        if (screenChangeManager == null) {
            screenChangeManager = new ScreenChangeManager();
        }
        return screenChangeManager;
    }

    public boolean isLandscape() {
        return orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    public void onScreenChanged(Activity activity, int orientation) {
        MoLog.d(TAG, "onScreenChanged: ");
        this.orientation = orientation;
        EBConfiguration.OnScreenOrientationChange screenOrientationChange =
                new EBConfiguration.OnScreenOrientationChange(orientation);
        EventBus.getDefault().post(screenOrientationChange);
        for (IScreenOrientation one : orientations) {
            one.onChange(orientation);
        }

        // Any value other than landscape, including an undefined orientation, takes the vertical
        // path.
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            setToLandscapeMode(activity);
        } else {
            setToVerticalMode(activity);
        }
    }

    public void registerOrientationChanged(IScreenOrientation orientationChanged) {
        orientations.add(orientationChanged);
    }

    public void setToLandscapeMode(Activity activity) {
        // The subscription is not kept, so a scheduled switch still fires after 500 ms even if the
        // orientation changes again; the later call's events simply arrive after it.
        Observable.timer(500, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aLong -> {
                    EventBus.getDefault().post(new EBGoLive.ChangeRotation(3, true));
                    EventBus.getDefault().post(new EBLiveEvent.UpdateLayoutMode(2));
                    StatusBarUtil.hideSystemUI(activity);
                });
    }

    public void setToVerticalMode(Activity activity) {
        Observable.timer(500, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aLong -> {
                    EventBus.getDefault().post(new EBGoLive.ChangeRotation(0, false));
                    EventBus.getDefault().post(new EBLiveEvent.UpdateLayoutMode(0));
                    StatusBarUtil.fullScreenUI(activity);
                });
    }

    public void unRegisterOrientationChanged(IScreenOrientation orientationChanged) {
        orientations.remove(orientationChanged);
    }
}
