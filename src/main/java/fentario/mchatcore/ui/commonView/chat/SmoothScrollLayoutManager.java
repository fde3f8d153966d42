/*
 * Linear RecyclerView layout manager whose smoothScrollToPosition scrolls at a fixed pace of 300
 * ms per inch of travel, using a LinearSmoothScroller created for each call.
 */
package fentario.mchatcore.ui.commonView.chat;

import android.content.Context;
import android.util.DisplayMetrics;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

public class SmoothScrollLayoutManager extends LinearLayoutManager {
  public SmoothScrollLayoutManager(Context context) {
    super(context);
  }

  @Override
  public void smoothScrollToPosition(
      RecyclerView recyclerView, RecyclerView.State state, int position) {
    RecyclerView.SmoothScroller smoothScroller =
        new LinearSmoothScroller(recyclerView.getContext()) {
          @Override
          protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
            // Milliseconds per pixel: at 480 dpi this is 0.625 ms per pixel, so a 1000 px scroll
            // takes about 625 ms.
            return 300f/displayMetrics.densityDpi;
          }
        };
    smoothScroller.setTargetPosition(position);
    startSmoothScroll(smoothScroller);
  }
}
