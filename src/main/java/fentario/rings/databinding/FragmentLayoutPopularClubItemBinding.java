/*
 * Holds direct references to the views of one popular-club list item layout, so callers can reach
 * them without repeated lookups. inflate builds the layout from
 * R.layout.fragment_layout_popular_club_item and passes its root to bind. bind looks up each
 * required child by id in a fixed order. It either returns a fully populated instance or throws,
 * naming the first id it could not find. Every field is final and is set once by the private
 * constructor.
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

import com.facebook.drawee.view.SimpleDraweeView;

import fentario.rings.R;

public final class FragmentLayoutPopularClubItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnJoin;

  @NonNull
  public final TextView clubName;

  @NonNull
  public final SimpleDraweeView ivClubCover;

  @NonNull
  public final LinearLayout linCount;

  @NonNull
  public final LinearLayout llRightArea;

  @NonNull
  public final TextView tvClubType;

  @NonNull
  public final TextView tvMemberCount;

  @NonNull
  public final TextView tvMemberNum;

  @NonNull
  public final TextView tvOwnerName;

  @NonNull
  public final TextView tvRankIndex;

  @NonNull
  public final SimpleDraweeView userAvatar;

  /**
   * Private, so only bind creates instances, and each argument has already been found and
   * null-checked.
   */
  private FragmentLayoutPopularClubItemBinding(@NonNull LinearLayout rootView,
      @NonNull TextView btnJoin, @NonNull TextView clubName, @NonNull SimpleDraweeView ivClubCover,
      @NonNull LinearLayout linCount, @NonNull LinearLayout llRightArea,
      @NonNull TextView tvClubType, @NonNull TextView tvMemberCount, @NonNull TextView tvMemberNum,
      @NonNull TextView tvOwnerName, @NonNull TextView tvRankIndex,
      @NonNull SimpleDraweeView userAvatar) {
    this.rootView = rootView;
    this.btnJoin = btnJoin;
    this.clubName = clubName;
    this.ivClubCover = ivClubCover;
    this.linCount = linCount;
    this.llRightArea = llRightArea;
    this.tvClubType = tvClubType;
    this.tvMemberCount = tvMemberCount;
    this.tvMemberNum = tvMemberNum;
    this.tvOwnerName = tvOwnerName;
    this.tvRankIndex = tvRankIndex;
    this.userAvatar = userAvatar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLayoutPopularClubItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false still lets parent supply layout parameters, but inflate then returns
    // the layout root itself rather than parent; that root is what bind needs and what its
    // LinearLayout cast accepts.
    View root = inflater.inflate(R.layout.fragment_layout_popular_club_item, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLayoutPopularClubItemBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      // id is assigned before each lookup so that on a break it still holds the id that failed;
      // assigning it after the lookup would report the wrong view.
      id = R.id.btn_join;
      // The result is cast to the declared type on assignment, so a view that exists under this id
      // but is not a TextView throws ClassCastException instead of taking the missing-view path.
      TextView btnJoin = ViewBindings.findChildViewById(rootView, id);
      if (btnJoin == null) {
        break missingId;
      }

      id = R.id.club_name;
      TextView clubName = ViewBindings.findChildViewById(rootView, id);
      if (clubName == null) {
        break missingId;
      }

      id = R.id.iv_club_cover;
      SimpleDraweeView ivClubCover = ViewBindings.findChildViewById(rootView, id);
      if (ivClubCover == null) {
        break missingId;
      }

      id = R.id.lin_count;
      LinearLayout linCount = ViewBindings.findChildViewById(rootView, id);
      if (linCount == null) {
        break missingId;
      }

      id = R.id.ll_right_area;
      LinearLayout llRightArea = ViewBindings.findChildViewById(rootView, id);
      if (llRightArea == null) {
        break missingId;
      }

      id = R.id.tv_club_type;
      TextView tvClubType = ViewBindings.findChildViewById(rootView, id);
      if (tvClubType == null) {
        break missingId;
      }

      id = R.id.tv_member_count;
      TextView tvMemberCount = ViewBindings.findChildViewById(rootView, id);
      if (tvMemberCount == null) {
        break missingId;
      }

      id = R.id.tv_member_num;
      TextView tvMemberNum = ViewBindings.findChildViewById(rootView, id);
      if (tvMemberNum == null) {
        break missingId;
      }

      id = R.id.tv_owner_name;
      TextView tvOwnerName = ViewBindings.findChildViewById(rootView, id);
      if (tvOwnerName == null) {
        break missingId;
      }

      id = R.id.tv_rank_index;
      TextView tvRankIndex = ViewBindings.findChildViewById(rootView, id);
      if (tvRankIndex == null) {
        break missingId;
      }

      id = R.id.user_avatar;
      SimpleDraweeView userAvatar = ViewBindings.findChildViewById(rootView, id);
      if (userAvatar == null) {
        break missingId;
      }

      return new FragmentLayoutPopularClubItemBinding((LinearLayout) rootView, btnJoin, clubName,
          ivClubCover, linCount, llRightArea, tvClubType, tvMemberCount, tvMemberNum, tvOwnerName,
          tvRankIndex, userAvatar);
    }
    // Example: if btn_join through tv_member_count are found but tv_member_num is absent, id still
    // holds R.id.tv_member_num, and the message ends with its full resource name, of the form
    // package:id/tv_member_num.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
