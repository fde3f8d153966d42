/*
 * Binds the item_home_upcoming_my_event layout to typed final fields. The layout is an event card
 * with edit, share and go-live controls, a background image, tag, title, time, and register count
 * and label. inflate builds the tree and delegates to bind. bind resolves each child by id in a
 * fixed order, then either returns a complete binding or throws a NullPointerException naming the
 * first id it could not find. The root LinearLayout is held twice: as the private root returned by
 * getRoot and as the public myEventWrap.
 */
package fentario.rings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;

import fentario.rings.R;

public final class ItemHomeUpcomingMyEventBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout myEditLayout;

  @NonNull
  public final SimpleDraweeView myEventBg;

  @NonNull
  public final TextView myEventGolive;

  @NonNull
  public final TextView myEventRegisterCount;

  @NonNull
  public final TextView myEventRegisterLabel;

  @NonNull
  public final TextView myEventTagText;

  @NonNull
  public final LinearLayout myEventTagWrap;

  @NonNull
  public final TextView myEventTilte;

  @NonNull
  public final TextView myEventTime;

  /**
   * The root view itself, not a child. bind fills it by casting the root, so it is the same object
   * getRoot returns.
   */
  @NonNull
  public final LinearLayout myEventWrap;

  @NonNull
  public final LinearLayout myScheduleGolive;

  @NonNull
  public final LinearLayout myShareLayout;

  /**
   * Private, so bind is the only way to build one, and every argument has already passed a null
   * check.
   */
  private ItemHomeUpcomingMyEventBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout myEditLayout, @NonNull SimpleDraweeView myEventBg,
      @NonNull TextView myEventGolive, @NonNull TextView myEventRegisterCount,
      @NonNull TextView myEventRegisterLabel, @NonNull TextView myEventTagText,
      @NonNull LinearLayout myEventTagWrap, @NonNull TextView myEventTilte,
      @NonNull TextView myEventTime, @NonNull LinearLayout myEventWrap,
      @NonNull LinearLayout myScheduleGolive, @NonNull LinearLayout myShareLayout) {
    this.rootView = rootView;
    this.myEditLayout = myEditLayout;
    this.myEventBg = myEventBg;
    this.myEventGolive = myEventGolive;
    this.myEventRegisterCount = myEventRegisterCount;
    this.myEventRegisterLabel = myEventRegisterLabel;
    this.myEventTagText = myEventTagText;
    this.myEventTagWrap = myEventTagWrap;
    this.myEventTilte = myEventTilte;
    this.myEventTime = myEventTime;
    this.myEventWrap = myEventWrap;
    this.myScheduleGolive = myScheduleGolive;
    this.myShareLayout = myShareLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHomeUpcomingMyEventBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so parent only shapes layout parameters. Attaching is done
    // separately below, which requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_home_upcoming_my_event, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHomeUpcomingMyEventBinding bind(@NonNull View rootView) {
    // A failed lookup breaks out with the id of the missing view.
    int id;
    // Each step records its id before searching, so a break leaves id naming the missing view. If
    // my_event_bg and my_share_layout are both absent, the break happens at my_event_bg, and
    // my_share_layout is never searched.
    missingId: {
      id = R.id.my_edit_layout;
      LinearLayout myEditLayout = ViewBindings.findChildViewById(rootView, id);
      if (myEditLayout == null) {
        break missingId;
      }

      id = R.id.my_event_bg;
      SimpleDraweeView myEventBg = ViewBindings.findChildViewById(rootView, id);
      if (myEventBg == null) {
        break missingId;
      }

      id = R.id.my_event_golive;
      TextView myEventGolive = ViewBindings.findChildViewById(rootView, id);
      if (myEventGolive == null) {
        break missingId;
      }

      id = R.id.my_event_register_count;
      TextView myEventRegisterCount = ViewBindings.findChildViewById(rootView, id);
      if (myEventRegisterCount == null) {
        break missingId;
      }

      id = R.id.my_event_register_label;
      TextView myEventRegisterLabel = ViewBindings.findChildViewById(rootView, id);
      if (myEventRegisterLabel == null) {
        break missingId;
      }

      id = R.id.my_event_tag_text;
      TextView myEventTagText = ViewBindings.findChildViewById(rootView, id);
      if (myEventTagText == null) {
        break missingId;
      }

      id = R.id.my_event_tag_wrap;
      LinearLayout myEventTagWrap = ViewBindings.findChildViewById(rootView, id);
      if (myEventTagWrap == null) {
        break missingId;
      }

      id = R.id.my_event_tilte;
      TextView myEventTilte = ViewBindings.findChildViewById(rootView, id);
      if (myEventTilte == null) {
        break missingId;
      }

      id = R.id.my_event_time;
      TextView myEventTime = ViewBindings.findChildViewById(rootView, id);
      if (myEventTime == null) {
        break missingId;
      }

      // No lookup here: the root is cast directly. A root that is not a LinearLayout throws
      // ClassCastException at this point, before my_schedule_golive is searched.
      LinearLayout myEventWrap = (LinearLayout) rootView;

      id = R.id.my_schedule_golive;
      LinearLayout myScheduleGolive = ViewBindings.findChildViewById(rootView, id);
      if (myScheduleGolive == null) {
        break missingId;
      }

      id = R.id.my_share_layout;
      LinearLayout myShareLayout = ViewBindings.findChildViewById(rootView, id);
      if (myShareLayout == null) {
        break missingId;
      }

      // Reached only when all eleven lookups succeed. The root is passed both as rootView and as
      // myEventWrap.
      return new ItemHomeUpcomingMyEventBinding((LinearLayout) rootView, myEditLayout, myEventBg,
          myEventGolive, myEventRegisterCount, myEventRegisterLabel, myEventTagText, myEventTagWrap,
          myEventTilte, myEventTime, myEventWrap, myScheduleGolive, myShareLayout);
    }
    // Turns the integer id from the failed step into its full resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
