/*
 * Fragment base that forwards each lifecycle callback to a ScreenLifecycleProxy after the
 * superclass handles it. It also checks and requests runtime permissions, and turns a
 * reward-center EventBus event into an overridable hook.
 */
package fentario.mchatcore.ui;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.trello.rxlifecycle4.LifecycleProvider;
import com.trello.rxlifecycle4.android.FragmentEvent;
import com.trello.rxlifecycle4.components.support.RxFragment;

import java.util.List;

import fentario.mchatcore.ScreenLifecycleProxy;
import fentario.mchatcore.event.RequestRewardCenterEvent;
import fentario.mchatcore.util.PermissionRequestUtil;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class BaseFragment extends RxFragment {

    private ScreenLifecycleProxy lifecycleProxy = new ScreenLifecycleProxy();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        lifecycleProxy.onCreate(savedInstanceState);
    }

    @Override
    public void onPause() {
        super.onPause();

        lifecycleProxy.onPause();
    }

    @Override
    public void onDestroy() {
        try {
            // Exceptions from super.onDestroy are swallowed, so the proxy still gets onDestroy and
            // is cleared.
            super.onDestroy();
        }
        catch (Exception ignored) {  }

        lifecycleProxy.onDestroy();
        lifecycleProxy.clear();
    }

    @Override
    public void onStart() {
        super.onStart();

        lifecycleProxy.onStart();
    }

    @Override
    public void onStop(){
        super.onStop();

        lifecycleProxy.onStop();
    }

    @Override
    public void onResume() {
        super.onResume();

        lifecycleProxy.onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        lifecycleProxy.onSaveInstanceState(outState);
    }

    /**
     * A null list counts as granted. Without auto-request it only reports whether every permission
     * is granted. With it, only the missing ones are requested under requestCode, and false is
     * returned until a later check passes.
     */
    public boolean hasPermissions(boolean isAutoRequest, int requestCode, String... perS) {
        if (perS == null) {
            return true;
        }

        List<String> declinedPerm = PermissionRequestUtil.filterNeedAuthorizePermission(getActivity(), perS);

        if (!isAutoRequest) {
            return declinedPerm.isEmpty();
        }

        if (declinedPerm.isEmpty()) {
            return true;
        }

        PermissionRequestUtil.requestMultiplePermission(this, declinedPerm.toArray(new String[0]), requestCode);

        return false;
    }

    /**
     * Exposes this RxFragment as its lifecycle provider for binding streams to fragment events.
     */
    public LifecycleProvider<FragmentEvent> getEventLifecycleProvider() {
        return this;
    }

    protected void onRequestRewardCenter(int firstShowCount, Boolean changedRewardBtnUrl) {
    }

    /**
     * Runs on the main thread and passes the event's ticketType as firstShowCount to the empty
     * hook that subclasses override.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRequestRewardCenterEvent(RequestRewardCenterEvent event) {
        onRequestRewardCenter(event.ticketType, event.changedRewardBtnUrl);
    }
}
