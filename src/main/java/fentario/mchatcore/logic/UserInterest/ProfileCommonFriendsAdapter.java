/*
 * Binds each common friend to an avatar cell that loads a resized image and forwards avatar taps
 * to the item click listener set on the base adapter.
 */
package fentario.mchatcore.logic.UserInterest;

import android.content.Context;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import fentario.mchatcore.imageloader.FrescoProxy;
import fentario.mchatcore.net.retrofit.entities.interest.SimpleUser;
import fentario.mchatcore.ui.adapter.base.BaseCommonAdapter;
import fentario.mchatcore.util.FetchPhotoSizeUtil;
import fentario.rings.R;

public class ProfileCommonFriendsAdapter extends BaseCommonAdapter<SimpleUser> {


    @Override
    protected void convert(ViewHolder viewHolder, SimpleUser item, int position) {
        // Null items are skipped, so nothing is bound for that cell.
        if (item != null) {
            SimpleDraweeView watchImage = (SimpleDraweeView) viewHolder.getView(R.id.watcher_avatar);
            String url = item.getAvatar();
            FrescoProxy.displayResizeImage(watchImage, FetchPhotoSizeUtil.buildProperSize(url, 100));
            // The listener is attached to the avatar view itself, so only taps on the image reach
            // the item click listener, and they carry this holder and position.
            watchImage.setOnClickListener(v -> {
                // The listener is checked at click time, so one set after binding still receives
                // later taps.
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(watchImage, viewHolder, position);
                }
            });
        }
    }

    public ProfileCommonFriendsAdapter(Context context) {
        // No initial data is passed; items must be supplied through the base adapter before
        // anything is shown.
        super(context, R.layout.official_watcher_list, null);
    }

    @Override
    public void setOnItemClickListener(MultiItemTypeAdapter.OnItemClickListener onItemClickListener) {
        super.setOnItemClickListener(onItemClickListener);
    }
}
