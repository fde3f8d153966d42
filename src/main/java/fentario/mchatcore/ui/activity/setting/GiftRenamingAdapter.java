/*
 * RecyclerView adapter that shows each gift's animated picture and name. It hands edit taps back
 * to its owner through the abstract onEditActionClicked. It owns its own list: reloadData replaces
 * the contents wholesale and redraws every row. The view holder caches the three row views, so
 * binding does not look them up again.
 */
package fentario.mchatcore.ui.activity.setting;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;

import fentario.mchatcore.imageloader.FrescoProxy;
import fentario.mchatcore.net.retrofit.entities.GiftNamingListBean;
import fentario.rings.R;

public abstract class GiftRenamingAdapter extends RecyclerView.Adapter<GiftRenamingAdapter.GiftRenamingViewHolder> {
    
    /**
     * Changed only through insertData. getItemCount and onBindViewHolder read it directly.
     */
    private final ArrayList<GiftNamingListBean.GiftRenamingBean> dataList = new ArrayList<>();

    private final LayoutInflater layoutInflater;
    
    public GiftRenamingAdapter(Context context) {
        layoutInflater = LayoutInflater.from(context);
    }

    @NonNull
    @Override
    public GiftRenamingViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View giftRenamingView = layoutInflater.inflate(R.layout.item_gift_renaming_list, parent, false);
        return new GiftRenamingViewHolder(giftRenamingView);
    }

    @Override
    public void onBindViewHolder(@NonNull GiftRenamingViewHolder holder, int position) {
        GiftNamingListBean.GiftRenamingBean giftRenaming = dataList.get(position);

        // A null entry binds nothing and returns early.
        if (giftRenaming == null) {
            return;
        }

        FrescoProxy.autoPlayAnimation(holder.giftIcon, giftRenaming.getItemPic());
        holder.giftName.setText(giftRenaming.getItemName());
        // The listener is set on every bind and captures this position's item, so a recycled row
        // reports the item it now shows.
        holder.editAction.setOnClickListener(view -> onEditActionClicked(giftRenaming));
    }

    public void reloadData(ArrayList<GiftNamingListBean.GiftRenamingBean> giftRenamingList) {
        insertData(giftRenamingList, true);
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    /**
     * With isReload false the list would be appended to, but reloadData is the only caller and
     * always passes true. notifyDataSetChanged redraws all rows rather than animating individual
     * changes.
     */
    private void insertData(ArrayList<GiftNamingListBean.GiftRenamingBean> giftRenamingList, boolean isReload) {
        if (isReload) {
            dataList.clear();
        }

        dataList.addAll(giftRenamingList);
        notifyDataSetChanged();
    }

    /**
     * Called from the row's click listener on the main thread, with the item bound to that row.
     */
    protected abstract void onEditActionClicked(GiftNamingListBean.GiftRenamingBean giftRenaming);

    public static class GiftRenamingViewHolder extends RecyclerView.ViewHolder {
        SimpleDraweeView giftIcon;
        TextView giftName;
        ImageView editAction;

        public GiftRenamingViewHolder(View rootView) {
            super(rootView);
            giftIcon = rootView.findViewById(R.id.gift_icon);
            giftName = rootView.findViewById(R.id.gift_name);
            editAction = rootView.findViewById(R.id.edit_action);
        }
    }
}
