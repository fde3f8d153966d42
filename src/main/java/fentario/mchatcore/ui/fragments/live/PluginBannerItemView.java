/*
 * Renders a plugin banner row in a grid-based live list. The constructor fixes a single row height
 * from the screen width, the tab's display mode and a remotely configured aspect ratio. convert
 * applies that height to each bound row and loads the first banner content's image with animation
 * autoplay. It also wires a click that disables the home user guide, opens the content's target
 * URL and queues a statistics event tagged with the user, the tab type and the banner id.
 */
package fentario.mchatcore.ui.fragments.live;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

import fentario.mchatcore.Configs;
import fentario.mchatcore.firebase.database.FireBaseConfigs;
import fentario.mchatcore.firebase.database.entity.LiveTabBean;
import fentario.mchatcore.imageloader.FrescoProxy;
import fentario.mchatcore.logic.list.HomeDataManager;
import fentario.mchatcore.logic.statistics.StatisticsFactory;
import fentario.mchatcore.model.statistics.LogObject;
import fentario.mchatcore.net.retrofit.entities.LiveBean;
import fentario.mchatcore.net.retrofit.entities.PluginBanner;
import fentario.mchatcore.net.retrofit.entities.PluginBannerContent;
import fentario.mchatcore.ui.main.advertise.UrlActionHandler;
import fentario.mchatcore.util.Util;
import fentario.rings.R;

public class PluginBannerItemView<T> implements ItemViewDelegate<LiveBean> {
    private Context context;
    private List mDatas;
    private BaseLiveListAdapter adapter;
    private double itemViewWidth;
    private double itemViewHeight;
    private double itemViewRatio;
    private int numberLine;
    private LiveTabBean liveTabBean;

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_plugin;
    }

    @Override
    public boolean isForViewType(LiveBean bean, int position) {
        return bean instanceof PluginBanner;
    }

    @Override
    public void convert(ViewHolder holder, LiveBean livebean, int position) {
        // Visibility is reset on each bind, so a recycled holder shows up even if it was hidden
        // before.
        holder.getConvertView().setVisibility(View.VISIBLE);
        if (livebean instanceof PluginBanner) {
            View view = holder.getView(R.id.pluginBannerRootView);
            // The cast assumes the row is laid out by a GridLayoutManager; other layout params
            // throw ClassCastException here, outside the try block.
            GridLayoutManager.LayoutParams layoutParams = (GridLayoutManager.LayoutParams) view.getLayoutParams();
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            // Width always fills the parent; only the precomputed height, truncated to int, comes
            // from the constructor.
            layoutParams.height = (int) itemViewHeight;
            view.setLayoutParams(layoutParams);
            PluginBanner ad = (PluginBanner) livebean;
            List<PluginBannerContent> datas = ad.getContents();
            // With no contents the row keeps its height but gets no image and no click listener;
            // only the first content is ever shown or logged.
            if (datas.isEmpty()) return;
            // The try covers only setup, because the lambda body runs at click time, and
            // exceptions thrown then are not caught here.
            try {
                SimpleDraweeView adv = holder.getView(R.id.img_adv);
                String url = datas.get(0).getContentUrl();
                String actionUrl = datas.get(0).getTargetUrl();
                FrescoProxy.autoPlayAnimation(adv, url);
                adv.setOnClickListener(v -> {
                    HomeDataManager.getIns().disableUserGuide();
                    //广告点击
                    UrlActionHandler urlActionHandler = new UrlActionHandler(context);
                    LogObject object = new LogObject(14554);
                    object.putParam("user_id", Configs.GetUserId());
                    object.putParam("type", liveTabBean.getType());
                    object.putParam("banner_id", datas.get(0).getId());
                    urlActionHandler.handlerUrl(actionUrl);
                    // The event is queued after handlerUrl returns, so an exception from URL
                    // handling skips the log entry.
                    StatisticsFactory.getLoginStatIns().addLogObject(object);
                });
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }


    public PluginBannerItemView(Context context, BaseLiveListAdapter adapter, List dataList, LiveTabBean liveTabBean) {
        this.adapter = adapter;
        this.mDatas = dataList;
        this.context = context;
        this.liveTabBean = liveTabBean;
        this.numberLine = liveTabBean.getDisplay_mode();

        // Display mode 1 reserves 70dp of horizontal margin, any other mode 30dp. Example: a
        // 1080px screen where 30dp converts to 90px gives a width of 990.
        double itemWidth = Configs.GetScreenWidth() - Util.getPxFromDp(liveTabBean.getDisplay_mode() == 1 ? 70 : 30);
        itemWidth = Math.round(itemWidth);
        try {
            // Any exception while reading the remote setting falls back to the fixed ratio 0.2535.
            itemViewRatio = FireBaseConfigs.getInstance().getSettingGeneralConfig().getPluginRatio();
        }catch (Exception e){
            itemViewRatio = 0.2535;
        }

        this.itemViewWidth = itemWidth;
        // Continuing the example, 990 × 0.2535 = 250.97, which rounds to a row height of 251px.
        this.itemViewHeight = Math.round(itemWidth * 1f * itemViewRatio);
    }

}
