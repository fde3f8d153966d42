/*
 * Binds a layout whose content is a single included card and reaches it through a nested
 * LayoutQrbcard2Binding; inflate puts the layout's content straight into a parent the caller
 * supplies and then binds that parent.
 */
package fentario.rings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fentario.rings.R;

public final class LayoutQrbcardBinding implements ViewBinding {
    /**
     * Typed as plain View because bind stores whatever view it was given, without the cast the
     * other bindings apply.
     */
    @NonNull
    private final View rootView;

    @NonNull
    public final LayoutQrbcard2Binding layoutQrbcard2;

    private LayoutQrbcardBinding(@NonNull View rootView, @NonNull LayoutQrbcard2Binding layoutQrbcard2) {
        this.rootView = rootView;
        this.layoutQrbcard2 = layoutQrbcard2;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutQrbcardBinding bind(@NonNull View rootView) {
        // Looks up the required child; if it is missing, the block is left and its ID is reported.
        int id;
        missingId: {
            id = R.id.layout_qrbcard_2;
            View layoutQrbcard2 = ViewBindings.findChildViewById(rootView, id);
            if (layoutQrbcard2 == null) {
                break missingId;
            }
            LayoutQrbcard2Binding binding_layoutQrbcard2 = LayoutQrbcard2Binding.bind(layoutQrbcard2);

            return new LayoutQrbcardBinding(rootView, binding_layoutQrbcard2);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static LayoutQrbcardBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup root) {
        // Rejects a null parent up front with a NullPointerException whose message is parent,
        // since the layout content has no other place to go.
        if (root == null) {
            throw new NullPointerException("parent");
        }
        // The two-argument inflate attaches to root when root is non-null, so the layout's
        // top-level views become children of root, and root is what gets bound.
        inflater.inflate(R.layout.layout_qrbcard, root);
        return bind(root);
    }
}
