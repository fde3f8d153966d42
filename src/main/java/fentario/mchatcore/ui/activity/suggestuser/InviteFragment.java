/*
 * Shows the device contacts that are not yet registered users, with an invite button per row,
 * behind a read-contacts permission gate. onViewCreated builds the list, creates the presenter and
 * calls showViewByPermission, which either starts the presenter's fetch or inflates a
 * permission-request stub. The presenter then drives the loading, empty, retry and content states
 * through the View interface methods, and setData refills the list object the adapter was built
 * with. Permission results, returning from an activity with request code 1, and resuming all route
 * back through showViewByPermission.
 */
package fentario.mchatcore.ui.activity.suggestuser;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zhy.adapter.recyclerview.wrapper.HeaderAndFooterWrapper;

import java.util.ArrayList;
import java.util.List;

import fentario.mchatcore.logic.statistics.StatisticsFactory;
import fentario.mchatcore.model.profile.ProfileDataManager;
import fentario.mchatcore.model.statistics.LogObject;
import fentario.mchatcore.net.retrofit.entities.LocalContactsBean;
import fentario.mchatcore.net.retrofit.entities.OwnerProfileBeen;
import fentario.mchatcore.net.retrofit.entities.UserBean;
import fentario.mchatcore.ui.dialog.CommonDialogManager;
import fentario.mchatcore.ui.widget.DataState.LoadingAndRetryManager;
import fentario.mchatcore.ui.widget.DataState.OnLoadingAndRetryListener;
import fentario.mchatcore.util.PermissionRequestUtil;
import fentario.mchatcore.util.Util;
import fentario.rings.R;
import fentario.rings.databinding.FragmentInvitestTabLayoutBinding;

public class InviteFragment extends BaseAddPeopleTabFragment implements InviteFragmentContract$View {

    private InviteFragmentContractPresenterImpl presenter;
    private InviteAdapter inviteAdapter;
    /**
     * Switches the recycler among loading, empty, retry and content states; it is created in
     * bindView, so every state method needs bindView to have run.
     */
    private LoadingAndRetryManager loadingAndRetryManager;
    private FragmentInvitestTabLayoutBinding binding;
    /**
     * Retry layout captured from the manager's setRetryEvent callback; the error methods rewrite
     * its image and text before showing it.
     */
    private View retryView;
    /**
     * Set by the stub's inflate listener and cleared in onDestroyView, so the permission group is
     * inflated at most once per view.
     */
    private boolean requPermissionGroupInflated = false;
    private HeaderAndFooterWrapper headerAndFooterWrapper;
    /**
     * Backing list handed to InviteAdapter; it is only cleared and refilled, never reassigned, so
     * the adapter and fragment keep sharing one object.
     */
    private ArrayList<LocalContactsBean> inviteContactsList = new ArrayList<>();

    @Override
    public void bindView(View view) {
        RecyclerView recyclerView = binding.rootRv;

        LinearLayoutManager lm = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(lm);

        loadingAndRetryManager = new LoadingAndRetryManager(
                recyclerView,
                new OnLoadingAndRetryListener() {

                    @Override
                    public int generateEmptyLayoutId() {
                        return R.layout.fragment_suggest__none_invite_layout;
                    }

                    @Override
                    public void setRetryEvent(View retryView) {
                        TextView retryButton = retryView.findViewById(R.id.retry_view_button);
                        if (retryButton != null) {
                            // The retry button re-runs the network check and fetch; the null check
                            // covers taps before setPresenter has run.
                            retryButton.setOnClickListener(v -> {
                                if (presenter != null) {
                                    presenter.startFetchContactsNotInLoops();
                                }
                            });
                        }
                        InviteFragment.this.retryView = retryView;
                    }
                });

        inviteAdapter = new InviteAdapter(getContext(), inviteContactsList);
        // The wrapper adds a header and footer around the adapter, so it is the adapter attached
        // to the RecyclerView and the one notified in notifyDataChange.
        headerAndFooterWrapper = new HeaderAndFooterWrapper<>(inviteAdapter);
        headerAndFooterWrapper.addHeaderView(inflaterHeaderView(binding.rootRv, Util.getText(R.string.invite_tab_header)));
        headerAndFooterWrapper.addFootView(inflaterFooterView(binding.rootRv));
        recyclerView.setAdapter(headerAndFooterWrapper);
    }

    @Override
    public void endRefreshData() {
        // Runs when the fetch terminates; with an empty list, the empty or retry state chosen
        // earlier stays visible instead of being replaced by content.
        if (inviteContactsList.size() > 0) {
            loadingAndRetryManager.showContent();
        }
    }

    public void notifyDataChange() {
        if (headerAndFooterWrapper != null) {
            headerAndFooterWrapper.notifyDataSetChanged();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Returning from an activity started with request code 1 re-checks the permission, which
        // may have changed meanwhile.
        if (1 == requestCode) {
            showViewByPermission();
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        binding = FragmentInvitestTabLayoutBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Resetting the flag matters because the next onCreateView inflates a fresh stub that has
        // not been inflated yet.
        binding = null;
        requPermissionGroupInflated = false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        boolean showPermissionRationale = false;
        if (PermissionRequestUtil.REQUEST_READ_CONTACTS_PERMISSION == requestCode) {
            // If any denied permission can no longer be asked for, because the rationale check
            // returns false, an alert sends the user to the app info screen and the normal grant
            // handling is skipped; otherwise handlerGrantResult decides.
            for (int i = 0; i < permissions.length; i++) {
                if (grantResults[i] == PackageManager.PERMISSION_DENIED
                        && !this.shouldShowRequestPermissionRationale(permissions[i])) {
                    CommonDialogManager.showAlert(getContext(),
                            "",
                            Util.getText(R.string.tips_for_update_permission_s, "Loops"),
                            (dialog, which) -> {
                                Util.openAppInfo(getContext());
                            },
                            null,
                            null,
                            null,
                            false,
                            true);
                    showPermissionRationale = true;
                    break;
                }
            }

            if (!showPermissionRationale) {
                handlerGrantResult(requestCode, grantResults);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            // Re-checks permission on resume, for example after the user comes back from the app
            // info screen, but only while the permission stub reports GONE; any exception,
            // including one from a null binding, is printed and ignored.
            if (binding.groupReqPermission.getVisibility() == View.GONE) {
                showViewByPermission();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Order matters: bindView creates the loading manager and adapter, the presenter must
        // exist before showViewByPermission calls it, and the inflate listener is registered first
        // so that an inflation during that call sets the flag.
        bindView(view);
        setPresenter(new InviteFragmentContractPresenterImpl(this, this, lifecycle()));

        binding.groupReqPermission.setOnInflateListener((viewStub, inflatedView) -> {
            requPermissionGroupInflated = true;
        });

        showViewByPermission();
    }

    @Override
    public void setData(List<LocalContactsBean> data) {
        // Clearing and adding in place keeps the list object the adapter holds; the wrapper is
        // then notified so the header, rows and footer rebind.
        inviteContactsList.clear();
        inviteContactsList.addAll(data);
        notifyDataChange();
    }

    public void setPresenter(InviteFragmentContract$Presenter presenter) {
        // The cast assumes the concrete presenter; any other implementation throws
        // ClassCastException.
        this.presenter = (InviteFragmentContractPresenterImpl) presenter;
    }

    @Override
    public void showLoadDataFailedView() {
        Util.resetEmptyView(retryView, R.drawable.blank_logo_big, Util.getText(R.string.failed_load_str), null);
        loadingAndRetryManager.showRetry();
    }

    @Override
    public void showLoadingView() {
        loadingAndRetryManager.showLoading();
    }

    @Override
    public void showNetworkErrorView() {
        Util.resetEmptyView(retryView, R.drawable.blank_nointernet, Util.getText(R.string.failed_load_str), null);
        loadingAndRetryManager.showRetry();
    }

    /**
     * show no read contacts permission view
     */
    public void showNoReadContactsPermissionView() {
        // Hides every state view of the loading manager directly, so only the permission group is
        // shown in their place.
        loadingAndRetryManager.mLoadingAndRetryLayout.getEmptyView().setVisibility(View.GONE);
        loadingAndRetryManager.mLoadingAndRetryLayout.getLoadingView().setVisibility(View.GONE);
        loadingAndRetryManager.mLoadingAndRetryLayout.getContentView().setVisibility(View.GONE);

        // A stub can be inflated only once, so later calls leave the existing permission view as
        // it is.
        if (!requPermissionGroupInflated) {
            View permRoot = binding.groupReqPermission.inflate();
            TextView contactPrivateTipsView = permRoot.findViewById(R.id.usrName);
            showMyName(contactPrivateTipsView);
            permRoot.findViewById(R.id.start_req_perm).setOnClickListener(view -> {
                // Records a statistics event, then asks for the permission through the presenter.
                StatisticsFactory.getLoginStatIns().addLogObject(
                        new LogObject(14332)
                                .putParam("type", 3));
                presenter.requestReadContactsPermission();
            });
        }
    }

    @Override
    public void showNoneInviteUsersView() {
        loadingAndRetryManager.showEmpty();
    }

    private void handlerGrantResult(int requestCode, int[] grantResults) {
        switch (requestCode) {
            case PermissionRequestUtil.REQUEST_READ_CONTACTS_PERMISSION: {
                boolean allPermGrant = true;
                // Every entry must be PERMISSION_GRANTED; an empty array counts as all granted and
                // reloads the view.
                for (int grantirs : grantResults) {
                    if (PackageManager.PERMISSION_GRANTED != grantirs) {
                        allPermGrant = false;
                        break;
                    }
                }

                if (allPermGrant) {
                    showViewByPermission();
                } else {
                    // On an ordinary denial, the alert's OK asks again and Cancel only dismisses.
                    CommonDialogManager.showAlert(getContext(), Util.getText(R.string.contract_access_hint1), "",
                            (dialog, which) -> presenter.requestReadContactsPermission(),
                            (dialog, which) -> dialog.dismiss(),
                            Util.getText(R.string.ok),
                            Util.getText(R.string.cancel));
                }
            }
        }
    }

    private void showMyName(final TextView mTvMyInfo) {
        if (mTvMyInfo == null) {
            return;
        }

        OwnerProfileBeen ownerProfileBeen = ProfileDataManager.getInstance().getCachedOwnerProfile();
        UserBean userBean = null;
        if (ownerProfileBeen != null) {
            userBean = ownerProfileBeen.getUser();
        }

        // A display name X is shown as "X," ahead of the tip text; with no cached profile or no
        // display name, the view is hidden.
        if (userBean != null && !TextUtils.isEmpty(userBean.getNameToDisplay())) {
            mTvMyInfo.setText(userBean.getNameToDisplay() + ",");
        } else {
            mTvMyInfo.setVisibility(View.GONE);
        }
    }

    private void showViewByPermission() {
        // With permission, the list is shown, the stub hidden and a new fetch started on every
        // call; without it, the permission view replaces the list.
        if (presenter.hasReadContactsPermission()) {
            binding.rootRv.setVisibility(View.VISIBLE);
            binding.groupReqPermission.setVisibility(View.GONE);
            presenter.startFetchContactsNotInLoops();
        } else {
            showNoReadContactsPermissionView();
        }
    }
}
