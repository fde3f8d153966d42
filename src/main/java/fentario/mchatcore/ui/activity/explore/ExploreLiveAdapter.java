/*
 * RecyclerView adapter that shows live sessions as cover cards with the host name and view count.
 * A click logs a statistic labelled with the adapter's tag and opens the live session. setData
 * swaps the whole list and redraws it.
 */
package fentario.mchatcore.ui.activity.explore;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import fentario.mchatcore.imageloader.FrescoProxy;
import fentario.mchatcore.logic.statistics.StatisticsFactory;
import fentario.mchatcore.model.statistics.LogObject;
import fentario.mchatcore.net.retrofit.entities.LiveBean;
import fentario.mchatcore.util.FetchPhotoSizeUtil;
import fentario.mchatcore.util.Navigator;
import fentario.mchatcore.util.Util;
import fentario.rings.databinding.ItemExploreLiveItemBinding;

public class ExploreLiveAdapter extends RecyclerView.Adapter<ExploreLiveAdapter.ViewHolder> {

    /**
     * Owned list; setData copies entries into it rather than keeping the caller's list.
     */
    List<LiveBean> data = new ArrayList<>();
    /**
     * Used only to build the statistics label on click.
     */
    String tagName;
    LayoutInflater layoutInflater;
    Activity activity;

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ItemExploreLiveItemBinding binding = ItemExploreLiveItemBinding.inflate(layoutInflater, parent, false);
        return new ViewHolder(binding);
    }


    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        LiveBean liveBean = data.get(position);
        holder.bind(liveBean);
    }

    /**
     * The inflater is taken from the activity once and reused for every ViewHolder.
     */
    public ExploreLiveAdapter(Activity activity, String type) {
        this.tagName = type;
        this.activity = activity;
        this.layoutInflater = LayoutInflater.from(activity);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private ItemExploreLiveItemBinding binding;
        public ViewHolder(ItemExploreLiveItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        /**
         * A null bean leaves the recycled view showing whatever it showed before.
         */
        public void bind(LiveBean liveBean) {
            if (liveBean == null) {
                return;
            }
            String cover = liveBean.getCover_url();
            // Falls back to the host's profile picture when the session has no cover.
            if (Util.isNullOrEmpty(cover) && liveBean.getUser() != null) {
                cover = liveBean.getUser().getProfile_url();
            }
            int size = Util.getPxFromDp(140);
            if (!Util.isNullOrEmpty(cover)) {
                // Requests an image sized for 180 via FetchPhotoSizeUtil and resizes it to a 140dp
                // square.
                FrescoProxy.displayResizeImage(binding.cover, FetchPhotoSizeUtil.buildProperSize(cover, 180), size, size);
            } else {
                // Clearing stops a recycled holder from showing the previous session's cover.
                FrescoProxy.clearImage(binding.cover);
            }

            if (liveBean.getUser() != null) {
                binding.name.setText(liveBean.getUser().getNameToDisplay());
            }

            // Concatenation with an empty string turns the count into text, so setText gets a
            // string and not a resource id.
            binding.watchedCount.setText("" + liveBean.getPage_views());
            itemView.setOnClickListener(v -> {
                String statType;
                // For example tagName "hot" gives "explore.hot"; a null or empty tag gives
                // "others".
                if (!Util.isNullOrEmpty(tagName)) {
                    statType = String.format("explore.%s",tagName);
                } else {
                    statType = "others";
                }
                // Logs the label and session id before the live screen opens, and passes the same
                // label on to Navigator.
                StatisticsFactory.getLoginStatIns().addLogObject(new LogObject(14100).putParam("type", statType)
                        .putParam("sid", liveBean.getSession_id()));
                Navigator.openLive(activity, liveBean, statType, false);
            });
        }
    }

    /**
     * A null list clears the adapter; every change redraws the whole list.
     */
    public void setData(List<LiveBean> list) {
        data.clear();
        if (list != null) {
            data.addAll(list);
        }
        notifyDataSetChanged();
    }
}
