/*
 * Binds the item_home_ladies_tag layout, whose root is itself a single TextView, so bind has no
 * children to search. getRoot and tvTagName both return that same view.
 */
package fentario.rings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import fentario.rings.R;

public final class ItemHomeLadiesTagBinding implements ViewBinding {
    @NonNull
    private final TextView rootView;

    @NonNull
    public final TextView tvTagName;

    private ItemHomeLadiesTagBinding(@NonNull TextView rootView, @NonNull TextView tvTagName) {
        this.rootView = rootView;
        this.tvTagName = tvTagName;
    }

    @NonNull
    @Override
    public TextView getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemHomeLadiesTagBinding bind(@NonNull View view) {
        // Casting null succeeds in Java, so without this check a null view would produce a binding
        // whose fields are null. The message names the missing root.
        if (view == null) {
            throw new NullPointerException("rootView");
        }
        // A root of any type other than TextView throws ClassCastException here.
        TextView rootView = (TextView) view;
        return new ItemHomeLadiesTagBinding((TextView) view, rootView);
    }

    @NonNull
    public static ItemHomeLadiesTagBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_home_ladies_tag, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
