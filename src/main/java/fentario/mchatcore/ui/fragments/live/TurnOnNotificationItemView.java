/*
 * Binds the list item that asks the user to turn on notifications; it matches any
 * TurnOnNotificationBean in the live list. Either button disables the user guide. Turning on logs
 * an event and opens the system notification settings. Hiding removes the item at the index the
 * adapter tracks, resets that index to -1, and stores the hide time for the current user in shared
 * preferences.
 */
package fentario.mchatcore.ui.fragments.live;

import android.content.Context;

import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

import fentario.mchatcore.Configs;
import fentario.mchatcore.CoreApp;
import fentario.mchatcore.logic.list.HomeDataManager;
import fentario.mchatcore.logic.statistics.StatisticsFactory;
import fentario.mchatcore.model.statistics.LogObject;
import fentario.mchatcore.net.retrofit.entities.LiveBean;
import fentario.mchatcore.net.retrofit.entities.TurnOnNotificationBean;
import fentario.mchatcore.util.Navigator;
import fentario.mchatcore.util.Util;
import fentario.mchatcore.util.sp.SharePrefsManager;
import fentario.rings.R;

public class TurnOnNotificationItemView<T> implements ItemViewDelegate<LiveBean> {

    private Context context;
    private List<LiveBean> mDatas;
    private BaseLiveListAdapter adapter;

    public TurnOnNotificationItemView(Context context, BaseLiveListAdapter adapter, List<LiveBean> datas) {
        this.context = context;
        this.adapter = adapter;
        mDatas = datas;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.layout_turn_on_notif;
    }

    @Override
    public boolean isForViewType(LiveBean item, int position) {
        // Matched by item type rather than position, so the item can sit anywhere in the list.
        return item instanceof TurnOnNotificationBean;
    }

    @Override
    public void convert(ViewHolder holder, LiveBean t, int position) {
        holder.getView(R.id.turn_on).setOnClickListener(v -> {
            HomeDataManager.getIns().disableUserGuide();
            StatisticsFactory.getLoginStatIns().addLogObject(new LogObject(14392));
            Navigator.openSystemNotificatonSettingPage(context);
        });

        holder.getView(R.id.hide_turn_on).setOnClickListener(v -> {
            HomeDataManager.getIns().disableUserGuide();
            // Index is read from the adapter at click time rather than taken from the bound
            // position, which earlier removals may have made stale.
            int position1 = adapter.getTurnOnNotifIndex();
            // Guards against an empty list or an index out of range, including the -1 left by a
            // previous hide.
            if (!Util.isNullOrEmpty(mDatas) && position1 >= 0 && position1 < mDatas.size()) {
                mDatas.remove(position1);
                adapter.getRealAdapter().notifyItemRemoved(position1);
                // Set to -1 so that a second tap finds no valid index and does nothing.
                adapter.setTurnOnNotificationIndex(-1);
                // Hide time is stored under a key joined with the current user id, so each account
                // keeps its own value.
                SharePrefsManager.with(CoreApp.getInst()).setLong("KEY_SHOW__TURN_ON_NOTIFICATION_TIME" + Configs.GetUserId(), System.currentTimeMillis());
                StatisticsFactory.getLoginStatIns().addLogObject(new LogObject(14393));
            }
        });
    }
}
