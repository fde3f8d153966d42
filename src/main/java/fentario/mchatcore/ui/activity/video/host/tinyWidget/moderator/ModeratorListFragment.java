/*
 * Screen that shows the host's moderator list, acting as the view half of a presenter pair. Its
 * arguments give a title and session id, which go to a ModeratorListPresenter built once the view
 * exists. Pull-to-refresh, the retry button, first display and becoming visible all call the
 * presenter's start. The presenter drives the screen back through the view methods, which switch
 * the retry and empty overlays and do nothing once onDestroyView has released the binding.
 */
package fentario.mchatcore.ui.activity.video.host.tinyWidget.moderator;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.trello.rxlifecycle4.components.support.RxFragment;

import fentario.mchatcore.ui.BaseActivity;
import fentario.mchatcore.util.Util;
import fentario.rings.R;
import fentario.rings.databinding.FragmentBlockedUsersBinding;

public class ModeratorListFragment extends RxFragment implements ModeratorListContract$View {
    /**
     * Both stay null when the arguments lack EXT_TITLE or EXT_SESSION, and are passed to the
     * presenter as they are.
     */
    String title, sessionID;
    ModeratorListContract$Presenter presenter;
    boolean alreadyLoadData;
    /**
     * Non-null only between onCreateView and onDestroyView; each view method checks it so that
     * late presenter callbacks do nothing.
     */
    private FragmentBlockedUsersBinding binding;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            if (bundle.containsKey("EXT_TITLE")) {
                title = bundle.getString("EXT_TITLE");
            }
            if (bundle.containsKey("EXT_SESSION")) {
                sessionID = bundle.getString("EXT_SESSION");
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentBlockedUsersBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        if (presenter != null) {
            // Unregisters the presenter from EventBus before the binding is dropped, so
            // event-driven reloads stop calling into this view.
            presenter.clear();
        }
        super.onDestroyView();
        binding = null;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Without a BaseActivity host no presenter is made and no refresh or retry listener is
        // set, leaving the screen inert.
        if (getActivity() != null && (getActivity() instanceof BaseActivity)) {
            // Passing lifecycle() lets the presenter's requests be cut off at DESTROY_VIEW.
            presenter = new ModeratorListPresenter(this, getActivity(), lifecycle(), sessionID, title);
            binding.blockedUserRefresh.setOnRefreshListener(() -> presenter.start());

            binding.retryView.retryViewButton.setOnClickListener(v -> {
                if (presenter != null) {
                    presenter.start();
                }
            });

            if (presenter != null) {
                presenter.start();
            }
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Before onViewCreated the presenter is null and nothing loads; after it, this call can
        // overlap the start from onViewCreated, and the presenter's isRequesting guard drops the
        // second one.
        if (isVisibleToUser && presenter != null) {
            presenter.start();
            alreadyLoadData = true;
        }
    }

    @Override
    public void showNetworkError() {
        if (binding == null) {
            return;
        }
        // Each state method shows at most one of the retry and empty overlays, keeping them
        // mutually exclusive.
        binding.retryView.getRoot().setVisibility(View.VISIBLE);
        binding.emptyView.getRoot().setVisibility(View.GONE);
    }

    @Override
    public void setAdapter(RecyclerView.Adapter mAdapter) {
        if (binding != null) {
            binding.blockedUserList.setAdapter(mAdapter);
        }
    }

    @Override
    public void endRefresh() {
        if (binding != null) {
            binding.blockedUserRefresh.setRefreshing(false);
        }
    }

    @Override
    public void showContent() {
        if (binding == null) {
            return;
        }
        binding.retryView.getRoot().setVisibility(View.GONE);
        binding.emptyView.getRoot().setVisibility(View.GONE);
    }

    @Override
    public void setLayoutManager(RecyclerView.LayoutManager layoutManager) {
        if (binding != null) {
            binding.blockedUserList.setLayoutManager(layoutManager);
        }
    }

    @Override
    public void showEmptyView() {
        if (binding == null) {
            return;
        }
        // Refills the empty overlay with the no-moderators icon and text before showing it.
        setEmptyViewToNullDataUI();
        binding.emptyView.getRoot().setVisibility(View.VISIBLE);
        binding.retryView.getRoot().setVisibility(View.GONE);
    }

    private void setEmptyViewToNullDataUI() {

        // Returns early without a context, such as when the fragment is detached, because the hint
        // TextView needs one to be built.
        if (getContext() == null) {
            return;
        }
        Util.resetEmptyView(binding.emptyView.getRoot(),
                R.drawable.blank_logo_big,
                Util.getText(R.string.no_moderators),
                "");
        TextView tvHint = new TextView(getContext());
        tvHint.setText(Util.getText(R.string.moderator_list_empty_hint));
        tvHint.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        tvHint.setTextColor(getResources().getColor(R.color.ic1));
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        // The hint sits bottom-centred, 20dp above the overlay's bottom edge, converted to pixels
        // for the layout params.
        params.bottomMargin = Util.getPxFromDp(20);
        binding.emptyView.getRoot().addView(tvHint, params);
    }

    @Override
    public void addOnScrollListener(RecyclerView.OnScrollListener onScrollListener) {
        if (binding != null) {
            binding.blockedUserList.addOnScrollListener(onScrollListener);
        }
    }
}
