/*
 * Gives typed access to the views of the invite layout. Only bind is offered here, so the caller
 * must already hold the inflated tree. bind looks up nine children by id and reuses the root
 * itself as one field. It throws a NullPointerException naming the first absent id, and otherwise
 * exposes the image and text children, scroll container and toolbar as final public fields.
 */
package fentario.rings.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fentario.rings.R;

public final class ActivityInviteBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ScrollView inviteContent;

  @NonNull
  public final ImageView inviteFb;

  @NonNull
  public final ImageView inviteMore;

  /**
   * Not looked up: bind assigns the root view itself, so this field and getRoot refer to the same
   * LinearLayout.
   */
  @NonNull
  public final LinearLayout inviteRoot;

  @NonNull
  public final ImageView inviteTw;

  @NonNull
  public final ImageView inviteWa;

  @NonNull
  public final TextView invitedTv;

  @NonNull
  public final TextView referCodeDesc;

  @NonNull
  public final TextView referCodeInviteTv;

  @NonNull
  public final Toolbar toolbarInvite;

  private ActivityInviteBinding(@NonNull LinearLayout rootView, @NonNull ScrollView inviteContent,
      @NonNull ImageView inviteFb, @NonNull ImageView inviteMore,
      @NonNull LinearLayout inviteRoot, @NonNull ImageView inviteTw, @NonNull ImageView inviteWa,
      @NonNull TextView invitedTv, @NonNull TextView referCodeDesc,
      @NonNull TextView referCodeInviteTv, @NonNull Toolbar toolbarInvite) {
    this.rootView = rootView;
    this.inviteContent = inviteContent;
    this.inviteFb = inviteFb;
    this.inviteMore = inviteMore;
    this.inviteRoot = inviteRoot;
    this.inviteTw = inviteTw;
    this.inviteWa = inviteWa;
    this.invitedTv = invitedTv;
    this.referCodeDesc = referCodeDesc;
    this.referCodeInviteTv = referCodeInviteTv;
    this.toolbarInvite = toolbarInvite;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Because this class has no inflate method, a caller that inflates by hand must pass the root of
   * this layout; a different tree fails on the first id it lacks.
   */
  @NonNull
  public static ActivityInviteBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.invite_content;
      ScrollView inviteContent = ViewBindings.findChildViewById(rootView, id);
      if (inviteContent == null) {
        break missingId;
      }

      id = R.id.invite_fb;
      ImageView inviteFb = ViewBindings.findChildViewById(rootView, id);
      if (inviteFb == null) {
        break missingId;
      }

      id = R.id.invite_more;
      ImageView inviteMore = ViewBindings.findChildViewById(rootView, id);
      if (inviteMore == null) {
        break missingId;
      }

      // ViewBindings.findChildViewById searches only the root's descendants, not the root, so this
      // field is taken from rootView directly. A root that is not a LinearLayout throws
      // ClassCastException here, before the later lookups run, rather than the missing-view error.
      LinearLayout inviteRoot = (LinearLayout) rootView;

      id = R.id.invite_tw;
      ImageView inviteTw = ViewBindings.findChildViewById(rootView, id);
      if (inviteTw == null) {
        break missingId;
      }

      id = R.id.invite_wa;
      ImageView inviteWa = ViewBindings.findChildViewById(rootView, id);
      if (inviteWa == null) {
        break missingId;
      }

      id = R.id.invited_tv;
      TextView invitedTv = ViewBindings.findChildViewById(rootView, id);
      if (invitedTv == null) {
        break missingId;
      }

      id = R.id.refer_code_desc;
      TextView referCodeDesc = ViewBindings.findChildViewById(rootView, id);
      if (referCodeDesc == null) {
        break missingId;
      }

      id = R.id.refer_code_invite_tv;
      TextView referCodeInviteTv = ViewBindings.findChildViewById(rootView, id);
      if (referCodeInviteTv == null) {
        break missingId;
      }

      id = R.id.toolbar_invite;
      Toolbar toolbarInvite = ViewBindings.findChildViewById(rootView, id);
      if (toolbarInvite == null) {
        break missingId;
      }

      return new ActivityInviteBinding((LinearLayout) rootView, inviteContent, inviteFb, inviteMore,
          inviteRoot, inviteTw, inviteWa, invitedTv, referCodeDesc, referCodeInviteTv,
          toolbarInvite);
    }
    // Reached only via break; id holds the last assigned lookup, e.g. R.id.invite_wa if that image
    // is absent, meaning the ids checked before it were all found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
