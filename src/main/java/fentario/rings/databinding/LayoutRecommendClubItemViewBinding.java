/*
 * Binds the layout_recommend_club_item_view tree: a LinearLayout root with a RecyclerView, a
 * RelativeLayout and two TextViews found by id beneath it. inflate builds the tree and always
 * routes it through bind. bind checks recycler_view, title_head, tv_see_all and tv_title in that
 * order and builds the binding only when all four exist. Otherwise it throws naming the first id
 * whose lookup returned null.
 */
package fentario.rings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fentario.rings.R;

public final class LayoutRecommendClubItemViewBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final RelativeLayout titleHead;

    @NonNull
    public final TextView tvSeeAll;

    @NonNull
    public final TextView tvTitle;

    private LayoutRecommendClubItemViewBinding(@NonNull LinearLayout rootView,
                                               @NonNull RecyclerView recyclerView,
                                               @NonNull RelativeLayout titleHead,
                                               @NonNull TextView tvSeeAll,
                                               @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.recyclerView = recyclerView;
        this.titleHead = titleHead;
        this.tvSeeAll = tvSeeAll;
        this.tvTitle = tvTitle;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutRecommendClubItemViewBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing view.
        int id;
        missingId: {
            id = R.id.recycler_view;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            id = R.id.title_head;
            RelativeLayout titleHead = ViewBindings.findChildViewById(rootView, id);
            if (titleHead == null) {
                break missingId;
            }

            id = R.id.tv_see_all;
            TextView tvSeeAll = ViewBindings.findChildViewById(rootView, id);
            if (tvSeeAll == null) {
                break missingId;
            }

            id = R.id.tv_title;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            return new LayoutRecommendClubItemViewBinding((LinearLayout) rootView, recyclerView,
                    titleHead, tvSeeAll, tvTitle);
        }
        // id is left at the failed lookup; its full resource name goes into the
        // NullPointerException message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static LayoutRecommendClubItemViewBinding inflate(@NonNull LayoutInflater inflater,
                                                             @Nullable ViewGroup parent,
                                                             boolean attachToParent) {
        // Inflated unattached so the return value is the layout root rather than the parent. When
        // requested it is attached by hand below, which throws if parent is null.
        View root = inflater.inflate(R.layout.layout_recommend_club_item_view, parent,
                false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
