/*
 * Binds the item_home_game_type_3 layout, rooted in a LinearLayoutCompat, to typed final fields
 * for a CardView, an image and two text views. inflate creates the tree detached, adds it to
 * parent when asked and then calls bind. bind resolves each child by id, casts the root and passes
 * everything to the private constructor, or throws a NullPointerException naming the first id not
 * found.
 */
package fentario.rings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;

import fentario.rings.R;

public final class ItemHomeGameType3Binding implements ViewBinding {
  /**
   * Backs getRoot; holds the same object as the public rootView field.
   */
  @NonNull
  private final LinearLayoutCompat rootView_;

  @NonNull
  public final CardView gameCard;

  @NonNull
  public final SimpleDraweeView gameIcon;

  @NonNull
  public final AppCompatTextView gameTitle;

  @NonNull
  public final AppCompatTextView playerCounts;

  @NonNull
  public final LinearLayoutCompat rootView;

  private ItemHomeGameType3Binding(@NonNull LinearLayoutCompat rootView_,
      @NonNull CardView gameCard, @NonNull SimpleDraweeView gameIcon,
      @NonNull AppCompatTextView gameTitle, @NonNull AppCompatTextView playerCounts,
      @NonNull LinearLayoutCompat rootView) {
    this.rootView_ = rootView_;
    this.gameCard = gameCard;
    this.gameIcon = gameIcon;
    this.gameTitle = gameTitle;
    this.playerCounts = playerCounts;
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView_;
  }

  @NonNull
  public static ItemHomeGameType3Binding bind(@NonNull View rootView) {
    // On a missing view, id holds the id that was not found.
    int id;
    // Four lookups run in the order game_card, game_icon, game_title, player_counts, each setting
    // id first; a layout without player_counts fails after the other three were found, and id then
    // names player_counts.
    missingId: {
      id = R.id.game_card;
      CardView gameCard = ViewBindings.findChildViewById(rootView, id);
      if (gameCard == null) {
        break missingId;
      }

      id = R.id.game_icon;
      SimpleDraweeView gameIcon = ViewBindings.findChildViewById(rootView, id);
      if (gameIcon == null) {
        break missingId;
      }

      id = R.id.game_title;
      AppCompatTextView gameTitle = ViewBindings.findChildViewById(rootView, id);
      if (gameTitle == null) {
        break missingId;
      }

      id = R.id.player_counts;
      AppCompatTextView playerCounts = ViewBindings.findChildViewById(rootView, id);
      if (playerCounts == null) {
        break missingId;
      }

      // Cast only after every lookup succeeds; a root of another type throws ClassCastException
      // here instead of the missing-view error.
      LinearLayoutCompat rootLayout = (LinearLayoutCompat) rootView;

      return new ItemHomeGameType3Binding((LinearLayoutCompat) rootView, gameCard, gameIcon,
          gameTitle, playerCounts, rootLayout);
    }
    // Reached only through a break; the resource name in the message tells which view the layout
    // lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ItemHomeGameType3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the item root for bind; the explicit addView
    // attaches it, so a true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.item_home_game_type_3, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
