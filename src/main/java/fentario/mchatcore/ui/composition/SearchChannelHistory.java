/*
 * Keeps recently searched channel names in memory, newest first, and persists them as a JSON
 * string array through SharedPreferencesFactory. initFromCache must run first because it creates
 * the list that the other methods use. After destroy, initFromCache must run again before the list
 * is used.
 */
package fentario.mchatcore.ui.composition;

import android.content.Context;

import java.util.ArrayList;

import fentario.mchatcore.SharedPreferencesFactory;

import org.json.JSONArray;
import org.json.JSONException;

public class SearchChannelHistory implements IHistorySearchChannels {
    /**
     * Null until initFromCache runs, and null again after destroy.
     */
    private ArrayList<String> mSearchHistory;

    @Override
    public void destroy() {
        if (mSearchHistory != null) {
            mSearchHistory.clear();
            mSearchHistory = null;
        }
    }

    @Override
    public void fillWithHistory(ArrayList<String> list) {
        list.addAll(mSearchHistory);
    }

    //no data available for now, load data from json
    @Override
    public void initFromCache(Context context) {
        if (null == mSearchHistory) {
            mSearchHistory = new ArrayList<>(5);
        }

        // Loads from storage only when the list is empty, so repeated calls keep entries already
        // in memory. On malformed JSON the error is printed and the list keeps whatever was read
        // before the failure.
        if (mSearchHistory.size() == 0) {
            try {
                String jsonStart = SharedPreferencesFactory.getHomeSearchHistoryJson(context);
                JSONArray jsonHistory = new JSONArray(jsonStart);
                int arrayLength = jsonHistory.length();
                mSearchHistory.clear();
                for (int i = 0; i < arrayLength; i++) {
                    String name = jsonHistory.getString(i);
                    mSearchHistory.add(name);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void saveSearchHistory(Context context, String channelName) {
        try {
            int size = mSearchHistory.size();
            // A list already longer than five loses its last entry here, so after the insert below
            // it holds at most six names.
            if (size > 5){
                mSearchHistory.remove(size - 1);
                size = size - 1;
            }
            // A name already present is removed first, so it moves to the front instead of
            // appearing twice: saving b in [a, b, c] gives [b, a, c].
            for (int i = 0; i < size; i++) {
                if (mSearchHistory.get(i).equals(channelName)){
                    mSearchHistory.remove(i);
                    size = size - 1;//remove one, the collection reduce
                    break;
                }
            }
            mSearchHistory.add(0, channelName);
            size = size + 1;//add one more

            final JSONArray jsonHistory = new JSONArray();
            for (int i = 0; i < size; i++) {
                jsonHistory.put(mSearchHistory.get(i));
            }
            SharedPreferencesFactory.setHomeSearchHistoryJson(context, jsonHistory.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
