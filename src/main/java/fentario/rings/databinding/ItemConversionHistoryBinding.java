/*
 * Holds typed references to the three text views of the item_conversion_history layout, whose root
 * must be a LinearLayout. inflate builds the view tree and hands it to bind. bind looks up each
 * required child by id in a fixed order. It either returns a binding holding all of them or
 * throws, naming the first id it could not find.
 */
package fentario.rings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fentario.rings.R;

public final class ItemConversionHistoryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView description;

  @NonNull
  public final TextView status;

  @NonNull
  public final TextView time;

  private ItemConversionHistoryBinding(@NonNull LinearLayout rootView,
      @NonNull TextView description, @NonNull TextView status, @NonNull TextView time) {
    this.rootView = rootView;
    this.description = description;
    this.status = status;
    this.time = time;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemConversionHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false keeps the returned View as the item's own root rather
    // than the parent, while the parent can still supply layout parameters; attaching is then done
    // by hand. When attachToParent is true, parent must not be null or addView fails.
    View root = inflater.inflate(R.layout.item_conversion_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemConversionHistoryBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id, which is reported in the exception.
    int id;
    missingId: {
      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.status;
      TextView status = ViewBindings.findChildViewById(rootView, id);
      if (status == null) {
        break missingId;
      }

      id = R.id.time;
      TextView time = ViewBindings.findChildViewById(rootView, id);
      if (time == null) {
        break missingId;
      }

      return new ItemConversionHistoryBinding((LinearLayout) rootView, description, status, time);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
