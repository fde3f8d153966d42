/*
 * Binds the item_home_upcoming layout to typed fields. The layout is an event card with title,
 * time, tag, register count, remind and unregister controls, owner name and user id. inflate
 * creates the view tree and passes it to bind. bind looks up each required child by id and stops
 * at the first absent one, throwing with that id's resource name. Two children are included
 * sub-layouts: their views go through HomeAvatarLayoutBinding.bind and
 * UserHonorLayoutBinding.bind, and the resulting bindings are stored instead of the raw views. The
 * root LinearLayout is both getRoot's result and eventWrap.
 */
package fentario.rings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;

import fentario.rings.R;

public final class ItemHomeUpcomingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SimpleDraweeView eventBg;

  @NonNull
  public final LinearLayout eventChannelUserInfo;

  @NonNull
  public final TextView eventOwnerName;

  @NonNull
  public final TextView eventRegisterCount;

  @NonNull
  public final TextView eventRemindMe;

  @NonNull
  public final TextView eventTagText;

  @NonNull
  public final TextView eventTime;

  @NonNull
  public final TextView eventTitle;

  @NonNull
  public final TextView eventUnregister;

  @NonNull
  public final LinearLayout eventWrap;

  /**
   * A nested binding for an included sub-layout, not a single view. Its own children are reached
   * through that binding's fields.
   */
  @NonNull
  public final HomeAvatarLayoutBinding homeAvatarLayout;

  @NonNull
  public final FrameLayout shareUpcomingArea;

  @NonNull
  public final UserHonorLayoutBinding userHonorLayout;

  @NonNull
  public final TextView userId;

  /**
   * Takes views that bind has already resolved and null-checked. Since only bind calls it, no
   * field is null.
   */
  private ItemHomeUpcomingBinding(@NonNull LinearLayout rootView,
      @NonNull SimpleDraweeView eventBg, @NonNull LinearLayout eventChannelUserInfo,
      @NonNull TextView eventOwnerName, @NonNull TextView eventRegisterCount,
      @NonNull TextView eventRemindMe, @NonNull TextView eventTagText, @NonNull TextView eventTime,
      @NonNull TextView eventTitle, @NonNull TextView eventUnregister,
      @NonNull LinearLayout eventWrap, @NonNull HomeAvatarLayoutBinding homeAvatarLayout,
      @NonNull FrameLayout shareUpcomingArea, @NonNull UserHonorLayoutBinding userHonorLayout,
      @NonNull TextView userId) {
    this.rootView = rootView;
    this.eventBg = eventBg;
    this.eventChannelUserInfo = eventChannelUserInfo;
    this.eventOwnerName = eventOwnerName;
    this.eventRegisterCount = eventRegisterCount;
    this.eventRemindMe = eventRemindMe;
    this.eventTagText = eventTagText;
    this.eventTime = eventTime;
    this.eventTitle = eventTitle;
    this.eventUnregister = eventUnregister;
    this.eventWrap = eventWrap;
    this.homeAvatarLayout = homeAvatarLayout;
    this.shareUpcomingArea = shareUpcomingArea;
    this.userHonorLayout = userHonorLayout;
    this.userId = userId;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHomeUpcomingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only lends layout parameters here. When attachToParent is true, parent must be
    // non-null, because addView is then called on it.
    View root = inflater.inflate(R.layout.item_home_upcoming, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHomeUpcomingBinding bind(@NonNull View rootView) {
    // A failed lookup breaks out with the id of the missing view.
    int id;
    // id is set before each search, so on a break it names the view that failed. Lookups run in
    // the fixed order below, and only the first missing id is reported even if several are absent.
    missingId: {
      id = R.id.event_bg;
      SimpleDraweeView eventBg = ViewBindings.findChildViewById(rootView, id);
      if (eventBg == null) {
        break missingId;
      }

      id = R.id.event_channel_user_info;
      LinearLayout eventChannelUserInfo = ViewBindings.findChildViewById(rootView, id);
      if (eventChannelUserInfo == null) {
        break missingId;
      }

      id = R.id.event_owner_name;
      TextView eventOwnerName = ViewBindings.findChildViewById(rootView, id);
      if (eventOwnerName == null) {
        break missingId;
      }

      id = R.id.event_register_count;
      TextView eventRegisterCount = ViewBindings.findChildViewById(rootView, id);
      if (eventRegisterCount == null) {
        break missingId;
      }

      id = R.id.event_remind_me;
      TextView eventRemindMe = ViewBindings.findChildViewById(rootView, id);
      if (eventRemindMe == null) {
        break missingId;
      }

      id = R.id.event_tag_text;
      TextView eventTagText = ViewBindings.findChildViewById(rootView, id);
      if (eventTagText == null) {
        break missingId;
      }

      id = R.id.event_time;
      TextView eventTime = ViewBindings.findChildViewById(rootView, id);
      if (eventTime == null) {
        break missingId;
      }

      id = R.id.event_title;
      TextView eventTitle = ViewBindings.findChildViewById(rootView, id);
      if (eventTitle == null) {
        break missingId;
      }

      id = R.id.event_unregister;
      TextView eventUnregister = ViewBindings.findChildViewById(rootView, id);
      if (eventUnregister == null) {
        break missingId;
      }

      // eventWrap is the root itself, taken by a cast rather than a lookup. A root that is not a
      // LinearLayout fails here with ClassCastException.
      LinearLayout eventWrap = (LinearLayout) rootView;

      id = R.id.home_avatar_layout;
      // Found as a plain View because it becomes a nested binding. A null result still breaks out,
      // with home_avatar_layout as the reported id.
      View homeAvatarLayout = ViewBindings.findChildViewById(rootView, id);
      if (homeAvatarLayout == null) {
        break missingId;
      }
      // The child binding is built right after its null check and before the later lookups. If
      // HomeAvatarLayoutBinding.bind throws, the remaining views are never searched.
      HomeAvatarLayoutBinding binding_homeAvatarLayout = HomeAvatarLayoutBinding.bind(homeAvatarLayout);

      id = R.id.share_upcoming_area;
      FrameLayout shareUpcomingArea = ViewBindings.findChildViewById(rootView, id);
      if (shareUpcomingArea == null) {
        break missingId;
      }

      id = R.id.user_honor_layout;
      View userHonorLayout = ViewBindings.findChildViewById(rootView, id);
      if (userHonorLayout == null) {
        break missingId;
      }
      // Same pattern as the avatar: the found view is wrapped in UserHonorLayoutBinding, and that
      // binding is what the field keeps.
      UserHonorLayoutBinding binding_userHonorLayout = UserHonorLayoutBinding.bind(userHonorLayout);

      id = R.id.user_id;
      TextView userId = ViewBindings.findChildViewById(rootView, id);
      if (userId == null) {
        break missingId;
      }

      // Reached only after all thirteen lookups succeed. The root appears twice, once as rootView
      // and once as eventWrap.
      return new ItemHomeUpcomingBinding((LinearLayout) rootView, eventBg, eventChannelUserInfo,
          eventOwnerName, eventRegisterCount, eventRemindMe, eventTagText, eventTime, eventTitle,
          eventUnregister, eventWrap, binding_homeAvatarLayout, shareUpcomingArea,
          binding_userHonorLayout, userId);
    }
    // Converts the last attempted id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
