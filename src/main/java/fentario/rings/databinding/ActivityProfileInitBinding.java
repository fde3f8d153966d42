/*
 * Holds typed references to the ten views of the activity_profile_init layout, so callers can
 * reach them without repeated id lookups. Both inflate overloads end in bind, which can also be
 * called on a tree the caller inflated itself. bind finds every required view by id and only then
 * builds an instance, so a caller never gets a partly filled object. getRoot hands back the top
 * LinearLayout for use as the content view.
 */
package fentario.rings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;

import fentario.mchatcore.ui.widget.ClearableEditText;
import fentario.rings.R;

public final class ActivityProfileInitBinding implements ViewBinding {
  /**
   * Private and reachable only through getRoot, which narrows the ViewBinding return type to
   * LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnSkip;

  @NonNull
  public final TextView btnUpdate;

  @NonNull
  public final RadioButton cbFemale;

  @NonNull
  public final RadioButton cbMale;

  @NonNull
  public final TextView etBirth;

  @NonNull
  public final ClearableEditText etName;

  @NonNull
  public final SimpleDraweeView ivEdit;

  @NonNull
  public final ImageView ivGender;

  @NonNull
  public final TextView tvWelcomeDesc;

  @NonNull
  public final LinearLayout welcomeToLoops;

  /**
   * Private so that instances come only from bind, after each view has been found.
   */
  private ActivityProfileInitBinding(@NonNull LinearLayout rootView, @NonNull TextView btnSkip,
      @NonNull TextView btnUpdate, @NonNull RadioButton cbFemale, @NonNull RadioButton cbMale,
      @NonNull TextView etBirth, @NonNull ClearableEditText etName,
      @NonNull SimpleDraweeView ivEdit, @NonNull ImageView ivGender,
      @NonNull TextView tvWelcomeDesc, @NonNull LinearLayout welcomeToLoops) {
    this.rootView = rootView;
    this.btnSkip = btnSkip;
    this.btnUpdate = btnUpdate;
    this.cbFemale = cbFemale;
    this.cbMale = cbMale;
    this.etBirth = etBirth;
    this.etName = etName;
    this.ivEdit = ivEdit;
    this.ivGender = ivGender;
    this.tvWelcomeDesc = tvWelcomeDesc;
    this.welcomeToLoops = welcomeToLoops;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityProfileInitBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityProfileInitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is passed so the root's layout parameters are built for that container, but inflation
    // stays detached and addView attaches it, so the inflated root is what reaches bind. With
    // attachToParent true, parent must be non-null, because addView is called on it.
    View root = inflater.inflate(R.layout.activity_profile_init, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityProfileInitBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Any failed lookup breaks out of this labeled block with id still set to the view being
    // sought. Success returns from inside, so the code after the block runs only on failure.
    missingId: {
      // Lookups stop at the first missing view, so if btn_update and et_name were both absent only
      // btn_update would be reported.
      id = R.id.btn_skip;
      TextView btnSkip = ViewBindings.findChildViewById(rootView, id);
      if (btnSkip == null) {
        break missingId;
      }

      id = R.id.btn_update;
      TextView btnUpdate = ViewBindings.findChildViewById(rootView, id);
      if (btnUpdate == null) {
        break missingId;
      }

      id = R.id.cb_female;
      RadioButton cbFemale = ViewBindings.findChildViewById(rootView, id);
      if (cbFemale == null) {
        break missingId;
      }

      id = R.id.cb_male;
      RadioButton cbMale = ViewBindings.findChildViewById(rootView, id);
      if (cbMale == null) {
        break missingId;
      }

      id = R.id.et_birth;
      TextView etBirth = ViewBindings.findChildViewById(rootView, id);
      if (etBirth == null) {
        break missingId;
      }

      id = R.id.et_name;
      ClearableEditText etName = ViewBindings.findChildViewById(rootView, id);
      if (etName == null) {
        break missingId;
      }

      id = R.id.iv_edit;
      SimpleDraweeView ivEdit = ViewBindings.findChildViewById(rootView, id);
      if (ivEdit == null) {
        break missingId;
      }

      id = R.id.iv_gender;
      ImageView ivGender = ViewBindings.findChildViewById(rootView, id);
      if (ivGender == null) {
        break missingId;
      }

      id = R.id.tv_welcome_desc;
      TextView tvWelcomeDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvWelcomeDesc == null) {
        break missingId;
      }

      id = R.id.welcome_to_loops;
      LinearLayout welcomeToLoops = ViewBindings.findChildViewById(rootView, id);
      if (welcomeToLoops == null) {
        break missingId;
      }

      // The cast assumes the bound tree's top view is a LinearLayout; any other type throws
      // ClassCastException here.
      return new ActivityProfileInitBinding((LinearLayout) rootView, btnSkip, btnUpdate, cbFemale,
          cbMale, etBirth, etName, ivEdit, ivGender, tvWelcomeDesc, welcomeToLoops);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
