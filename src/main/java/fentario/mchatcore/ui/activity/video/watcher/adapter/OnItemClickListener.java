/*
 * Callback contract through which a chosen LiveBean is handed to a listener.
 */
package fentario.mchatcore.ui.activity.video.watcher.adapter;

import fentario.mchatcore.net.retrofit.entities.LiveBean;

public interface OnItemClickListener {
    void onItemClick(LiveBean live);
}
