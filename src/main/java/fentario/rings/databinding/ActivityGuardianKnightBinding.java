/*
 * Binds the activity_guardian_knight layout to twenty-one typed view references held in final
 * fields. The two inflate overloads build the tree and call bind. bind looks up each child by id
 * and gives up at the first miss. Only when every lookup succeeds does it call the private
 * constructor. Two entries, privilegeLayout and userHonorLayout, are included layouts exposed as
 * their own binding objects rather than as plain views. An instance never changes after
 * construction.
 */
package fentario.rings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;

import fentario.rings.R;

public final class ActivityGuardianKnightBinding implements ViewBinding {
  /**
   * The view passed to bind, cast to ConstraintLayout; it is private and reachable only through
   * getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView bidInfo;

  @NonNull
  public final ScrollView contentLayout;

  @NonNull
  public final TextView currentGuardianText;

  @NonNull
  public final ConstraintLayout currentLayout;

  @NonNull
  public final ImageView guardAvatar;

  @NonNull
  public final FrameLayout guardAvatarLayout;

  @NonNull
  public final ConstraintLayout guardOfLayout;

  @NonNull
  public final TextView guardPrivilegeText;

  @NonNull
  public final TextView guardianDes;

  @NonNull
  public final SimpleDraweeView guardianKnightAvatar;

  @NonNull
  public final RecyclerView guardianRecycleView;

  @NonNull
  public final TextView guardianShipText;

  @NonNull
  public final TextView history;

  /**
   * Typed as plain View, so only View methods are available without a cast.
   */
  @NonNull
  public final View line;

  @NonNull
  public final TextView more;

  /**
   * A binding for the include found under R.id.privilege_layout, not the included view itself.
   */
  @NonNull
  public final PrivilegeLayoutBinding privilegeLayout;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final UserHonorLayoutBinding userHonorLayout;

  @NonNull
  public final ConstraintLayout userInfoLayout;

  @NonNull
  public final LinearLayout userLayout;

  @NonNull
  public final TextView userName;

  @NonNull
  public static ActivityGuardianKnightBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the returned root is detached, and the caller must add it to a window or view
    // group itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGuardianKnightBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so parent only supplies layout parameters; addView runs only on
    // request, which requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_guardian_knight, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same ConstraintLayout handed to bind, not a child found by id.
    return rootView;
  }

  private ActivityGuardianKnightBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView bidInfo, @NonNull ScrollView contentLayout,
      @NonNull TextView currentGuardianText, @NonNull ConstraintLayout currentLayout,
      @NonNull ImageView guardAvatar, @NonNull FrameLayout guardAvatarLayout,
      @NonNull ConstraintLayout guardOfLayout, @NonNull TextView guardPrivilegeText,
      @NonNull TextView guardianDes, @NonNull SimpleDraweeView guardianKnightAvatar,
      @NonNull RecyclerView guardianRecycleView, @NonNull TextView guardianShipText,
      @NonNull TextView history, @NonNull View line, @NonNull TextView more,
      @NonNull PrivilegeLayoutBinding privilegeLayout, @NonNull Toolbar toolbar,
      @NonNull UserHonorLayoutBinding userHonorLayout, @NonNull ConstraintLayout userInfoLayout,
      @NonNull LinearLayout userLayout, @NonNull TextView userName) {
    // Only bind calls this, and only after all twenty-one lookups returned non-null, so no field
    // is ever null.
    this.rootView = rootView;
    this.bidInfo = bidInfo;
    this.contentLayout = contentLayout;
    this.currentGuardianText = currentGuardianText;
    this.currentLayout = currentLayout;
    this.guardAvatar = guardAvatar;
    this.guardAvatarLayout = guardAvatarLayout;
    this.guardOfLayout = guardOfLayout;
    this.guardPrivilegeText = guardPrivilegeText;
    this.guardianDes = guardianDes;
    this.guardianKnightAvatar = guardianKnightAvatar;
    this.guardianRecycleView = guardianRecycleView;
    this.guardianShipText = guardianShipText;
    this.history = history;
    this.line = line;
    this.more = more;
    this.privilegeLayout = privilegeLayout;
    this.toolbar = toolbar;
    this.userHonorLayout = userHonorLayout;
    this.userInfoLayout = userInfoLayout;
    this.userLayout = userLayout;
    this.userName = userName;
  }

  @NonNull
  public static ActivityGuardianKnightBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Every failed lookup breaks out of this labelled block to the shared error path, and id still
    // holds the id that failed. Because the checks run in a fixed order, the error always names
    // the first missing view: if both history and toolbar are absent, history is reported.
    missingId: {
      id = R.id.bid_info;
      // findChildViewById searches the views under rootView but not rootView itself, and returns
      // null when no descendant carries the id.
      TextView bidInfo = ViewBindings.findChildViewById(rootView, id);
      if (bidInfo == null) {
        break missingId;
      }

      id = R.id.content_layout;
      ScrollView contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.current_guardian_text;
      TextView currentGuardianText = ViewBindings.findChildViewById(rootView, id);
      if (currentGuardianText == null) {
        break missingId;
      }

      id = R.id.current_layout;
      ConstraintLayout currentLayout = ViewBindings.findChildViewById(rootView, id);
      if (currentLayout == null) {
        break missingId;
      }

      id = R.id.guard_avatar;
      ImageView guardAvatar = ViewBindings.findChildViewById(rootView, id);
      if (guardAvatar == null) {
        break missingId;
      }

      id = R.id.guard_avatar_layout;
      FrameLayout guardAvatarLayout = ViewBindings.findChildViewById(rootView, id);
      if (guardAvatarLayout == null) {
        break missingId;
      }

      id = R.id.guard_of_layout;
      ConstraintLayout guardOfLayout = ViewBindings.findChildViewById(rootView, id);
      if (guardOfLayout == null) {
        break missingId;
      }

      id = R.id.guard_privilege_text;
      TextView guardPrivilegeText = ViewBindings.findChildViewById(rootView, id);
      if (guardPrivilegeText == null) {
        break missingId;
      }

      id = R.id.guardian_des;
      TextView guardianDes = ViewBindings.findChildViewById(rootView, id);
      if (guardianDes == null) {
        break missingId;
      }

      id = R.id.guardian_knight_avatar;
      SimpleDraweeView guardianKnightAvatar = ViewBindings.findChildViewById(rootView, id);
      if (guardianKnightAvatar == null) {
        break missingId;
      }

      id = R.id.guardian_recycle_view;
      RecyclerView guardianRecycleView = ViewBindings.findChildViewById(rootView, id);
      if (guardianRecycleView == null) {
        break missingId;
      }

      id = R.id.guardian_ship_text;
      TextView guardianShipText = ViewBindings.findChildViewById(rootView, id);
      if (guardianShipText == null) {
        break missingId;
      }

      id = R.id.history;
      TextView history = ViewBindings.findChildViewById(rootView, id);
      if (history == null) {
        break missingId;
      }

      id = R.id.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.more;
      TextView more = ViewBindings.findChildViewById(rootView, id);
      if (more == null) {
        break missingId;
      }

      id = R.id.privilege_layout;
      // An include is first found as a plain View so it can be wrapped in its own binding.
      View privilegeLayout = ViewBindings.findChildViewById(rootView, id);
      if (privilegeLayout == null) {
        break missingId;
      }
      // This runs before the toolbar lookup, so any exception from PrivilegeLayoutBinding.bind
      // propagates before a missing toolbar could be reported.
      PrivilegeLayoutBinding privilegeLayoutBinding = PrivilegeLayoutBinding.bind(privilegeLayout);

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.user_honor_layout;
      View userHonorLayout = ViewBindings.findChildViewById(rootView, id);
      if (userHonorLayout == null) {
        break missingId;
      }
      // Wrapped the same way as privilegeLayout, before user_info_layout is checked.
      UserHonorLayoutBinding userHonorLayoutBinding = UserHonorLayoutBinding.bind(userHonorLayout);

      id = R.id.user_info_layout;
      ConstraintLayout userInfoLayout = ViewBindings.findChildViewById(rootView, id);
      if (userInfoLayout == null) {
        break missingId;
      }

      id = R.id.user_layout;
      LinearLayout userLayout = ViewBindings.findChildViewById(rootView, id);
      if (userLayout == null) {
        break missingId;
      }

      id = R.id.user_name;
      TextView userName = ViewBindings.findChildViewById(rootView, id);
      if (userName == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a ConstraintLayout, even though all
      // children were found.
      return new ActivityGuardianKnightBinding((ConstraintLayout) rootView, bidInfo, contentLayout,
          currentGuardianText, currentLayout, guardAvatar, guardAvatarLayout, guardOfLayout,
          guardPrivilegeText, guardianDes, guardianKnightAvatar, guardianRecycleView,
          guardianShipText, history, line, more, privilegeLayoutBinding, toolbar,
          userHonorLayoutBinding, userInfoLayout, userLayout, userName);
    }
    // getResourceName gives the full resource name. A missing user_name, for example, produces
    // "Missing required view with ID: fentario.rings:id/user_name".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
