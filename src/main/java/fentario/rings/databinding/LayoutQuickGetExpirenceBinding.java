/*
 * Binds a LinearLayout root holding a single SimpleDraweeView. The inflate overloads build the
 * tree from the layout resource, and bind finds the image by ID and builds the binding.
 */
package fentario.rings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;

import fentario.rings.R;

public final class LayoutQuickGetExpirenceBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final SimpleDraweeView quickGetExpirenceView;

    private LayoutQuickGetExpirenceBinding(@NonNull LinearLayout rootView,
                                           @NonNull SimpleDraweeView quickGetExpirenceView) {
        this.rootView = rootView;
        this.quickGetExpirenceView = quickGetExpirenceView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutQuickGetExpirenceBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent and no attaching, so the caller receives a detached root without layout params
        // from a parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutQuickGetExpirenceBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                                         boolean attachToParent) {
        // A non-null parent only supplies layout params here; the view is added to it below when
        // attachToParent is true, and then parent must be non-null or addView throws
        // NullPointerException.
        View root = inflater.inflate(R.layout.layout_quick_get_expirence, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutQuickGetExpirenceBinding bind(@NonNull View rootView) {
        // Looks up the required child; if it is missing, the block is left and its ID is reported.
        int id;
        missingId: {
            id = R.id.quick_get_expirence_view;
            SimpleDraweeView quickGetExpirenceView = ViewBindings.findChildViewById(rootView, id);
            if (quickGetExpirenceView == null) {
                break missingId;
            }

            // The cast requires a LinearLayout root; any other root type throws ClassCastException
            // even though the image was found.
            return new LayoutQuickGetExpirenceBinding((LinearLayout) rootView, quickGetExpirenceView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
