package fentario.mchatcore.ui.activity.profile.relationship.Fans;

import fentario.mchatcore.net.retrofit.entities.UserBean;
import fentario.mchatcore.ui.widget.HomeSuggestMorphTextView;

/**
 * Drives loading, paging, removing fans and following for a fans list.
 */
public interface FansContract$Presenter {
    void start();
    void clear();
    void loadMore();
    void deleteFan(UserBean item, int position);
    void onFollowButtonClick(UserBean item, boolean isFollowing, HomeSuggestMorphTextView follow_btn);
    /**
     * When this is false, a long press does nothing and shows no remove dialog.
     */
    boolean canRemoveFans();
    void onFansItemClick(UserBean item);
}
