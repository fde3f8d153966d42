/*
 * Measures every adapter item of a GridView row by row and writes the summed height into the
 * grid's layout params. A grid nested in a scrolling parent then lays out at its full height
 * instead of scrolling on its own.
 */
package fentario.mchatcore.util;

import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListAdapter;

public class GridViewUtil {
    /**
     * Sizes a GridView inside a scrolling parent to show all its rows, measured from its items.
     */
    public static void setGridViewHeightBasedOnChildren(GridView gridView) {
        ListAdapter adapter = gridView.getAdapter();
        if (adapter == null) {
            return;
        }
        int columns = Math.max(1, gridView.getNumColumns());
        // This is ceiling division: 10 items in 3 columns give (10 + 2) / 3 = 4 rows.
        int rows = (adapter.getCount() + columns - 1) / columns;
        int columnWidth = gridView.getColumnWidth();
        // When the column width is known, items are capped at it. When it is not positive, items
        // are measured with no width limit.
        int widthSpec = columnWidth > 0
                ? View.MeasureSpec.makeMeasureSpec(columnWidth, View.MeasureSpec.AT_MOST)
                : View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int totalHeight = 0;
        for (int row = 0; row < rows; row++) {
            int rowHeight = 0;
            for (int col = 0; col < columns; col++) {
                int position = row * columns + col;
                // The last row may be partial, so the loop stops at the item count.
                if (position >= adapter.getCount()) {
                    break;
                }
                View item = adapter.getView(position, null, gridView);
                // The height is left unconstrained so each item reports its natural height, and a
                // row takes the height of its tallest item.
                item.measure(widthSpec, View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                rowHeight = Math.max(rowHeight, item.getMeasuredHeight());
            }
            totalHeight += rowHeight;
        }
        // Spacing falls only between rows, so 4 rows add 3 gaps, and zero rows add none.
        totalHeight += gridView.getVerticalSpacing() * Math.max(0, rows - 1)
                + gridView.getPaddingTop() + gridView.getPaddingBottom();
        ViewGroup.LayoutParams params = gridView.getLayoutParams();
        // The grid must already have layout params. The new height takes effect on the next layout
        // pass.
        params.height = totalHeight;
        gridView.setLayoutParams(params);
    }
}
