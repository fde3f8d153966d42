/*
 * Spaces the items of a GridLayoutManager list. Edge columns get a 16dp outer border, neighbouring
 * columns share an 8dp gap as half on each side, every item gets 8dp below it, and items in the
 * first row also get 8dp above. The left and right roles are swapped when the layout runs
 * right-to-left.
 */
package fentario.mchatcore.ui.fragments.livetab.adapter;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import fentario.mchatcore.util.Util;

public class LiveWithGameItemDecoration extends RecyclerView.ItemDecoration {
    private final int border = Util.getPxFromDp(16);
    private final int space = Util.getPxFromDp(8);
    /**
     * Number of items in the first row; -1 means not yet computed. It is filled on the first call
     * and not recomputed afterwards.
     */
    private int firstRowMaxPosition = -1;

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        GridLayoutManager gridLayoutManager = (GridLayoutManager) parent.getLayoutManager();
        int position = parent.getChildAdapterPosition(view);
        if (gridLayoutManager == null || position == RecyclerView.NO_POSITION) {
            return;
        }
        int spanSize = gridLayoutManager.getSpanSizeLookup().getSpanSize(position);
        int spanCount = gridLayoutManager.getSpanCount();
        int spanIndex = gridLayoutManager.getSpanSizeLookup().getSpanIndex(position, spanCount);
        boolean isRtl = parent.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
        // In RTL, span index 0 sits on the right, so the leftmost column is the item whose span
        // ends at spanCount. Example: with spanCount 2, an item at spanIndex 1 and size 1 gives
        // 1+1==2, so in RTL it gets the left border.
        boolean isFirstColumn = isRtl ? spanIndex + spanSize == spanCount : spanIndex == 0;
        boolean isLastColumn = isRtl ? spanIndex == 0 : spanIndex + spanSize == spanCount;

        // Inner edges each take space/2, so two adjacent items end up 4+4=8px apart.
        outRect.left = isFirstColumn ? border : space / 2;
        outRect.right = isLastColumn ? border : space / 2;
        if (firstRowMaxPosition == -1) {
            // computed once: the number of items that fit in the first row
            firstRowMaxPosition = 0;
            int count = 0;
            // Example: with spanCount 2 and span sizes 2,1,1, the first pass adds 2, which fills
            // the row, so firstRowMaxPosition becomes 1.
            for (int i = 0; count < spanCount && i < gridLayoutManager.getItemCount(); i++) {
                count += gridLayoutManager.getSpanSizeLookup().getSpanSize(i);
                firstRowMaxPosition = i + 1;
            }
        }
        // Only the first row gets top space, because the bottom space of the row above already
        // separates the other rows.
        if (position < firstRowMaxPosition) {
            outRect.top = space;
        }
        outRect.bottom = space;
    }
}
