/*
 * Holds direct references to a row's root ConstraintLayout and its two TextViews, so callers skip
 * repeated view lookups. A view comes either from inflate, which builds item_say_hi_layout and
 * passes it to bind, or from bind alone on an existing view. bind resolves each child by id and
 * throws a NullPointerException naming the first id it cannot find.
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

public final class ItemSayHiLayoutBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final TextView sayHiBtn;
    @NonNull
    public final TextView sayHiTv;

    private ItemSayHiLayoutBinding(@NonNull ConstraintLayout rootView, @NonNull TextView sayHiBtn,
                                   @NonNull TextView sayHiTv) {
        this.rootView = rootView;
        this.sayHiBtn = sayHiBtn;
        this.sayHiTv = sayHiTv;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemSayHiLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                                 boolean attachToParent) {
        // With attachToRoot false, the inflater returns the new view itself, and a non-null parent
        // only supplies its layout params. If attachToParent is true, parent must not be null,
        // because addView is called on it.
        View root = inflater.inflate(R.layout.item_say_hi_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemSayHiLayoutBinding bind(@NonNull View rootView) {
        int id;
        // A failed lookup breaks out of this labelled block with id still set to the view being
        // sought. For example, a missing say_hi_tv sends its resource name into the message below.
        missingId:
        {
            id = R.id.say_hi_btn;
            TextView sayHiBtn = ViewBindings.findChildViewById(rootView, id);
            if (sayHiBtn == null) {
                break missingId;
            }

            id = R.id.say_hi_tv;
            TextView sayHiTv = ViewBindings.findChildViewById(rootView, id);
            if (sayHiTv == null) {
                break missingId;
            }

            // The cast throws ClassCastException if the view passed to bind is not a
            // ConstraintLayout.
            return new ItemSayHiLayoutBinding((ConstraintLayout) rootView, sayHiBtn, sayHiTv);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
