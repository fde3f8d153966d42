/*
 * RecyclerView adapter for explore items: each row is an ExploreItemViewContainer inflated from
 * one layout, and binding hands it the fragment lifecycle stream, its ExploreItemBean and a
 * reference back to this adapter. The adapter keeps its own copy of the item list, and
 * refreshAllData replaces it wholesale and redraws every row.
 */
package fentario.mchatcore.ui.activity.explore;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.trello.rxlifecycle4.android.FragmentEvent;

import io.reactivex.rxjava3.core.Observable;

import java.util.ArrayList;
import java.util.List;

import fentario.mchatcore.firebase.database.entity.ExploreItemBean;
import fentario.mchatcore.util.Util;
import fentario.rings.R;

public class NewExploreAdapter extends RecyclerView.Adapter<NewExploreAdapter.NewExploreViewHolder> {

    private List<ExploreItemBean> data = new ArrayList<>();
    private Observable<FragmentEvent> lifecycleProvider;
    private Context context;

    @Override
    public void onBindViewHolder(@NonNull NewExploreViewHolder holder, int position) {
        holder.itemView.setFragmentLifecycleProvider(lifecycleProvider);
        holder.itemView.bindData(data.get(position));
        holder.itemView.setAdapter(this);
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
        if(layoutParams!=null) {
            // The last row gets a 15dp bottom margin; other rows are reset to 0 because recycled
            // holders would otherwise keep a margin set when they showed the last row.
            if(position == (data.size() - 1)){
                layoutParams.bottomMargin = Util.getPxFromDp(15);
            }else {
                layoutParams.bottomMargin = 0;
            }
            holder.itemView.setLayoutParams(layoutParams);
        }
    }


    @NonNull
    @Override
    public NewExploreViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The layout's root must be an ExploreItemViewContainer or this cast throws; viewType is
        // ignored, so every type uses the same container.
        return new NewExploreViewHolder((ExploreItemViewContainer) LayoutInflater.from(context).inflate(R.layout.layout_explore_item, parent, false));
    }

    @Override
    public void onViewRecycled(@NonNull NewExploreViewHolder holder) {
        super.onViewRecycled(holder);
    }

    public NewExploreAdapter(Context context, List<ExploreItemBean> data, Observable<FragmentEvent> lifecycleProvider) {
        this.context = context;
        // The caller's list is copied, so later changes to it are not seen; a null or empty list
        // leaves the adapter empty.
        this.data.clear();
        if(data!=null && !data.isEmpty())
        this.data.addAll(data);
        this.lifecycleProvider = lifecycleProvider;
    }

    @Override
    public int getItemCount() {
        if(data == null){
            return 0;
        }
        return data.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The bean's own type is reported as the view type, which keeps holders from being reused
        // across different item kinds.
        return data.get(position).getType();
    }


    public void refreshAllData(List<ExploreItemBean> newData){
        if(data == null) return;
        data.clear();
        // newData must not be null, since addAll throws on a null collection.
        data.addAll(newData);
        notifyDataSetChanged();
    }


    public static class NewExploreViewHolder extends RecyclerView.ViewHolder{

        ExploreItemViewContainer itemView;
        public NewExploreViewHolder(View view) {
            super(view);
            itemView = (ExploreItemViewContainer)view;
        }
    }
}
