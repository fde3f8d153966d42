/*
 * Wraps a hot games list row, rooted at a LinearLayoutCompat, in typed references to its image,
 * name and description views. inflate creates the row from item_hot_games_list and passes it to
 * bind. bind finds the three children by id and returns the binding, or throws naming the first
 * one missing.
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

public final class ItemHotGamesListBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final AppCompatTextView vCatDesc;

  @NonNull
  public final SimpleDraweeView vCatImg;

  @NonNull
  public final AppCompatTextView vCatName;

  private ItemHotGamesListBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull AppCompatTextView vCatDesc, @NonNull SimpleDraweeView vCatImg,
      @NonNull AppCompatTextView vCatName) {
    this.rootView = rootView;
    this.vCatDesc = vCatDesc;
    this.vCatImg = vCatImg;
    this.vCatName = vCatName;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHotGamesListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching keeps the parent's layout parameters and leaves attachment to
    // the flag below. parent must be non-null when that flag is true.
    View root = inflater.inflate(R.layout.item_hot_games_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHotGamesListBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be named below.
    int id;
    // Lookups run in the order description, image, name. The first null ends the block with id
    // pointing at that view.
    missingId: {
      id = R.id.vCatDesc;
      AppCompatTextView vCatDesc = ViewBindings.findChildViewById(rootView, id);
      if (vCatDesc == null) {
        break missingId;
      }

      id = R.id.vCatImg;
      SimpleDraweeView vCatImg = ViewBindings.findChildViewById(rootView, id);
      if (vCatImg == null) {
        break missingId;
      }

      id = R.id.vCatName;
      AppCompatTextView vCatName = ViewBindings.findChildViewById(rootView, id);
      if (vCatName == null) {
        break missingId;
      }

      // The root is cast only here, so a root of the wrong type fails only after all three
      // children were found.
      return new ItemHotGamesListBinding((LinearLayoutCompat) rootView, vCatDesc, vCatImg, vCatName
          );
    }
    // If vCatImg is missing, for instance, id is R.id.vCatImg and the message carries its resource
    // name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
