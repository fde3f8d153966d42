/*
 * Gives every RecyclerView item an 8dp gap below it and no offset on the other sides. onDraw is
 * empty, so nothing is painted.
 */
package fentario.mchatcore.ui.adapter;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.TypedValue;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import fentario.mchatcore.CoreApp;

public class ChatUpDownItemDecorator extends RecyclerView.ItemDecoration {
    @Override
    @Deprecated
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // dp is converted to pixels on each call using the application's display metrics, so the
        // gap follows the screen density.
        int pxValue = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,8,
                CoreApp.getInst().getResources().getDisplayMetrics());
        outRect.set(0,0,0,pxValue);
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
    }
}
