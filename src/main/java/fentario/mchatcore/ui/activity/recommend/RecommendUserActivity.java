/*
 * Shows a three-column grid of recommended users, each preselected as followed, and lets the user
 * toggle each one or all of them before tapping start. The presenter built in onCreateCustom loads
 * the list and reports loading, empty, error or data through the view methods. ListAdapter keeps
 * the follow flags on the UserBean objects themselves, so the follow-all button label, the start
 * handler and the grid redraw all read that shared state. On start, the users still marked as
 * followed go to the presenter and the screen closes.
 */
package fentario.mchatcore.ui.activity.recommend;

import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

import fentario.mchatcore.imageloader.FrescoProxy;
import fentario.mchatcore.logic.statistics.StatisticsFactory;
import fentario.mchatcore.model.statistics.LogObject;
import fentario.mchatcore.net.retrofit.entities.UserBean;
import fentario.mchatcore.ui.BaseActivity;
import fentario.mchatcore.ui.adapter.base.BaseCommonAdapter;
import fentario.mchatcore.ui.adapter.base.BaseHeaderAndFooterWrapper;
import fentario.mchatcore.ui.widget.DataState.LoadingAndRetryManager;
import fentario.mchatcore.ui.widget.DataState.OnLoadingAndRetryListener;
import fentario.mchatcore.util.Util;
import fentario.rings.R;
import fentario.rings.databinding.ActivityRecommendUsersBinding;

public class RecommendUserActivity extends BaseActivity implements RecommendUserContractView{
	ListAdapter adapter;
	LoadingAndRetryManager loadingAndRetryManager;

	BaseHeaderAndFooterWrapper headerAndFooterWrapper;
	RecommendUserContractPresenter presenter;
	private ActivityRecommendUsersBinding binding;

	/**
	 * Set at creation so onStartClick can log how many milliseconds the screen was open.
	 */
	long startTimestamp;

	@Override
	protected View getCustomTitle()
	{
		return null;
	}

	@Override
	protected String getMainTitle()
	{
		return null;
	}

	@Override
	protected void onCreateCustom(Bundle savedInstanceState)
	{
		binding = ActivityRecommendUsersBinding.inflate(getLayoutInflater());
		setContentView(binding.getRoot());
		startTimestamp = System.currentTimeMillis();
        // Null is passed because bindView only uses the binding, which must already be inflated
        // above.
        bindView(null);
		// The presenter registers itself with the lifecycle provider, and its onCreate callback
		// starts the load.
		presenter = new RecommendUserPersenter( this, this, getScreenLifecycleProvider());
		loadingAndRetryManager =new LoadingAndRetryManager(binding.users, new OnLoadingAndRetryListener()
		{
			@Override
			public void setRetryEvent(View retryView)
			{
                // The retry button is hidden, so a failed load stays on the error state with no
                // retry from this screen.
                retryView.findViewById(R.id.retry_view_button).setVisibility(View.GONE);
			}
		});
		adapter = new ListAdapter(this);
		// The RecyclerView is given this wrapper and not the adapter, so data changes are
		// refreshed through headerAndFooterWrapper.notifyDataSetChanged.
		headerAndFooterWrapper = new BaseHeaderAndFooterWrapper<UserBean>(this, adapter)
		{
			@Override
			public void onBindHeaderViewHolder(ViewHolder holder, int position)
			{
			}

			@Override
			public void onBindFooterViewHolder(ViewHolder holder, int position)
			{
			}
		};
		// The column count of 3 must match the position%3 and row checks in SpacesItemDecoration.
		GridLayoutManager layoutManager = new GridLayoutManager(this, 3);
		binding.users.setLayoutManager(layoutManager);
		binding.users.addItemDecoration(new SpacesItemDecoration());
		binding.users.setAdapter(headerAndFooterWrapper);
        binding.unfollowAll.setOnClickListener(v -> OnUnFollowBtnClick());
		binding.start.setOnClickListener(v -> onStartClick());
	}

    @Override
    public void bindView(View view)
    {
        binding.title.setText(Util.getText(R.string.popular_user));
        binding.start.setText(Util.getText(R.string.start_looping));
    }

    // The back key is swallowed; this screen is left through the start button
    @Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		if (keyCode == KeyEvent.KEYCODE_BACK)
		{
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Collects the users still flagged as following, skipping nulls, so only selected users are
	 * sent to be followed.
	 */
	public void onStartClick()
	{
		List<UserBean> followList = new ArrayList<>();
		for (UserBean bean : adapter.getDatas())
		{
			if (bean != null && bean.isFollowing())
			{
				followList.add(bean);
			}
		}
		// Event 14001 records elapsed time and count; for example, 8 seconds open with 5 users
		// kept gives stime 8000 and follow 5.
		StatisticsFactory.getLoginStatIns().addLogObject(new LogObject(14001).putParam("stime", System.currentTimeMillis() - startTimestamp).putParam("follow", followList.size()));
		presenter.startAndFollow(followList);
		finish();
		// Passing 0 and 0 closes the screen with no transition animation.
		overridePendingTransition(0, 0);
	}

	@Override
	public void renderData(List<UserBean> list)
	{
		// Each user is marked as followed before it is shown, so tapping start without changes
		// follows the whole list.
		for (UserBean bean : list)
		{
			if (bean != null)
			{
				bean.setFollowing(true);
			}
		}
        loadingAndRetryManager.showContent();
		adapter.setData(list);
		headerAndFooterWrapper.notifyDataSetChanged();
	}

	@Override
	public void showEmpty()
	{
		loadingAndRetryManager.showEmpty();
	}

    @Override
    public void showLoadError()
	{
		loadingAndRetryManager.showRetry();
	}

	@Override
	public void showLoading()
	{
		loadingAndRetryManager.showLoading();
	}

	/**
	 * Left empty because onCreateCustom keeps the presenter returned by its constructor, which is
	 * the one the constructor passes here.
	 */
	@Override
	public void setPresenter(RecommendUserContractPresenter presenter)
	{
	}

	class ListAdapter extends BaseCommonAdapter<UserBean>
	{
		public ListAdapter(Context context)
		{
			super(context, R.layout.recommend_user_item, null);
			// 40dp is converted to pixels once and used as both the width and the height of every
			// avatar decode.
			avatarSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, context
					.getResources().getDisplayMetrics());
		}

		int avatarSize;

		@Override
		protected void convert(ViewHolder holder, UserBean user, int position)
		{
			if (user == null)
			{
				return;
			}
			holder.setText(R.id.name, user.getNameToDisplay());
			SimpleDraweeView avatar = (SimpleDraweeView) holder.getView(R.id.avatar);
			FrescoProxy.displayResizeImage(avatar, user.getProfile_url(), avatarSize, avatarSize);
			holder.setText(R.id.description, Util.getText(R.string.number_fans, user.getFans_count()));
			holder.setImageResource(R.id.follow, user.isFollowing()?
					R.drawable.ic_followed:R.drawable.ic_add);
			holder.setOnClickListener(R.id.icon_layout, v -> {
                // Flips the flag stored on the bean, then redraws through the wrapper so the
                // follow icon matches.
                user.setFollowing(!user.isFollowing());
                headerAndFooterWrapper.notifyDataSetChanged();
                // After each toggle the bulk button reads "unfollow all" while anyone is still
                // followed, and "follow all" otherwise.
                binding.unfollowAll.setText(isSomeoneFollowing()? R.string.unfollow_all:R.string.follow_all);
                if (! user.isFollowing())
                {
					// Event 14002 is logged only when a user is unselected, carrying that user's
					// id.
					StatisticsFactory.getLoginStatIns().addLogObject(new LogObject(14002).putParam("uid", user.getId()));
                }
        	});
		}

		/**
		 * Sets the same flag on every non-null user in the list.
		 */
		public void followAll(boolean isFollow)
		{
			for (UserBean user : mDatas)
			{
				if (user != null)
				{
					user.setFollowing(isFollow);
				}
			}
			notifyDataSetChanged();
		}

		/**
		 * Returns true at the first followed user, and false for an empty list.
		 */
		public boolean isSomeoneFollowing(){
			for (UserBean user: mDatas) {
				if (user.isFollowing()){
					return true;
				}
			}
			return false;
		}
	}

    private void unFollowAll()
    {
		// True when at least one user is followed, which makes the button clear every flag and log
		// 14003; when nobody is followed it sets every flag. For example, 2 of 9 followed becomes
		// 0 of 9, and 0 of 9 becomes 9 of 9.
		boolean isAllunFollow = adapter.isSomeoneFollowing();
        adapter.followAll(!isAllunFollow);
        headerAndFooterWrapper.notifyDataSetChanged();
        if (isAllunFollow){
			StatisticsFactory.getLoginStatIns().addLogObject(new LogObject(14003));
		}
    }

    void OnUnFollowBtnClick()
    {
        unFollowAll();
        binding.unfollowAll.setText(adapter.isSomeoneFollowing()? R.string.unfollow_all:R.string.follow_all);
    }

    /**
     * Spaces the grid cells: a smaller top gap on the first row, an extra bottom gap on the last
     * row, and side gaps that depend on the column.
     */
    public class SpacesItemDecoration extends RecyclerView.ItemDecoration
    {
        int mSpaceForDp = 30;
        int  mSpaceForTopDp = 45;
        int mSpaceForMarginDp  =10;

        private boolean isFirstRow(int position)
        {
            // The first row counts only when there are at least 3 items, so a list of 2 gets the
            // 45dp top gap and not the 30dp one.
            if (adapter.getDatas() != null && adapter.getDatas().size()>=3 &&  position<3)
            {
                return true;
            }
            return false;
        }

        private boolean isLastRowBottom(int position)
        {
            // With 7 items, positions 4, 5 and 6 get the 60dp bottom gap. Lists of 3 or fewer
            // never get it.
            if (adapter.getDatas() != null && adapter.getDatas().size()>3 &&  position>=3 &&position>=adapter.getDatas().size()-3)
            {
                return true;
            }
            return false;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state)
        {
            int position = parent.getChildLayoutPosition(view);

            if (isFirstRow(position))
            {
                outRect.top = Util.getPxFromDp(RecommendUserActivity.this, mSpaceForDp);
            }
            else
            {
                outRect.top = Util.getPxFromDp(RecommendUserActivity.this, mSpaceForTopDp);
            }

            if (isLastRowBottom(position))
            {
                outRect.bottom = Util.getPxFromDp(RecommendUserActivity.this, mSpaceForDp*2);
            }
            else
            {
                outRect.bottom = 0;
            }

			// Column 0 gets only a right gap and column 2 only a left gap, so the outer edges of
			// the grid get no side gap.
			int column = position%3;
			if (column == 0)
			{
				outRect.right = Util.getPxFromDp(RecommendUserActivity.this, mSpaceForMarginDp);
			}
			else if (column == 2)
			{
				outRect.left = Util.getPxFromDp(RecommendUserActivity.this, mSpaceForMarginDp);
			}
			else
			{
				outRect.left = Util.getPxFromDp(RecommendUserActivity.this, mSpaceForMarginDp);
				outRect.right = Util.getPxFromDp(RecommendUserActivity.this, mSpaceForMarginDp);
			}
        }
    }
}
