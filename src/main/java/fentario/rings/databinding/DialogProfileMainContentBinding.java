/*
 * Wraps the profile dialog's main content so callers reach its views through typed fields instead
 * of repeated id lookups. The static bind method walks the tree under a given root and finds each
 * required view by id in a fixed order. Nested bindings for the bottom buttons, title layout, top
 * buttons and honor layout are built as soon as each container is found, and everything is then
 * handed to the private constructor. The first id that cannot be found ends the walk with an
 * exception naming it, so an instance only exists with every field filled. The root view also
 * serves as the content field.
 */
package fentario.rings.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;

import fentario.mchatcore.ui.widget.BadgesWidget;
import fentario.mchatcore.ui.widget.SubscriptTextView;
import fentario.rings.R;

/**
 * Instances are immutable holders of view references, and bind is the only way to obtain one
 * because the constructor is private.
 */
public final class DialogProfileMainContentBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which narrows the ViewBinding return type to
   * LinearLayoutCompat.
   */
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final BadgesWidget badgeWrapper;

  /**
   * This field, myTitleLayout, topBtns and userHonorLayout hold nested binding objects built from
   * their container views, not the container views themselves.
   */
  @NonNull
  public final DialogProfileBottomBtnsBinding bottomBtns;

  /**
   * Holds the same object as rootView, because bind assigns the cast root to both, so a change
   * made through one is visible through the other.
   */
  @NonNull
  public final LinearLayoutCompat content;

  @NonNull
  public final AppCompatTextView fansCount;

  @NonNull
  public final AppCompatTextView followingCount;

  @NonNull
  public final AppCompatTextView friendsCount;

  @NonNull
  public final SimpleDraweeView goldenIdBadge;

  @NonNull
  public final LinearLayoutCompat layoutClub;

  @NonNull
  public final LinearLayoutCompat layoutContentWithoutHead;

  @NonNull
  public final AppCompatTextView loopsUid;

  @NonNull
  public final MyTitleLayoutBinding myTitleLayout;

  @NonNull
  public final SubscriptTextView name;

  @NonNull
  public final DialogProfileTopBtnsBinding topBtns;

  @NonNull
  public final SimpleDraweeView topfans1;

  @NonNull
  public final LinearLayoutCompat topfans1Bg;

  @NonNull
  public final SimpleDraweeView topfans2;

  @NonNull
  public final LinearLayoutCompat topfans2Bg;

  @NonNull
  public final SimpleDraweeView topfans3;

  @NonNull
  public final LinearLayoutCompat topfans3Bg;

  @NonNull
  public final AppCompatTextView tvClubMemberCount;

  @NonNull
  public final AppCompatTextView tvClubName;

  @NonNull
  public final AppCompatTextView tvMysteryHint;

  @NonNull
  public final UserHonorLayoutBinding userHonorLayout;

  /**
   * Only stores references and does no checks, so it relies on bind having already confirmed that
   * every argument was found.
   */
  private DialogProfileMainContentBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull BadgesWidget badgeWrapper, @NonNull DialogProfileBottomBtnsBinding bottomBtns,
      @NonNull LinearLayoutCompat content, @NonNull AppCompatTextView fansCount,
      @NonNull AppCompatTextView followingCount, @NonNull AppCompatTextView friendsCount,
      @NonNull SimpleDraweeView goldenIdBadge, @NonNull LinearLayoutCompat layoutClub,
      @NonNull LinearLayoutCompat layoutContentWithoutHead, @NonNull AppCompatTextView loopsUid,
      @NonNull MyTitleLayoutBinding myTitleLayout, @NonNull SubscriptTextView name,
      @NonNull DialogProfileTopBtnsBinding topBtns, @NonNull SimpleDraweeView topfans1,
      @NonNull LinearLayoutCompat topfans1Bg, @NonNull SimpleDraweeView topfans2,
      @NonNull LinearLayoutCompat topfans2Bg, @NonNull SimpleDraweeView topfans3,
      @NonNull LinearLayoutCompat topfans3Bg, @NonNull AppCompatTextView tvClubMemberCount,
      @NonNull AppCompatTextView tvClubName, @NonNull AppCompatTextView tvMysteryHint,
      @NonNull UserHonorLayoutBinding userHonorLayout) {
    this.rootView = rootView;
    this.badgeWrapper = badgeWrapper;
    this.bottomBtns = bottomBtns;
    this.content = content;
    this.fansCount = fansCount;
    this.followingCount = followingCount;
    this.friendsCount = friendsCount;
    this.goldenIdBadge = goldenIdBadge;
    this.layoutClub = layoutClub;
    this.layoutContentWithoutHead = layoutContentWithoutHead;
    this.loopsUid = loopsUid;
    this.myTitleLayout = myTitleLayout;
    this.name = name;
    this.topBtns = topBtns;
    this.topfans1 = topfans1;
    this.topfans1Bg = topfans1Bg;
    this.topfans2 = topfans2;
    this.topfans2Bg = topfans2Bg;
    this.topfans3 = topfans3;
    this.topfans3Bg = topfans3Bg;
    this.tvClubMemberCount = tvClubMemberCount;
    this.tvClubName = tvClubName;
    this.tvMysteryHint = tvMysteryHint;
    this.userHonorLayout = userHonorLayout;
  }

  /**
   * Returns the root passed to bind, the same object that content holds.
   */
  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  /**
   * rootView must be a LinearLayoutCompat, because it is cast for content. That cast comes after
   * badge_wrapper and bottom_btns are checked, so if one of those two is missing it is reported
   * before any cast failure.
   */
  @NonNull
  public static DialogProfileMainContentBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block, leaving its id for the error below.
    int id;
    missingId: {
      // ViewBindings.findChildViewById searches under the root's children, not the root itself,
      // and returns null when nothing matches, which is what each check below tests.
      id = R.id.badge_wrapper;
      BadgesWidget badgeWrapper = ViewBindings.findChildViewById(rootView, id);
      if (badgeWrapper == null) {
        break missingId;
      }

      id = R.id.bottom_btns;
      View bottomBtns = ViewBindings.findChildViewById(rootView, id);
      if (bottomBtns == null) {
        break missingId;
      }
      // The nested binding is created right after its container is found and before any later id
      // is checked, so its own lookups are scoped to that container.
      DialogProfileBottomBtnsBinding binding_bottomBtns = DialogProfileBottomBtnsBinding.bind(bottomBtns);

      // The root is taken directly instead of being looked up, because the child search would not
      // match the root's own id.
      LinearLayoutCompat content = (LinearLayoutCompat) rootView;

      id = R.id.fans_count;
      AppCompatTextView fansCount = ViewBindings.findChildViewById(rootView, id);
      if (fansCount == null) {
        break missingId;
      }

      id = R.id.following_count;
      AppCompatTextView followingCount = ViewBindings.findChildViewById(rootView, id);
      if (followingCount == null) {
        break missingId;
      }

      id = R.id.friends_count;
      AppCompatTextView friendsCount = ViewBindings.findChildViewById(rootView, id);
      if (friendsCount == null) {
        break missingId;
      }

      id = R.id.goldenIdBadge;
      SimpleDraweeView goldenIdBadge = ViewBindings.findChildViewById(rootView, id);
      if (goldenIdBadge == null) {
        break missingId;
      }

      id = R.id.layout_club;
      LinearLayoutCompat layoutClub = ViewBindings.findChildViewById(rootView, id);
      if (layoutClub == null) {
        break missingId;
      }

      id = R.id.layout_content_without_head;
      LinearLayoutCompat layoutContentWithoutHead = ViewBindings.findChildViewById(rootView, id);
      if (layoutContentWithoutHead == null) {
        break missingId;
      }

      id = R.id.loops_uid;
      AppCompatTextView loopsUid = ViewBindings.findChildViewById(rootView, id);
      if (loopsUid == null) {
        break missingId;
      }

      id = R.id.my_title_layout;
      View myTitleLayout = ViewBindings.findChildViewById(rootView, id);
      if (myTitleLayout == null) {
        break missingId;
      }
      // The title layout follows the same pattern as the bottom bar: its binding is built from the
      // container before name is looked up.
      MyTitleLayoutBinding binding_myTitleLayout = MyTitleLayoutBinding.bind(myTitleLayout);

      id = R.id.name;
      SubscriptTextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.top_btns;
      View topBtns = ViewBindings.findChildViewById(rootView, id);
      if (topBtns == null) {
        break missingId;
      }
      // This nested bind is the one shown below. It casts the container to RelativeLayout and
      // checks four more ids inside it before returning.
      DialogProfileTopBtnsBinding binding_topBtns = DialogProfileTopBtnsBinding.bind(topBtns);

      // The three fan image views and their background layouts are checked in pairs, image first.
      // If both topfans2 and topfans2_bg are missing, the error names topfans2.
      id = R.id.topfans1;
      SimpleDraweeView topfans1 = ViewBindings.findChildViewById(rootView, id);
      if (topfans1 == null) {
        break missingId;
      }

      id = R.id.topfans1_bg;
      LinearLayoutCompat topfans1Bg = ViewBindings.findChildViewById(rootView, id);
      if (topfans1Bg == null) {
        break missingId;
      }

      id = R.id.topfans2;
      SimpleDraweeView topfans2 = ViewBindings.findChildViewById(rootView, id);
      if (topfans2 == null) {
        break missingId;
      }

      id = R.id.topfans2_bg;
      LinearLayoutCompat topfans2Bg = ViewBindings.findChildViewById(rootView, id);
      if (topfans2Bg == null) {
        break missingId;
      }

      id = R.id.topfans3;
      SimpleDraweeView topfans3 = ViewBindings.findChildViewById(rootView, id);
      if (topfans3 == null) {
        break missingId;
      }

      id = R.id.topfans3_bg;
      LinearLayoutCompat topfans3Bg = ViewBindings.findChildViewById(rootView, id);
      if (topfans3Bg == null) {
        break missingId;
      }

      id = R.id.tv_club_member_count;
      AppCompatTextView tvClubMemberCount = ViewBindings.findChildViewById(rootView, id);
      if (tvClubMemberCount == null) {
        break missingId;
      }

      id = R.id.tv_club_name;
      AppCompatTextView tvClubName = ViewBindings.findChildViewById(rootView, id);
      if (tvClubName == null) {
        break missingId;
      }

      id = R.id.tv_mystery_hint;
      AppCompatTextView tvMysteryHint = ViewBindings.findChildViewById(rootView, id);
      if (tvMysteryHint == null) {
        break missingId;
      }

      id = R.id.user_honor_layout;
      View userHonorLayout = ViewBindings.findChildViewById(rootView, id);
      if (userHonorLayout == null) {
        break missingId;
      }
      UserHonorLayoutBinding binding_userHonorLayout = UserHonorLayoutBinding.bind(userHonorLayout);

      // Reached only when all twenty-two id lookups succeed. The root is passed twice, once as the
      // private root and once as content.
      return new DialogProfileMainContentBinding((LinearLayoutCompat) rootView, badgeWrapper,
          binding_bottomBtns, content, fansCount, followingCount, friendsCount, goldenIdBadge,
          layoutClub, layoutContentWithoutHead, loopsUid, binding_myTitleLayout, name,
          binding_topBtns, topfans1, topfans1Bg, topfans2, topfans2Bg, topfans3, topfans3Bg,
          tvClubMemberCount, tvClubName, tvMysteryHint, binding_userHonorLayout);
    }
    // id still holds the last value assigned before the break, which is the first missing view in
    // lookup order. For example, with badge_wrapper and bottom_btns present but fans_count absent,
    // the resource name ends in id/fans_count.
    String missingId = rootView.getResources().getResourceName(id);
    // The method throws instead of returning null, so callers never get a partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
