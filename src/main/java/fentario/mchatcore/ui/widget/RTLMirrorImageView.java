/*
 * Mirrors its image horizontally by setting scaleX to -1 once inflation finishes, when the app
 * language is right-to-left.
 */
package fentario.mchatcore.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import fentario.mchatcore.language.LanguageManager;

public class RTLMirrorImageView extends AppCompatImageView {
  public RTLMirrorImageView(Context paramContext, AttributeSet paramAttributeSet) {
    this(paramContext, paramAttributeSet, 0);
  }

  public RTLMirrorImageView(Context paramContext, AttributeSet paramAttributeSet, int paramInt) {
    super(paramContext, paramAttributeSet, paramInt);
  }

  /**
   * In the layout editor the configuration's layout direction decides instead of the app language
   * lookup.
   */
  private boolean isLocaleRTL() {
    if (isInEditMode()) {
      return getResources().getConfiguration().getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
    } else {
      return LanguageManager.isRLanguage();
    }
  }

  @Override
  protected void onFinishInflate() {
    super.onFinishInflate();
    // Checked only once, after inflation, so a later language change does not flip an existing
    // view.
    if (this.isLocaleRTL()) {
      setScaleX(-1);
    }
  }
}
