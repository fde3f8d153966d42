/*
 * Binds each TopFanBean to a row of item_hidden_top_fans, showing honor badges, a 40 by 40 avatar
 * and the name, at half opacity when the fan is hidden. The hide toggle appears and takes taps
 * only when targetUserId is the signed-in user, and a tap goes to the OnItemHidClickListener.
 */
package fentario.mchatcore.ui.activity.profile.TopFans;

import android.content.Context;
import android.view.View;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

import fentario.mchatcore.Configs;
import fentario.mchatcore.imageloader.FrescoProxy;
import fentario.mchatcore.net.retrofit.entities.TopFanBean;
import fentario.mchatcore.net.retrofit.entities.UserBean;
import fentario.mchatcore.ui.view.UserHonorLayout;
import fentario.mchatcore.ui.widget.SubscriptTextView;
import fentario.rings.R;

/**
 * One row per top fan. The hide/show toggle is shown only on the signed-in user's own list, and
 * a hidden fan's row is dimmed.
 */
public class TopFansAdapter extends CommonAdapter<TopFanBean> {

    /**
     * Compared with the signed-in id on every bind; after setTargetUserId, only rows bound later
     * reflect the change.
     */
    private int targetUserId;
    private OnItemHidClickListener mOnItemHidClickListener;

    public interface OnItemHidClickListener {
        void onItemHidClick(TopFanBean topFanBean);
    }

    public TopFansAdapter(Context context, List<TopFanBean> datas, int targetUserId) {
        super(context, R.layout.item_hidden_top_fans, datas);
        this.targetUserId = targetUserId;
    }

    public void setOnItemHidClickListener(OnItemHidClickListener listener) {
        mOnItemHidClickListener = listener;
    }

    public void setTargetUserId(int targetUserId) {
        this.targetUserId = targetUserId;
    }

    @Override
    protected void convert(ViewHolder holder, TopFanBean item, int position) {
        UserBean user = item.getUser();
        if (user == null) {
            return;
        }
        ((UserHonorLayout) holder.getView(R.id.user_honor_layout)).showUserHonorWithBadge(user);
        FrescoProxy.displayResizeImage((SimpleDraweeView) holder.getView(R.id.item_top_fans_avatar), user.getProfile_url(), 40, 40, 1);
        ((SubscriptTextView) holder.getView(R.id.item_top_fans_txt_name)).showUserName(user, SubscriptTextView.RELATIONSHIP_LIST_NAME_MAX_LENGTH, true);
        holder.getConvertView().setAlpha(item.isHidden() ? 0.5f : 1f);

        View hid = holder.getView(R.id.item_top_fans_image_hid);
        boolean ownList = targetUserId == Configs.GetUserId();
        hid.setVisibility(ownList ? View.VISIBLE : View.GONE);
        // The toggle's selected state mirrors isHidden.
        hid.setSelected(item.isHidden());
        // Other lists get a null listener, so a recycled row cannot keep the tap handler from an
        // own-list bind; the click still does nothing while no OnItemHidClickListener is set.
        hid.setOnClickListener(ownList ? v -> {
            if (mOnItemHidClickListener != null) {
                mOnItemHidClickListener.onItemHidClick(item);
            }
        } : null);
    }
}
