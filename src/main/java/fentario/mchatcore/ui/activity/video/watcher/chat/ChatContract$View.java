/*
 * Marker view contract for chat, adding nothing beyond BaseView<Object>.
 */
package fentario.mchatcore.ui.activity.video.watcher.chat;

import fentario.mchatcore.ui.BaseView;

public interface ChatContract$View extends BaseView<Object> {

}
