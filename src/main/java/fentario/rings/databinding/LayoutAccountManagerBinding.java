/*
 * Binds the layout_account_manager tree, which has a LinearLayout root, to ten typed child fields:
 * two LinearLayouts, three ImageViews, four TextViews and a Toolbar. The two inflate overloads
 * build the tree and pass its root to bind, and bind can also be used on a tree inflated
 * elsewhere. Lookups run in field order and stop at the first absent view with a
 * NullPointerException naming it, so an instance is returned only when every field is filled.
 */
package fentario.rings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fentario.rings.R;

public final class LayoutAccountManagerBinding implements ViewBinding {
  /**
   * Returned by getRoot; it is the very view passed to bind, only cast to LinearLayout, so changes
   * made through it show in the live tree.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout editProfilePhone;

  @NonNull
  public final ImageView emailArrow;

  @NonNull
  public final TextView emailContent;

  @NonNull
  public final TextView emailTitle;

  @NonNull
  public final ImageView imgVerify;

  @NonNull
  public final ImageView phoneArrow;

  @NonNull
  public final TextView phoneNum;

  @NonNull
  public final TextView phoneNumText;

  @NonNull
  public final LinearLayout spEditProfileEmail;

  @NonNull
  public final Toolbar toolbar;

  private LayoutAccountManagerBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout editProfilePhone, @NonNull ImageView emailArrow,
      @NonNull TextView emailContent, @NonNull TextView emailTitle, @NonNull ImageView imgVerify,
      @NonNull ImageView phoneArrow, @NonNull TextView phoneNum, @NonNull TextView phoneNumText,
      @NonNull LinearLayout spEditProfileEmail, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.editProfilePhone = editProfilePhone;
    this.emailArrow = emailArrow;
    this.emailContent = emailContent;
    this.emailTitle = emailTitle;
    this.imgVerify = imgVerify;
    this.phoneArrow = phoneArrow;
    this.phoneNum = phoneNum;
    this.phoneNumText = phoneNumText;
    this.spEditProfileEmail = spEditProfileEmail;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutAccountManagerBinding inflate(@NonNull LayoutInflater inflater) {
    // Overload for when there is no parent: the root is inflated without parent layout params and
    // left unattached. The null parent is never dereferenced because attachToParent is false.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutAccountManagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that attaching stays under this method's control, while a non-null
    // parent still lets the inflater build layout params for the root. Calling with attachToParent
    // true and a null parent throws at addView.
    View root = inflater.inflate(R.layout.layout_account_manager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutAccountManagerBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by resource name.
    int id;
    missingId: {
      id = R.id.edit_profile_phone;
      LinearLayout editProfilePhone = ViewBindings.findChildViewById(rootView, id);
      if (editProfilePhone == null) {
        break missingId;
      }

      id = R.id.email__arrow;
      ImageView emailArrow = ViewBindings.findChildViewById(rootView, id);
      if (emailArrow == null) {
        break missingId;
      }

      id = R.id.email_content;
      TextView emailContent = ViewBindings.findChildViewById(rootView, id);
      if (emailContent == null) {
        break missingId;
      }

      id = R.id.email_title;
      TextView emailTitle = ViewBindings.findChildViewById(rootView, id);
      if (emailTitle == null) {
        break missingId;
      }

      id = R.id.img_verify;
      ImageView imgVerify = ViewBindings.findChildViewById(rootView, id);
      if (imgVerify == null) {
        break missingId;
      }

      id = R.id.phone__arrow;
      ImageView phoneArrow = ViewBindings.findChildViewById(rootView, id);
      if (phoneArrow == null) {
        break missingId;
      }

      id = R.id.phone_num;
      TextView phoneNum = ViewBindings.findChildViewById(rootView, id);
      if (phoneNum == null) {
        break missingId;
      }

      id = R.id.phone_num_text;
      TextView phoneNumText = ViewBindings.findChildViewById(rootView, id);
      if (phoneNumText == null) {
        break missingId;
      }

      id = R.id.sp_edit_profile_email;
      LinearLayout spEditProfileEmail = ViewBindings.findChildViewById(rootView, id);
      if (spEditProfileEmail == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // The Toolbar type here is the AndroidX appcompat one, so a platform Toolbar under this id
      // would fail the assignment with ClassCastException.
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Every lookup above returned non-null by this point; the root must be a LinearLayout or the
      // cast throws ClassCastException.
      return new LayoutAccountManagerBinding((LinearLayout) rootView, editProfilePhone, emailArrow,
          emailContent, emailTitle, imgVerify, phoneArrow, phoneNum, phoneNumText,
          spEditProfileEmail, toolbar);
    }
    // id is left at the first missing view. For example, with edit_profile_phone and email__arrow
    // present but email_content absent, the message names email_content and the remaining seven
    // ids are never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
