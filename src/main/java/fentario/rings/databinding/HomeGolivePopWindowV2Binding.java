/*
 * Inflates and binds the second pop-window layout, rooted at a LinearLayoutCompat and holding
 * sixteen required child views: image views, title texts, nested layouts, two RTLMirrorImageViews,
 * a RecyclerView and a shopping text view. inflate creates the tree detached, adds it to the
 * parent only when asked, then calls bind on the new root. bind resolves each child in a fixed
 * order, casts the root partway through, and builds the binding only when every lookup succeeds.
 * Any missing child aborts the whole bind with an exception naming that child's ID.
 */
package fentario.rings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fentario.mchatcore.ui.widget.RTLMirrorImageView;
import fentario.rings.R;

public final class HomeGolivePopWindowV2Binding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView_;

  @NonNull
  public final ImageView goLive1;

  @NonNull
  public final ImageView goLive2;

  @NonNull
  public final ImageView goLive3;

  @NonNull
  public final ConstraintLayout goLiveHeader;

  @NonNull
  public final LinearLayoutCompat goLiveMain;

  @NonNull
  public final LinearLayoutCompat goLiveSubmenu;

  @NonNull
  public final TextView goLiveTitle;

  @NonNull
  public final TextView goLiveTitle1;

  @NonNull
  public final TextView goLiveTitle2;

  @NonNull
  public final TextView goLiveTitle3;

  @NonNull
  public final RelativeLayout goShoppingView;

  @NonNull
  public final RTLMirrorImageView imgBack;

  @NonNull
  public final RTLMirrorImageView imgClose;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final LinearLayoutCompat rootView;

  @NonNull
  public final TextView shoppingRule;

  private HomeGolivePopWindowV2Binding(@NonNull LinearLayoutCompat rootView_,
      @NonNull ImageView goLive1, @NonNull ImageView goLive2, @NonNull ImageView goLive3,
      @NonNull ConstraintLayout goLiveHeader, @NonNull LinearLayoutCompat goLiveMain,
      @NonNull LinearLayoutCompat goLiveSubmenu, @NonNull TextView goLiveTitle,
      @NonNull TextView goLiveTitle1, @NonNull TextView goLiveTitle2,
      @NonNull TextView goLiveTitle3, @NonNull RelativeLayout goShoppingView,
      @NonNull RTLMirrorImageView imgBack, @NonNull RTLMirrorImageView imgClose,
      @NonNull RecyclerView recyclerView, @NonNull LinearLayoutCompat rootView,
      @NonNull TextView shoppingRule) {
    this.rootView_ = rootView_;
    this.goLive1 = goLive1;
    this.goLive2 = goLive2;
    this.goLive3 = goLive3;
    this.goLiveHeader = goLiveHeader;
    this.goLiveMain = goLiveMain;
    this.goLiveSubmenu = goLiveSubmenu;
    this.goLiveTitle = goLiveTitle;
    this.goLiveTitle1 = goLiveTitle1;
    this.goLiveTitle2 = goLiveTitle2;
    this.goLiveTitle3 = goLiveTitle3;
    this.goShoppingView = goShoppingView;
    this.imgBack = imgBack;
    this.imgClose = imgClose;
    this.recyclerView = recyclerView;
    this.rootView = rootView;
    this.shoppingRule = shoppingRule;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView_;
  }

  @NonNull
  public static HomeGolivePopWindowV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false keeps the parent's layout parameters on the root without
    // adding it, so the root is not added twice when addView follows.
    View root = inflater.inflate(R.layout.home_golive_pop_window_v2, parent, false);
    // addView is called on parent directly, so this path needs a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeGolivePopWindowV2Binding bind(@NonNull View rootView) {
    // id tracks the lookup in progress; each break leaves it set to the ID that returned null, and
    // the code after the block reports it.
    int id;
    missingId: {
      id = R.id.go_live_1;
      ImageView goLive1 = ViewBindings.findChildViewById(rootView, id);
      if (goLive1 == null) {
        break missingId;
      }
      id = R.id.go_live_2;
      ImageView goLive2 = ViewBindings.findChildViewById(rootView, id);
      if (goLive2 == null) {
        break missingId;
      }
      id = R.id.go_live_3;
      ImageView goLive3 = ViewBindings.findChildViewById(rootView, id);
      if (goLive3 == null) {
        break missingId;
      }
      id = R.id.go_live_header;
      // The lookup's type comes from the variable, so a go_live_header view that is not a
      // ConstraintLayout throws ClassCastException rather than counting as missing; the same holds
      // for each typed lookup below.
      ConstraintLayout goLiveHeader = ViewBindings.findChildViewById(rootView, id);
      if (goLiveHeader == null) {
        break missingId;
      }
      id = R.id.go_live_main;
      LinearLayoutCompat goLiveMain = ViewBindings.findChildViewById(rootView, id);
      if (goLiveMain == null) {
        break missingId;
      }
      id = R.id.go_live_submenu;
      LinearLayoutCompat goLiveSubmenu = ViewBindings.findChildViewById(rootView, id);
      if (goLiveSubmenu == null) {
        break missingId;
      }
      id = R.id.go_live_title;
      TextView goLiveTitle = ViewBindings.findChildViewById(rootView, id);
      if (goLiveTitle == null) {
        break missingId;
      }
      id = R.id.go_live_title1;
      TextView goLiveTitle1 = ViewBindings.findChildViewById(rootView, id);
      if (goLiveTitle1 == null) {
        break missingId;
      }
      id = R.id.go_live_title2;
      TextView goLiveTitle2 = ViewBindings.findChildViewById(rootView, id);
      if (goLiveTitle2 == null) {
        break missingId;
      }
      id = R.id.go_live_title3;
      TextView goLiveTitle3 = ViewBindings.findChildViewById(rootView, id);
      if (goLiveTitle3 == null) {
        break missingId;
      }
      id = R.id.go_shopping_view;
      RelativeLayout goShoppingView = ViewBindings.findChildViewById(rootView, id);
      if (goShoppingView == null) {
        break missingId;
      }
      id = R.id.img_back;
      // Both back and close controls are looked up as RTLMirrorImageView, so plain ImageViews
      // under these IDs would fail the cast.
      RTLMirrorImageView imgBack = ViewBindings.findChildViewById(rootView, id);
      if (imgBack == null) {
        break missingId;
      }
      id = R.id.img_close;
      RTLMirrorImageView imgClose = ViewBindings.findChildViewById(rootView, id);
      if (imgClose == null) {
        break missingId;
      }
      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }
      // The cast runs only after fourteen lookups succeed, so a root that is not a
      // LinearLayoutCompat is detected late, after any missing-child error.
      LinearLayoutCompat rootView_ = (LinearLayoutCompat) rootView;
      id = R.id.shopping_rule;
      TextView shoppingRule = ViewBindings.findChildViewById(rootView, id);
      if (shoppingRule == null) {
        break missingId;
      }
      // Arguments follow the constructor's parameter order, which matches the field order; the
      // root appears first as rootView_ and again as rootView.
      return new HomeGolivePopWindowV2Binding((LinearLayoutCompat) rootView, goLive1, goLive2,
          goLive3, goLiveHeader, goLiveMain, goLiveSubmenu, goLiveTitle, goLiveTitle1, goLiveTitle2,
          goLiveTitle3, goShoppingView, imgBack, imgClose, recyclerView, rootView_, shoppingRule);
    }
    // Turns the numeric ID into its resource name, so a missing shopping_rule produces a message
    // ending in id/shopping_rule.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
