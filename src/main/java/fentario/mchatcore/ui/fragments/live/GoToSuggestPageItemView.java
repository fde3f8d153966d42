/*
 * Renders the get-start card row that BaseLiveListAdapter inserts, and handles its two buttons.
 * Both buttons disable the user guide. The start button logs a statistic and opens the
 * suggested-users screen. The hide button removes the row from the adapter's shared mDatas at the
 * adapter's recorded real index. It then notifies the removal and stores the current time, which
 * keeps the card out until the configured period passes.
 */
package fentario.mchatcore.ui.fragments.live;

import android.content.Context;
import android.view.View;

import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

import fentario.mchatcore.CoreApp;
import fentario.mchatcore.logic.list.HomeDataManager;
import fentario.mchatcore.logic.statistics.StatisticsFactory;
import fentario.mchatcore.model.statistics.LogObject;
import fentario.mchatcore.net.retrofit.entities.LiveBean;
import fentario.mchatcore.net.retrofit.entities.addpeople.GoToSuggestPageBean;
import fentario.mchatcore.ui.activity.suggestuser.SuggestUserActivity;
import fentario.mchatcore.util.Util;
import fentario.mchatcore.util.sp.SharePrefsManager;
import fentario.rings.R;

public class GoToSuggestPageItemView<T> implements ItemViewDelegate<LiveBean> {

    private Context context;
    private BaseLiveListAdapter adapter;
    /**
     * This is the adapter's own list, so removing from it changes the adapter's data directly.
     */
    private List mDatas;

    public GoToSuggestPageItemView(Context context, BaseLiveListAdapter adapter, List mDatas) {
        this.context = context;
        this.adapter = adapter;
        this.mDatas = mDatas;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.layout_goto_suggestpage_item;
    }

    @Override
    public boolean isForViewType(LiveBean item, int position) {
        return item instanceof GoToSuggestPageBean;
    }

    @Override
    public void convert(ViewHolder holder, LiveBean liveBean, int position) {
        // Forces visibility in case a recycled view was hidden elsewhere.
        holder.getConvertView().setVisibility(View.VISIBLE);
        holder.getView(R.id.get_start).setOnClickListener(v -> {
            HomeDataManager.getIns().disableUserGuide();
            StatisticsFactory.getLoginStatIns().addLogObject(new LogObject(14332).putParam("type", 1));
            SuggestUserActivity.startActivityInstance(context,  1);
        });
        holder.getView(R.id.hide_get_start).setOnClickListener(v -> {
            HomeDataManager.getIns().disableUserGuide();
            // Relies on the index recorded by the last addGoToSuggestItem still matching the
            // card's place in the list.
            int index = adapter.getRealGoToSuggestIndex();
            if (!Util.isNullOrEmpty(mDatas) && index < mDatas.size()) {
                mDatas.remove(index);
                adapter.getRealAdapter().notifyItemRemoved(adapter.getRealGoToSuggestIndex());
                // The timestamp is written only after a successful removal; needShowGetStartItem
                // measures its period from this value.
                SharePrefsManager.with(CoreApp.getInst()).setLong("KEY_UPLOAD_SHOW_GET_START_IN_HOME_TIME", System.currentTimeMillis());
            }
        });
    }
}
