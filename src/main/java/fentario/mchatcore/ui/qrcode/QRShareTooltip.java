/*
 * Tooltip view that hides itself on creation and can then be shown, hidden, or hidden with a timed
 * reshow on the main thread. It stores the last dismissal time in shared preferences under a key
 * suffixed with the current user id, so callers can compute how long remains before it should
 * appear again. A pending reshow is cancelled when the view leaves the window.
 */
package fentario.mchatcore.ui.qrcode;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.disposables.Disposable;

import java.util.concurrent.TimeUnit;

import fentario.mchatcore.Configs;
import fentario.mchatcore.CoreApp;
import fentario.mchatcore.util.Util;
import fentario.mchatcore.util.sp.SharePrefsManager;
import fentario.rings.R;

/**
 *  saving dismissed time to sp
 */
public class QRShareTooltip extends ConstraintLayout {
  /**
   * View.inflate with a non-null root returns that root, so this is the tooltip itself, and appear
   * and disappear toggle its own visibility.
   */
  private View rootView;
  /**
   * Becomes per-user in init once the current user id is appended.
   */
  private String idSprefKey = "KEY_LAST_QRCODE_TOOLTIPS_DISMISSED_";
  private Disposable disposable;
  TextView content;
  ImageView arrow;

  public QRShareTooltip(Context context, AttributeSet attrs) {
    super(context, attrs);
    init(context, attrs, 0);
  }

  public QRShareTooltip(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    init(context, attrs, defStyle);
  }

  private void appear() {
    if (rootView == null) {
      return;
    }
    rootView.setVisibility(VISIBLE);
  }

  private void disappear() {
    if (rootView == null) {
      return;
    }
    rootView.setVisibility(INVISIBLE);
  }

  private void scheduleReappear(long delay, TimeUnit timeUnit) {
    if (timeUnit == null) {
      return;
    }
    long delayTime = timeUnit.toMillis(delay);
    // Cancels any earlier pending reshow, so only the latest schedule fires.
    Util.disposable(disposable);
    disposable = AndroidSchedulers.mainThread().scheduleDirect(this::appear, delayTime, TimeUnit.MILLISECONDS);
  }

  /**
   * Hide view, schedule to reshow with @param delay, if delay = 0, will not reschedule
   */
  public void dismissFor(long delay, TimeUnit timeUnit) {
    disappear();
    if (timeUnit == null) {
      return;
    }
    // The delay is normalised to milliseconds before scheduling, so 5 seconds becomes 5000 ms.
    // Zero or negative delays leave the view hidden.
    long delayTime = timeUnit.toMillis(delay);
    if (delayTime > 0) {
      scheduleReappear(delayTime, TimeUnit.MILLISECONDS);
    }
  }

  public long getLatestDismissTime() {
    return SharePrefsManager.with(CoreApp.getInst()).getLong(idSprefKey);
  }

  /**
   * If returns 0, means passed time more than args
   * <br/>
   * else, returns time need to wait until reappear
   *
   * @return time span in milliseconds
   */
  public long getReappearSpanMillis(long span, TimeUnit unit) {
    if (unit == null) {
      return 0;
    }
    long spanMillis = unit.toMillis(span);
    // Example: dismissed at time T with a 1-hour span and now at T + 15 min, this returns 45 min
    // in ms. If no time was stored, the base is 0 and any realistic span yields 0.
    long reappearTime = getLatestDismissTime() + spanMillis;
    if (reappearTime > System.currentTimeMillis()) {
      return reappearTime - System.currentTimeMillis();
    }
    return 0;
  }

  public boolean hasLatestDismissTime() {
    return getLatestDismissTime() > 0;
  }

  public void init(Context context, AttributeSet attrs, int defStyle) {
    rootView = inflate(context, R.layout.qrshare_tips_layout, this);
    content = rootView.findViewById(R.id.content_text);
    arrow = rootView.findViewById(R.id.arrow);
    idSprefKey = idSprefKey + Configs.GetUserId();
    disappear();
  }

  public boolean isShowing() {
    return getVisibility() == View.VISIBLE;
  }

  @Override protected void onDetachedFromWindow() {
    Util.disposable(disposable);
    super.onDetachedFromWindow();
  }

  public void setLatestDismissTime() {
    // Records a dismissal only if the tooltip is currently visible, so hiding an already hidden
    // tooltip leaves the stored time unchanged.
    if (!isShowing()) {
      return;
    }
    SharePrefsManager.with(CoreApp.getInst()).setLong(idSprefKey, System.currentTimeMillis());
  }

  public void show() {
    appear();
  }
}
