/*
 * Shows the inbox notification list in a RecyclerView and serves as the View for an
 * InboxPresenterImpl, which supplies the adapter and the red-dot state. The presenter is created
 * in onActivityCreated, after onCreateView has inflated the binding, and it is started on every
 * onStart. Once a start has run, becoming visible again calls refreshNotificationList instead. The
 * DIRECT_ENTER_NOTIF_TAB argument marks entry straight into this tab: the stored unread follow
 * count is then reset to zero on start, and follow messages alone no longer light the red dot.
 */
package fentario.mchatcore.ui.activity.privatemessage;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import fentario.mchatcore.CoreApp;
import fentario.mchatcore.ui.BaseFragment;
import fentario.mchatcore.ui.activity.inbox.InboxContract;
import fentario.mchatcore.ui.activity.inbox.InboxPresenterImpl;
import fentario.mchatcore.util.sp.SharePrefsManager;
import fentario.rings.databinding.FragmentNotificationBinding;

public class NotificationFragment extends BaseFragment implements InboxContract.View {

    private FragmentNotificationBinding binding;
    private InboxContract.Presenter presenter;
    private boolean isDirectEnter = false;
    private boolean hasInitiallyLoaded = false;
    private IInboxShowRedDotInterface showRedDotCallback;

    /**
     * These are hooks for the host screen. Until onActivityCreated creates the presenter, clearing
     * does nothing and the check returns false.
     */
    public void clearUnreadMsg() {
        if (presenter != null) {
            presenter.clearAllUnreadMsg();
        }
    }

    public boolean hasOfficialOrPersonalMsg() {
        return presenter != null && presenter.hasUnreadMsgInOfficialOrPersonal();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        Bundle bundle = getArguments();
        if (bundle != null) {
            isDirectEnter = bundle.getBoolean("DIRECT_ENTER_NOTIF_TAB", false);
        }

        binding.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // The presenter is built here because it needs the attached activity and the fragment
        // lifecycle, both available only once the fragment is attached.
        presenter = new InboxPresenterImpl(this, getActivity(), this.lifecycle());

        binding.retryView.retryViewButton.setOnClickListener(v -> {
            if (presenter != null) {
                presenter.start();
            }
        });
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = FragmentNotificationBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releasing the binding means setAdapter must only be called while the view exists.
        binding = null;
    }

    @Override
    public void onStart() {
        super.onStart();
        if (presenter != null) {
            presenter.start();
            // This records that a full start has happened, so later visibility changes may use the
            // lighter refresh.
            hasInitiallyLoaded = true;
        }
        if (isDirectEnter) {
            SharePrefsManager.with(CoreApp.getInst()).setInt("KEY_UNREAD_FOLLOW_COUNT", 0);
        }
    }

    @Override
    public void setAdapter(RecyclerView.Adapter adapter) {
        binding.recyclerView.setAdapter(adapter);
    }

    public void setShowRedDotCallback(IInboxShowRedDotInterface showRedDotCallback) {
        this.showRedDotCallback = showRedDotCallback;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && presenter != null) {
            // A visibility hint can arrive before the first onStart, so a refresh happens only
            // after the initial load.
            if (hasInitiallyLoaded) {
                presenter.refreshNotificationList();
            }
        }
    }

    @Override
    public void showRedDot(boolean hasFollowMsg, boolean hasOfficialOrPersonalMsg) {
        if (showRedDotCallback != null) {
            // With direct entry, hasFollowMsg true and hasOfficialOrPersonalMsg false, the dot is
            // turned off. Without direct entry, the same inputs turn it on.
            if (isDirectEnter && !hasOfficialOrPersonalMsg) {
                showRedDotCallback.showRedDot(false);
            } else {
                showRedDotCallback.showRedDot(hasFollowMsg || hasOfficialOrPersonalMsg);
            }
        }
    }
}
