/*
 * Shows contact-based user suggestions in a list, gated by the read-contacts permission.
 * onViewCreated builds the adapter chain and the loading and retry layer in bindView, creates the
 * presenter, then calls showViewByPermission, which either starts a fetch or shows the permission
 * stub. The presenter calls back through the view interface to fill contactsList, switch between
 * loading, empty, error and content states, and refresh follow buttons. contactsList is the same
 * list the adapter renders, so it is changed in place and then notified through the outermost
 * wrapper. Permission results, activity results and onResume each call showViewByPermission again.
 */
package fentario.mchatcore.ui.activity.suggestuser;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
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

import com.zhy.adapter.recyclerview.wrapper.HeaderAndFooterWrapper;
import com.zhy.adapter.recyclerview.wrapper.LoadMoreWrapper;

import java.util.ArrayList;
import java.util.List;

import fentario.mchatcore.logic.statistics.StatisticsFactory;
import fentario.mchatcore.model.profile.ProfileDataManager;
import fentario.mchatcore.model.statistics.LogObject;
import fentario.mchatcore.net.retrofit.entities.OwnerProfileBeen;
import fentario.mchatcore.net.retrofit.entities.UserBean;
import fentario.mchatcore.net.retrofit.entities.addpeople.SuggestUserBean;
import fentario.mchatcore.ui.dialog.CommonDialogManager;
import fentario.mchatcore.ui.widget.DataState.LoadingAndRetryManager;
import fentario.mchatcore.ui.widget.DataState.OnLoadingAndRetryListener;
import fentario.mchatcore.util.PermissionRequestUtil;
import fentario.mchatcore.util.Util;
import fentario.rings.R;
import fentario.rings.databinding.FragmentContactsTabLayoutBinding;

/**
 * 推荐用户, 通讯录好友列表Fragment
 */
public class ContactsFragment extends BaseAddPeopleTabFragment implements ContactsFragmentContract$View, IItemClickListener {

    private FragmentContactsTabLayoutBinding binding;
    private ContactsFragmentContractPresenterImpl presenter;
    /**
     * The same instance is handed to ContactsAdapter, so it must be changed in place and never
     * reassigned, or the adapter stops seeing updates.
     */
    private ArrayList<SuggestUserBean> contactsList = new ArrayList<>();
    private ContactsAdapter contactsAdapter;
    private HeaderAndFooterWrapper headerAndFooterWrapper;
    /**
     * The outermost adapter, and the one set on the RecyclerView, so change notifications are sent
     * through it.
     */
    LoadMoreWrapper loadMoreWrapper;
    /**
     * A running count adjusted by each single follow or unfollow result; when it reaches the list
     * size, the follow-all bar is hidden.
     */
    private int followedCount = 0;
    private LoadingAndRetryManager loadingAndRetryManager;
    /**
     * The retry view handed over by LoadingAndRetryManager's setRetryEvent callback, later passed
     * to the base class failure and network-error helpers.
     */
    private View retryView;
    /**
     * Caches the view inflated from the permission stub, because a stub can be inflated only once;
     * later calls just make it visible.
     */
    private View groupReqPermissionView;



    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // A null binding lets the follow-all animation's end callback detect that the view is
        // gone. Clearing the cached stub view makes a recreated view inflate its own stub.
        binding = null;
        groupReqPermissionView = null;
    }


    @Override
    public void bindView(View rootView) {

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        binding.rootRv.setLayoutManager(layoutManager);

        contactsAdapter = new ContactsAdapter(getContext(), contactsList);
        contactsAdapter.setFollowButtonClickListener(this);
        // Header and footer wrap the contact rows, and load-more wraps everything, so adapter
        // positions include the one header added below.
        headerAndFooterWrapper = new HeaderAndFooterWrapper(contactsAdapter);
        headerAndFooterWrapper.addHeaderView(inflaterHeaderView(binding.rootRv, Util.getText(R.string.contacts_tab_header)));
        headerAndFooterWrapper.addFootView(inflaterFooterView(binding.rootRv));
        loadMoreWrapper = new LoadMoreWrapper(headerAndFooterWrapper);
        // Runs when the load-more row is reached, and forwards to the presenter only once it
        // exists.
        loadMoreWrapper.setOnLoadMoreListener(() -> {
            if (presenter != null) {
                presenter.loadMoreContactsInLoops();
            }
        });
        binding.rootRv.setAdapter(loadMoreWrapper);

        // Builds the loading, empty and retry layer around the RecyclerView. The retry button
        // restarts a full fetch.
        loadingAndRetryManager = new LoadingAndRetryManager(binding.rootRv, new OnLoadingAndRetryListener() {
            @Override
            public void setRetryEvent(View retryView) {
                TextView retryTextView = retryView.findViewById(R.id.retry_view_button);
                if (retryTextView != null) {
                    retryTextView.setOnClickListener(v -> {
                        if (presenter != null) {
                            presenter.startFetchContactsInLoops();
                        }
                    });
                }
                // Kept so that showLoadDataFailedView and showNetworkErrorView can reuse the same
                // retry view.
                ContactsFragment.this.retryView = retryView;
            }
        });
    }


    /**
     * Hides the empty, loading and content states before showing the permission stub; the stub is
     * inflated once per view and shown again on later calls.
     */
    public void showNoReadContactsPermissionView() {
        loadingAndRetryManager.mLoadingAndRetryLayout.getEmptyView().setVisibility(View.GONE);
        loadingAndRetryManager.mLoadingAndRetryLayout.getLoadingView().setVisibility(View.GONE);
        loadingAndRetryManager.mLoadingAndRetryLayout.getContentView().setVisibility(View.GONE);
        if (groupReqPermissionView == null) {
            groupReqPermissionView = binding.groupReqPermission.inflate();
        } else {
            binding.groupReqPermission.setVisibility(View.VISIBLE);
        }
        View groupReqPermission = groupReqPermissionView;
        TextView tvUserName = groupReqPermission.findViewById(R.id.usrName);
        // Shows the cached owner name followed by a comma, or hides the label when there is none.
        showMyName(tvUserName);
        groupReqPermission.findViewById(R.id.start_req_perm).setOnClickListener(v -> {
            StatisticsFactory.getLoginStatIns().addLogObject(new LogObject(14332).putParam("type", 2));
            // The outcome of the request arrives in onRequestPermissionsResult.
            presenter.requestReadContactsPermission();
        });
    }


    @Override
    public void showLoadingView() {
        loadingAndRetryManager.showLoading();
    }

    @Override
    public void notifyDataChange() {
        if (loadMoreWrapper != null) {
            loadMoreWrapper.notifyDataSetChanged();
        }
    }


    @Override
    public void endRefreshData() {
        // Called when a fetch ends, whether it succeeded or failed. With an empty list it leaves
        // whatever empty or error state was already shown.
        if (contactsList.size() > 0) {
            binding.followAllWrap.setVisibility(View.VISIBLE);
            loadingAndRetryManager.showContent();
        }
    }


    @Override
    public void setData(List<SuggestUserBean> suggestUserBeans, boolean hasMore) {
        // A null or empty list is ignored, so the previous rows stay. Otherwise the rows are
        // replaced, not appended.
        if (!Util.isNullOrEmpty(suggestUserBeans)) {
            binding.followAllWrap.setVisibility(View.VISIBLE);
            contactsList.clear();
            contactsList.addAll(suggestUserBeans);
            // A layout id of 0 removes the load-more row when the presenter reports no further
            // page.
            loadMoreWrapper.setLoadMoreView(hasMore ? R.layout.load_more_loading_layout : 0);
            notifyDataChange();
        }
    }


    @Override
    public void onItemClick(int position) {
        // Adapter positions count the header row. With the one header added in bindView, position
        // 3 maps to contactsList index 2. The size check skips footer and load-more positions past
        // the data.
        int dRp = position - headerAndFooterWrapper.getHeadersCount();
        if (contactsList.size() > dRp) {
            presenter.gotoProfileOrLivePage(contactsList.get(dRp));
        }
    }


    @Override
    public void onItemFollowButtonClick(int position) {
        int dRp = position - headerAndFooterWrapper.getHeadersCount();
        if (contactsList.size() > dRp) {
            SuggestUserBean suggestUserBean = contactsList.get(dRp);
            // The current flag decides the action, so one button toggles between follow and
            // unfollow; the presenter flips the flag only after the request succeeds.
            if (suggestUserBean.isFollowing()) {
                presenter.unfollowOneSuggestPeople(dRp, position, suggestUserBean);
            } else {
                presenter.followOneSuggestPeople(dRp, position, suggestUserBean);
            }
            setFollowEventForDI(suggestUserBean, "contacts");
        }
    }

    @Override
    public void changeFollowButtonStatus(int dRp, int vRp, SuggestUserBean suggestUserBean) {
        if (dRp < contactsList.size()) {
            // vRp is the adapter position to redraw, while dRp is the data index used for the
            // bounds check.
            loadMoreWrapper.notifyItemChanged(vRp);
            if (suggestUserBean.isFollowing()) {
                followedCount++;
            } else {
                followedCount--;
            }
            // Example: with 3 contacts, three successful follows take the count from 0 to 3, and
            // the follow-all bar is hidden.
            if (followedCount == contactsList.size()) {
                dismissFollowAllButton();
            }
        }
    }


    @Override
    public void dismissFollowAllButton() {
        // Slides the bar down by its own height over 300 ms, then removes it from the layout.
        binding.followAllWrap.animate().translationY(binding.followAllWrap.getHeight()).setDuration(300).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // The view may be destroyed before the animation ends, and onDestroyView sets
                // binding to null.
                if (binding != null) {
                    binding.followAllWrap.setVisibility(View.GONE);
                }
            }
        });
    }


    @Override
    public void showLoadDataFailedView() {
        showLoadDataFailedView(loadingAndRetryManager, retryView);
    }

    @Override
    public void showNetworkErrorView() {
        showNetworkErrorView(loadingAndRetryManager, retryView);
    }

    @Override
    public void showNoContactsInLoopsView(String hint) {
        binding.followAllWrap.setVisibility(View.GONE);
        // A null or empty hint falls back to the default no-contacts text.
        hint = TextUtils.isEmpty(hint) ? Util.getText(R.string.none_contacts_desc) : hint;
        // Installs the no-contacts layout as the empty view on every call, then fills it with the
        // hint before showing it.
        View none_contacts_layout = loadingAndRetryManager.mLoadingAndRetryLayout.setEmptyView(R.layout.fragment_suggest__none_contacts_layout);
        initEmptyView(none_contacts_layout, BaseAddPeopleTabFragment.CHANNEL_CONTACTS, hint);
        loadingAndRetryManager.showEmpty();
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding =FragmentContactsTabLayoutBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // bindView must run first, because showViewByPermission needs the loading manager and
        // RecyclerView it sets up. The presenter must also exist before that call.
        bindView(view);
        setPresenter(new ContactsFragmentContractPresenterImpl(this, this, lifecycle()));
        showViewByPermission();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result for request code 1 runs the permission check again, so the screen reflects any
        // change made in the meantime.
        if ((1 == requestCode)) {
            showViewByPermission();
        }
    }


    @Override
    public void onResume() {
       super.onResume();
       try {
           // Checks the permission again on each resume while the stub reports GONE, so a
           // permission granted elsewhere is picked up and the list is fetched again. Any
           // exception is printed and ignored, so the resume itself never fails.
           if (binding.groupReqPermission.getVisibility() == View.GONE) {
               showViewByPermission();
           }
       } catch (Exception e) {
           e.printStackTrace();
       }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // REQUEST_READ_CONTACTS_PERMISSION is the contacts permission request code handled here.
        if (PermissionRequestUtil.REQUEST_READ_CONTACTS_PERMISSION == requestCode) {
            int count = permissions.length;
            for (int i = 0; i < count; i++) {
                String permission = permissions[i];
                // A denial with no rationale to show means the system will not prompt again. The
                // user is pointed to app settings instead, and the grant results are not processed
                // further.
                if (grantResults[i] == PackageManager.PERMISSION_DENIED && !shouldShowRequestPermissionRationale(permission))  {
                    CommonDialogManager.showAlert(getContext(), "", Util.getText(R.string.tips_for_update_permission_s, new Object[]{"Loops"}),
                            (dialog, which) -> Util.openAppInfo(getContext()), null, null,
                            null, false, true);
                    return;
                }
            }
            handlerGrantResult(requestCode, grantResults);
        }
    }

    private void handlerGrantResult(int requestCode, @NonNull int[] grantResults) {
        switch (requestCode) {
            case PermissionRequestUtil.REQUEST_READ_CONTACTS_PERMISSION: {
                // allow stays true only if every result is granted; an empty grantResults array
                // counts as allowed.
                boolean allow = true;
                for (int item: grantResults) {
                    if (item != PackageManager.PERMISSION_GRANTED) {
                        allow = false;
                        break;
                    }
                }
                if (allow) {
                    // 获取通讯录权限成功，显示界面
                    showViewByPermission();
                } else {
                    // After any denial, OK asks for the permission again and Cancel just closes
                    // the dialog.
                    CommonDialogManager.showAlert(getContext(),
                            Util.getText(R.string.contract_access_hint1), "",
                            (dialog, which) -> {
                                presenter.requestReadContactsPermission();
                            },
                            (dialog, which) -> {
                                dialog.dismiss();
                            },
                            Util.getText(R.string.ok),
                            Util.getText(R.string.cancel));
                }
                break;
            }
            default:
                break;
        }
    }

    private void showViewByPermission() {
        // With the permission, this shows the list, hides the stub, starts a fetch and sets the
        // follow-all click handler again; the click sends the current contactsList.
        if (presenter.hasReadContactsPermission()) {
            binding.rootRv.setVisibility(View.VISIBLE);
            binding.groupReqPermission.setVisibility(View.GONE);
            presenter.startFetchContactsInLoops();
            binding.followAllBtn.setOnClickListener( v -> {
                StatisticsFactory.getLoginStatIns().addLogObject(new LogObject(14306));
                presenter.followAllSuggestUser(contactsList);
            });
        } else {
            // Without the permission, or while the fragment is detached from its activity, the
            // permission stub is shown.
            showNoReadContactsPermissionView();
        }
    }


    private void showMyName(TextView usrName) {
        if (usrName != null) {
            // The name comes from the locally cached owner profile; no request is made here.
            OwnerProfileBeen ownerProfileBeen = ProfileDataManager.getInstance().getCachedOwnerProfile();
            UserBean userBean = ownerProfileBeen != null ? ownerProfileBeen.getUser() : null;
            if (userBean != null && !TextUtils.isEmpty(userBean.getNameToDisplay())) {
                String name = userBean.getNameToDisplay() + ",";
                usrName.setText(name);
            } else {
                usrName.setVisibility(View.GONE);
            }
        }
    }


    public void setPresenter(ContactsFragmentContract$Presenter presenter) {
        // The cast requires the concrete presenter type; any other implementation throws
        // ClassCastException.
        this.presenter = (ContactsFragmentContractPresenterImpl) presenter;
    }
}
