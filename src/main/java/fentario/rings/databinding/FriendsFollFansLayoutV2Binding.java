/*
 * Holds typed references to nine views under a LinearLayoutCompat root: for each of three groups
 * (fans, following, friends), a count text, a label text and the enclosing LinearLayoutCompat.
 * Only bind is offered, so the caller must supply a tree that is already inflated. bind checks the
 * nine ids in a fixed order. It either returns a fully filled holder that never changes or throws
 * on the first id it cannot find.
 */
package fentario.rings.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fentario.rings.R;

public final class FriendsFollFansLayoutV2Binding implements ViewBinding {
  /**
   * Not tied to any id; the root is reached only through getRoot and is taken from the view passed
   * to bind.
   */
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final AppCompatTextView fansCount;

  @NonNull
  public final AppCompatTextView fansLabel;

  @NonNull
  public final LinearLayoutCompat fansLayout;

  @NonNull
  public final AppCompatTextView followingCount;

  @NonNull
  public final AppCompatTextView followingLabel;

  @NonNull
  public final LinearLayoutCompat followingLayout;

  @NonNull
  public final AppCompatTextView friendsCount;

  @NonNull
  public final AppCompatTextView friendsLabel;

  @NonNull
  public final LinearLayoutCompat friendsLayout;

  private FriendsFollFansLayoutV2Binding(@NonNull LinearLayoutCompat rootView,
      @NonNull AppCompatTextView fansCount, @NonNull AppCompatTextView fansLabel,
      @NonNull LinearLayoutCompat fansLayout, @NonNull AppCompatTextView followingCount,
      @NonNull AppCompatTextView followingLabel, @NonNull LinearLayoutCompat followingLayout,
      @NonNull AppCompatTextView friendsCount, @NonNull AppCompatTextView friendsLabel,
      @NonNull LinearLayoutCompat friendsLayout) {
    this.rootView = rootView;
    this.fansCount = fansCount;
    this.fansLabel = fansLabel;
    this.fansLayout = fansLayout;
    this.followingCount = followingCount;
    this.followingLabel = followingLabel;
    this.followingLayout = followingLayout;
    this.friendsCount = friendsCount;
    this.friendsLabel = friendsLabel;
    this.friendsLayout = friendsLayout;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static FriendsFollFansLayoutV2Binding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // Lookups run in field order, fans then following then friends, and id is set before each
      // one so the failure path knows which lookup failed: if fans_count and fans_label exist but
      // fans_layout does not, the break leaves id equal to R.id.fans_layout and the exception
      // names it.
      id = R.id.fans_count;
      AppCompatTextView fansCount = ViewBindings.findChildViewById(rootView, id);
      if (fansCount == null) {
        break missingId;
      }

      id = R.id.fans_label;
      AppCompatTextView fansLabel = ViewBindings.findChildViewById(rootView, id);
      if (fansLabel == null) {
        break missingId;
      }

      id = R.id.fans_layout;
      // The local's declared type sets the class the found view must have, so a view under this id
      // of another class fails with a ClassCastException at this assignment rather than with the
      // missing-view exception.
      LinearLayoutCompat fansLayout = ViewBindings.findChildViewById(rootView, id);
      if (fansLayout == null) {
        break missingId;
      }

      id = R.id.following_count;
      AppCompatTextView followingCount = ViewBindings.findChildViewById(rootView, id);
      if (followingCount == null) {
        break missingId;
      }

      id = R.id.following_label;
      AppCompatTextView followingLabel = ViewBindings.findChildViewById(rootView, id);
      if (followingLabel == null) {
        break missingId;
      }

      id = R.id.following_layout;
      LinearLayoutCompat followingLayout = ViewBindings.findChildViewById(rootView, id);
      if (followingLayout == null) {
        break missingId;
      }

      id = R.id.friends_count;
      AppCompatTextView friendsCount = ViewBindings.findChildViewById(rootView, id);
      if (friendsCount == null) {
        break missingId;
      }

      id = R.id.friends_label;
      AppCompatTextView friendsLabel = ViewBindings.findChildViewById(rootView, id);
      if (friendsLabel == null) {
        break missingId;
      }

      id = R.id.friends_layout;
      LinearLayoutCompat friendsLayout = ViewBindings.findChildViewById(rootView, id);
      if (friendsLayout == null) {
        break missingId;
      }

      // The root is cast only here, after every lookup has succeeded, so a root of another type
      // shows up as a ClassCastException rather than as a missing-view error.
      return new FriendsFollFansLayoutV2Binding((LinearLayoutCompat) rootView, fansCount, fansLabel,
          fansLayout, followingCount, followingLabel, followingLayout, friendsCount, friendsLabel,
          friendsLayout);
    }
    // Runs only after a break out of the labeled block, with id left at the lookup that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
