/*
 * Shows a fading one-line purchase announcement in a live room: a shortened buyer name followed by
 * the amount saved. While the widget is attached, events arrive through EventBus on the main
 * thread. onLiveGoodsAnnouncementEvent drops incomplete events. enqueueMessage keeps an event only
 * in goods V2 mode when the current user is not the host, queues it and shows it at once.
 * showNextMessage clears and hides the current text, builds the spanned text into strPhrase1, then
 * posts renderMsg to fade it in. strPhrase1 is kept across state saves through CustomState.
 */
package fentario.mchatcore.ui.view;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;

import java.util.Locale;
import java.util.PriorityQueue;
import java.util.Queue;

import fentario.mchatcore.Configs;
import fentario.mchatcore.net.websocket.chat.LiveGoodsAnnouncementEvent;
import fentario.mchatcore.net.websocket.chat.LiveGoodsAnnouncementMsg;
import fentario.mchatcore.ui.activity.video.player.LiveStateManager;
import fentario.mchatcore.ui.pruduct.manager.ProductApiManager;
import fentario.mchatcore.util.Json;
import fentario.mchatcore.util.MoLog;
import fentario.mchatcore.util.Util;
import fentario.rings.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LiveGoodsAnnouncementWidget extends LinearLayoutCompat {

  private static final String TAG =
      LiveGoodsAnnouncementWidget.class.getSimpleName();

  private final AppCompatTextView vPhrase1;

  private final View rootView;
  private SpannableString strPhrase1;
  /**
   * Each enqueue offers one event and showNextMessage polls one straight away, so between calls
   * the queue holds no pending events.
   */
  private Queue<LiveGoodsAnnouncementEvent> msgQueue;

  private static final int COLOR_PHRASE_1 = R.color.white;
  private ObjectAnimator animator;

  public LiveGoodsAnnouncementWidget(Context context, AttributeSet attrs) {
    // Passes -1 as the default style attribute.
    this(context, attrs, -1);
  }

  public LiveGoodsAnnouncementWidget(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    msgQueue = new PriorityQueue<>();
    rootView = View.inflate(context, R.layout.live_room_with_goods_announcement, this);
    vPhrase1 = rootView.findViewById(R.id.vPhrase1);
    init();
  }

  /**
   * Resets to the shared empty span, hides the widget and stops any running fade, so the next
   * renderMsg always starts from the hidden branch.
   */
  private void cancelMsg() {
    strPhrase1 = Util.EmptySpanStr;

    vPhrase1.setText(strPhrase1);
    this.setVisibility(View.INVISIBLE);
    if (animator != null) {
      animator.cancel();
    }
  }

  private void enqueueMessage(
      LiveGoodsAnnouncementEvent event) {

    // Events are ignored outside goods V2 mode and for the room's host.
    if (!LiveStateManager.getInstance().isLiveRoomWithGoodsV2Mode() || Configs.GetUserId() == LiveStateManager.getInstance().getHostId()) {
      return;
    }
    if (event == null) {
      return;
    }
    MoLog.debugLog(TAG + "/enqueueMessage?json=\n" + Json.get().toJson(event));
    msgQueue.offer(event);
    showNextMessage();
  }

  private SpannableString getBuyerCost(LiveGoodsAnnouncementMsg liveGoodsAnnouncementMsg) {
    LiveGoodsAnnouncementMsg.LiveGoodsBean liveGoodsBean = liveGoodsAnnouncementMsg.getLiveGoodsBean();
    // The saved amount is formatted through the product manager's buyer-currency price formatting.
    String price = ProductApiManager.getInstance().getShowPriceBuyCurrency(liveGoodsBean.getSaveDollar() + "", 1);
    SpannableString buyerCost = new SpannableString(Util.cureBidiText(" saved " + price));
    buyerCost.setSpan(new ForegroundColorSpan(Util.getColor(COLOR_PHRASE_1)), 0,
        price.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

    // Bolds the first 7 characters, which is the length of " saved ".
    buyerCost.setSpan(new StyleSpan(Typeface.BOLD), 0, 7, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
    return buyerCost;
  }

  private SpannableString getBuyerName(LiveGoodsAnnouncementMsg liveGoodsAnnouncementMsg) {
    String name = "";
    try {

      name = liveGoodsAnnouncementMsg.getLiveGoodsBean().getUsername().trim();
      // Keeps the first 6 code points and adds "...", e.g. "Alexander" becomes "Alexan...". A name
      // with fewer than 6 code points makes offsetByCodePoints throw, so it stays trimmed but
      // uncut; a null username leaves it empty.
      name = name.substring(0, name.offsetByCodePoints(0, 6)) + "...";
      name = Util.cureBidiText(name);

    } catch (Exception exception) {

    }
    SpannableString buyerName = new SpannableString(Util.cureBidiText(name));

    try {
      // The name is drawn light blue with no underline. The span covers the name's length, and any
      // failure when setting it is only printed.
      buyerName.setSpan(new ClickableSpan() {
        @Override
        public void onClick(@NonNull View widget) {
          MoLog.debugLog(TAG + "/buyerName/str");

        }

        @Override
        public void updateDrawState(@NonNull TextPaint ds) {
          super.updateDrawState(ds);
          ds.setColor(Util.parseColorSafely("#FF81BFFF", COLOR_PHRASE_1));
          ds.setUnderlineText(false);
        }
      }, 0, name.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
    } catch (Exception e) {
      e.printStackTrace();
    }
    return buyerName;
  }

  private void init() {
  }

  private void renderMsg() {
    // A visible widget fades from alpha 1 to 0 over 800 ms and is set INVISIBLE when the fade
    // ends.
    if (getVisibility() == VISIBLE) {
      animator = ObjectAnimator.ofFloat(this, "alpha", 1.f, 0.f);
      animator.setDuration(800);
      animator.addListener(new Animator.AnimatorListener() {
        @Override
        public void onAnimationStart(Animator animation) {
        }

        @Override
        public void onAnimationEnd(Animator animation) {
          LiveGoodsAnnouncementWidget.this.setVisibility(INVISIBLE);
        }

        @Override
        public void onAnimationCancel(Animator animation) {

        }

        @Override
        public void onAnimationRepeat(Animator animation) {

        }

      });
      animator.start();

    } else {
      // A hidden widget with non-empty text becomes VISIBLE as the fade starts, then goes from
      // alpha 0 to 1 over 800 ms. After showNextMessage, cancelMsg has hidden the widget, so this
      // is the branch that runs.
      if (!Util.isNullOrEmpty(strPhrase1)) {

        animator = ObjectAnimator.ofFloat(this, "alpha", 0.f, 1.f);
        animator.setDuration(800);
        animator.addListener(new Animator.AnimatorListener() {
          @Override
          public void onAnimationStart(Animator animation) {
            LiveGoodsAnnouncementWidget.this.setVisibility(VISIBLE);
          }

          @Override
          public void onAnimationEnd(Animator animation) {
          }

          @Override
          public void onAnimationCancel(Animator animation) {

          }

          @Override
          public void onAnimationRepeat(Animator animation) {

          }

        });
        animator.start();
      }
    }
  }

  private void showNextMessage() {
    LiveGoodsAnnouncementEvent goodsAnnouncementMsg = msgQueue.poll();
    // The event is polled before this check, so an event without a message is dropped, not
    // retried.
    if (goodsAnnouncementMsg == null || goodsAnnouncementMsg.getMsg() == null) {
      return;
    }
    cancelMsg();

    Object[] objects = {getBuyerName(goodsAnnouncementMsg.getMsg()), getBuyerCost(goodsAnnouncementMsg.getMsg())};
    // Name and cost are joined with no separator, since the cost text begins with its own space.
    vPhrase1.setText(Util.format(Locale.ENGLISH, "%s%s", objects));
    strPhrase1 = new SpannableString(vPhrase1.getText());
    MoLog.debugLog(TAG + "/showNextMessage?str=" + vPhrase1.getText());
    // Posted so the fade starts on a later UI pass, after the new text is set.
    post(()->renderMsg());
  }

  @Override
  protected void onAttachedToWindow() {
    super.onAttachedToWindow();
    // Events are received only while the widget is attached.
    EventBus.getDefault().register(this);
  }

  @Override
  protected void onDetachedFromWindow() {
    // Clears and hides the text before unregistering, so the widget stops receiving and showing
    // events while detached.
    cancelMsg();
    EventBus.getDefault().unregister(this);
    super.onDetachedFromWindow();
  }

  @Override
  protected void onFinishInflate() {
    super.onFinishInflate();
    // Starts hidden after XML inflation; the first message fades it in.
    this.setVisibility(INVISIBLE);
  }

  /**
   * Delivered on the main thread, so the handler can change views directly.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onLiveGoodsAnnouncementEvent(LiveGoodsAnnouncementEvent event) {
    if (event == null || event.getMsg() == null || event.getMsg().getLiveGoodsBean() == null) {
      return;
    }
    MoLog.debugLog(TAG + "/onLiveGoodsAnnouncementEvent?event=" + Json.get().toJson(event.getMsg().getLiveGoodsBean()));
    enqueueMessage(event);
  }

  @Override
  protected void onRestoreInstanceState(Parcelable state) {
    // Only an exact CustomState restores strPhrase1; anything else goes to the superclass
    // unchanged.
    if (state != null && state.getClass().equals(CustomState.class)) {
      CustomState customSavedState = (CustomState) state;
      strPhrase1 = CustomState.getStrPhrase1(customSavedState);
      super.onRestoreInstanceState(customSavedState.getSuperState());
    } else {
      super.onRestoreInstanceState(state);
    }
  }

  @Nullable
  @Override
  protected Parcelable onSaveInstanceState() {
    Parcelable state = super.onSaveInstanceState();
    CustomState customSavedState = new CustomState(state);
    // Stores the current spanned text so it can be read back on restore.
    CustomState.setStrPhrase12(customSavedState, strPhrase1);
    return customSavedState;
  }

  public void setStrPhrase1(SpannableString strPhrase1) {
    this.strPhrase1 = strPhrase1;
  }

  /**
   * Parcel form of the announcement text. TextUtils writes the CharSequence with its spans, and
   * CHAR_SEQUENCE_CREATOR reads it back after the superclass state.
   */
  private static class CustomState extends BaseSavedState {
    public static final Creator<CustomState> CREATOR = new Creator<CustomState>() {
      @Override
      public CustomState createFromParcel(Parcel in) {
        return new CustomState(in);
      }

      @Override
      public CustomState[] newArray(int size) {
        return new CustomState[size];
      }
    };

    private SpannableString strPhrase1 = Util.EmptySpanStr;

    public CustomState(Parcel in) {
      super(in);
      this.strPhrase1 = (SpannableString) TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(in);
    }

    public CustomState(Parcelable superState) {
      super(superState);
    }

    static SpannableString getStrPhrase1(
        CustomState customSavedState) {
      return customSavedState.strPhrase1;
    }

    static void setStrPhrase12(
        CustomState customSavedState, SpannableString strPhrase1) {
      customSavedState.strPhrase1 = strPhrase1;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
      super.writeToParcel(out, flags);
      TextUtils.writeToParcel(strPhrase1, out, flags);
    }
  }
}
