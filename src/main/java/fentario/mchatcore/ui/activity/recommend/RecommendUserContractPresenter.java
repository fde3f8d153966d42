/*
 * Lets the view pass on the users left selected to follow when start is tapped.
 */
package fentario.mchatcore.ui.activity.recommend;

import java.util.List;

import fentario.mchatcore.net.retrofit.entities.UserBean;

public interface RecommendUserContractPresenter
{
	public void startAndFollow(List<UserBean> userList);
}
