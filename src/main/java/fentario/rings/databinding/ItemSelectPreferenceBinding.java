/*
 * Binds a layout whose root is itself the only TextView, so no child lookups are needed and
 * tvContent is the same object as getRoot(). inflate builds the view from item_select_preference
 * and hands it to bind.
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

public final class ItemSelectPreferenceBinding implements ViewBinding {
    @NonNull
    private final TextView rootView;
    @NonNull
    public final TextView tvContent;

    private ItemSelectPreferenceBinding(@NonNull TextView rootView, @NonNull TextView tvContent) {
        this.rootView = rootView;
        this.tvContent = tvContent;
    }

    @Override
    @NonNull
    public TextView getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemSelectPreferenceBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                                      boolean attachToParent) {
        // parent, if given, only supplies layout params here. Passing attachToParent true with a
        // null parent fails inside addView.
        View root = inflater.inflate(R.layout.item_select_preference, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemSelectPreferenceBinding bind(@NonNull View rootView) {
        // No child lookup runs in this method, so this explicit check is what rejects a null view.
        // A root that is not a TextView fails at the cast below with ClassCastException.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        TextView tvContent = (TextView) rootView;

        return new ItemSelectPreferenceBinding((TextView) rootView, tvContent);
    }
}
