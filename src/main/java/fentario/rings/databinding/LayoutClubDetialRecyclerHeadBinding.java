/*
 * Maps the layout_club_detial_recycler_head tree onto nineteen typed child fields under a
 * LinearLayout root: two SimpleDraweeViews, two LinearLayouts, a RelativeLayout, an ImageView, a
 * RecyclerView and twelve TextViews. inflate creates the tree and delegates to bind, which
 * resolves every child in field order. Either all nineteen are found and a binding is returned, or
 * the first absent one ends the search with a NullPointerException carrying its resource name.
 * Callers then fill these views themselves, since nothing here sets text, images or adapters.
 */
package fentario.rings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;

import fentario.rings.R;

public final class LayoutClubDetialRecyclerHeadBinding implements ViewBinding {
  /**
   * Held privately and returned by getRoot; bind casts the incoming view to LinearLayout to
   * produce it, so a root of any other class fails there.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Declared as Fresco's SimpleDraweeView. The lookup result is assigned to this type in bind, so
   * a view of another class under img_club_cover fails with ClassCastException instead of
   * returning null.
   */
  @NonNull
  public final SimpleDraweeView imgClubCover;

  @NonNull
  public final SimpleDraweeView imgLiveCover;

  @NonNull
  public final LinearLayout layoutEmpty;

  @NonNull
  public final LinearLayout layoutReplayTitle;

  @NonNull
  public final RelativeLayout liveLayout;

  @NonNull
  public final ImageView livingIcon;

  /**
   * Only the view reference is kept; no adapter or layout manager is set on it in this class, so
   * the caller must supply both before it can show any rows.
   */
  @NonNull
  public final RecyclerView recyclerReplay;

  @NonNull
  public final TextView tvClubName;

  @NonNull
  public final TextView tvClubRanking;

  @NonNull
  public final TextView tvClubType;

  @NonNull
  public final TextView tvDescription;

  /**
   * tvEmpty1 and tvEmpty2 are separate required lookups, and each must exist under its own id for
   * bind to succeed.
   */
  @NonNull
  public final TextView tvEmpty1;

  @NonNull
  public final TextView tvEmpty2;

  @NonNull
  public final TextView tvLiveTitle;

  @NonNull
  public final TextView tvLiveTopic;

  @NonNull
  public final TextView tvMemberNum;

  @NonNull
  public final TextView tvReplayMore;

  @NonNull
  public final TextView tvRules;

  @NonNull
  public final TextView tvWatchCount;

  /**
   * Private so that instances come only from bind, which guarantees that none of the nineteen
   * arguments is null.
   */
  private LayoutClubDetialRecyclerHeadBinding(@NonNull LinearLayout rootView,
      @NonNull SimpleDraweeView imgClubCover, @NonNull SimpleDraweeView imgLiveCover,
      @NonNull LinearLayout layoutEmpty, @NonNull LinearLayout layoutReplayTitle,
      @NonNull RelativeLayout liveLayout, @NonNull ImageView livingIcon,
      @NonNull RecyclerView recyclerReplay, @NonNull TextView tvClubName,
      @NonNull TextView tvClubRanking, @NonNull TextView tvClubType, @NonNull TextView tvDescription,
      @NonNull TextView tvEmpty1, @NonNull TextView tvEmpty2, @NonNull TextView tvLiveTitle,
      @NonNull TextView tvLiveTopic, @NonNull TextView tvMemberNum, @NonNull TextView tvReplayMore,
      @NonNull TextView tvRules, @NonNull TextView tvWatchCount) {
    this.rootView = rootView;
    this.imgClubCover = imgClubCover;
    this.imgLiveCover = imgLiveCover;
    this.layoutEmpty = layoutEmpty;
    this.layoutReplayTitle = layoutReplayTitle;
    this.liveLayout = liveLayout;
    this.livingIcon = livingIcon;
    this.recyclerReplay = recyclerReplay;
    this.tvClubName = tvClubName;
    this.tvClubRanking = tvClubRanking;
    this.tvClubType = tvClubType;
    this.tvDescription = tvDescription;
    this.tvEmpty1 = tvEmpty1;
    this.tvEmpty2 = tvEmpty2;
    this.tvLiveTitle = tvLiveTitle;
    this.tvLiveTopic = tvLiveTopic;
    this.tvMemberNum = tvMemberNum;
    this.tvReplayMore = tvReplayMore;
    this.tvRules = tvRules;
    this.tvWatchCount = tvWatchCount;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutClubDetialRecyclerHeadBinding inflate(@NonNull LayoutInflater inflater) {
    // Overload for when there is no parent: the root gets no parent layout params and stays
    // detached, and the null parent is never dereferenced because attachToParent is false.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutClubDetialRecyclerHeadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that attachment is decided by the flag below, while a non-null
    // parent still shapes the root's layout params. attachToParent true with a null parent throws
    // at addView.
    View root = inflater.inflate(R.layout.layout_club_detial_recycler_head, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutClubDetialRecyclerHeadBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by resource name.
    int id;
    // A break from anywhere in this block skips the constructor call and falls through to the
    // throw, so a partly resolved binding is never returned.
    missingId: {
      id = R.id.img_club_cover;
      // findChildViewById searches only below the root, not the root itself, and yields null on no
      // match, which the check below turns into a break.
      SimpleDraweeView imgClubCover = ViewBindings.findChildViewById(rootView, id);
      if (imgClubCover == null) {
        break missingId;
      }

      id = R.id.img_live_cover;
      SimpleDraweeView imgLiveCover = ViewBindings.findChildViewById(rootView, id);
      if (imgLiveCover == null) {
        break missingId;
      }

      id = R.id.layout_empty;
      LinearLayout layoutEmpty = ViewBindings.findChildViewById(rootView, id);
      if (layoutEmpty == null) {
        break missingId;
      }

      id = R.id.layout_replay_title;
      LinearLayout layoutReplayTitle = ViewBindings.findChildViewById(rootView, id);
      if (layoutReplayTitle == null) {
        break missingId;
      }

      id = R.id.live_layout;
      RelativeLayout liveLayout = ViewBindings.findChildViewById(rootView, id);
      if (liveLayout == null) {
        break missingId;
      }

      id = R.id.living_icon;
      ImageView livingIcon = ViewBindings.findChildViewById(rootView, id);
      if (livingIcon == null) {
        break missingId;
      }

      id = R.id.recycler_replay;
      RecyclerView recyclerReplay = ViewBindings.findChildViewById(rootView, id);
      if (recyclerReplay == null) {
        break missingId;
      }

      id = R.id.tv_club_name;
      TextView tvClubName = ViewBindings.findChildViewById(rootView, id);
      if (tvClubName == null) {
        break missingId;
      }

      id = R.id.tv_club_ranking;
      TextView tvClubRanking = ViewBindings.findChildViewById(rootView, id);
      if (tvClubRanking == null) {
        break missingId;
      }

      id = R.id.tv_club_type;
      TextView tvClubType = ViewBindings.findChildViewById(rootView, id);
      if (tvClubType == null) {
        break missingId;
      }

      id = R.id.tv_description;
      TextView tvDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }

      id = R.id.tv_empty1;
      TextView tvEmpty1 = ViewBindings.findChildViewById(rootView, id);
      if (tvEmpty1 == null) {
        break missingId;
      }

      id = R.id.tv_empty2;
      TextView tvEmpty2 = ViewBindings.findChildViewById(rootView, id);
      if (tvEmpty2 == null) {
        break missingId;
      }

      id = R.id.tv_live_title;
      TextView tvLiveTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvLiveTitle == null) {
        break missingId;
      }

      id = R.id.tv_live_topic;
      TextView tvLiveTopic = ViewBindings.findChildViewById(rootView, id);
      if (tvLiveTopic == null) {
        break missingId;
      }

      id = R.id.tv_member_num;
      TextView tvMemberNum = ViewBindings.findChildViewById(rootView, id);
      if (tvMemberNum == null) {
        break missingId;
      }

      id = R.id.tv_replay_more;
      TextView tvReplayMore = ViewBindings.findChildViewById(rootView, id);
      if (tvReplayMore == null) {
        break missingId;
      }

      id = R.id.tv_rules;
      TextView tvRules = ViewBindings.findChildViewById(rootView, id);
      if (tvRules == null) {
        break missingId;
      }

      id = R.id.tv_watch_count;
      TextView tvWatchCount = ViewBindings.findChildViewById(rootView, id);
      if (tvWatchCount == null) {
        break missingId;
      }

      // All nineteen lookups succeeded by this point; the argument order must match the
      // constructor's parameter order, because several parameters share the TextView type and a
      // swap would still compile.
      return new LayoutClubDetialRecyclerHeadBinding((LinearLayout) rootView, imgClubCover,
          imgLiveCover, layoutEmpty, layoutReplayTitle, liveLayout, livingIcon, recyclerReplay,
          tvClubName, tvClubRanking, tvClubType, tvDescription, tvEmpty1, tvEmpty2, tvLiveTitle,
          tvLiveTopic, tvMemberNum, tvReplayMore, tvRules, tvWatchCount);
    }
    // id holds the first failed lookup. For example, if tv_club_name is absent, the message names
    // it and the eleven TextView lookups after it are never attempted.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
