/*
 * Binds the layout_quick_reply_item tree: a LinearLayout root holding one TextView found by id.
 * inflate creates the tree and always passes it through bind. bind returns the binding or throws
 * naming tv_quick_reply_content when that child is absent.
 */
package fentario.rings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fentario.rings.R;

public final class LayoutQuickReplyItemBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView tvQuickReplyContent;

    private LayoutQuickReplyItemBinding(@NonNull LinearLayout rootView,
                                        @NonNull TextView tvQuickReplyContent) {
        this.rootView = rootView;
        this.tvQuickReplyContent = tvQuickReplyContent;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutQuickReplyItemBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing view.
        int id;
        missingId: {
            id = R.id.tv_quick_reply_content;
            TextView tvQuickReplyContent = ViewBindings.findChildViewById(rootView, id);
            if (tvQuickReplyContent == null) {
                break missingId;
            }

            return new LayoutQuickReplyItemBinding((LinearLayout) rootView, tvQuickReplyContent);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static LayoutQuickReplyItemBinding inflate(@NonNull LayoutInflater inflater,
                                                      @Nullable ViewGroup parent,
                                                      boolean attachToParent) {
        // Inflated unattached so the returned view is the item root; the parent only supplies
        // layout params. It is attached manually when requested, which throws for a null parent.
        View root = inflater.inflate(R.layout.layout_quick_reply_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
