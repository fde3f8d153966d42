/*
 * Wraps the RelativeLayout root inflated from layout_quick_level_up_dialog and keeps typed
 * references to it and to seven views found by id beneath it. Both inflate methods end in bind,
 * and callers holding an existing tree can call bind directly. bind looks the ids up in a fixed
 * order and builds the instance only when every lookup succeeds. Otherwise it throws with the
 * resource name of the first id it could not find. The public rootView field and the private
 * rootView_ returned by getRoot end up holding the same root object.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fentario.rings.R;

public final class LayoutQuickLevelUpDialogBinding implements ViewBinding {
    /**
     * Backs getRoot; bind stores the cast root here, the same object it stores in the public
     * rootView field.
     */
    @NonNull
    private final RelativeLayout rootView_;

    @NonNull
    public final ImageView ivAnimationGiftIcon;

    @NonNull
    public final LinearLayout llLevelupSucceed;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final LinearLayout remindLevelupView;

    /**
     * Not looked up by id: bind fills it with the root view itself, so it is identical to
     * rootView_ and to what getRoot returns.
     */
    @NonNull
    public final RelativeLayout rootView;

    @NonNull
    public final TextView tvLevel;

    @NonNull
    public final TextView tvLevelRewardTitle;

    @NonNull
    public final TextView tvOk;

    private LayoutQuickLevelUpDialogBinding(@NonNull RelativeLayout rootView_,
                                            @NonNull ImageView ivAnimationGiftIcon,
                                            @NonNull LinearLayout llLevelupSucceed,
                                            @NonNull RecyclerView recyclerView,
                                            @NonNull LinearLayout remindLevelupView,
                                            @NonNull RelativeLayout rootView,
                                            @NonNull TextView tvLevel,
                                            @NonNull TextView tvLevelRewardTitle,
                                            @NonNull TextView tvOk) {
        this.rootView_ = rootView_;
        this.ivAnimationGiftIcon = ivAnimationGiftIcon;
        this.llLevelupSucceed = llLevelupSucceed;
        this.recyclerView = recyclerView;
        this.remindLevelupView = remindLevelupView;
        this.rootView = rootView;
        this.tvLevel = tvLevel;
        this.tvLevelRewardTitle = tvLevelRewardTitle;
        this.tvOk = tvOk;
    }

    @NonNull
    public static LayoutQuickLevelUpDialogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutQuickLevelUpDialogBinding inflate(@NonNull LayoutInflater inflater,
                                                          @Nullable ViewGroup parent,
                                                          boolean attachToParent) {
        // attachToParent is forced to false here because the inflater would otherwise return the
        // parent instead of the layout root, and bind needs the root. Passing parent still lets
        // the root's layout params be built for that container. Attaching is then done by hand
        // below. With attachToParent true and a null parent, addView throws a
        // NullPointerException.
        View root = inflater.inflate(R.layout.layout_quick_level_up_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutQuickLevelUpDialogBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing view.
        int id;
        missingId: {
            id = R.id.iv_animation_gift_icon;
            ImageView ivAnimationGiftIcon = ViewBindings.findChildViewById(rootView, id);
            if (ivAnimationGiftIcon == null) {
                break missingId;
            }

            id = R.id.ll_levelup_succeed;
            LinearLayout llLevelupSucceed = ViewBindings.findChildViewById(rootView, id);
            if (llLevelupSucceed == null) {
                break missingId;
            }

            id = R.id.recycler_view;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            id = R.id.remind_levelup_view;
            LinearLayout remindLevelupView = ViewBindings.findChildViewById(rootView, id);
            if (remindLevelupView == null) {
                break missingId;
            }

            // The cast runs only after the first four lookups succeed. A root of the wrong type
            // that also lacks one of those ids therefore fails with the missing-id error rather
            // than a ClassCastException.
            RelativeLayout rootView_ = (RelativeLayout) rootView;

            id = R.id.tv_level;
            TextView tvLevel = ViewBindings.findChildViewById(rootView, id);
            if (tvLevel == null) {
                break missingId;
            }

            id = R.id.tv_level_reward_title;
            TextView tvLevelRewardTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvLevelRewardTitle == null) {
                break missingId;
            }

            id = R.id.tv_ok;
            TextView tvOk = ViewBindings.findChildViewById(rootView, id);
            if (tvOk == null) {
                break missingId;
            }

            return new LayoutQuickLevelUpDialogBinding((RelativeLayout) rootView, ivAnimationGiftIcon,
                    llLevelupSucceed, recyclerView, remindLevelupView, rootView_, tvLevel,
                    tvLevelRewardTitle, tvOk);
        }
        // Reached only through a break, with id still holding the lookup that failed.
        // getResourceName turns it into the package:type/entry form used in the message, which is
        // thrown as a NullPointerException.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    @Override
    public RelativeLayout getRoot() {
        return rootView_;
    }
}
