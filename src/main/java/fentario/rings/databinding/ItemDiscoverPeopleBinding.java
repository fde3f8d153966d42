/*
 * Binds the item_discover_people layout, whose root is a CardView, to three Fresco
 * SimpleDraweeView images, an arrow icon and a text view. inflate produces the detached tree and
 * defers to bind. bind resolves the five ids in order and throws on the first absent one, so
 * callers get either every reference or none.
 */
package fentario.rings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;

import fentario.rings.R;

public final class ItemDiscoverPeopleBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final SimpleDraweeView friends1;

  @NonNull
  public final SimpleDraweeView friends2;

  @NonNull
  public final SimpleDraweeView friends3;

  @NonNull
  public final ImageView ivEndArraow;

  @NonNull
  public final TextView tobefollow;

  private ItemDiscoverPeopleBinding(@NonNull CardView rootView,
      @NonNull SimpleDraweeView friends1, @NonNull SimpleDraweeView friends2,
      @NonNull SimpleDraweeView friends3, @NonNull ImageView ivEndArraow,
      @NonNull TextView tobefollow) {
    this.rootView = rootView;
    this.friends1 = friends1;
    this.friends2 = friends2;
    this.friends3 = friends3;
    this.ivEndArraow = ivEndArraow;
    this.tobefollow = tobefollow;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDiscoverPeopleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating detached keeps the item as the returned root; with attachToParent true, a null
    // parent makes addView fail.
    View root = inflater.inflate(R.layout.item_discover_people, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDiscoverPeopleBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id, which is reported in the exception.
    int id;
    missingId: {
      id = R.id.friends1;
      SimpleDraweeView friends1 = ViewBindings.findChildViewById(rootView, id);
      if (friends1 == null) {
        break missingId;
      }

      id = R.id.friends2;
      SimpleDraweeView friends2 = ViewBindings.findChildViewById(rootView, id);
      if (friends2 == null) {
        break missingId;
      }

      id = R.id.friends3;
      SimpleDraweeView friends3 = ViewBindings.findChildViewById(rootView, id);
      if (friends3 == null) {
        break missingId;
      }

      id = R.id.iv_end_arraow;
      ImageView ivEndArraow = ViewBindings.findChildViewById(rootView, id);
      if (ivEndArraow == null) {
        break missingId;
      }

      id = R.id.tobefollow;
      TextView tobefollow = ViewBindings.findChildViewById(rootView, id);
      if (tobefollow == null) {
        break missingId;
      }

      // getRoot returns the CardView type, so the root passed to bind must be a CardView; a root
      // of a different type fails at this cast.
      return new ItemDiscoverPeopleBinding((CardView) rootView, friends1, friends2, friends3,
          ivEndArraow, tobefollow);
    }
    // getResourceName turns the numeric id into its package:type/entry form, which makes the
    // message readable in a crash log.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
