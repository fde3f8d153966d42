/*
 * Package-private type for indicators that react to ViewPager page changes.
 */
package fentario.mchatcore.ui.widget;

import androidx.viewpager.widget.ViewPager;

interface PageIndicator extends ViewPager.OnPageChangeListener {
}
