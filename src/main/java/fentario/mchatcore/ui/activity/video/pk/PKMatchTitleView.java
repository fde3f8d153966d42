/*
 * Builds the title bar of a PK match: a scrolling title and a time label inside one area whose
 * background and starting title come from XML attributes. The constructor reads the attributes
 * before initView, because initView chooses the upward or downward background from the inverted
 * flag and posts the starting title. setTitle, updateRemainingMillis, clear and detaching each end
 * by checking visibility again, so the area is hidden whenever both texts are blank. clear and
 * detaching also cancel and drop any countdown task held in countDownTask.
 */
package fentario.mchatcore.ui.activity.video.pk;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import fentario.mchatcore.ui.widget.MarqueeTextView;
import fentario.mchatcore.util.MoLog;
import fentario.mchatcore.util.Util;
import fentario.mchatcore.util.timer.LoopsCountdownUtil;
import fentario.rings.R;

/**
 * pk title view
 *
 */

public class PKMatchTitleView extends ConstraintLayout {

  private boolean inverted;
  private String title = "";
  private final View rootView;
  private final MarqueeTextView vTitleContent;
  private final View vTitleContentArea;
  private final AppCompatTextView vTimeDisplay;

  private static final String TAG = "PKMatchTitleView";
  private LoopsCountdownUtil countDownTask;

  public PKMatchTitleView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public PKMatchTitleView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    // Because the layout is attached to this view, inflate returns this view itself, and the
    // lookups below search its new children.
    rootView = LayoutInflater.from(context).inflate(R.layout.pk_match_title_view, this, true);
    vTitleContent = rootView.findViewById(R.id.vTitleContent);
    vTitleContentArea = rootView.findViewById(R.id.vTitleContentArea);
    vTimeDisplay = rootView.findViewById(R.id.vTimeDisplay);
    // This must run before initView, which reads inverted and title to choose the background and
    // the first text.
    obtainStyledAttributes(context.obtainStyledAttributes(attrs, R.styleable.PKTitleView));
    initView(context);
  }

  /**
   * The area is GONE only when both trimmed texts are empty. For example, title "" and time "  "
   * give GONE, while title "" and time "00:12" give VISIBLE. Visibility is set only when it
   * changes, and any exception while reading the texts falls back to hiding the area.
   */
  private void applyTitleVisibility() {
    if (vTitleContentArea == null || vTitleContent == null || vTimeDisplay == null) return;

    try {
      String titleText = vTitleContent.getText().toString().trim();
      String timeText = vTimeDisplay.getText().toString().trim();
      int visibility = Util.isNullOrEmpty(titleText) && Util.isNullOrEmpty(timeText) ? View.GONE : View.VISIBLE;
      if (vTitleContentArea.getVisibility() != visibility) vTitleContentArea.setVisibility(visibility);
    } catch (Exception e) {
      vTitleContentArea.setVisibility(View.GONE);
    }
  }

  private void initView(Context context) {
    // With inverted false, which is the attribute default, the upward background is used.
    int bgRes = !inverted ? R.drawable.bg_pk_match_title_upward : R.drawable.bg_pk_match_title_downward;
    vTitleContentArea.setBackground(Util.getDrawable(bgRes));
    vTitleContent.setTextColor(Util.getColor(R.color.white));
    vTitleContent.setTypeface(null, Typeface.NORMAL);
    setTitle(title);
  }

  /**
   * The title is set to "" when the attribute is missing or empty, so setTitle never receives null
   * from here. The finally block recycles the TypedArray even when reading it throws.
   */
  private void obtainStyledAttributes(TypedArray typedArray) {
    try {
      if (typedArray != null) {
        inverted = typedArray.getBoolean(R.styleable.PKTitleView_inverted, false);
        title = typedArray.getString(R.styleable.PKTitleView_title);
        if (Util.isNullOrEmpty(title)) {
          title = "";
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
    } finally {
      if (typedArray != null) {
        typedArray.recycle();
      }
    }
  }

  /**
   * The task is nulled after cancel, so calling this twice is harmless. Blanking the time text and
   * checking again hides the area if the title is blank too.
   */
  private void resetCountdown() {
    if (countDownTask != null) {
      countDownTask.cancel();
      countDownTask = null;
    }
    vTimeDisplay.setText("");
    applyTitleVisibility();
  }

  /**
   * The title is cleared at once rather than posted, and resetCountdown then hides the area
   * because both texts are now empty.
   */
  public void clear() {
    vTitleContent.setText("");
    resetCountdown();
  }

  @Override
  protected void onDetachedFromWindow() {
    super.onDetachedFromWindow();
    resetCountdown();
  }

  /**
   * The text change and the visibility check are posted to the title view's queue rather than run
   * now. If clear() is called before the posted action runs, that action still runs afterwards and
   * the title comes back.
   */
  public void setTitle(String title) {
    MoLog.pk(TAG + ".setTitle?" + title);
    if (vTitleContent != null) {
      vTitleContent.post(
          () -> {
            vTitleContent.setText(title);
            applyTitleVisibility();
          }
      );
    }
  }

  /**
   * Expects text that is already formatted; null or empty becomes "". Unlike setTitle, this
   * updates at once on the calling thread.
   */
  public void updateRemainingMillis(String displayText) {
    if (vTimeDisplay != null) vTimeDisplay.setText(Util.isNullOrEmpty(displayText) ? "" : displayText);
    applyTitleVisibility();
  }
}
