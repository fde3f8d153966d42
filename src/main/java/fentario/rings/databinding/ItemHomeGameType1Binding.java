/*
 * Binds the item_home_game_type_1 layout, rooted in a LinearLayoutCompat, to typed fields for its
 * icon and title views. inflate builds the tree without attaching it, adds it to parent on request
 * and calls bind. bind finds both children by id, casts the root and builds the binding, or throws
 * a NullPointerException naming the first missing id.
 */
package fentario.rings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;

import fentario.rings.R;

public final class ItemHomeGameType1Binding implements ViewBinding {
  /**
   * Backs getRoot and points to the same LinearLayoutCompat as the public rootView field.
   */
  @NonNull
  private final LinearLayoutCompat rootView_;

  @NonNull
  public final SimpleDraweeView gameIcon;

  @NonNull
  public final AppCompatTextView gameTitle;

  @NonNull
  public final LinearLayoutCompat rootView;

  private ItemHomeGameType1Binding(@NonNull LinearLayoutCompat rootView_,
      @NonNull SimpleDraweeView gameIcon, @NonNull AppCompatTextView gameTitle,
      @NonNull LinearLayoutCompat rootView) {
    this.rootView_ = rootView_;
    this.gameIcon = gameIcon;
    this.gameTitle = gameTitle;
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView_;
  }

  @NonNull
  public static ItemHomeGameType1Binding bind(@NonNull View rootView) {
    // On a missing view, id holds the id that was not found.
    int id;
    // game_icon is checked before game_title, so if both are absent the message names game_icon.
    missingId: {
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

      // The cast runs after both lookups; a root that is not a LinearLayoutCompat throws
      // ClassCastException here, and the same object is passed twice below.
      LinearLayoutCompat rootLayout = (LinearLayoutCompat) rootView;

      return new ItemHomeGameType1Binding((LinearLayoutCompat) rootView, gameIcon, gameTitle,
          rootLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ItemHomeGameType1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes inflate return the new root for bind; attachToParent true then needs a non-null
    // parent for addView.
    View root = inflater.inflate(R.layout.item_home_game_type_1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
