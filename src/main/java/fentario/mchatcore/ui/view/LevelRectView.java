/*
 * A ConstraintLayout that shows a numeric level as a label over a Fresco background image, with an
 * effect view for a highlight state. It inflates its children once, and a boolean guard keeps
 * every update from touching them before then. setLevel stores the level and posts both refreshes
 * to run later on the UI thread. Subclasses choose the background through getBgResId; the base
 * value of -1 loads no image. Size changes re-run only the label update, and restoring a
 * CustomState reapplies level and highlight through the same setters.
 */
package fentario.mchatcore.ui.view;

import android.content.Context;
import android.graphics.drawable.Animatable;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.image.ImageInfo;

import fentario.mchatcore.imageloader.FrescoProxy;
import fentario.mchatcore.util.Util;
import fentario.rings.R;

public class LevelRectView extends ConstraintLayout {
  private View rootView;
  private SimpleDraweeView vLevelRectBG;
  private HighlightEffectView vLevelRectBGEffect;
  private TextView vLevelLabel;

  /**
   * -1 means no level yet; both update methods return early on any negative level, and
   * setLevel(-1) on a new view changes nothing because the values are equal.
   */
  private int level = -1;
  private boolean highLight;

  private View layoutBg;
  /**
   * Set once the layout is inflated; setters and update methods check it so they never run against
   * null child views.
   */
  private boolean inflated;

  public LevelRectView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    ensureInflated();
  }

  /**
   * Runs only once. Because attachToRoot is true, inflate returns this view itself, so rootView is
   * this widget and its alpha changes fade the whole widget.
   */
  private void ensureInflated() {
    if (inflated) {
      return;
    }

    inflated = true;
    rootView = LayoutInflater.from(getContext()).inflate(R.layout.view_rect_level_layout, this, true);
    vLevelRectBG = rootView.findViewById(R.id.vLevelRectBG);
    vLevelRectBGEffect = rootView.findViewById(R.id.vLevelRectBGEffect);
    vLevelLabel = rootView.findViewById(R.id.vLevelLabel);
    layoutBg = rootView.findViewById(R.id.layout_bg);
  }

  /**
   * Subclass hook; the base value -1 makes updateLevelBg skip the image load and resize.
   */
  protected int getBgResId() {
    return -1;
  }

  public int getLevel() {
    return level;
  }

  public TextView getLevelLabel() {
    return vLevelLabel;
  }

  public SimpleDraweeView getLevelRectBG() {
    return vLevelRectBG;
  }

  /**
   * Gives 63.5% of the label's inner height, e.g. measured 40px with 4px top and 4px bottom
   * padding gives (40 - 8) * 0.635 = 20.32. Before measuring, the height is 0 and the result is
   * negative.
   */
  protected float getSuggestedTextSize() {
    if (vLevelLabel == null) {
      return -1;
    } else {
      return (vLevelLabel.getMeasuredHeight() - vLevelLabel.getTotalPaddingTop() - vLevelLabel.getTotalPaddingBottom()) * 0.635f;
    }
  }

  @Override
  protected void onRestoreInstanceState(Parcelable state) {
    // Any exception while restoring falls back to the plain superclass restore.
    try {
      if (state instanceof CustomState) {
        CustomState customState = (CustomState) state;
        setLevel(customState.level);
        // The highlight is stored as an int, 1 for true and 0 for false.
        setHighLight(customState.highLight == 1);
      } else {
        super.onRestoreInstanceState(state);
      }
    } catch (Exception e) {
      super.onRestoreInstanceState(state);
    }
  }

  @Nullable
  @Override
  protected Parcelable onSaveInstanceState() {
    try {
      Parcelable superState = super.onSaveInstanceState();
      CustomState customState = new CustomState(superState);
      customState.level = level;
      customState.highLight = highLight ? 1 : 0;
      return superState;
    } catch (Exception e) {
      return super.onSaveInstanceState();
    }
  }

  @Override
  protected void onSizeChanged(int w, int h, int oldw, int oldh) {
    super.onSizeChanged(w, h, oldw, oldh);
    if (inflated) {
      updateLevelLabel();
    }
  }

  /**
   * The flag is kept even before inflation, but the effect view is told only once it exists.
   */
  public final void setHighLight(boolean highLight) {
    this.highLight = highLight;
    if (inflated) {
      if (vLevelRectBGEffect != null) {
        vLevelRectBGEffect.setHighLight(highLight);
      }
    }
  }

  public final void setLevel(int level) {
    // Repeating the current level returns at once, so the background is not loaded again.
    if (this.level == level) {
      return;
    }

    this.level = level;

    // The deferred task reads the level when it runs, so several quick calls all render the latest
    // value.
    post(() -> {
      updateLevelBg();
      updateLevelLabel();
    });
  }

  protected void updateLevelBg() {
    if (getLevel() < 0 || !inflated) {
      return;
    }

    if (getLevelRectBG() != null) {
      int bgResId = getBgResId();
      if (bgResId != -1) {
        // Resizes the background container before the image loads, so the image is drawn at the
        // new size.
        updateView();
        FrescoProxy.autoPlayImageRes(vLevelRectBG, bgResId, new BaseControllerListener<ImageInfo>() {
          @Override
          public void onFinalImageSet(
                  String id,
                  @Nullable ImageInfo imageInfo,
                  @Nullable Animatable anim) {
            // Shows the widget only once the image is set, and hides it again when the image is
            // released.
            if (rootView != null) rootView.setAlpha(1.0f);
            super.onFinalImageSet(id, imageInfo, anim);
          }

          @Override
          public void onRelease(String id) {
            if (rootView != null) rootView.setAlpha(0.0f);
            super.onRelease(id);
          }
        });
      }
    }
  }

  private void updateView() {
    if (inflated && layoutBg != null) {
      ConstraintLayout.LayoutParams layoutParams = (LayoutParams) layoutBg.getLayoutParams();
      // Only UserLevelRectView gets size tiers: level 1000 and up gets 60x20dp, left-aligned text;
      // 600–999 gets 47x18dp, left-aligned; below 600 gets 36x16dp, centred. For example, level
      // 750 gives 47x18dp.
      if (this instanceof UserLevelRectView) {
        if (getLevel() >= 1000) {
          layoutParams.height = Util.getPxFromDp(20);
          layoutParams.width = Util.getPxFromDp(60);
          vLevelLabel.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
        } else if (getLevel() >= 600) {
          layoutParams.height = Util.getPxFromDp(18);
          layoutParams.width = Util.getPxFromDp(47);
          vLevelLabel.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
        } else {
          layoutParams.height = Util.getPxFromDp(16);
          layoutParams.width = Util.getPxFromDp(36);
          vLevelLabel.setGravity(Gravity.CENTER_VERTICAL | Gravity.CENTER_HORIZONTAL);
        }
      }
      // For other subclasses the unchanged params are applied again.
      layoutBg.setLayoutParams(layoutParams);
    }
  }

  protected void updateLevelLabel() {
    if (getLevel() < 0 || !inflated) {
      return;
    }

    if (getLevelLabel() != null) {
      if (level >= 0) {
        // The label shows the plain decimal value, e.g. level 42 shows "42".
        vLevelLabel.setText(String.valueOf(level));
      }
    }
  }

  /**
   * Parcel form of the level and highlight: two ints written after the superclass state, read back
   * in the same order by the Parcel constructor.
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

    private int level = 0;
    private int highLight = 0;

    public CustomState(Parcelable superState) {
      super(superState);
    }

    public CustomState(Parcel in) {
      super(in);
      this.level = in.readInt();
      this.highLight = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
      super.writeToParcel(out, flags);
      out.writeInt(level);
      out.writeInt(highLight);
    }
  }
}
