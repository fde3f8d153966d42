/*
 * Gives typed access to a theme item: a ConstraintLayout root holding a plain View named
 * gameRedDot, an image view and a text view. inflate creates the view from item_select_theme
 * without attaching it, adds it to parent on request, then delegates to bind. bind resolves the
 * three children in order and throws a NullPointerException naming the first id it does not find.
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

import com.facebook.drawee.view.SimpleDraweeView;

import fentario.rings.R;

public final class ItemSelectThemeBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;
    /**
     * Typed as View rather than a subclass, so any view type under game_red_dot is accepted
     * without a cast failure.
     */
    @NonNull
    public final View gameRedDot;
    @NonNull
    public final SimpleDraweeView imgTheme;
    @NonNull
    public final TextView tvTheme;

    private ItemSelectThemeBinding(@NonNull ConstraintLayout rootView, @NonNull View gameRedDot,
                                   @NonNull SimpleDraweeView imgTheme, @NonNull TextView tvTheme) {
        this.rootView = rootView;
        this.gameRedDot = gameRedDot;
        this.imgTheme = imgTheme;
        this.tvTheme = tvTheme;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemSelectThemeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                                 boolean attachToParent) {
        // parent only contributes layout params at this step, and adding it is a separate step, so
        // bind always receives the inflated root. A true attachToParent needs a non-null parent.
        View root = inflater.inflate(R.layout.item_select_theme, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemSelectThemeBinding bind(@NonNull View rootView) {
        int id;
        // id is set before each lookup. If img_theme is missing, the break leaves id equal to
        // R.id.img_theme, the message carries that resource's name, and tv_theme is never looked
        // up.
        missingId:
        {
            id = R.id.game_red_dot;

            View gameRedDot = ViewBindings.findChildViewById(rootView, id);
            if (gameRedDot == null) {
                break missingId;
            }

            id = R.id.img_theme;
            SimpleDraweeView imgTheme = ViewBindings.findChildViewById(rootView, id);
            if (imgTheme == null) {
                break missingId;
            }

            id = R.id.tv_theme;
            TextView tvTheme = ViewBindings.findChildViewById(rootView, id);
            if (tvTheme == null) {
                break missingId;
            }

            // The cast throws ClassCastException when the bound view is not a ConstraintLayout.
            return new ItemSelectThemeBinding((ConstraintLayout) rootView, gameRedDot, imgTheme, tvTheme);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
