/*
 * Binds the referral share layout, rooted in a ConstraintLayout, to typed non-null references for
 * nine descendant views: eight text views and one linear layout. inflate builds the layout and
 * hands its top view to bind. bind looks up each ID in a fixed order and constructs the object
 * only when all nine are present; otherwise it throws, naming the first missing ID.
 */
package fentario.rings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fentario.rings.R;

public final class FragmentReferralShareBinding implements ViewBinding {
  /**
   * Private, and exposed only through getRoot. Unlike the private chat binding, no public field
   * holds the root.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView facebook;

  @NonNull
  public final TextView instagram;

  @NonNull
  public final TextView link;

  @NonNull
  public final LinearLayout llBtn;

  @NonNull
  public final TextView referralCode;

  @NonNull
  public final TextView referralCodeStr;

  @NonNull
  public final TextView tvMore;

  @NonNull
  public final TextView twitter;

  @NonNull
  public final TextView whatsapp;

  /**
   * Only bind calls this, after every lookup succeeded.
   */
  private FragmentReferralShareBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView facebook, @NonNull TextView instagram, @NonNull TextView link,
      @NonNull LinearLayout llBtn, @NonNull TextView referralCode,
      @NonNull TextView referralCodeStr, @NonNull TextView tvMore, @NonNull TextView twitter,
      @NonNull TextView whatsapp) {
    this.rootView = rootView;
    this.facebook = facebook;
    this.instagram = instagram;
    this.link = link;
    this.llBtn = llBtn;
    this.referralCode = referralCode;
    this.referralCodeStr = referralCodeStr;
    this.tvMore = tvMore;
    this.twitter = twitter;
    this.whatsapp = whatsapp;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentReferralShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always given false so that it returns the layout's own top view, not the
    // parent, which is what bind needs to search.
    View root = inflater.inflate(R.layout.fragment_referral_share, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentReferralShareBinding bind(@NonNull View rootView) {
    // Holds the ID of the lookup most recently tried, so the error path can name it after a break.
    int id;
    missingId: {
      // Lookups run in this order, and the first failure wins. For example, if facebook and
      // instagram are found but link is not, the exception names link even if later IDs are also
      // absent.
      id = R.id.facebook;
      TextView facebook = ViewBindings.findChildViewById(rootView, id);
      if (facebook == null) {
        break missingId;
      }

      id = R.id.instagram;
      TextView instagram = ViewBindings.findChildViewById(rootView, id);
      if (instagram == null) {
        break missingId;
      }

      id = R.id.link;
      TextView link = ViewBindings.findChildViewById(rootView, id);
      if (link == null) {
        break missingId;
      }

      id = R.id.ll_btn;
      LinearLayout llBtn = ViewBindings.findChildViewById(rootView, id);
      if (llBtn == null) {
        break missingId;
      }

      id = R.id.referral_code;
      TextView referralCode = ViewBindings.findChildViewById(rootView, id);
      if (referralCode == null) {
        break missingId;
      }

      id = R.id.referral_code_str;
      TextView referralCodeStr = ViewBindings.findChildViewById(rootView, id);
      if (referralCodeStr == null) {
        break missingId;
      }

      id = R.id.tv_more;
      TextView tvMore = ViewBindings.findChildViewById(rootView, id);
      if (tvMore == null) {
        break missingId;
      }

      id = R.id.twitter;
      TextView twitter = ViewBindings.findChildViewById(rootView, id);
      if (twitter == null) {
        break missingId;
      }

      id = R.id.whatsapp;
      TextView whatsapp = ViewBindings.findChildViewById(rootView, id);
      if (whatsapp == null) {
        break missingId;
      }

      // The root is cast only after all nine lookups succeed. A root of another type that contains
      // every ID throws ClassCastException here, while a missing ID is reported first as a
      // NullPointerException.
      return new FragmentReferralShareBinding((ConstraintLayout) rootView, facebook, instagram,
          link, llBtn, referralCode, referralCodeStr, tvMore, twitter, whatsapp);
    }
    // Converts the failed numeric ID into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
