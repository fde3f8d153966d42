package fentario.mchatcore.ui.activity.profile.relationship.Following;

import fentario.mchatcore.net.retrofit.entities.UserBean;
import fentario.mchatcore.ui.widget.HomeSuggestMorphTextView;

/**
 * Actions the following screen asks of its presenter.
 */
public interface FollowingContract$Presenter {

    /**
     * Method that controls the page loading.
     */
    void start();

    void loadMore();

    void onFollowingItemClick(UserBean userBean);

    void onFollowButtonClick(UserBean userBean, boolean isFollowed,
            HomeSuggestMorphTextView morphTextView);
}
