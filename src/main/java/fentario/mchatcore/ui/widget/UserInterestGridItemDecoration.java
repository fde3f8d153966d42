/*
 * Spaces the items of a RecyclerView grid evenly across the screen and leaves adapter position 0
 * with no offsets.
 */
package fentario.mchatcore.ui.widget;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 使用GridView的数量，宽度及屏幕来自画间距
 */
public class UserInterestGridItemDecoration extends RecyclerView.ItemDecoration {
    private int spanCount;
    private int screenWidth;
    private int itemWidth;
    private int spacing;

    public UserInterestGridItemDecoration(int spanCount, int itemWidth, int screenWidth) {
        this.spanCount = spanCount;
        this.screenWidth = screenWidth;
        this.itemWidth = itemWidth;
        // This is the free width shared among spanCount + 1 gaps. For example, screenWidth 1080,
        // itemWidth 300 and spanCount 3 give (1080 - 900) / 4 = 45.
        spacing = (screenWidth - itemWidth * spanCount) / (spanCount + 1);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // RecyclerView.NO_POSITION is -1, so it also takes the early return below.
        int position = parent.getChildAdapterPosition(view);
        //位置0的item不设置间距
        if (position <= 0) {
            return;
        }
        // The column index counts from position 1 because position 0 is skipped. With spanCount 3,
        // positions 1, 2, 3 fall in columns 0, 1, 2.
        int idx = (position - 1) % spanCount;

        // With spacing 45 and spanCount 3, columns 0, 1, 2 get left/right 45/15, 30/30 and 15/45.
        // Neighbouring gaps add up to 15 + 30 = 45, and the outer edges are also 45.
        outRect.left = spacing - (idx) * spacing / spanCount;
        outRect.right = (idx + 1) * spacing / spanCount;
        //第一行才有顶部空格
        if (position <= spanCount) {
            outRect.top = spacing;
        }
        //所有有底部空格
        outRect.bottom = spacing;

        // Mirrors the horizontal offsets so the full edge gap stays on the screen edge in
        // right-to-left layouts.
        if (parent.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL) {
            int temp = outRect.left;
            outRect.left = outRect.right;
            outRect.right = temp;
        }

    }

}
