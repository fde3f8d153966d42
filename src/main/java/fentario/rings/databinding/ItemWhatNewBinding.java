/*
 * Binds a what's-new item: a RelativeLayout root holding one SimpleDraweeView for a product image.
 * inflate builds item_what_new without attaching it, adds it to parent when asked, and returns
 * bind's result. bind finds img_product or throws a NullPointerException carrying that id's
 * resource name.
 */
package fentario.rings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;

import fentario.rings.R;

public final class ItemWhatNewBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;
    @NonNull
    public final SimpleDraweeView imgProduct;

    private ItemWhatNewBinding(@NonNull RelativeLayout rootView, @NonNull SimpleDraweeView imgProduct) {
        this.rootView = rootView;
        this.imgProduct = imgProduct;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemWhatNewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                             boolean attachToParent) {
        // Attaching is a separate step, so bind always receives the inflated view itself. A
        // non-null parent only lends layout params, and attachToParent true requires one.
        View root = inflater.inflate(R.layout.item_what_new, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemWhatNewBinding bind(@NonNull View rootView) {
        int id;
        missingId:
        {
            id = R.id.img_product;
            SimpleDraweeView imgProduct = ViewBindings.findChildViewById(rootView, id);
            if (imgProduct == null) {
                break missingId;
            }

            // The cast throws ClassCastException if the bound root is not a RelativeLayout.
            return new ItemWhatNewBinding((RelativeLayout) rootView, imgProduct);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
