/*
 * Gives typed, non-null access to the 29 child views of the host's live end page. The static bind
 * method collects them from an already inflated hierarchy and passes them to the private
 * constructor, which only stores them. bind looks each ID up below the root in ID name order and
 * throws on the first one it cannot find, so a returned binding never has an empty field. The root
 * itself is held separately and returned by getRoot. Nothing here writes text or state into the
 * views; callers fill them through the public fields.
 */
package fentario.rings.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;

import fentario.rings.R;

public final class HostLiveEndPageBinding implements ViewBinding {
  /**
   * The same View that was passed to bind, cast to FrameLayout; it is never searched for any of
   * the IDs below, only its descendants are.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView canEarn;

  /**
   * A Fresco view, so Fresco has to be initialized before this layout is inflated, or the
   * inflation fails before bind is ever reached.
   */
  @NonNull
  public final SimpleDraweeView cover;

  /**
   * diamond and tvDiamonds, like duration and tvDuration, are separate views with separate IDs;
   * writing to one does not update the other.
   */
  @NonNull
  public final TextView diamond;

  @NonNull
  public final ImageView diamondIcon;

  @NonNull
  public final TextView duration;

  @NonNull
  public final TextView durationLabel;

  @NonNull
  public final ImageView endClose;

  @NonNull
  public final TextView gift;

  @NonNull
  public final TextView giftLabel;

  @NonNull
  public final TextView maxViewer;

  @NonNull
  public final TextView maxViewerLabel;

  @NonNull
  public final LinearLayout maxViewerWrap;

  /**
   * The field suffix matches the ID suffix, so progressBar2 is always the view found under
   * R.id.progress_bar2.
   */
  @NonNull
  public final ProgressBar progressBar1;

  @NonNull
  public final ProgressBar progressBar2;

  @NonNull
  public final ProgressBar progressBar3;

  /**
   * saveReplayCheckbox and saveReplayLayout are looked up independently below the root; bind does
   * not check how they are nested.
   */
  @NonNull
  public final CheckBox saveReplayCheckbox;

  @NonNull
  public final LinearLayout saveReplayLayout;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView tvCurrentExp;

  @NonNull
  public final TextView tvDiamonds;

  @NonNull
  public final TextView tvDiamondsExp;

  @NonNull
  public final TextView tvDuration;

  @NonNull
  public final TextView tvDurationExp;

  @NonNull
  public final TextView tvRules;

  @NonNull
  public final TextView tvSupports;

  @NonNull
  public final TextView tvSupportsExp;

  /**
   * The only Button in this binding; any click handling is attached by callers, not here.
   */
  @NonNull
  public final Button viewMyDiamond;

  @NonNull
  public final TextView watched;

  @NonNull
  public final TextView watchedLabel;

  /**
   * Stores each argument as given. The constructor is private, so bind is the only way to obtain
   * an instance, and every field has passed bind's null check.
   */
  private HostLiveEndPageBinding(@NonNull FrameLayout rootView, @NonNull TextView canEarn,
      @NonNull SimpleDraweeView cover, @NonNull TextView diamond,
      @NonNull ImageView diamondIcon, @NonNull TextView duration,
      @NonNull TextView durationLabel, @NonNull ImageView endClose, @NonNull TextView gift,
      @NonNull TextView giftLabel, @NonNull TextView maxViewer, @NonNull TextView maxViewerLabel,
      @NonNull LinearLayout maxViewerWrap, @NonNull ProgressBar progressBar1,
      @NonNull ProgressBar progressBar2, @NonNull ProgressBar progressBar3,
      @NonNull CheckBox saveReplayCheckbox, @NonNull LinearLayout saveReplayLayout,
      @NonNull TextView title, @NonNull TextView tvCurrentExp, @NonNull TextView tvDiamonds,
      @NonNull TextView tvDiamondsExp, @NonNull TextView tvDuration,
      @NonNull TextView tvDurationExp, @NonNull TextView tvRules, @NonNull TextView tvSupports,
      @NonNull TextView tvSupportsExp, @NonNull Button viewMyDiamond, @NonNull TextView watched,
      @NonNull TextView watchedLabel) {
    this.rootView = rootView;
    this.canEarn = canEarn;
    this.cover = cover;
    this.diamond = diamond;
    this.diamondIcon = diamondIcon;
    this.duration = duration;
    this.durationLabel = durationLabel;
    this.endClose = endClose;
    this.gift = gift;
    this.giftLabel = giftLabel;
    this.maxViewer = maxViewer;
    this.maxViewerLabel = maxViewerLabel;
    this.maxViewerWrap = maxViewerWrap;
    this.progressBar1 = progressBar1;
    this.progressBar2 = progressBar2;
    this.progressBar3 = progressBar3;
    this.saveReplayCheckbox = saveReplayCheckbox;
    this.saveReplayLayout = saveReplayLayout;
    this.title = title;
    this.tvCurrentExp = tvCurrentExp;
    this.tvDiamonds = tvDiamonds;
    this.tvDiamondsExp = tvDiamondsExp;
    this.tvDuration = tvDuration;
    this.tvDurationExp = tvDurationExp;
    this.tvRules = tvRules;
    this.tvSupports = tvSupports;
    this.tvSupportsExp = tvSupportsExp;
    this.viewMyDiamond = viewMyDiamond;
    this.watched = watched;
    this.watchedLabel = watchedLabel;
  }

  /**
   * Returns the very root reference that bind received.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Resolves every required view before construction; a null result from any lookup ends the
   * search immediately, so the remaining IDs are never looked up.
   */
  @NonNull
  public static HostLiveEndPageBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is reassigned before each lookup, so at a break it names the view that was missing. When
    // several views are missing, the lookups run in ID name order and only the first absent ID in
    // that order is reported, can_earn if that one is among them.
    missingId: {
      id = R.id.can_earn;
      // findChildViewById searches the descendants of rootView and returns null when nothing
      // matches, which is why each result is tested right away.
      TextView canEarn = ViewBindings.findChildViewById(rootView, id);
      if (canEarn == null) {
        break missingId;
      }

      id = R.id.cover;
      SimpleDraweeView cover = ViewBindings.findChildViewById(rootView, id);
      if (cover == null) {
        break missingId;
      }

      id = R.id.diamond;
      TextView diamond = ViewBindings.findChildViewById(rootView, id);
      if (diamond == null) {
        break missingId;
      }

      id = R.id.diamond_icon;
      ImageView diamondIcon = ViewBindings.findChildViewById(rootView, id);
      if (diamondIcon == null) {
        break missingId;
      }

      id = R.id.duration;
      TextView duration = ViewBindings.findChildViewById(rootView, id);
      if (duration == null) {
        break missingId;
      }

      id = R.id.duration_label;
      TextView durationLabel = ViewBindings.findChildViewById(rootView, id);
      if (durationLabel == null) {
        break missingId;
      }

      id = R.id.end_close;
      ImageView endClose = ViewBindings.findChildViewById(rootView, id);
      if (endClose == null) {
        break missingId;
      }

      id = R.id.gift;
      TextView gift = ViewBindings.findChildViewById(rootView, id);
      if (gift == null) {
        break missingId;
      }

      id = R.id.gift_label;
      TextView giftLabel = ViewBindings.findChildViewById(rootView, id);
      if (giftLabel == null) {
        break missingId;
      }

      id = R.id.max_viewer;
      TextView maxViewer = ViewBindings.findChildViewById(rootView, id);
      if (maxViewer == null) {
        break missingId;
      }

      id = R.id.max_viewer_label;
      TextView maxViewerLabel = ViewBindings.findChildViewById(rootView, id);
      if (maxViewerLabel == null) {
        break missingId;
      }

      id = R.id.max_viewer_wrap;
      LinearLayout maxViewerWrap = ViewBindings.findChildViewById(rootView, id);
      if (maxViewerWrap == null) {
        break missingId;
      }

      id = R.id.progress_bar1;
      ProgressBar progressBar1 = ViewBindings.findChildViewById(rootView, id);
      if (progressBar1 == null) {
        break missingId;
      }

      // Example: a layout without progress_bar2 passes the first thirteen checks, fails here at
      // the second progress bar, and the method throws with that ID's resource name.
      id = R.id.progress_bar2;
      ProgressBar progressBar2 = ViewBindings.findChildViewById(rootView, id);
      if (progressBar2 == null) {
        break missingId;
      }

      id = R.id.progress_bar3;
      ProgressBar progressBar3 = ViewBindings.findChildViewById(rootView, id);
      if (progressBar3 == null) {
        break missingId;
      }

      id = R.id.save_replay_checkbox;
      CheckBox saveReplayCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (saveReplayCheckbox == null) {
        break missingId;
      }

      id = R.id.save_replay_layout;
      LinearLayout saveReplayLayout = ViewBindings.findChildViewById(rootView, id);
      if (saveReplayLayout == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.tv_current_exp;
      TextView tvCurrentExp = ViewBindings.findChildViewById(rootView, id);
      if (tvCurrentExp == null) {
        break missingId;
      }

      id = R.id.tv_diamonds;
      TextView tvDiamonds = ViewBindings.findChildViewById(rootView, id);
      if (tvDiamonds == null) {
        break missingId;
      }

      id = R.id.tv_diamonds_exp;
      TextView tvDiamondsExp = ViewBindings.findChildViewById(rootView, id);
      if (tvDiamondsExp == null) {
        break missingId;
      }

      id = R.id.tv_duration;
      TextView tvDuration = ViewBindings.findChildViewById(rootView, id);
      if (tvDuration == null) {
        break missingId;
      }

      id = R.id.tv_duration_exp;
      TextView tvDurationExp = ViewBindings.findChildViewById(rootView, id);
      if (tvDurationExp == null) {
        break missingId;
      }

      id = R.id.tv_rules;
      TextView tvRules = ViewBindings.findChildViewById(rootView, id);
      if (tvRules == null) {
        break missingId;
      }

      id = R.id.tv_supports;
      TextView tvSupports = ViewBindings.findChildViewById(rootView, id);
      if (tvSupports == null) {
        break missingId;
      }

      id = R.id.tv_supports_exp;
      TextView tvSupportsExp = ViewBindings.findChildViewById(rootView, id);
      if (tvSupportsExp == null) {
        break missingId;
      }

      id = R.id.view_my_diamond;
      Button viewMyDiamond = ViewBindings.findChildViewById(rootView, id);
      if (viewMyDiamond == null) {
        break missingId;
      }

      id = R.id.watched;
      TextView watched = ViewBindings.findChildViewById(rootView, id);
      if (watched == null) {
        break missingId;
      }

      id = R.id.watched_label;
      TextView watchedLabel = ViewBindings.findChildViewById(rootView, id);
      if (watchedLabel == null) {
        break missingId;
      }

      // The cast to FrameLayout happens only here, after all 29 lookups succeed, so a root of
      // another type gives ClassCastException rather than the missing-view exception.
      return new HostLiveEndPageBinding((FrameLayout) rootView, canEarn, cover, diamond,
          diamondIcon, duration, durationLabel, endClose, gift, giftLabel, maxViewer, maxViewerLabel,
          maxViewerWrap, progressBar1, progressBar2, progressBar3, saveReplayCheckbox,
          saveReplayLayout, title, tvCurrentExp, tvDiamonds, tvDiamondsExp, tvDuration, tvDurationExp,
          tvRules, tvSupports, tvSupportsExp, viewMyDiamond, watched, watchedLabel);
    }
    // getResourceName yields the full name in the form package:id/entry, for example ending in
    // id/watched_label if the last lookup failed.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure is reported as a NullPointerException with the resource name appended to the
    // fixed prefix, so a layout change that drops any of these IDs breaks bind at runtime for
    // every caller.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
