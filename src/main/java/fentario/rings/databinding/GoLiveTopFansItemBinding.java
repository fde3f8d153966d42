/*
 * Builds typed access to a top-fans item row. inflate creates the row without attaching it,
 * optionally adds it to the parent, and then passes it to bind. bind looks up each required child
 * by id in a fixed order and stops at the first one that is absent. Two of the children are
 * included layouts, so bind stores their nested bindings from HomeAvatarLayout6Binding and
 * ViewClubFansIconBinding rather than the raw views. A returned instance therefore has every field
 * filled, and the root LinearLayout is reachable both through getRoot and the public root field.
 */
package fentario.rings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;

import fentario.mchatcore.ui.widget.SubscriptTextView;
import fentario.rings.R;

public final class GoLiveTopFansItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Holds a nested binding for an included layout, not a view. Reach its children through its own
   * fields.
   */
  @NonNull
  public final HomeAvatarLayout6Binding decorateLayout;

  @NonNull
  public final TextView fansCoinCount;

  @NonNull
  public final ImageView fansCountBg;

  @NonNull
  public final SimpleDraweeView fansCrown;

  @NonNull
  public final SubscriptTextView fansName;

  /**
   * Same object as rootView. bind casts the root instead of searching for it.
   */
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final LinearLayout topFanItemDetailWrap;

  @NonNull
  public final ViewClubFansIconBinding viewClubFansIcon;

  private GoLiveTopFansItemBinding(@NonNull LinearLayout rootView,
      @NonNull HomeAvatarLayout6Binding decorateLayout, @NonNull TextView fansCoinCount,
      @NonNull ImageView fansCountBg, @NonNull SimpleDraweeView fansCrown,
      @NonNull SubscriptTextView fansName, @NonNull LinearLayout root,
      @NonNull LinearLayout topFanItemDetailWrap, @NonNull ViewClubFansIconBinding viewClubFansIcon) {
    this.rootView = rootView;
    this.decorateLayout = decorateLayout;
    this.fansCoinCount = fansCoinCount;
    this.fansCountBg = fansCountBg;
    this.fansCrown = fansCrown;
    this.fansName = fansName;
    this.root = root;
    this.topFanItemDetailWrap = topFanItemDetailWrap;
    this.viewClubFansIcon = viewClubFansIcon;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GoLiveTopFansItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false makes inflate return the row's own root rather than the
    // parent, which is the view bind must receive. Attaching is then done by hand.
    View root = inflater.inflate(R.layout.go_live_top_fans_item, parent, false);
    if (attachToParent) {
      // parent is marked Nullable, but it is dereferenced here. Calling with attachToParent true
      // and a null parent throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GoLiveTopFansItemBinding bind(@NonNull View rootView) {
    // A missing child view breaks out to the exception below, with its id still in "id".
    int id;
    missingId: {
      id = R.id.decorate_layout;
      View decorateLayout = ViewBindings.findChildViewById(rootView, id);
      if (decorateLayout == null) {
        break missingId;
      }
      // The found view is handed to the included layout's binding class. The nested binding is
      // what the returned object keeps.
      HomeAvatarLayout6Binding binding_decorateLayout = HomeAvatarLayout6Binding.bind(decorateLayout);

      id = R.id.fans_coin_count;
      TextView fansCoinCount = ViewBindings.findChildViewById(rootView, id);
      if (fansCoinCount == null) {
        break missingId;
      }

      id = R.id.fans_count_bg;
      ImageView fansCountBg = ViewBindings.findChildViewById(rootView, id);
      if (fansCountBg == null) {
        break missingId;
      }

      id = R.id.fans_crown;
      SimpleDraweeView fansCrown = ViewBindings.findChildViewById(rootView, id);
      if (fansCrown == null) {
        break missingId;
      }

      id = R.id.fans_name;
      SubscriptTextView fansName = ViewBindings.findChildViewById(rootView, id);
      if (fansName == null) {
        break missingId;
      }

      // The root is cast rather than looked up. The library search goes through the root's
      // descendants, so the root cannot be found by id that way.
      LinearLayout root = (LinearLayout) rootView;

      id = R.id.top_fan_item_detail_wrap;
      LinearLayout topFanItemDetailWrap = ViewBindings.findChildViewById(rootView, id);
      if (topFanItemDetailWrap == null) {
        break missingId;
      }

      id = R.id.view_club_fans_icon;
      View viewClubFansIcon = ViewBindings.findChildViewById(rootView, id);
      if (viewClubFansIcon == null) {
        break missingId;
      }
      ViewClubFansIconBinding binding_viewClubFansIcon = ViewClubFansIconBinding.bind(viewClubFansIcon);

      // Fields arrive in the same order as the constructor parameters, and rootView and root are
      // the same LinearLayout.
      return new GoLiveTopFansItemBinding((LinearLayout) rootView, binding_decorateLayout,
          fansCoinCount, fansCountBg, fansCrown, fansName, root, topFanItemDetailWrap,
          binding_viewClubFansIcon);
    }
    // Here id still holds the last id tried, so the message names the first child that was
    // missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
