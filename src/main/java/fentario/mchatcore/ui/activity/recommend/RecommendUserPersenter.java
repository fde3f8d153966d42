/*
 * Loads recommended users and sends the result to the view, then follows the chosen users when the
 * screen is left. It registers with the screen lifecycle provider. Its onCreate callback shows
 * loading and subscribes to the recommendation request. An empty list shows the empty state, a
 * non-empty list is rendered, and a failure shows the error state. Each outcome is logged as an
 * event. onDestroy disposes the pending subscription.
 */
package fentario.mchatcore.ui.activity.recommend;

import android.content.Context;
import android.os.Bundle;

import io.reactivex.rxjava3.disposables.Disposable;

import java.util.List;

import fentario.mchatcore.ScreenLifecycle;
import fentario.mchatcore.logic.recommend.RecommenduserManager;
import fentario.mchatcore.logic.statistics.StatisticsFactory;
import fentario.mchatcore.model.profile.ProfileDataManager;
import fentario.mchatcore.model.statistics.LogObject;
import fentario.mchatcore.net.retrofit.BaseHttpObserver;
import fentario.mchatcore.net.retrofit.entities.UserBean;

public class RecommendUserPersenter implements RecommendUserContractPresenter, ScreenLifecycle.Listener
{
	Context context;
	RecommendUserContractView view;
	RecommenduserManager recommenduserManager;
	ProfileDataManager profileDataManager;

	/**
	 * Set only in onNext, so a failed load does not mark the recommendation as shown.
	 */
	boolean isRequestSuccess;

	public RecommendUserPersenter(RecommendUserContractView view, Context context, ScreenLifecycle.Provider provider)
	{
		this.context = context;
		this.view = view;
		provider.registerLifeCycleListener(this);
		view.setPresenter(this);
		recommenduserManager  = RecommenduserManager.ins();
		profileDataManager = ProfileDataManager.getInstance();
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		view.showLoading();
		// The Disposable is kept so onDestroy can cancel the request if the screen goes away
		// first.
		callback = recommenduserManager.handlerGetRecommendUsers().subscribeWith(new BaseHttpObserver<List<UserBean>>()
		{
			@Override
			public void onNext(List<UserBean> users)
			{
				StatisticsFactory.getLoginStatIns().addLogObject(new LogObject(14070));
				isRequestSuccess = true;
				// An empty result shows the empty state, and renderData is only called with at
				// least one user.
				if (users.size() == 0){
					view.showEmpty();
				}else{
					view.renderData(users);
				}
			}

			@Override
			public void onFailure(int code)
			{
				StatisticsFactory.getLoginStatIns().addLogObject(new LogObject(14076));
				view.showLoadError();
			}
		});
	}

	Disposable callback;
	@Override
	public void onDestroy()
	{
		// After disposing, callback is set to null, so a second onDestroy does nothing.
		if (callback != null && !callback.isDisposed())
		{
			callback.dispose();
			callback = null;
		}
	}


	@Override
	public void onStart()
	{

	}

	@Override
	public void onResume()
	{

	}

	@Override
	public void onPause()
	{

	}

	@Override
	public void onStop()
	{

	}

	@Override
	public void onSaveInstanceState(Bundle outState)
	{
	}

	@Override
	public void startAndFollow(List<UserBean> users)
	{
		if (isRequestSuccess) recommenduserManager.setRecommendUserShowed(context);

		// The follow request is made only for a non-null, non-empty list. An empty selection still
		// marks the recommendation as shown when the load succeeded.
		if (users != null && users.size() > 0) {
			profileDataManager.bulkFollow(users).subscribe(new BaseHttpObserver<>());
		}
	}
}
