/*
 * Binds a top fans row: a LinearLayout root that also serves as the container, holding a frame,
 * hat and rank icons, an avatar, three text views and an included honor layout that gets its own
 * nested binding. Only bind is provided, so the row must already be inflated. bind resolves each
 * child id in a fixed order and wraps the honor view with UserHonorLayoutBinding.bind. It throws a
 * NullPointerException naming the first id it cannot find.
 */
package fentario.rings.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;

import fentario.rings.R;

public final class ItemTopFansBinding implements ViewBinding {

    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final FrameLayout itemRoot;
    @NonNull
    public final ImageView itemTopFansHat;
    @NonNull
    public final SimpleDraweeView itemTopUsersAvatar;
    /**
     * Same object as rootView, because bind fills both from the view it is given.
     */
    @NonNull
    public final LinearLayout itemTopUsersContainer;
    @NonNull
    public final TextView itemTopUsersFollowers;
    @NonNull
    public final TextView itemTopUsersName;
    @NonNull
    public final TextView itemTopUsersRank;
    @NonNull
    public final ImageView itemTopUsersRankIcon;
    /**
     * Nested binding over the user_honor_layout child rather than a raw view, so callers reach
     * that layout's own children through it.
     */
    @NonNull
    public final UserHonorLayoutBinding userHonorLayout;

    private ItemTopFansBinding(@NonNull LinearLayout rootView,
                               @NonNull FrameLayout itemRoot,
                               @NonNull ImageView itemTopFansHat,
                               @NonNull SimpleDraweeView itemTopUsersAvatar,
                               @NonNull LinearLayout itemTopUsersContainer,
                               @NonNull TextView itemTopUsersFollowers,
                               @NonNull TextView itemTopUsersName,
                               @NonNull TextView itemTopUsersRank,
                               @NonNull ImageView itemTopUsersRankIcon,
                               @NonNull UserHonorLayoutBinding userHonorLayout) {
        this.rootView = rootView;
        this.itemRoot = itemRoot;
        this.itemTopFansHat = itemTopFansHat;
        this.itemTopUsersAvatar = itemTopUsersAvatar;
        this.itemTopUsersContainer = itemTopUsersContainer;
        this.itemTopUsersFollowers = itemTopUsersFollowers;
        this.itemTopUsersName = itemTopUsersName;
        this.itemTopUsersRank = itemTopUsersRank;
        this.itemTopUsersRankIcon = itemTopUsersRankIcon;
        this.userHonorLayout = userHonorLayout;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemTopFansBinding bind(@NonNull View rootView) {
        // id is updated before every lookup, so after a break it names the child that failed. For
        // example, with the avatar missing, the message carries item_top_users_avatar's resource
        // name and the later ids are never checked.
        int id;
        missingId:
        {
            id = R.id.item_root;
            FrameLayout itemRoot = ViewBindings.findChildViewById(rootView, id);
            if (itemRoot == null) {
                break missingId;
            }

            id = R.id.item_top_fans_hat;
            ImageView itemTopFansHat = ViewBindings.findChildViewById(rootView, id);
            if (itemTopFansHat == null) {
                break missingId;
            }

            id = R.id.item_top_users_avatar;
            SimpleDraweeView itemTopUsersAvatar = ViewBindings.findChildViewById(rootView, id);
            if (itemTopUsersAvatar == null) {
                break missingId;
            }

            // The container is the root view itself
            LinearLayout itemTopUsersContainer = (LinearLayout) rootView;

            // The container above comes from a cast, not a lookup, so a root that is not a
            // LinearLayout throws ClassCastException rather than reaching the missing-id path.
            id = R.id.item_top_users_followers;
            TextView itemTopUsersFollowers = ViewBindings.findChildViewById(rootView, id);
            if (itemTopUsersFollowers == null) {
                break missingId;
            }

            id = R.id.item_top_users_name;
            TextView itemTopUsersName = ViewBindings.findChildViewById(rootView, id);
            if (itemTopUsersName == null) {
                break missingId;
            }

            id = R.id.item_top_users_rank;
            TextView itemTopUsersRank = ViewBindings.findChildViewById(rootView, id);
            if (itemTopUsersRank == null) {
                break missingId;
            }

            id = R.id.item_top_users_rank_icon;
            ImageView itemTopUsersRankIcon = ViewBindings.findChildViewById(rootView, id);
            if (itemTopUsersRankIcon == null) {
                break missingId;
            }

            id = R.id.user_honor_layout;
            View userHonorLayout = ViewBindings.findChildViewById(rootView, id);
            if (userHonorLayout == null) {
                break missingId;
            }
            // A missing honor view is caught by the null check above and reported by id. Anything
            // thrown by UserHonorLayoutBinding.bind for its own children is not caught and leaves
            // this method as is.
            UserHonorLayoutBinding binding = UserHonorLayoutBinding.bind(userHonorLayout);

            // The container, already cast, is passed as rootView, so getRoot() and
            // itemTopUsersContainer return the same LinearLayout.
            return new ItemTopFansBinding(itemTopUsersContainer,
                    itemRoot,
                    itemTopFansHat,
                    itemTopUsersAvatar,
                    itemTopUsersContainer,
                    itemTopUsersFollowers,
                    itemTopUsersName,
                    itemTopUsersRank,
                    itemTopUsersRankIcon,
                    binding);

        }
        // The label missingId and this local share a name legally, because Java keeps labels in a
        // separate namespace. getResourceName turns the int id into its resource name for the
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
