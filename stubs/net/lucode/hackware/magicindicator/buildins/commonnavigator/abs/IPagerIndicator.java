// Stand-in for the MagicIndicator library (net.lucode.hackware.magicindicator): the mark drawn
// under the titles, following the pager.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

import android.graphics.Rect;

import java.util.List;

/**
 * The library hands onPositionDataProvide PositionData objects, and this stub hands it Rect
 * bounds.
 */
public interface IPagerIndicator {
    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageSelected(int position);

    void onPageScrollStateChanged(int state);

    /** The bounds of each title, in the coordinates of the indicator's parent. */
    void onPositionDataProvide(List<Rect> titleBounds);
}
