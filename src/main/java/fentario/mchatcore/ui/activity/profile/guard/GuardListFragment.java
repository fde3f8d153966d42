/*
 * Fragment that shows a paged guardian list in a RecyclerView built in code, wrapped in loading,
 * empty and retry states. onCreateView creates the adapter and a GuardianListPresenter with the
 * same "type" argument. A scroll listener asks the presenter for the next page as the end of the
 * list comes near. Each onResume rebuilds the state manager and reloads the first page. The
 * presenter answers through this fragment's View methods, which either append a page or replace
 * the list. Follow clicks go to the presenter, and item clicks open a user profile.
 */
package fentario.mchatcore.ui.activity.profile.guard;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.trello.rxlifecycle4.components.support.RxFragment;

import java.util.List;

import fentario.mchatcore.net.retrofit.entities.GuardianCurBean;
import fentario.mchatcore.net.retrofit.entities.GuardianKnightBean;
import fentario.mchatcore.net.retrofit.entities.UserBean;
import fentario.mchatcore.ui.activity.profile.UserProfileActivity;
import fentario.mchatcore.ui.widget.DataState.LoadingAndRetryManager;
import fentario.mchatcore.ui.widget.DataState.OnLoadingAndRetryListener;
import fentario.mchatcore.ui.widget.DividerItemDecoration;
import fentario.mchatcore.util.Util;
import fentario.rings.R;

public class GuardListFragment extends RxFragment implements GuardianListAdapter.OnListClickListener, GuardianListContract.View {

	private LoadingAndRetryManager loadingAndRetryManager;
    private Activity activity;
    private GuardianListAdapter adapter;
	private GuardianListPresenter guardianListPresenter;

	/**
	 * @return a new instance of {@link GuardListFragment}
	 */
	public static Fragment create(int type) {
		// This factory always passes a null bean, so the "data" argument is null for fragments
		// created here.
		return GuardListFragment.init(null, type);
	}

	@NonNull
    private RecyclerView getRecyclerView() {
		RecyclerView recyclerView = new RecyclerView(activity);
		recyclerView.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.MATCH_PARENT));
		LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity);
		recyclerView.setLayoutManager(linearLayoutManager);
		// The divider takes its colour from R.color.dl1 and is set to a height of 1.
		DividerItemDecoration itemDecoration = new DividerItemDecoration(activity, linearLayoutManager.getOrientation(), new ColorDrawable(getResources().getColor(R.color.dl1)));
		itemDecoration.setHeight(1);
		recyclerView.addItemDecoration(itemDecoration);
        return recyclerView;
    }

	private static GuardListFragment init(GuardianCurBean bean, int type) {
		GuardListFragment fragment = new GuardListFragment();
		Bundle bundle = new Bundle();
		bundle.putSerializable("data", bean);
		bundle.putInt("type", type);
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	public void notifyDataChange() {
		adapter.notifyDataSetChanged();
	}

	@Nullable
	@Override
	public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		activity = getActivity();
		RecyclerView recyclerView = getRecyclerView();
		// The type falls back to 0 when no arguments were set.
		int type = getArguments() != null ? getArguments().getInt("type") : 0;
        adapter = new GuardianListAdapter(activity.getLayoutInflater(), lifecycle(), type, this);
		guardianListPresenter = new GuardianListPresenter(getActivity(), this, type, lifecycle());
		recyclerView.setAdapter(adapter);
		recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
				super.onScrollStateChanged(recyclerView, newState);
			}

			@Override
			public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
				super.onScrolled(recyclerView, dx, dy);
				LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
				// Despite its name, this holds the last visible position. For example, with 20
				// items the threshold is 14, so a next-page load is requested once position 14
				// comes into view.
				int totalCount = linearLayoutManager.findLastVisibleItemPosition();
				if (totalCount >= adapter.getItemCount() - 6) {
					// RecyclerView also calls onScrolled with dx and dy both 0 after a layout
					// pass. Skipping that case keeps a data refresh from requesting another page.
					if (!(dx == 0 && dy == 0)) {
						guardianListPresenter.loadHistory(true);
					}
				}
			}
		});
		return recyclerView;
	}

	@Override
	public void onFollowClick(UserBean bean, boolean isAddToFollowers) {
		guardianListPresenter.onFollow(bean, isAddToFollowers);
	}

	@Override
	public void onItemClick(UserBean bean) {
		UserProfileActivity.startActivityInstance(getActivity(), bean, 8);
	}

	@Override
	public void onResume() {
		super.onResume();
		// The state manager is created here, before loadHistory runs, because the presenter's
		// callbacks go through it.
		loadingAndRetryManager = new LoadingAndRetryManager(this, new OnLoadingAndRetryListener() {
			@Override
			public void setRetryEvent(View retryView) {
				View retryButton = retryView.findViewById(R.id.retry_view_button);
				// Retry reloads from the first page (false) rather than appending.
				retryButton.setOnClickListener(v -> guardianListPresenter.loadHistory(false));
			}
		});
		guardianListPresenter.loadHistory(false);
	}

	@Override
	public void onShowGuardianHistory(List<GuardianKnightBean> data, boolean isFlooter) {
		// true appends a further page to the adapter; false replaces the whole list.
		if(isFlooter){
			adapter.addData(data);
		}else{
			adapter.setData(data);
		}
		loadingAndRetryManager.showContent();
	}

	@Override
	public void onStop() {
		super.onStop();
		guardianListPresenter.onStop();
	}

	@Override
	public void showEmpty() {
		loadingAndRetryManager.setEmptyText(Util.getText(R.string.no_history_availabel));
		loadingAndRetryManager.showEmpty();
	}

	@Override
	public void showLoading() {
		loadingAndRetryManager.showLoading();
	}

	@Override
	public void showRetry() {
		loadingAndRetryManager.showRetry();
	}
}
