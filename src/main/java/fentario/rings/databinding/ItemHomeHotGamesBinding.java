/*
 * Resolves and holds typed references to six child views of the item_home_hot_games layout.
 * inflate creates the layout from its resource and hands the root to bind. bind looks up each
 * child by ID in a fixed sequence and returns a binding only when all six exist; otherwise it
 * throws. Because every field is final, a binding stays tied to the one view tree it was built
 * from.
 */
package fentario.rings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;

import fentario.rings.R;

public final class ItemHomeHotGamesBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final SimpleDraweeView imgPoint;

    @NonNull
    public final ConstraintLayout layoutFinger;

    @NonNull
    public final TextView tvFreeText;

    @NonNull
    public final AppCompatTextView vCatDesc;

    @NonNull
    public final SimpleDraweeView vCatImg;

    @NonNull
    public final AppCompatTextView vCatName;

    private ItemHomeHotGamesBinding(@NonNull ConstraintLayout rootView, @NonNull SimpleDraweeView imgPoint,
            @NonNull ConstraintLayout layoutFinger, @NonNull TextView tvFreeText,
            @NonNull AppCompatTextView vCatDesc, @NonNull SimpleDraweeView vCatImg,
            @NonNull AppCompatTextView vCatName) {
        this.rootView = rootView;
        this.imgPoint = imgPoint;
        this.layoutFinger = layoutFinger;
        this.tvFreeText = tvFreeText;
        this.vCatDesc = vCatDesc;
        this.vCatImg = vCatImg;
        this.vCatName = vCatName;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemHomeHotGamesBinding bind(@NonNull View view) {
        // Each lookup's ID is stored in id before the call. A null result therefore leaves id
        // naming the missing child for the exception thrown at the end.
        int id = R.id.img_point;
        SimpleDraweeView imgPoint = ViewBindings.findChildViewById(view, id);
        if (imgPoint != null) {
            id = R.id.layout_finger;
            // The generic lookup is cast to ConstraintLayout on assignment. A view of another type
            // under layout_finger throws ClassCastException instead of the missing-view error.
            ConstraintLayout layoutFinger = ViewBindings.findChildViewById(view, id);
            if (layoutFinger != null) {
                id = R.id.tv_free_text;
                TextView tvFreeText = ViewBindings.findChildViewById(view, id);
                if (tvFreeText != null) {
                    id = R.id.vCatDesc;
                    AppCompatTextView vCatDesc = ViewBindings.findChildViewById(view, id);
                    if (vCatDesc != null) {
                        id = R.id.vCatImg;
                        SimpleDraweeView vCatImg = ViewBindings.findChildViewById(view, id);
                        if (vCatImg != null) {
                            id = R.id.vCatName;
                            AppCompatTextView vCatName = ViewBindings.findChildViewById(view, id);
                            if (vCatName != null) {
                                // The root is cast to ConstraintLayout only here, once all six
                                // children have been found.
                                return new ItemHomeHotGamesBinding((ConstraintLayout) view, imgPoint, layoutFinger, tvFreeText, vCatDesc, vCatImg, vCatName);
                            }
                        }
                    }
                }
            }
        }
        // Example: if img_point, layout_finger and tv_free_text are found but vCatDesc is not, id
        // equals R.id.vCatDesc, and the message ends with that resource's full name.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @NonNull
    public static ItemHomeHotGamesBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater uses parent only to derive layout params, because attachToRoot is false
        // here. The view is added to parent just below, which requires parent to be non-null when
        // attachToParent is true.
        View root = inflater.inflate(R.layout.item_home_hot_games, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
