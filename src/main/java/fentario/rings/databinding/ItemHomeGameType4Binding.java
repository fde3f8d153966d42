/*
 * Resolves and holds typed references to the four named children of the item_home_game_type_4
 * layout, so callers can fill the row without repeated lookups. inflate creates the layout from
 * its resource and passes the root to bind. bind finds each child by ID in a fixed order and
 * builds the binding only when all four exist. All fields are final, and the root is exposed
 * through both getRoot and the public rootView field, which hold the same view.
 */
package fentario.rings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;

import fentario.rings.R;

public final class ItemHomeGameType4Binding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView_;

    @NonNull
    public final CardView gameCard;

    @NonNull
    public final SimpleDraweeView gameIcon;

    @NonNull
    public final AppCompatTextView gameTitle;

    @NonNull
    public final AppCompatTextView playerCounts;

    @NonNull
    public final ConstraintLayout rootView;

    private ItemHomeGameType4Binding(@NonNull ConstraintLayout rootView_, @NonNull CardView gameCard,
            @NonNull SimpleDraweeView gameIcon, @NonNull AppCompatTextView gameTitle,
            @NonNull AppCompatTextView playerCounts, @NonNull ConstraintLayout rootView) {
        this.rootView_ = rootView_;
        this.gameCard = gameCard;
        this.gameIcon = gameIcon;
        this.gameTitle = gameTitle;
        this.playerCounts = playerCounts;
        this.rootView = rootView;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView_;
    }

    @NonNull
    public static ItemHomeGameType4Binding bind(@NonNull View view) {
        // id is reassigned before every lookup, so when a lookup returns null, the throw below
        // names exactly that child. The lookups stop at the first one that is absent.
        int id = R.id.game_card;
        CardView gameCard = ViewBindings.findChildViewById(view, id);
        if (gameCard != null) {
            id = R.id.game_icon;
            SimpleDraweeView gameIcon = ViewBindings.findChildViewById(view, id);
            if (gameIcon != null) {
                id = R.id.game_title;
                AppCompatTextView gameTitle = ViewBindings.findChildViewById(view, id);
                if (gameTitle != null) {
                    id = R.id.player_counts;
                    AppCompatTextView playerCounts = ViewBindings.findChildViewById(view, id);
                    if (playerCounts != null) {
                        // The root is cast only after all four children are found. A root that is
                        // not a ConstraintLayout throws ClassCastException here rather than the
                        // missing-view error.
                        ConstraintLayout rootView = (ConstraintLayout) view;
                        return new ItemHomeGameType4Binding((ConstraintLayout) view, gameCard, gameIcon, gameTitle, playerCounts, rootView);
                    }
                }
            }
        }
        // Example: if game_card is found but game_icon is not, id still holds R.id.game_icon, and
        // getResourceName puts a name of the form package:id/game_icon into the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @NonNull
    public static ItemHomeGameType4Binding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with attachToRoot false lets the inflater build layout params from parent
        // without attaching the view. Attachment happens below and needs a non-null parent
        // whenever attachToParent is true.
        View root = inflater.inflate(R.layout.item_home_game_type_4, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
