/*
 * Renders a home rank banner row in a grid-based live list, using the same item layout as the
 * plugin banner. The constructor derives a single row height from the screen width, the tab's
 * display mode and a fixed 4:23 ratio. convert applies that height and loads the banner's image
 * with animation autoplay. It then wires a click that disables the home user guide, opens the
 * banner's target URL and queues a statistics event tagged with the user and the tab type.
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
import fentario.mchatcore.firebase.database.entity.LiveTabBean;
import fentario.mchatcore.imageloader.FrescoProxy;
import fentario.mchatcore.logic.list.HomeDataManager;
import fentario.mchatcore.logic.statistics.StatisticsFactory;
import fentario.mchatcore.model.statistics.LogObject;
import fentario.mchatcore.net.retrofit.HomeRankBanner;
import fentario.mchatcore.net.retrofit.entities.LiveBean;
import fentario.mchatcore.ui.main.advertise.UrlActionHandler;
import fentario.mchatcore.util.Util;
import fentario.rings.R;

public class PluginRankBannerView<T> implements ItemViewDelegate<LiveBean> {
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
        return bean instanceof HomeRankBanner;
    }

    @Override
    public void convert(ViewHolder holder, LiveBean livebean, int position) {
        // Visibility is reset on each bind, so a recycled holder is shown again even if it was
        // hidden before.
        holder.getConvertView().setVisibility(View.VISIBLE);
        if (livebean instanceof HomeRankBanner) {
            View view = holder.getView(R.id.pluginBannerRootView);
            // The cast requires GridLayoutManager params; any other layout manager throws
            // ClassCastException before the try block is reached.
            GridLayoutManager.LayoutParams layoutParams = (GridLayoutManager.LayoutParams) view.getLayoutParams();
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.height = (int) itemViewHeight;
            view.setLayoutParams(layoutParams);
            HomeRankBanner ad = (HomeRankBanner) livebean;
            if (ad == null ) return;
            // Only image loading and listener setup are guarded; the lambda runs later, so
            // click-time exceptions escape this catch.
            try {
                SimpleDraweeView adv = holder.getView(R.id.img_adv);
                String url = ad.getImgUrl();
                String actionUrl = ad.getTargetUrl();
                FrescoProxy.autoPlayAnimation(adv, url);
                adv.setOnClickListener(v -> {
                    HomeDataManager.getIns().disableUserGuide();
                    //广告点击
                    UrlActionHandler urlActionHandler = new UrlActionHandler(context);
                    // Unlike the plugin banner event, this one carries no banner id, only the user
                    // and the tab type.
                    LogObject object = new LogObject(14604);
                    object.putParam("user_id", Configs.GetUserId());
                    object.putParam("type", liveTabBean.getType());
                    // Logging comes after URL handling, so a throw from handlerUrl leaves the
                    // event unqueued.
                    urlActionHandler.handlerUrl(actionUrl);
                    StatisticsFactory.getLoginStatIns().addLogObject(object);
                });
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }


    public PluginRankBannerView(Context context, BaseLiveListAdapter adapter, List dataList, LiveTabBean liveTabBean) {
        this.adapter = adapter;
        this.mDatas = dataList;
        this.context = context;
        this.liveTabBean = liveTabBean;
        this.numberLine = liveTabBean.getDisplay_mode();

        // The screen width is rounded before the margin is subtracted, and mode 1 subtracts 70dp
        // instead of 30dp.
        double itemWidth = Math.round(Configs.GetScreenWidth()) - Util.getPxFromDp(liveTabBean.getDisplay_mode() == 1 ? 70 : 30);
        itemViewRatio = 4.0/23;
        this.itemViewWidth = Math.round(itemWidth);
        // Height uses the unrounded width. Example: a width of 990 gives 990 × 4 / 23 ≈ 172.17,
        // stored as 172.
        this.itemViewHeight = Math.round(itemWidth * 1f * itemViewRatio);
    }

}
