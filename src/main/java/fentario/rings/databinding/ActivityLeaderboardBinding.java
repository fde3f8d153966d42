/*
 * Gives typed access to views inflated directly into a supplied parent rather than into a tree of
 * their own. inflate requires a non-null parent, attaches the layout's views to it, and binds
 * against that parent. As a result, getRoot returns the caller's container rather than a view
 * created here. bind fails with a NullPointerException naming the first of its three ids it cannot
 * find.
 */
package fentario.rings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import fentario.rings.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public final class ActivityLeaderboardBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final MagicIndicator leaderboardHeader;

  @NonNull
  public final ViewPager leaderboardPager;

  @NonNull
  public final Toolbar toolbar;

  private ActivityLeaderboardBinding(@NonNull View rootView,
      @NonNull MagicIndicator leaderboardHeader, @NonNull ViewPager leaderboardPager,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.leaderboardHeader = leaderboardHeader;
    this.leaderboardPager = leaderboardPager;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLeaderboardBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The annotation is not enforced at runtime, so a null parent is rejected here before any
    // inflation is attempted.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the inflated views to parent, which is why bind searches
    // parent and not the return value.
    inflater.inflate(R.layout.activity_leaderboard, parent);
    return bind(parent);
  }

  @NonNull
  public static ActivityLeaderboardBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.leaderboard_header;
      MagicIndicator leaderboardHeader = ViewBindings.findChildViewById(rootView, id);
      if (leaderboardHeader == null) {
        break missingId;
      }

      id = R.id.leaderboard_pager;
      ViewPager leaderboardPager = ViewBindings.findChildViewById(rootView, id);
      if (leaderboardPager == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // rootView is stored uncast as a View, so any view type can serve as the root here.
      return new ActivityLeaderboardBinding(rootView, leaderboardHeader, leaderboardPager, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
