/*
 * Contract for a stored list of searched channel names: load it, copy it out, record a search, and
 * release it.
 */
package fentario.mchatcore.ui.composition;

import android.content.Context;

import java.util.ArrayList;

public interface IHistorySearchChannels {
    void initFromCache(Context context);
    void destroy();
    void fillWithHistory(ArrayList<String> list);
    void saveSearchHistory(Context context, String channelName);
}
