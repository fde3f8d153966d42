/*
 * Left-side supporter view: it uses the yellow frame images, reports the LEFT position and sets
 * its holder panel right-to-left, mirrored relative to the right-side view.
 */
package fentario.mchatcore.ui.activity.video.pk;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import fentario.rings.R;

/**
 *
 * Left PK TopSupportersView
 *
 */
public class PKMatchTopSupportersAtLeft extends PKMatchTopSupporters {
  public PKMatchTopSupportersAtLeft(Context context, AttributeSet attrs) {
    // Passes -1 as defStyleAttr to the three-argument constructor.
    this(context, attrs, -1);
  }

  public PKMatchTopSupportersAtLeft(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  @Override
  protected int getMVPFrame() {
    return R.drawable.img_pk_yellow_mvp;
  }

  @Override
  protected int[] getNormalFrames() {
    return new int[]{R.drawable.img_pk_yellow_1, R.drawable.img_pk_yellow_2, R.drawable.img_pk_yellow_3};
  }

  @Override
  public PKMatchHostView.POSITION getPosition() {
    return PKMatchHostView.POSITION.LEFT;
  }

  @Override
  protected void onViewCreated(View rootView) {
    super.onViewCreated(rootView);
    // This runs inside the base constructor through the onViewCreated hook. The overridden
    // setLayoutDirection applies the direction only to the holder panel.
    setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
  }
}
