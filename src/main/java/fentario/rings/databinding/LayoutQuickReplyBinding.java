/*
 * Binds the layout_quick_reply tree: a LinearLayout root with one RecyclerView found by id.
 * inflate always routes the new tree through bind. bind either returns the binding or throws
 * naming quick_reply_recycler_view when that view is absent.
 */
package fentario.rings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fentario.rings.R;

public final class LayoutQuickReplyBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final RecyclerView quickReplyRecyclerView;

    private LayoutQuickReplyBinding(@NonNull LinearLayout rootView,
                                    @NonNull RecyclerView quickReplyRecyclerView) {
        this.rootView = rootView;
        this.quickReplyRecyclerView = quickReplyRecyclerView;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * A root that is not a LinearLayout passes the lookup and then fails the cast with a
     * ClassCastException rather than the missing-id error.
     */
    @NonNull
    public static LayoutQuickReplyBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing view.
        int id;
        missingId: {
            id = R.id.quick_reply_recycler_view;
            RecyclerView quickReplyRecyclerView = ViewBindings.findChildViewById(rootView, id);
            if (quickReplyRecyclerView == null) {
                break missingId;
            }

            return new LayoutQuickReplyBinding((LinearLayout) rootView, quickReplyRecyclerView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static LayoutQuickReplyBinding inflate(@NonNull LayoutInflater inflater,
                                                  @Nullable ViewGroup parent,
                                                  boolean attachToParent) {
        // Passing false keeps the return value as the layout root rather than the parent.
        // Attaching then happens by hand, so a null parent combined with attachToParent true
        // throws at addView.
        View root = inflater.inflate(R.layout.layout_quick_reply, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
