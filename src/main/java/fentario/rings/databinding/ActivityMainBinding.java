/*
 * Binds the main screen layout. inflate creates the tree from R.layout.activity_main, and bind
 * resolves ten required child views before building the holder. Two of those children are included
 * sub-layouts, which bind wraps in their own binding objects. The root ConstraintLayout is stored
 * twice: privately for getRoot and in the public rootView field. A missing child stops binding
 * with a NullPointerException that names its ID.
 */
package fentario.rings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;

import fentario.mchatcore.ui.main.v2.NavigationView;
import fentario.rings.R;

public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootLayout;

  @NonNull
  public final View blackLayout;

  @NonNull
  public final View blackLayout3;

  @NonNull
  public final TextView builtinGameTestEntry;

  @NonNull
  public final View grayLayout;

  @NonNull
  public final Guideline guideline;

  @NonNull
  public final FrameLayout homeContent;

  @NonNull
  public final SimpleDraweeView imgCoinAnim;

  /**
   * Holds a nested binding object for the included task tips layout, not the raw view, so its
   * children are reached through this field.
   */
  @NonNull
  public final TaskTipsLayoutBinding layoutTaskTip;

  @NonNull
  public final MessageTipsLayoutBinding messageTipsLayout;

  @NonNull
  public final NavigationView navigation;

  /**
   * The same object as rootLayout; both come from the one cast root view in bind.
   */
  @NonNull
  public final ConstraintLayout rootView;

  private ActivityMainBinding(@NonNull ConstraintLayout rootLayout, @NonNull View blackLayout,
      @NonNull View blackLayout3, @NonNull TextView builtinGameTestEntry,
      @NonNull View grayLayout, @NonNull Guideline guideline, @NonNull FrameLayout homeContent,
      @NonNull SimpleDraweeView imgCoinAnim, @NonNull TaskTipsLayoutBinding layoutTaskTip,
      @NonNull MessageTipsLayoutBinding messageTipsLayout, @NonNull NavigationView navigation,
      @NonNull ConstraintLayout rootView) {
    this.rootLayout = rootLayout;
    this.blackLayout = blackLayout;
    this.blackLayout3 = blackLayout3;
    this.builtinGameTestEntry = builtinGameTestEntry;
    this.grayLayout = grayLayout;
    this.guideline = guideline;
    this.homeContent = homeContent;
    this.imgCoinAnim = imgCoinAnim;
    this.layoutTaskTip = layoutTaskTip;
    this.messageTipsLayout = messageTipsLayout;
    this.navigation = navigation;
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the returned View is the layout root. Attaching is done by addView
    // below, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    int id;
    // Each step assigns id before searching, so breaking out of this block leaves id on the view
    // that was not found. The order of the steps decides which ID is reported when more than one
    // is missing.
    missingId: {
      id = R.id.black_layout;
      View blackLayout = ViewBindings.findChildViewById(rootView, id);
      if (blackLayout == null) {
        break missingId;
      }

      id = R.id.black_layout3;
      View blackLayout3 = ViewBindings.findChildViewById(rootView, id);
      if (blackLayout3 == null) {
        break missingId;
      }

      id = R.id.builtin_game_test_entry;
      TextView builtinGameTestEntry = ViewBindings.findChildViewById(rootView, id);
      if (builtinGameTestEntry == null) {
        break missingId;
      }

      id = R.id.gray_layout;
      View grayLayout = ViewBindings.findChildViewById(rootView, id);
      if (grayLayout == null) {
        break missingId;
      }

      id = R.id.guideline;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.home_content;
      FrameLayout homeContent = ViewBindings.findChildViewById(rootView, id);
      if (homeContent == null) {
        break missingId;
      }

      id = R.id.img_coin_anim;
      SimpleDraweeView imgCoinAnim = ViewBindings.findChildViewById(rootView, id);
      if (imgCoinAnim == null) {
        break missingId;
      }

      id = R.id.layout_task_tip;
      View layoutTaskTip = ViewBindings.findChildViewById(rootView, id);
      if (layoutTaskTip == null) {
        break missingId;
      }
      // The included layout's root is found like any other child and then wrapped by
      // TaskTipsLayoutBinding.bind. Wrapping happens only after the null check, so a missing
      // include is reported under its own ID.
      TaskTipsLayoutBinding binding_layoutTaskTip = TaskTipsLayoutBinding.bind(layoutTaskTip);

      id = R.id.message_tips_layout;
      View messageTipsLayout = ViewBindings.findChildViewById(rootView, id);
      if (messageTipsLayout == null) {
        break missingId;
      }
      // Same pattern as the task tip include: null check first, then wrapping in
      // MessageTipsLayoutBinding.
      MessageTipsLayoutBinding binding_messageTipsLayout = MessageTipsLayoutBinding.bind(messageTipsLayout);

      id = R.id.navigation;
      NavigationView navigation = ViewBindings.findChildViewById(rootView, id);
      if (navigation == null) {
        break missingId;
      }

      // The root is cast, not searched for. This cast and the one passed as the first constructor
      // argument give the same instance, and a root that is not a ConstraintLayout throws
      // ClassCastException.
      ConstraintLayout rootView1 = (ConstraintLayout) rootView;

      return new ActivityMainBinding((ConstraintLayout) rootView, blackLayout, blackLayout3,
          builtinGameTestEntry, grayLayout, guideline, homeContent, imgCoinAnim,
          binding_layoutTaskTip, binding_messageTipsLayout, navigation, rootView1);
    }
    // Example: if every view up to guideline exists but home_content does not, id is
    // R.id.home_content. getResourceName turns it into the full name shown in the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
