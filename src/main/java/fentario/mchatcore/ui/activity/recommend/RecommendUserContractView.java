/*
 * States the presenter drives on the recommended-user screen: loading, load error, empty list, or
 * a list of users to render.
 */
package fentario.mchatcore.ui.activity.recommend;

import java.util.List;

import fentario.mchatcore.net.retrofit.entities.UserBean;
import fentario.mchatcore.ui.BaseView;

public interface RecommendUserContractView extends BaseView<RecommendUserContractPresenter> 
{
	void showLoadError();

	void showLoading();


	void renderData(List<UserBean> users);

	void showEmpty();
}
