/*
 * Share-info helper for web screens that requests share info with type 4 and a null second
 * argument as soon as it is constructed. Its success hook and the int failure hook are empty, and
 * the ErrorBean failure hook returns false. A foreground flag is kept through
 * onWebViewActivityStart and onWebViewActivityStop.
 */
package fentario.mchatcore.ui.webview;

import android.app.Activity;

import com.trello.rxlifecycle4.android.ActivityEvent;

import io.reactivex.rxjava3.core.Observable;

import fentario.mchatcore.net.retrofit.entities.ErrorBean;
import fentario.mchatcore.net.retrofit.entities.LiveBean;
import fentario.mchatcore.net.retrofit.entities.LiveShareInfoResponse;
import fentario.mchatcore.ui.commonView.shareInfo.ShareInfoBaseImpl;

public class WebShareInfoImpl extends ShareInfoBaseImpl {
    /**
     * False until onWebViewActivityStart is called, and false again after onWebViewActivityStop.
     */
    private boolean isForeground;

    @Override
    protected boolean onGetShareInfoFailed(ErrorBean errorBean) {
        return false;
    }

    @Override
    protected void onGetShareInfoFailed(int type) {

    }

    @Override
    protected void onGetShareInfoSuccess(LiveShareInfoResponse response, LiveBean liveBean) {

    }


    public WebShareInfoImpl(Activity activity, Observable<ActivityEvent> streamController) {
        super(activity, streamController);
        requestShareInfo(4, null);
    }

    public void onWebViewActivityStart() {
        isForeground = true;
    }

    public void onWebViewActivityStop() {
        isForeground = false;
    }

}
