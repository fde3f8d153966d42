/*
 * Binds the layout_show_member_privilege layout, whose RelativeLayout root holds fifteen children:
 * a drawee image, four LinearLayouts, a RecyclerView and nine TextViews. inflate builds the view
 * tree and passes its root to bind. bind resolves the children one by one in a fixed order and
 * calls the private constructor only once all fifteen are present, so no field of a finished
 * binding is null. Because bind stops at the first missing id, the exception names one view even
 * when several are absent, and the rest are not checked.
 */
package fentario.rings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

public final class LayoutShowMemberPrivilegeBinding implements ViewBinding {
  /**
   * The RelativeLayout bind received, returned as is by getRoot.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final SimpleDraweeView imgClubCover;

  @NonNull
  public final LinearLayout layoutClub;

  @NonNull
  public final LinearLayout layoutClubPrice;

  @NonNull
  public final LinearLayout layoutNoClub;

  @NonNull
  public final LinearLayout layoutTellMore;

  @NonNull
  public final RecyclerView lvPrivileges;

  @NonNull
  public final TextView tvBuyNow;

  @NonNull
  public final TextView tvBuyNowHint;

  @NonNull
  public final TextView tvClubCount;

  @NonNull
  public final TextView tvClubPrice;

  @NonNull
  public final TextView tvDescTitle;

  @NonNull
  public final TextView tvMore;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final TextView tvSaveMoneys;

  @NonNull
  public final TextView tvTitle;

  private LayoutShowMemberPrivilegeBinding(@NonNull RelativeLayout rootView,
      @NonNull SimpleDraweeView imgClubCover, @NonNull LinearLayout layoutClub,
      @NonNull LinearLayout layoutClubPrice, @NonNull LinearLayout layoutNoClub,
      @NonNull LinearLayout layoutTellMore, @NonNull RecyclerView lvPrivileges,
      @NonNull TextView tvBuyNow, @NonNull TextView tvBuyNowHint, @NonNull TextView tvClubCount,
      @NonNull TextView tvClubPrice, @NonNull TextView tvDescTitle, @NonNull TextView tvMore,
      @NonNull TextView tvPrice, @NonNull TextView tvSaveMoneys, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.imgClubCover = imgClubCover;
    this.layoutClub = layoutClub;
    this.layoutClubPrice = layoutClubPrice;
    this.layoutNoClub = layoutNoClub;
    this.layoutTellMore = layoutTellMore;
    this.lvPrivileges = lvPrivileges;
    this.tvBuyNow = tvBuyNow;
    this.tvBuyNowHint = tvBuyNowHint;
    this.tvClubCount = tvClubCount;
    this.tvClubPrice = tvClubPrice;
    this.tvDescTitle = tvDescTitle;
    this.tvMore = tvMore;
    this.tvPrice = tvPrice;
    this.tvSaveMoneys = tvSaveMoneys;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Example: if img_club_cover and layout_club are found but layout_club_price is not, the break
   * happens with id set to R.id.layout_club_price. The remaining twelve lookups are then skipped.
   */
  @NonNull
  public static LayoutShowMemberPrivilegeBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing child view, keeping its id for the error message.
    int id;
    missingId: {
      id = R.id.img_club_cover;
      SimpleDraweeView imgClubCover = ViewBindings.findChildViewById(rootView, id);
      if (imgClubCover == null) {
        break missingId;
      }

      id = R.id.layout_club;
      LinearLayout layoutClub = ViewBindings.findChildViewById(rootView, id);
      if (layoutClub == null) {
        break missingId;
      }

      id = R.id.layout_club_price;
      LinearLayout layoutClubPrice = ViewBindings.findChildViewById(rootView, id);
      if (layoutClubPrice == null) {
        break missingId;
      }

      id = R.id.layout_no_club;
      LinearLayout layoutNoClub = ViewBindings.findChildViewById(rootView, id);
      if (layoutNoClub == null) {
        break missingId;
      }

      id = R.id.layout_tell_more;
      LinearLayout layoutTellMore = ViewBindings.findChildViewById(rootView, id);
      if (layoutTellMore == null) {
        break missingId;
      }

      id = R.id.lv_privileges;
      // findChildViewById's generic result is cast to the declared type on assignment, so a view
      // of another class under lv_privileges fails here with ClassCastException.
      RecyclerView lvPrivileges = ViewBindings.findChildViewById(rootView, id);
      if (lvPrivileges == null) {
        break missingId;
      }

      id = R.id.tv_buy_now;
      TextView tvBuyNow = ViewBindings.findChildViewById(rootView, id);
      if (tvBuyNow == null) {
        break missingId;
      }

      id = R.id.tv_buy_now_hint;
      TextView tvBuyNowHint = ViewBindings.findChildViewById(rootView, id);
      if (tvBuyNowHint == null) {
        break missingId;
      }

      id = R.id.tv_club_count;
      TextView tvClubCount = ViewBindings.findChildViewById(rootView, id);
      if (tvClubCount == null) {
        break missingId;
      }

      id = R.id.tv_club_price;
      TextView tvClubPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvClubPrice == null) {
        break missingId;
      }

      id = R.id.tv_desc_title;
      TextView tvDescTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvDescTitle == null) {
        break missingId;
      }

      id = R.id.tv_more;
      TextView tvMore = ViewBindings.findChildViewById(rootView, id);
      if (tvMore == null) {
        break missingId;
      }

      id = R.id.tv_price;
      TextView tvPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvPrice == null) {
        break missingId;
      }

      id = R.id.tv_save_moneys;
      TextView tvSaveMoneys = ViewBindings.findChildViewById(rootView, id);
      if (tvSaveMoneys == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast to RelativeLayout comes only after all fifteen lookups. A root of another type
      // passes the lookups and then fails here with ClassCastException.
      return new LayoutShowMemberPrivilegeBinding((RelativeLayout) rootView, imgClubCover, layoutClub,
          layoutClubPrice, layoutNoClub, layoutTellMore, lvPrivileges, tvBuyNow, tvBuyNowHint,
          tvClubCount, tvClubPrice, tvDescTitle, tvMore, tvPrice, tvSaveMoneys, tvTitle);
    }
    // Turns the saved id into its full resource name, so the message shows the XML id rather than
    // a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * No single-argument overload exists, so callers always pass parent and attachToParent. parent
   * may be null only when attachToParent is false, since addView is called on it.
   */
  @NonNull
  public static LayoutShowMemberPrivilegeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps inflate from attaching, so it returns the layout root that bind needs;
    // parent still supplies layout params.
    View root = inflater.inflate(R.layout.layout_show_member_privilege, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
