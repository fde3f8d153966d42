/*
 * Wraps the views of the frag_owner_profile_v2 layout in one object whose final fields give typed
 * access to each required child, so callers need no repeated findViewById calls or casts. Control
 * runs from inflate, which inflates the layout and optionally attaches it, to bind, which looks up
 * every child by id in a fixed order and passes them all to the private constructor. Five included
 * sub-layouts are wrapped by their own binding classes' bind methods, so their children are
 * reached through nested binding fields. If any required id is absent, bind stops at that id and
 * throws a NullPointerException naming it, so a partly filled binding is never returned.
 */
package fentario.rings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;

import fentario.mchatcore.ui.qrcode.QRShareTooltip;
import fentario.mchatcore.ui.view.UserGameLevelRectView;
import fentario.mchatcore.ui.view.UserLevelRectView;
import fentario.mchatcore.ui.widget.BadgesWidget;
import fentario.mchatcore.ui.widget.SubscriptTextView;
import fentario.rings.R;

/**
 * Instances come only from bind, since the constructor is private. Every field is final and set
 * once, so a binding describes one inflated view tree for its whole life and must be made again if
 * the layout is inflated again.
 */
public final class FragOwnerProfileV2Binding implements ViewBinding {
  /**
   * Same object as coordinatorLayout: bind casts the root once for each, so both fields point at
   * the view returned by getRoot.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Each of the three achievement slots is a separate required view; bind fails if any one of them
   * is absent from the layout.
   */
  @NonNull
  public final SimpleDraweeView achievement1;

  @NonNull
  public final SimpleDraweeView achievement2;

  @NonNull
  public final SimpleDraweeView achievement3;

  @NonNull
  public final AppCompatTextView achievementLabel;

  @NonNull
  public final LinearLayoutCompat achievementLayout1;

  /**
   * The field name is the camel-case form of the id badge_wrapper used in bind; renaming the id in
   * the layout means updating this field and every call site that uses it.
   */
  @NonNull
  public final BadgesWidget badgeWrapper;

  @NonNull
  public final RelativeLayout coinsLayout;

  @NonNull
  public final AppCompatTextView coinsValue;

  /**
   * Not looked up as a child: bind takes it from the root view itself, so it is the same instance
   * as rootView and the value of getRoot.
   */
  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  @NonNull
  public final RelativeLayout diamondsLayout;

  @NonNull
  public final AppCompatTextView diamondsValue;

  /**
   * Comes from the id expanded_id; like expandedName it is a plain required lookup, not a nested
   * binding.
   */
  @NonNull
  public final AppCompatTextView expandedId;

  @NonNull
  public final SubscriptTextView expandedName;

  /**
   * Holds a nested binding rather than a view; its views are reached as frFollFans followed by a
   * field name, and they were checked by FriendsFollFansLayoutV2Binding.bind while this class's
   * bind ran.
   */
  @NonNull
  public final FriendsFollFansLayoutV2Binding frFollFans;

  @NonNull
  public final AppCompatTextView gameLabel;

  @NonNull
  public final RelativeLayout gameLayout;

  /**
   * Comes from the id game_level_end1 and is declared with its custom class, so the layout must
   * place a UserGameLevelRectView under that id.
   */
  @NonNull
  public final UserGameLevelRectView gameLevelEnd1;

  @NonNull
  public final UserGameLevelRectView gameLevelStart1;

  @NonNull
  public final AppCompatImageView gender;

  @NonNull
  public final SimpleDraweeView goldenIdBadge;

  /**
   * Like frFollFans, a nested binding for an included layout, built from the view with id
   * guard_container.
   */
  @NonNull
  public final GuardContainerBinding guardContainer;

  @NonNull
  public final LinearLayoutCompat guardianKnight;

  @NonNull
  public final AppCompatTextView guardianKnightLabel;

  /**
   * Nested binding built from the view with id home_avatar_layout; its own bind checks the
   * children of that included layout.
   */
  @NonNull
  public final HomeAvatarLayout2Binding homeAvatarLayout;

  /**
   * Nested binding built from honors_layout through UserHonorLayoutBinding.bind.
   */
  @NonNull
  public final UserHonorLayoutBinding honorsLayout;

  @NonNull
  public final AppCompatImageView imgArrow;

  @NonNull
  public final AppCompatImageView imgArrow1;

  @NonNull
  public final AppCompatImageView imgGameRedDot;

  @NonNull
  public final LinearLayoutCompat layoutCoins;

  @NonNull
  public final LinearLayoutCompat layoutItem1;

  /**
   * Nested binding built from layout_profile_club through ViewProfileClubsV2Binding.bind.
   */
  @NonNull
  public final ViewProfileClubsV2Binding layoutProfileClub;

  /**
   * Declared with its custom view class; a different class under id level1 makes bind fail with a
   * ClassCastException instead of the missing-id error.
   */
  @NonNull
  public final UserLevelRectView level1;

  @NonNull
  public final SimpleDraweeView meCover;

  @NonNull
  public final AppCompatTextView meText;

  @NonNull
  public final AppCompatImageView menuEdit;

  @NonNull
  public final AppCompatImageView menuQrcode;

  @NonNull
  public final AppCompatTextView myCoinsLabel;

  @NonNull
  public final AppCompatTextView myDiamondsLabel;

  @NonNull
  public final AppCompatTextView myWalletLabel;

  @NonNull
  public final LinearLayoutCompat nameWrapper;

  @NonNull
  public final AppCompatImageView profileArrowIvCoins;

  @NonNull
  public final AppCompatImageView profileArrowIvDiamods;

  @NonNull
  public final AppCompatImageView profileArrowIvGame;

  @NonNull
  public final AppCompatImageView profileArrowIvShopping;

  @NonNull
  public final AppCompatImageView profileArrowIvWallet;

  @NonNull
  public final ConstraintLayout profileTopSection;

  @NonNull
  public final SimpleDraweeView promotionView;

  @NonNull
  public final AppCompatTextView settingsLabel;

  @NonNull
  public final RelativeLayout settingsLayout;

  /**
   * Declared with its custom class; if the layout puts a view of another class under
   * shareqr_tooltip, the assignment in bind fails with a ClassCastException rather than the
   * missing-id error.
   */
  @NonNull
  public final QRShareTooltip shareqrTooltip;

  @NonNull
  public final AppCompatTextView shoppingLabel;

  @NonNull
  public final RelativeLayout shoppingLayout;

  @NonNull
  public final AppCompatTextView topFansLabel;

  @NonNull
  public final LinearLayoutCompat topFansLayout;

  @NonNull
  public final SimpleDraweeView topfans1;

  @NonNull
  public final SimpleDraweeView topfans2;

  @NonNull
  public final SimpleDraweeView topfans3;

  @NonNull
  public final RelativeLayout walletLayout;

  @NonNull
  public final AppCompatTextView walletValue;

  private FragOwnerProfileV2Binding(@NonNull CoordinatorLayout rootView,
      @NonNull SimpleDraweeView achievement1, @NonNull SimpleDraweeView achievement2,
      @NonNull SimpleDraweeView achievement3, @NonNull AppCompatTextView achievementLabel,
      @NonNull LinearLayoutCompat achievementLayout1, @NonNull BadgesWidget badgeWrapper,
      @NonNull RelativeLayout coinsLayout, @NonNull AppCompatTextView coinsValue,
      @NonNull CoordinatorLayout coordinatorLayout, @NonNull RelativeLayout diamondsLayout,
      @NonNull AppCompatTextView diamondsValue, @NonNull AppCompatTextView expandedId,
      @NonNull SubscriptTextView expandedName,
      @NonNull FriendsFollFansLayoutV2Binding frFollFans, @NonNull AppCompatTextView gameLabel,
      @NonNull RelativeLayout gameLayout, @NonNull UserGameLevelRectView gameLevelEnd1,
      @NonNull UserGameLevelRectView gameLevelStart1, @NonNull AppCompatImageView gender,
      @NonNull SimpleDraweeView goldenIdBadge, @NonNull GuardContainerBinding guardContainer,
      @NonNull LinearLayoutCompat guardianKnight,
      @NonNull AppCompatTextView guardianKnightLabel,
      @NonNull HomeAvatarLayout2Binding homeAvatarLayout,
      @NonNull UserHonorLayoutBinding honorsLayout, @NonNull AppCompatImageView imgArrow,
      @NonNull AppCompatImageView imgArrow1, @NonNull AppCompatImageView imgGameRedDot,
      @NonNull LinearLayoutCompat layoutCoins, @NonNull LinearLayoutCompat layoutItem1,
      @NonNull ViewProfileClubsV2Binding layoutProfileClub, @NonNull UserLevelRectView level1,
      @NonNull SimpleDraweeView meCover, @NonNull AppCompatTextView meText,
      @NonNull AppCompatImageView menuEdit, @NonNull AppCompatImageView menuQrcode,
      @NonNull AppCompatTextView myCoinsLabel, @NonNull AppCompatTextView myDiamondsLabel,
      @NonNull AppCompatTextView myWalletLabel, @NonNull LinearLayoutCompat nameWrapper,
      @NonNull AppCompatImageView profileArrowIvCoins,
      @NonNull AppCompatImageView profileArrowIvDiamods,
      @NonNull AppCompatImageView profileArrowIvGame,
      @NonNull AppCompatImageView profileArrowIvShopping,
      @NonNull AppCompatImageView profileArrowIvWallet,
      @NonNull ConstraintLayout profileTopSection, @NonNull SimpleDraweeView promotionView,
      @NonNull AppCompatTextView settingsLabel, @NonNull RelativeLayout settingsLayout,
      @NonNull QRShareTooltip shareqrTooltip, @NonNull AppCompatTextView shoppingLabel,
      @NonNull RelativeLayout shoppingLayout, @NonNull AppCompatTextView topFansLabel,
      @NonNull LinearLayoutCompat topFansLayout, @NonNull SimpleDraweeView topfans1,
      @NonNull SimpleDraweeView topfans2, @NonNull SimpleDraweeView topfans3,
      @NonNull RelativeLayout walletLayout, @NonNull AppCompatTextView walletValue) {
    // One-to-one copies: the binding holds the same view objects that sit in the live view tree,
    // so changes made through a field show on screen.
    this.rootView = rootView;
    this.achievement1 = achievement1;
    this.achievement2 = achievement2;
    this.achievement3 = achievement3;
    this.achievementLabel = achievementLabel;
    this.achievementLayout1 = achievementLayout1;
    this.badgeWrapper = badgeWrapper;
    this.coinsLayout = coinsLayout;
    this.coinsValue = coinsValue;
    this.coordinatorLayout = coordinatorLayout;
    this.diamondsLayout = diamondsLayout;
    this.diamondsValue = diamondsValue;
    this.expandedId = expandedId;
    this.expandedName = expandedName;
    this.frFollFans = frFollFans;
    this.gameLabel = gameLabel;
    this.gameLayout = gameLayout;
    this.gameLevelEnd1 = gameLevelEnd1;
    this.gameLevelStart1 = gameLevelStart1;
    this.gender = gender;
    this.goldenIdBadge = goldenIdBadge;
    this.guardContainer = guardContainer;
    this.guardianKnight = guardianKnight;
    this.guardianKnightLabel = guardianKnightLabel;
    this.homeAvatarLayout = homeAvatarLayout;
    this.honorsLayout = honorsLayout;
    this.imgArrow = imgArrow;
    this.imgArrow1 = imgArrow1;
    this.imgGameRedDot = imgGameRedDot;
    this.layoutCoins = layoutCoins;
    this.layoutItem1 = layoutItem1;
    this.layoutProfileClub = layoutProfileClub;
    this.level1 = level1;
    this.meCover = meCover;
    this.meText = meText;
    this.menuEdit = menuEdit;
    this.menuQrcode = menuQrcode;
    this.myCoinsLabel = myCoinsLabel;
    this.myDiamondsLabel = myDiamondsLabel;
    this.myWalletLabel = myWalletLabel;
    this.nameWrapper = nameWrapper;
    this.profileArrowIvCoins = profileArrowIvCoins;
    this.profileArrowIvDiamods = profileArrowIvDiamods;
    this.profileArrowIvGame = profileArrowIvGame;
    this.profileArrowIvShopping = profileArrowIvShopping;
    this.profileArrowIvWallet = profileArrowIvWallet;
    this.profileTopSection = profileTopSection;
    this.promotionView = promotionView;
    this.settingsLabel = settingsLabel;
    this.settingsLayout = settingsLayout;
    this.shareqrTooltip = shareqrTooltip;
    this.shoppingLabel = shoppingLabel;
    this.shoppingLayout = shoppingLayout;
    this.topFansLabel = topFansLabel;
    this.topFansLayout = topFansLayout;
    this.topfans1 = topfans1;
    this.topfans2 = topfans2;
    this.topfans3 = topfans3;
    this.walletLayout = walletLayout;
    this.walletValue = walletValue;
  }

  /**
   * Returns the CoordinatorLayout that bind received, meeting the ViewBinding contract so generic
   * code can attach or detach the whole tree.
   */
  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Returns a binding for a fresh copy of the layout. When attachToParent is true, parent must be
   * non-null because it is dereferenced for addView.
   */
  @NonNull
  public static FragOwnerProfileV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false for attachToRoot so inflate returns the layout's own root rather than parent;
    // parent is still passed so LayoutInflater can build layout params for the root from it.
    View root = inflater.inflate(R.layout.frag_owner_profile_v2, parent, false);
    if (attachToParent) {
      // Attaching here, after inflation, keeps root pointing at the layout's top view, which bind
      // must be able to cast to CoordinatorLayout.
      parent.addView(root);
    }
    // A missing required child makes bind throw, so inflate throws too; when attachToParent is
    // true the root has already been added to parent by then.
    return bind(root);
  }

  /**
   * Binds an already inflated view tree, for example one made by inflate. rootView must be a
   * CoordinatorLayout and hold every required id beneath it, or an exception is thrown.
   */
  @NonNull
  public static FragOwnerProfileV2Binding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress; it is declared outside the labeled block so that
    // after a break it still names the view that failed.
    int id;
    // Each failed lookup breaks out of this block and skips the return at its end, landing on the
    // throw below; the return is the only way out without an exception.
    missingId: {
      // findChildViewById searches the children of rootView and their descendants, and its generic
      // result is cast to the declared type, so a view of the wrong class fails with a
      // ClassCastException at this assignment.
      id = R.id.achievement1;
      SimpleDraweeView achievement1 = ViewBindings.findChildViewById(rootView, id);
      // Lookups run in alphabetical field order and stop at the first gap. For example, if
      // achievement1 is found but achievement2 is absent, id holds R.id.achievement2 at the break,
      // the message names that id, and no later view is checked.
      if (achievement1 == null) {
        break missingId;
      }

      id = R.id.achievement2;
      SimpleDraweeView achievement2 = ViewBindings.findChildViewById(rootView, id);
      if (achievement2 == null) {
        break missingId;
      }

      id = R.id.achievement3;
      SimpleDraweeView achievement3 = ViewBindings.findChildViewById(rootView, id);
      if (achievement3 == null) {
        break missingId;
      }

      id = R.id.achievementLabel;
      AppCompatTextView achievementLabel = ViewBindings.findChildViewById(rootView, id);
      if (achievementLabel == null) {
        break missingId;
      }

      id = R.id.achievementLayout1;
      LinearLayoutCompat achievementLayout1 = ViewBindings.findChildViewById(rootView, id);
      if (achievementLayout1 == null) {
        break missingId;
      }

      id = R.id.badge_wrapper;
      BadgesWidget badgeWrapper = ViewBindings.findChildViewById(rootView, id);
      if (badgeWrapper == null) {
        break missingId;
      }

      id = R.id.coinsLayout;
      RelativeLayout coinsLayout = ViewBindings.findChildViewById(rootView, id);
      if (coinsLayout == null) {
        break missingId;
      }

      id = R.id.coinsValue;
      AppCompatTextView coinsValue = ViewBindings.findChildViewById(rootView, id);
      if (coinsValue == null) {
        break missingId;
      }

      // Not a lookup: the root itself is cast, so this throws a ClassCastException when the
      // layout's root is another type. It sits here only for alphabetical order and has no effect
      // on which id a failure reports.
      CoordinatorLayout coordinatorLayout = (CoordinatorLayout) rootView;

      id = R.id.diamondsLayout;
      RelativeLayout diamondsLayout = ViewBindings.findChildViewById(rootView, id);
      if (diamondsLayout == null) {
        break missingId;
      }

      id = R.id.diamondsValue;
      AppCompatTextView diamondsValue = ViewBindings.findChildViewById(rootView, id);
      if (diamondsValue == null) {
        break missingId;
      }

      id = R.id.expanded_id;
      AppCompatTextView expandedId = ViewBindings.findChildViewById(rootView, id);
      if (expandedId == null) {
        break missingId;
      }

      id = R.id.expanded_name;
      SubscriptTextView expandedName = ViewBindings.findChildViewById(rootView, id);
      if (expandedName == null) {
        break missingId;
      }

      // Included layouts are fetched as a plain View because only the id on the include is used
      // here; their typed children come from the nested bind.
      id = R.id.fr_foll_fans;
      View frFollFans = ViewBindings.findChildViewById(rootView, id);
      if (frFollFans == null) {
        break missingId;
      }
      // If the included layout lacks one of its own required children, this nested bind throws
      // with that child's id, so the message then names a view inside fr_foll_fans rather than
      // fr_foll_fans itself.
      FriendsFollFansLayoutV2Binding binding_frFollFans = FriendsFollFansLayoutV2Binding.bind(frFollFans);

      id = R.id.game_label;
      AppCompatTextView gameLabel = ViewBindings.findChildViewById(rootView, id);
      if (gameLabel == null) {
        break missingId;
      }

      id = R.id.gameLayout;
      RelativeLayout gameLayout = ViewBindings.findChildViewById(rootView, id);
      if (gameLayout == null) {
        break missingId;
      }

      id = R.id.game_level_end1;
      UserGameLevelRectView gameLevelEnd1 = ViewBindings.findChildViewById(rootView, id);
      if (gameLevelEnd1 == null) {
        break missingId;
      }

      id = R.id.game_level_start1;
      UserGameLevelRectView gameLevelStart1 = ViewBindings.findChildViewById(rootView, id);
      if (gameLevelStart1 == null) {
        break missingId;
      }

      id = R.id.gender;
      AppCompatImageView gender = ViewBindings.findChildViewById(rootView, id);
      if (gender == null) {
        break missingId;
      }

      id = R.id.goldenIdBadge;
      SimpleDraweeView goldenIdBadge = ViewBindings.findChildViewById(rootView, id);
      if (goldenIdBadge == null) {
        break missingId;
      }

      id = R.id.guard_container;
      View guardContainer = ViewBindings.findChildViewById(rootView, id);
      if (guardContainer == null) {
        break missingId;
      }
      // Same two-step pattern: the include is found by guard_container, then GuardContainerBinding
      // checks what is inside it.
      GuardContainerBinding binding_guardContainer = GuardContainerBinding.bind(guardContainer);

      id = R.id.guardian_knight;
      LinearLayoutCompat guardianKnight = ViewBindings.findChildViewById(rootView, id);
      if (guardianKnight == null) {
        break missingId;
      }

      id = R.id.guardianKnightLabel;
      AppCompatTextView guardianKnightLabel = ViewBindings.findChildViewById(rootView, id);
      if (guardianKnightLabel == null) {
        break missingId;
      }

      id = R.id.home_avatar_layout;
      View homeAvatarLayout = ViewBindings.findChildViewById(rootView, id);
      if (homeAvatarLayout == null) {
        break missingId;
      }
      HomeAvatarLayout2Binding binding_homeAvatarLayout = HomeAvatarLayout2Binding.bind(homeAvatarLayout);

      id = R.id.honors_layout;
      View honorsLayout = ViewBindings.findChildViewById(rootView, id);
      if (honorsLayout == null) {
        break missingId;
      }
      UserHonorLayoutBinding binding_honorsLayout = UserHonorLayoutBinding.bind(honorsLayout);

      id = R.id.img_arrow;
      AppCompatImageView imgArrow = ViewBindings.findChildViewById(rootView, id);
      if (imgArrow == null) {
        break missingId;
      }

      id = R.id.img_arrow1;
      AppCompatImageView imgArrow1 = ViewBindings.findChildViewById(rootView, id);
      if (imgArrow1 == null) {
        break missingId;
      }

      id = R.id.img_game_red_dot;
      AppCompatImageView imgGameRedDot = ViewBindings.findChildViewById(rootView, id);
      if (imgGameRedDot == null) {
        break missingId;
      }

      id = R.id.layout_coins;
      LinearLayoutCompat layoutCoins = ViewBindings.findChildViewById(rootView, id);
      if (layoutCoins == null) {
        break missingId;
      }

      id = R.id.layout_item1;
      LinearLayoutCompat layoutItem1 = ViewBindings.findChildViewById(rootView, id);
      if (layoutItem1 == null) {
        break missingId;
      }

      id = R.id.layout_profile_club;
      View layoutProfileClub = ViewBindings.findChildViewById(rootView, id);
      if (layoutProfileClub == null) {
        break missingId;
      }
      // The nested bind runs only after the include itself was found, so it never receives null.
      ViewProfileClubsV2Binding binding_layoutProfileClub = ViewProfileClubsV2Binding.bind(layoutProfileClub);

      id = R.id.level1;
      UserLevelRectView level1 = ViewBindings.findChildViewById(rootView, id);
      if (level1 == null) {
        break missingId;
      }

      id = R.id.me_cover;
      SimpleDraweeView meCover = ViewBindings.findChildViewById(rootView, id);
      if (meCover == null) {
        break missingId;
      }

      id = R.id.me_text;
      AppCompatTextView meText = ViewBindings.findChildViewById(rootView, id);
      if (meText == null) {
        break missingId;
      }

      id = R.id.menu_edit;
      AppCompatImageView menuEdit = ViewBindings.findChildViewById(rootView, id);
      if (menuEdit == null) {
        break missingId;
      }

      id = R.id.menu_qrcode;
      AppCompatImageView menuQrcode = ViewBindings.findChildViewById(rootView, id);
      if (menuQrcode == null) {
        break missingId;
      }

      id = R.id.my_coins_label;
      AppCompatTextView myCoinsLabel = ViewBindings.findChildViewById(rootView, id);
      if (myCoinsLabel == null) {
        break missingId;
      }

      id = R.id.my_diamonds_label;
      AppCompatTextView myDiamondsLabel = ViewBindings.findChildViewById(rootView, id);
      if (myDiamondsLabel == null) {
        break missingId;
      }

      id = R.id.my_wallet_label;
      AppCompatTextView myWalletLabel = ViewBindings.findChildViewById(rootView, id);
      if (myWalletLabel == null) {
        break missingId;
      }

      id = R.id.name_wrapper;
      LinearLayoutCompat nameWrapper = ViewBindings.findChildViewById(rootView, id);
      if (nameWrapper == null) {
        break missingId;
      }

      id = R.id.profile_arrow_iv_coins;
      AppCompatImageView profileArrowIvCoins = ViewBindings.findChildViewById(rootView, id);
      if (profileArrowIvCoins == null) {
        break missingId;
      }

      // The id profile_arrow_iv_diamods must match the layout's spelling exactly, and the field
      // name follows it as it stands.
      id = R.id.profile_arrow_iv_diamods;
      AppCompatImageView profileArrowIvDiamods = ViewBindings.findChildViewById(rootView, id);
      if (profileArrowIvDiamods == null) {
        break missingId;
      }

      id = R.id.profile_arrow_iv_game;
      AppCompatImageView profileArrowIvGame = ViewBindings.findChildViewById(rootView, id);
      if (profileArrowIvGame == null) {
        break missingId;
      }

      id = R.id.profile_arrow_iv_shopping;
      AppCompatImageView profileArrowIvShopping = ViewBindings.findChildViewById(rootView, id);
      if (profileArrowIvShopping == null) {
        break missingId;
      }

      id = R.id.profile_arrow_iv_wallet;
      AppCompatImageView profileArrowIvWallet = ViewBindings.findChildViewById(rootView, id);
      if (profileArrowIvWallet == null) {
        break missingId;
      }

      id = R.id.profile_top_section;
      ConstraintLayout profileTopSection = ViewBindings.findChildViewById(rootView, id);
      if (profileTopSection == null) {
        break missingId;
      }

      id = R.id.promotion_view;
      SimpleDraweeView promotionView = ViewBindings.findChildViewById(rootView, id);
      if (promotionView == null) {
        break missingId;
      }

      id = R.id.settingsLabel;
      AppCompatTextView settingsLabel = ViewBindings.findChildViewById(rootView, id);
      if (settingsLabel == null) {
        break missingId;
      }

      id = R.id.settingsLayout;
      RelativeLayout settingsLayout = ViewBindings.findChildViewById(rootView, id);
      if (settingsLayout == null) {
        break missingId;
      }

      id = R.id.shareqr_tooltip;
      QRShareTooltip shareqrTooltip = ViewBindings.findChildViewById(rootView, id);
      if (shareqrTooltip == null) {
        break missingId;
      }

      id = R.id.shopping_label;
      AppCompatTextView shoppingLabel = ViewBindings.findChildViewById(rootView, id);
      if (shoppingLabel == null) {
        break missingId;
      }

      id = R.id.shoppingLayout;
      RelativeLayout shoppingLayout = ViewBindings.findChildViewById(rootView, id);
      if (shoppingLayout == null) {
        break missingId;
      }

      id = R.id.topFansLabel;
      AppCompatTextView topFansLabel = ViewBindings.findChildViewById(rootView, id);
      if (topFansLabel == null) {
        break missingId;
      }

      id = R.id.topFansLayout;
      LinearLayoutCompat topFansLayout = ViewBindings.findChildViewById(rootView, id);
      if (topFansLayout == null) {
        break missingId;
      }

      // topfans1 to topfans3 are three separate required lookups checked in numeric order, so the
      // first absent one is the id reported.
      id = R.id.topfans1;
      SimpleDraweeView topfans1 = ViewBindings.findChildViewById(rootView, id);
      if (topfans1 == null) {
        break missingId;
      }

      id = R.id.topfans2;
      SimpleDraweeView topfans2 = ViewBindings.findChildViewById(rootView, id);
      if (topfans2 == null) {
        break missingId;
      }

      id = R.id.topfans3;
      SimpleDraweeView topfans3 = ViewBindings.findChildViewById(rootView, id);
      if (topfans3 == null) {
        break missingId;
      }

      id = R.id.walletLayout;
      RelativeLayout walletLayout = ViewBindings.findChildViewById(rootView, id);
      if (walletLayout == null) {
        break missingId;
      }

      // Last lookup; reaching the return below means every lookup above succeeded.
      id = R.id.walletValue;
      AppCompatTextView walletValue = ViewBindings.findChildViewById(rootView, id);
      if (walletValue == null) {
        break missingId;
      }

      // rootView is cast a second time here; it is the same object as coordinatorLayout, so the
      // binding's root and that field are identical. The five nested arguments are the binding_
      // locals, not the raw included views.
      return new FragOwnerProfileV2Binding((CoordinatorLayout) rootView, achievement1, achievement2,
          achievement3, achievementLabel, achievementLayout1, badgeWrapper, coinsLayout, coinsValue,
          coordinatorLayout, diamondsLayout, diamondsValue, expandedId, expandedName,
          binding_frFollFans, gameLabel, gameLayout, gameLevelEnd1, gameLevelStart1, gender,
          goldenIdBadge, binding_guardContainer, guardianKnight, guardianKnightLabel,
          binding_homeAvatarLayout, binding_honorsLayout, imgArrow, imgArrow1, imgGameRedDot,
          layoutCoins, layoutItem1, binding_layoutProfileClub, level1, meCover, meText, menuEdit,
          menuQrcode, myCoinsLabel, myDiamondsLabel, myWalletLabel, nameWrapper,
          profileArrowIvCoins, profileArrowIvDiamods, profileArrowIvGame, profileArrowIvShopping,
          profileArrowIvWallet, profileTopSection, promotionView, settingsLabel, settingsLayout,
          shareqrTooltip, shoppingLabel, shoppingLayout, topFansLabel, topFansLayout, topfans1,
          topfans2, topfans3, walletLayout, walletValue);
    }
    // Reached only through a break. getResourceName turns the int id into its readable
    // package:type/entry form, so the message shows the id's name rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    // Every missing view raises this same exception type, so only the message prefix and id name
    // tell which view was absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
