/*
 * Binds a top rank user item: a RelativeLayout root with a head image and its RelativeLayout
 * frame, a rank image and text, a hint, and a user name shown in a SubscriptTextView inside a
 * LinearLayout. It also holds an included honor layout wrapped in its own binding. inflate creates
 * the view from item_top_rank_user and then calls bind. bind looks up the eight children in order
 * and throws a NullPointerException naming the first absent id.
 */
package fentario.rings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;

import fentario.mchatcore.ui.widget.SubscriptTextView;
import fentario.rings.R;

public final class ItemTopRankUserBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;
    @NonNull
    public final SimpleDraweeView imgHead;
    @NonNull
    public final ImageView imgRank;
    @NonNull
    public final RelativeLayout layoutHead;
    @NonNull
    public final LinearLayout layoutUserName;
    @NonNull
    public final TextView tvHint;
    @NonNull
    public final TextView tvRank;
    /**
     * The generic result of findChildViewById is assigned to this type. A view of another type
     * under tv_user_name therefore fails with ClassCastException, not with the missing-id error.
     */
    @NonNull
    public final SubscriptTextView tvUserName;
    /**
     * Nested binding built by UserHonorLayoutBinding.bind from the user_honor_layout child.
     */
    @NonNull
    public final UserHonorLayoutBinding userHonorLayout;

    private ItemTopRankUserBinding(@NonNull RelativeLayout rootView, @NonNull SimpleDraweeView imgHead,
                                   @NonNull ImageView imgRank, @NonNull RelativeLayout layoutHead,
                                   @NonNull LinearLayout layoutUserName, @NonNull TextView tvHint,
                                   @NonNull TextView tvRank, @NonNull SubscriptTextView tvUserName,
                                   @NonNull UserHonorLayoutBinding userHonorLayout) {
        this.rootView = rootView;
        this.imgHead = imgHead;
        this.imgRank = imgRank;
        this.layoutHead = layoutHead;
        this.layoutUserName = layoutUserName;
        this.tvHint = tvHint;
        this.tvRank = tvRank;
        this.tvUserName = tvUserName;
        this.userHonorLayout = userHonorLayout;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemTopRankUserBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                                 boolean attachToParent) {
        // The view is inflated detached, with parent used only for layout params. attachToParent
        // true requires a non-null parent for addView.
        View root = inflater.inflate(R.layout.item_top_rank_user, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemTopRankUserBinding bind(@NonNull View rootView) {
        // Tracks the id being looked up. The checks run img_head, img_rank, layout_head,
        // layout_user_name, tv_hint, tv_rank, tv_user_name, then user_honor_layout, so if only
        // tv_hint and tv_rank are missing, the message names tv_hint.
        int id;
        missingId:
        {
            id = R.id.img_head;

            SimpleDraweeView imgHead = ViewBindings.findChildViewById(rootView, id);
            if (imgHead == null) {
                break missingId;
            }

            id = R.id.img_rank;

            ImageView imgRank = ViewBindings.findChildViewById(rootView, id);
            if (imgRank == null) {
                break missingId;
            }

            id = R.id.layout_head;

            RelativeLayout layoutHead = ViewBindings.findChildViewById(rootView, id);
            if (layoutHead == null) {
                break missingId;
            }

            id = R.id.layout_user_name;

            LinearLayout layoutUserName = ViewBindings.findChildViewById(rootView, id);
            if (layoutUserName == null) {
                break missingId;
            }

            id = R.id.tv_hint;

            TextView tvHint = ViewBindings.findChildViewById(rootView, id);
            if (tvHint == null) {
                break missingId;
            }

            id = R.id.tv_rank;

            TextView tvRank = ViewBindings.findChildViewById(rootView, id);
            if (tvRank == null) {
                break missingId;
            }

            id = R.id.tv_user_name;

            SubscriptTextView tvUserName = ViewBindings.findChildViewById(rootView, id);
            if (tvUserName == null) {
                break missingId;
            }

            id = R.id.user_honor_layout;
            View userHonorLayout = ViewBindings.findChildViewById(rootView, id);
            if (userHonorLayout == null) {
                break missingId;
            }
            // Reached only when the honor view exists. A failure inside its own bind is not caught
            // here and leaves this method by that exception instead of the missing-id path.
            UserHonorLayoutBinding binding = UserHonorLayoutBinding.bind(userHonorLayout);

            // The cast throws ClassCastException when the view given to bind is not a
            // RelativeLayout.
            return new ItemTopRankUserBinding((RelativeLayout) rootView,
                    imgHead,
                    imgRank,
                    layoutHead,
                    layoutUserName,
                    tvHint,
                    tvRank,
                    tvUserName,
                    binding);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
