/*
 * Binds the views of the pg_edit_profile layout into one object with a final field per view. The
 * layout has a LinearLayout root holding name, status, gender and birthday input containers, a
 * photo RecyclerView, a loading view and a toolbar. inflate builds the tree from
 * R.layout.pg_edit_profile and delegates to bind. bind finds each child by id in a fixed order,
 * wraps the four divider includes in DividerGray1pxBinding instances, and calls the private
 * constructor only after every lookup succeeds. If any child is absent, bind throws a
 * NullPointerException naming the first one missing, so no partial binding is ever returned.
 */
package fentario.rings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fentario.mchatcore.ui.view.BallPulseLoadingView;
import fentario.rings.R;

public final class PgEditProfileBinding implements ViewBinding {
  /**
   * The root returned by getRoot. It is the same object as the public root field, which bind fills
   * by casting rather than by id lookup.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView birthdayContent;

  @NonNull
  public final TextView birthdayTitle;

  @NonNull
  public final TextView genderContent;

  @NonNull
  public final ImageView genderImg;

  @NonNull
  public final TextView genderTitle;

  @NonNull
  public final ImageView imgNameDelete;

  @NonNull
  public final ImageView imgStatusDelete;

  @NonNull
  public final BallPulseLoadingView loadingView;

  @NonNull
  public final EditText nameContent;

  @NonNull
  public final TextView nameTitle;

  @NonNull
  public final RecyclerView personalPhotosRv;

  @NonNull
  public final TextView photosDesc;

  /**
   * Same instance as rootView, so callers can reach the root under a public name without calling
   * getRoot.
   */
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final LinearLayout spEditProfileInputBirthday;

  /**
   * Each of the four DividerGray1pxBinding fields holds a nested binding that bind builds from a
   * divider view found by id, not the view itself.
   */
  @NonNull
  public final DividerGray1pxBinding spEditProfileInputBirthdayBottomDiv;

  @NonNull
  public final LinearLayout spEditProfileInputGender;

  @NonNull
  public final DividerGray1pxBinding spEditProfileInputGenderBottomDiv;

  @NonNull
  public final LinearLayout spEditProfileInputName;

  @NonNull
  public final DividerGray1pxBinding spEditProfileInputNameBottomDiv;

  @NonNull
  public final DividerGray1pxBinding spEditProfileInputNameTopDiv;

  @NonNull
  public final ConstraintLayout spEditProfileInputStatus;

  @NonNull
  public final EditText statusContent;

  @NonNull
  public final TextView statusTitle;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvNameCount;

  @NonNull
  public final TextView tvStatusCount;

  /**
   * Private, so instances come only from bind. It only stores its arguments and makes no checks,
   * relying on bind to pass non-null values.
   */
  private PgEditProfileBinding(@NonNull LinearLayout rootView, @NonNull TextView birthdayContent,
      @NonNull TextView birthdayTitle, @NonNull TextView genderContent,
      @NonNull ImageView genderImg, @NonNull TextView genderTitle,
      @NonNull ImageView imgNameDelete, @NonNull ImageView imgStatusDelete,
      @NonNull BallPulseLoadingView loadingView, @NonNull EditText nameContent,
      @NonNull TextView nameTitle, @NonNull RecyclerView personalPhotosRv,
      @NonNull TextView photosDesc, @NonNull LinearLayout root,
      @NonNull LinearLayout spEditProfileInputBirthday,
      @NonNull DividerGray1pxBinding spEditProfileInputBirthdayBottomDiv,
      @NonNull LinearLayout spEditProfileInputGender,
      @NonNull DividerGray1pxBinding spEditProfileInputGenderBottomDiv,
      @NonNull LinearLayout spEditProfileInputName,
      @NonNull DividerGray1pxBinding spEditProfileInputNameBottomDiv,
      @NonNull DividerGray1pxBinding spEditProfileInputNameTopDiv,
      @NonNull ConstraintLayout spEditProfileInputStatus, @NonNull EditText statusContent,
      @NonNull TextView statusTitle, @NonNull Toolbar toolbar, @NonNull TextView tvNameCount,
      @NonNull TextView tvStatusCount) {
    this.rootView = rootView;
    this.birthdayContent = birthdayContent;
    this.birthdayTitle = birthdayTitle;
    this.genderContent = genderContent;
    this.genderImg = genderImg;
    this.genderTitle = genderTitle;
    this.imgNameDelete = imgNameDelete;
    this.imgStatusDelete = imgStatusDelete;
    this.loadingView = loadingView;
    this.nameContent = nameContent;
    this.nameTitle = nameTitle;
    this.personalPhotosRv = personalPhotosRv;
    this.photosDesc = photosDesc;
    this.root = root;
    this.spEditProfileInputBirthday = spEditProfileInputBirthday;
    this.spEditProfileInputBirthdayBottomDiv = spEditProfileInputBirthdayBottomDiv;
    this.spEditProfileInputGender = spEditProfileInputGender;
    this.spEditProfileInputGenderBottomDiv = spEditProfileInputGenderBottomDiv;
    this.spEditProfileInputName = spEditProfileInputName;
    this.spEditProfileInputNameBottomDiv = spEditProfileInputNameBottomDiv;
    this.spEditProfileInputNameTopDiv = spEditProfileInputNameTopDiv;
    this.spEditProfileInputStatus = spEditProfileInputStatus;
    this.statusContent = statusContent;
    this.statusTitle = statusTitle;
    this.toolbar = toolbar;
    this.tvNameCount = tvNameCount;
    this.tvStatusCount = tvStatusCount;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PgEditProfileBinding inflate(@NonNull LayoutInflater inflater) {
    // Overload with no parent, so the root is neither attached nor given layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PgEditProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater create layout params suited to
    // parent while still returning the layout's root. Attaching, when asked, is done by addView
    // below, which needs parent to be non-null.
    View root = inflater.inflate(R.layout.pg_edit_profile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PgEditProfileBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first child view that is missing.
    int id;
    missingId: {
      // findChildViewById searches below rootView and returns null when nothing matches. The
      // lookups run in a fixed order, and that order decides which id is reported when several
      // views are absent.
      id = R.id.birthday_content;
      TextView birthdayContent = ViewBindings.findChildViewById(rootView, id);
      if (birthdayContent == null) {
        break missingId;
      }

      id = R.id.birthday_title;
      TextView birthdayTitle = ViewBindings.findChildViewById(rootView, id);
      if (birthdayTitle == null) {
        break missingId;
      }

      id = R.id.gender_content;
      TextView genderContent = ViewBindings.findChildViewById(rootView, id);
      if (genderContent == null) {
        break missingId;
      }

      id = R.id.gender_img;
      ImageView genderImg = ViewBindings.findChildViewById(rootView, id);
      if (genderImg == null) {
        break missingId;
      }

      id = R.id.gender_title;
      TextView genderTitle = ViewBindings.findChildViewById(rootView, id);
      if (genderTitle == null) {
        break missingId;
      }

      id = R.id.img_name_delete;
      ImageView imgNameDelete = ViewBindings.findChildViewById(rootView, id);
      if (imgNameDelete == null) {
        break missingId;
      }

      id = R.id.img_status_delete;
      ImageView imgStatusDelete = ViewBindings.findChildViewById(rootView, id);
      if (imgStatusDelete == null) {
        break missingId;
      }

      id = R.id.loading_view;
      BallPulseLoadingView loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      id = R.id.name_content;
      EditText nameContent = ViewBindings.findChildViewById(rootView, id);
      if (nameContent == null) {
        break missingId;
      }

      id = R.id.name_title;
      TextView nameTitle = ViewBindings.findChildViewById(rootView, id);
      if (nameTitle == null) {
        break missingId;
      }

      id = R.id.personal_photos_rv;
      RecyclerView personalPhotosRv = ViewBindings.findChildViewById(rootView, id);
      if (personalPhotosRv == null) {
        break missingId;
      }

      id = R.id.photos_desc;
      TextView photosDesc = ViewBindings.findChildViewById(rootView, id);
      if (photosDesc == null) {
        break missingId;
      }

      // The root is taken by casting, not searched for, because findChildViewById looks only below
      // rootView. The cast throws ClassCastException if the layout root is not a LinearLayout. id
      // is not updated here, so this step is never the one named in a missing-view error.
      LinearLayout root = (LinearLayout) rootView;

      id = R.id.sp_edit_profile_input_birthday;
      LinearLayout spEditProfileInputBirthday = ViewBindings.findChildViewById(rootView, id);
      if (spEditProfileInputBirthday == null) {
        break missingId;
      }

      id = R.id.sp_edit_profile_input_birthday_bottom_div;
      // Held as a plain View because only its wrapper binding is kept. The null check runs first,
      // so DividerGray1pxBinding.bind never receives null.
      View spEditProfileInputBirthdayBottomDiv = ViewBindings.findChildViewById(rootView, id);
      if (spEditProfileInputBirthdayBottomDiv == null) {
        break missingId;
      }
      // The nested binding is created as soon as its view is found, before the later lookups run.
      // If a later view turns out to be missing, this binding is discarded along with the rest.
      DividerGray1pxBinding binding_spEditProfileInputBirthdayBottomDiv = DividerGray1pxBinding.bind(spEditProfileInputBirthdayBottomDiv);

      id = R.id.sp_edit_profile_input_gender;
      LinearLayout spEditProfileInputGender = ViewBindings.findChildViewById(rootView, id);
      if (spEditProfileInputGender == null) {
        break missingId;
      }

      id = R.id.sp_edit_profile_input_gender_bottom_div;
      View spEditProfileInputGenderBottomDiv = ViewBindings.findChildViewById(rootView, id);
      if (spEditProfileInputGenderBottomDiv == null) {
        break missingId;
      }
      DividerGray1pxBinding binding_spEditProfileInputGenderBottomDiv = DividerGray1pxBinding.bind(spEditProfileInputGenderBottomDiv);

      id = R.id.sp_edit_profile_input_name;
      LinearLayout spEditProfileInputName = ViewBindings.findChildViewById(rootView, id);
      if (spEditProfileInputName == null) {
        break missingId;
      }

      id = R.id.sp_edit_profile_input_name_bottom_div;
      View spEditProfileInputNameBottomDiv = ViewBindings.findChildViewById(rootView, id);
      if (spEditProfileInputNameBottomDiv == null) {
        break missingId;
      }
      DividerGray1pxBinding binding_spEditProfileInputNameBottomDiv = DividerGray1pxBinding.bind(spEditProfileInputNameBottomDiv);

      id = R.id.sp_edit_profile_input_name_top_div;
      // The name input has two divider bindings, one under the top_div id and one under the
      // bottom_div id. Each is looked up and bound independently, so either one can be the view
      // reported as missing.
      View spEditProfileInputNameTopDiv = ViewBindings.findChildViewById(rootView, id);
      if (spEditProfileInputNameTopDiv == null) {
        break missingId;
      }
      DividerGray1pxBinding binding_spEditProfileInputNameTopDiv = DividerGray1pxBinding.bind(spEditProfileInputNameTopDiv);

      id = R.id.sp_edit_profile_input_status;
      // Unlike the other three input containers, this one is a ConstraintLayout. The generic
      // lookup takes its type from the assignment, so a view of another class under this id fails
      // with ClassCastException instead of returning null.
      ConstraintLayout spEditProfileInputStatus = ViewBindings.findChildViewById(rootView, id);
      if (spEditProfileInputStatus == null) {
        break missingId;
      }

      id = R.id.status_content;
      EditText statusContent = ViewBindings.findChildViewById(rootView, id);
      if (statusContent == null) {
        break missingId;
      }

      id = R.id.status_title;
      TextView statusTitle = ViewBindings.findChildViewById(rootView, id);
      if (statusTitle == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_name_count;
      TextView tvNameCount = ViewBindings.findChildViewById(rootView, id);
      if (tvNameCount == null) {
        break missingId;
      }

      id = R.id.tv_status_count;
      TextView tvStatusCount = ViewBindings.findChildViewById(rootView, id);
      if (tvStatusCount == null) {
        break missingId;
      }

      // Reached only when every lookup succeeds. rootView is cast again here for the private
      // rootView field, and root above points at the same object.
      return new PgEditProfileBinding((LinearLayout) rootView, birthdayContent, birthdayTitle,
          genderContent, genderImg, genderTitle, imgNameDelete, imgStatusDelete, loadingView,
          nameContent, nameTitle, personalPhotosRv, photosDesc, root, spEditProfileInputBirthday,
          binding_spEditProfileInputBirthdayBottomDiv, spEditProfileInputGender,
          binding_spEditProfileInputGenderBottomDiv, spEditProfileInputName,
          binding_spEditProfileInputNameBottomDiv, binding_spEditProfileInputNameTopDiv,
          spEditProfileInputStatus, statusContent, statusTitle, toolbar, tvNameCount, tvStatusCount);
    }
    // Runs only after a break, with id naming the first absent view in lookup order. For example,
    // if both tv_name_count and tv_status_count are absent, the message names tv_name_count
    // because it is checked first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
