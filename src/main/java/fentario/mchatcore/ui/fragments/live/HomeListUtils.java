/*
 * Turns a cell's watcher-count label into a distance label.
 */
package fentario.mchatcore.ui.fragments.live;

import android.widget.TextView;

import com.zhy.adapter.recyclerview.base.ViewHolder;

import fentario.mchatcore.net.retrofit.entities.LiveBean;
import fentario.mchatcore.util.Util;
import fentario.rings.R;

public abstract class HomeListUtils {
    /**
     * Removes the label's compound drawables, sets the distance text and pads it 10dp horizontally
     * and 2dp vertically. These changes stay on the view when it is recycled.
     */
    static void showDistance(ViewHolder holder, LiveBean liveBean) {
        TextView watcherCount = holder.getView(R.id.watcher_count);
        watcherCount.setCompoundDrawables(null, null, null, null);
        watcherCount.setText(liveBean.getDistance());
        watcherCount.setPadding(Util.getPxFromDp(10), Util.getPxFromDp(2), Util.getPxFromDp(10), Util.getPxFromDp(2));
    }
}
