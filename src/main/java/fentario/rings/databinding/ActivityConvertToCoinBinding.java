/*
 * Gives typed access to the six views of the activity_convert_to_coin layout under its
 * LinearLayout root. The inflate overloads inflate the layout, attach it to a parent when
 * requested, and then hand the root to bind. bind finds each view by id in a fixed order and
 * returns a binding whose fields are all non-null. If any view is missing, it throws an exception
 * that names the first missing id.
 */
package fentario.rings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fentario.rings.R;

public final class ActivityConvertToCoinBinding implements ViewBinding {
  /**
   * Returned by getRoot. This is the inflated layout root that bind received.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout content;

  /**
   * Found by the id covert_list in bind, under the name used as it stands.
   */
  @NonNull
  public final RecyclerView covertList;

  @NonNull
  public final TextView currentCoinValue;

  @NonNull
  public final TextView currentDiamondsLabel;

  @NonNull
  public final TextView currentDiamondsValue;

  @NonNull
  public final Toolbar toolbar;

  private ActivityConvertToCoinBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout content, @NonNull RecyclerView covertList,
      @NonNull TextView currentCoinValue, @NonNull TextView currentDiamondsLabel,
      @NonNull TextView currentDiamondsValue, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.content = content;
    this.covertList = covertList;
    this.currentCoinValue = currentCoinValue;
    this.currentDiamondsLabel = currentDiamondsLabel;
    this.currentDiamondsValue = currentDiamondsValue;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityConvertToCoinBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityConvertToCoinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching means the returned View is this layout's root rather than the
    // parent. The parent only shapes the layout params until addView runs below.
    View root = inflater.inflate(R.layout.activity_convert_to_coin, parent, false);
    if (attachToParent) {
      // attachToParent true needs a non-null parent here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityConvertToCoinBinding bind(@NonNull View rootView) {
    int id;
    // Each break carries the current id out of the block. The code after the block runs only when
    // a lookup returned null.
    missingId: {
      id = R.id.content;
      LinearLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.covert_list;
      RecyclerView covertList = ViewBindings.findChildViewById(rootView, id);
      if (covertList == null) {
        break missingId;
      }

      id = R.id.current_coin_value;
      TextView currentCoinValue = ViewBindings.findChildViewById(rootView, id);
      if (currentCoinValue == null) {
        break missingId;
      }

      id = R.id.current_diamonds_label;
      TextView currentDiamondsLabel = ViewBindings.findChildViewById(rootView, id);
      if (currentDiamondsLabel == null) {
        break missingId;
      }

      id = R.id.current_diamonds_value;
      TextView currentDiamondsValue = ViewBindings.findChildViewById(rootView, id);
      if (currentDiamondsValue == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Casting rootView to LinearLayout happens last, so a wrong root type surfaces as
      // ClassCastException only when every child is present.
      return new ActivityConvertToCoinBinding((LinearLayout) rootView, content, covertList,
          currentCoinValue, currentDiamondsLabel, currentDiamondsValue, toolbar);
    }
    // For example, if content and toolbar are both missing, content is checked first, so the
    // message ends in a name of the form package:id/content.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
