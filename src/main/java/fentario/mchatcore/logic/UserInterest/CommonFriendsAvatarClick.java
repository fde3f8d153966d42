/*
 * Opens a user's profile screen when one avatar in the common-friends list is tapped, looking up
 * the tapped position in the friends list given at construction.
 */
package fentario.mchatcore.logic.UserInterest;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import java.util.List;

import fentario.mchatcore.net.retrofit.entities.interest.SimpleUser;
import fentario.mchatcore.ui.activity.profile.UserProfileActivity;

public class CommonFriendsAvatarClick implements MultiItemTypeAdapter.OnItemClickListener {

    /**
     * The list is kept by reference, not copied, so changes the caller makes to it later are seen
     * by this listener.
     */
    private Context context;
    private List<SimpleUser> friendsAvatars;

    public CommonFriendsAvatarClick(Context mContext, List<SimpleUser> mFriendsAvatars) {
        context = mContext;
        this.friendsAvatars = mFriendsAvatars;
    }

    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
        // The bounds check skips taps whose position is past the end of the list, for example
        // after the list has shrunk, instead of throwing.
        if (friendsAvatars.size() > position) {
            SimpleUser user = friendsAvatars.get(position);
            UserProfileActivity.startActivityInstance(context, user.getUserId(), 0, false, 22);
        }
    }

    @Override
    public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
        // Returning false leaves long presses unhandled.
        return false;
    }

}
