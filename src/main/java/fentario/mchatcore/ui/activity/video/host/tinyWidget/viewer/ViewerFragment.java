package fentario.mchatcore.ui.activity.video.host.tinyWidget.viewer;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.trello.rxlifecycle4.components.support.RxFragment;

import butterknife.Unbinder;
import fentario.mchatcore.ui.BaseActivity;
import fentario.mchatcore.util.Util;
import fentario.rings.R;

/**
 * The viewers page of the host's viewer dialog: the room's current viewers, loaded by a
 * ViewerPresenter for the session in "EXT_SESSION", with pull to refresh and retry.
 */
public class ViewerFragment extends RxFragment implements ViewerFragmentContract.View {

    SwipeRefreshLayout swipeRefreshLayout;
    RecyclerView recyclerView;
    View emptyView;
    View retryView;

    private String title;
    private String sessionId;
    private ViewerFragmentContract.Presenter presenter;
    private Unbinder unbinder;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            title = bundle.getString("EXT_TITLE");
            sessionId = bundle.getString("EXT_SESSION");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_viewer, container, false);
        unbinder = new ViewerFragment_ViewBinding(this, root);
        return root;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (getActivity() instanceof BaseActivity) {
            presenter = new ViewerPresenter(this, getActivity(), ((BaseActivity) getActivity()).lifecycle(), sessionId, title);
            swipeRefreshLayout.setOnRefreshListener(() -> presenter.start());
            View retryButton = retryView.findViewById(R.id.retry_view_button);
            if (retryButton != null) {
                retryButton.setOnClickListener(v -> presenter.start());
            }
            presenter.start();
        }
    }

    @Override
    public void onDestroyView() {
        if (presenter != null) {
            presenter.clear();
        }
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    @Override
    public void setLayoutManager(RecyclerView.LayoutManager layoutManager) {
        if (recyclerView != null) {
            recyclerView.setLayoutManager(layoutManager);
        }
    }

    @Override
    public void setAdapter(RecyclerView.Adapter adapter) {
        if (recyclerView != null) {
            recyclerView.setAdapter(adapter);
        }
    }

    @Override
    public void addOnScrollListener(RecyclerView.OnScrollListener listener) {
        if (recyclerView != null) {
            recyclerView.addOnScrollListener(listener);
        }
    }

    @Override
    public void endRefresh() {
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void showContent() {
        if (emptyView != null) {
            emptyView.setVisibility(View.GONE);
            retryView.setVisibility(View.GONE);
        }
    }

    @Override
    public void showEmptyView() {
        if (emptyView != null) {
            Util.resetEmptyView(emptyView, R.drawable.blank_logo_big, Util.getText(R.string.no_viewer), "");
            emptyView.setVisibility(View.VISIBLE);
            retryView.setVisibility(View.GONE);
        }
    }

    @Override
    public void showNetworkError() {
        if (retryView != null) {
            retryView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
        }
    }
}
