/*
 * Tab callbacks: onSelected fires for a new tab, onReselected for the current one.
 */
package fentario.mchatcore.ui.main.v2;

import android.view.View;

public interface OnNavItemSelectedListener {
    void onSelected(View view);

    void onReselected(View view);
}
