/*
 * Binds the views of the item_live_for_you_header layout, whose root is a ConstraintLayout: a host
 * card with its icon, a pointer image, the layout_finger container and a free-text label. inflate
 * builds the tree and hands it to bind. bind searches for host_card, host_icon, img_point,
 * layout_finger and tv_free_text in that order, casting the root between the last two, and stops
 * at the first failure. getRoot and the public rootView field refer to the same root object.
 */
package fentario.rings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;

import fentario.rings.R;

public final class ItemLiveForYouHeaderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView_;

  @NonNull
  public final CardView hostCard;

  @NonNull
  public final SimpleDraweeView hostIcon;

  @NonNull
  public final SimpleDraweeView imgPoint;

  @NonNull
  public final ConstraintLayout layoutFinger;

  /**
   * Filled with the same cast root that getRoot returns, not with a separately looked-up child.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView tvFreeText;

  private ItemLiveForYouHeaderBinding(@NonNull ConstraintLayout rootView_,
      @NonNull CardView hostCard, @NonNull SimpleDraweeView hostIcon,
      @NonNull SimpleDraweeView imgPoint, @NonNull ConstraintLayout layoutFinger,
      @NonNull ConstraintLayout rootView, @NonNull TextView tvFreeText) {
    this.rootView_ = rootView_;
    this.hostCard = hostCard;
    this.hostIcon = hostIcon;
    this.imgPoint = imgPoint;
    this.layoutFinger = layoutFinger;
    this.rootView = rootView;
    this.tvFreeText = tvFreeText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView_;
  }

  @NonNull
  public static ItemLiveForYouHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params here; the view joins the parent solely through the
    // conditional addView below.
    View root = inflater.inflate(R.layout.item_live_for_you_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLiveForYouHeaderBinding bind(@NonNull View rootView) {
    int id;
    // Leaves the block with the id of the first missing view.
    missingId: {
      // The search order determines which missing id is reported. If host_card and tv_free_text
      // are both absent, only host_card is named.
      id = R.id.host_card;
      CardView hostCard = ViewBindings.findChildViewById(rootView, id);
      if (hostCard == null) {
        break missingId;
      }

      id = R.id.host_icon;
      SimpleDraweeView hostIcon = ViewBindings.findChildViewById(rootView, id);
      if (hostIcon == null) {
        break missingId;
      }

      id = R.id.img_point;
      SimpleDraweeView imgPoint = ViewBindings.findChildViewById(rootView, id);
      if (imgPoint == null) {
        break missingId;
      }

      id = R.id.layout_finger;
      ConstraintLayout layoutFinger = ViewBindings.findChildViewById(rootView, id);
      if (layoutFinger == null) {
        break missingId;
      }

      // The root needs no search because it is the view passed in, cast. The cast comes before the
      // tv_free_text check, so with a root that is not a ConstraintLayout and tv_free_text
      // missing, the ClassCastException is thrown first.
      ConstraintLayout rootView_ = (ConstraintLayout) rootView;

      id = R.id.tv_free_text;
      TextView tvFreeText = ViewBindings.findChildViewById(rootView, id);
      if (tvFreeText == null) {
        break missingId;
      }

      // The cast root is passed twice, once as the value behind getRoot and once as rootView_,
      // which becomes the public rootView field.
      return new ItemLiveForYouHeaderBinding((ConstraintLayout) rootView, hostCard, hostIcon,
          imgPoint, layoutFinger, rootView_, tvFreeText);
    }
    // The resource name is looked up only on the failure path, so a successful bind never touches
    // resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
