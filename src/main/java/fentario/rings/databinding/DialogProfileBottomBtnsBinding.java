/*
 * Binds seven views found under an existing LinearLayoutCompat: two plain Views, three
 * AppCompatTextViews and two LinearLayoutCompat containers. There is bind but no inflate, so a
 * caller must pass in a view tree that already exists. bind either returns a binding with every
 * field set or throws, naming the first ID it could not find.
 */
package fentario.rings.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fentario.rings.R;

public final class DialogProfileBottomBtnsBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  /**
   * Typed only as View, so no TextView or layout methods can be called on it without a cast.
   */
  @NonNull
  public final View divide1;

  @NonNull
  public final View divide2;

  @NonNull
  public final AppCompatTextView followBtn;

  @NonNull
  public final AppCompatTextView giftBtn;

  @NonNull
  public final LinearLayoutCompat layoutGift;

  @NonNull
  public final LinearLayoutCompat layoutMsg;

  @NonNull
  public final AppCompatTextView messageBtn;

  private DialogProfileBottomBtnsBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull View divide1, @NonNull View divide2, @NonNull AppCompatTextView followBtn,
      @NonNull AppCompatTextView giftBtn, @NonNull LinearLayoutCompat layoutGift,
      @NonNull LinearLayoutCompat layoutMsg, @NonNull AppCompatTextView messageBtn) {
    this.rootView = rootView;
    this.divide1 = divide1;
    this.divide2 = divide2;
    this.followBtn = followBtn;
    this.giftBtn = giftBtn;
    this.layoutGift = layoutGift;
    this.layoutMsg = layoutMsg;
    this.messageBtn = messageBtn;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  /**
   * Lookups run from divide1 to message_btn, so when several IDs are absent, only the first in
   * that order is reported. The id variable keeps the ID being looked up, which is why it is
   * declared outside the labeled block.
   */
  @NonNull
  public static DialogProfileBottomBtnsBinding bind(@NonNull View rootView) {
    // Any missing view leaves this block and is reported by its resource name.
    int id;
    missingId: {
      id = R.id.divide1;
      View divide1 = ViewBindings.findChildViewById(rootView, id);
      if (divide1 == null) {
        break missingId;
      }

      id = R.id.divide2;
      View divide2 = ViewBindings.findChildViewById(rootView, id);
      if (divide2 == null) {
        break missingId;
      }

      id = R.id.follow_btn;
      AppCompatTextView followBtn = ViewBindings.findChildViewById(rootView, id);
      if (followBtn == null) {
        break missingId;
      }

      id = R.id.gift_btn;
      AppCompatTextView giftBtn = ViewBindings.findChildViewById(rootView, id);
      if (giftBtn == null) {
        break missingId;
      }

      id = R.id.layout_gift;
      LinearLayoutCompat layoutGift = ViewBindings.findChildViewById(rootView, id);
      if (layoutGift == null) {
        break missingId;
      }

      id = R.id.layout_msg;
      LinearLayoutCompat layoutMsg = ViewBindings.findChildViewById(rootView, id);
      if (layoutMsg == null) {
        break missingId;
      }

      id = R.id.message_btn;
      AppCompatTextView messageBtn = ViewBindings.findChildViewById(rootView, id);
      if (messageBtn == null) {
        break missingId;
      }

      // rootView itself must be a LinearLayoutCompat; bind does not check this, and any other type
      // fails with a ClassCastException only after all seven lookups succeed.
      return new DialogProfileBottomBtnsBinding((LinearLayoutCompat) rootView, divide1, divide2,
          followBtn, giftBtn, layoutGift, layoutMsg, messageBtn);
    }
    // id is left at the lookup that returned null; the NullPointerException carries that ID's
    // resource name instead of the raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
