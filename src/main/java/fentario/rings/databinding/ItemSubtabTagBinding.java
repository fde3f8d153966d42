/*
 * Binds a subtab tag item: a ConstraintLayout root holding one TextView. inflate builds
 * item_subtab_tag detached, adds it to parent only when asked, and returns bind's result. bind
 * finds tv_subtab or throws a NullPointerException naming it.
 */
package fentario.rings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fentario.rings.R;

public final class ItemSubtabTagBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final TextView tvSubtab;

    private ItemSubtabTagBinding(@NonNull ConstraintLayout rootView, @NonNull TextView tvSubtab) {
        this.rootView = rootView;
        this.tvSubtab = tvSubtab;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemSubtabTagBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                               boolean attachToParent) {
        // With attachToParent true, parent must not be null, since addView is called on it.
        View root = inflater.inflate(R.layout.item_subtab_tag, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemSubtabTagBinding bind(@NonNull View rootView) {
        int id;
        missingId:
        {
            id = R.id.tv_subtab;
            // A null result means tv_subtab is absent. The break then leads to the throw with id
            // still holding R.id.tv_subtab.
            TextView tvSubtab = ViewBindings.findChildViewById(rootView, id);
            if (tvSubtab == null) {
                break missingId;
            }

            // The cast throws ClassCastException when the root is not a ConstraintLayout.
            return new ItemSubtabTagBinding((ConstraintLayout) rootView, tvSubtab);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
