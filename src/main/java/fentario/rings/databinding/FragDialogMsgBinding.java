/*
 * Wraps the frag_dialog_msg layout: a LinearLayout root holding a divider and two RecyclerViews.
 * inflate builds the tree unattached and passes it to bind. bind resolves the three children by id
 * in order, then casts the root once and uses it for both the root and wrapView. A missing child
 * ends binding with a NullPointerException that names the first absent id.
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

public final class FragDialogMsgBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final View dividerLine;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final RecyclerView recyclerView2;

    /**
     * Refers to the same object as rootView; bind fills both from a single cast of the root.
     */
    @NonNull
    public final LinearLayout wrapView;

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    private FragDialogMsgBinding(@NonNull LinearLayout rootView, @NonNull View dividerLine,
            @NonNull RecyclerView recyclerView, @NonNull RecyclerView recyclerView2,
            @NonNull LinearLayout wrapView) {
        this.rootView = rootView;
        this.dividerLine = dividerLine;
        this.recyclerView = recyclerView;
        this.recyclerView2 = recyclerView2;
        this.wrapView = wrapView;
    }

    @NonNull
    public static FragDialogMsgBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        missingId: {
            id = R.id.divider_line;
            // Typed as a plain View, so any view class may carry divider_line.
            View dividerLine = ViewBindings.findChildViewById(rootView, id);
            if (dividerLine == null) {
                break missingId;
            }

            id = R.id.recycler_view;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            id = R.id.recycler_view2;
            // recycler_view and recycler_view2 are separate ids and both are required; if only the
            // second is missing, the message names recycler_view2.
            RecyclerView recyclerView2 = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView2 == null) {
                break missingId;
            }

            // The cast runs only after all three children are found, so a non-LinearLayout root
            // with a missing child reports the missing id first.
            LinearLayout wrapView = (LinearLayout) rootView;

            return new FragDialogMsgBinding((LinearLayout) rootView, dividerLine, recyclerView,
                    recyclerView2, wrapView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static FragDialogMsgBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates unattached so that bind receives this layout's root; with a true flag, the root
        // is then added to parent, which must not be null.
        View root = inflater.inflate(R.layout.frag_dialog_msg, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
