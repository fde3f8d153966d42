/*
 * Right-side supporter view: it uses the blue frame images, reports the RIGHT position and sets
 * its holder panel left-to-right, opposite to the left-side view.
 */
package fentario.mchatcore.ui.activity.video.pk;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import fentario.rings.R;

/**
 *
 * Right PK TopSupportersView
 *
 */
public class PKMatchTopSupportersAtRight extends PKMatchTopSupporters {
  public PKMatchTopSupportersAtRight(Context context, AttributeSet attrs) {
    // Passes -1 as defStyleAttr to the three-argument constructor.
    this(context, attrs, -1);
  }

  public PKMatchTopSupportersAtRight(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  @Override
  protected int getMVPFrame() {
    return R.drawable.img_pk_blue_mvp;
  }

  @Override
  protected int[] getNormalFrames() {
    return new int[]{R.drawable.img_pk_blue_1, R.drawable.img_pk_blue_2, R.drawable.img_pk_blue_3};
  }

  @Override
  public PKMatchHostView.POSITION getPosition() {
    return PKMatchHostView.POSITION.RIGHT;
  }

  @Override
  protected void onViewCreated(View rootView) {
    super.onViewCreated(rootView);
    // This runs inside the base constructor through the onViewCreated hook. The overridden
    // setLayoutDirection applies the direction only to the holder panel.
    setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
  }
}
