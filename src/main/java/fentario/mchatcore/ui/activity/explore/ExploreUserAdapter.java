/*
 * Binds UserBean items through CommRecyclerViewAdapter, which inflates each row with createBinding
 * and passes the row's user to onBindViewHolder. This adapter itself only fills in the avatar and
 * name and opens UserProfileActivity on tap.
 */
package fentario.mchatcore.ui.activity.explore;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import fentario.mchatcore.imageloader.FrescoProxy;
import fentario.mchatcore.net.retrofit.entities.UserBean;
import fentario.mchatcore.ui.activity.profile.UserProfileActivity;
import fentario.mchatcore.ui.view.recyclerview.CommRecyclerViewAdapter;
import fentario.rings.databinding.ItemExploreUserItemBinding;

/**
 * The explore page's row of recommended users: avatar and name, a tap opens the user's profile.
 */
public class ExploreUserAdapter extends CommRecyclerViewAdapter<UserBean, ItemExploreUserItemBinding> {

    public ExploreUserAdapter(Activity activity) {
        super(activity, null);
    }

    @Override
    protected ItemExploreUserItemBinding createBinding(LayoutInflater layoutInflater, ViewGroup parent) {
        return ItemExploreUserItemBinding.inflate(layoutInflater, parent, false);
    }

    @Override
    protected void onBindViewHolder(BindingViewHolder<ItemExploreUserItemBinding> holder, UserBean user, int position) {
        FrescoProxy.displayImage(holder.binding.avatar, user.getProfile_url());
        holder.binding.name.setText(user.getNameToDisplay());
        // The listener is replaced on every bind, so a recycled row opens the profile of the user
        // it currently shows.
        holder.itemView.setOnClickListener(v -> UserProfileActivity.startActivityInstance(context, user, 2));
    }
}
