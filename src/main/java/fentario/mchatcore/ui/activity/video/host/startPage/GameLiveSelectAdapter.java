/*
 * Shows each game of a list in an item_select_game_live row: the icon loads through Fresco at a
 * size built for 180, the name fills the text, and a select mark appears only for games flagged as
 * selected.
 */
package fentario.mchatcore.ui.activity.video.host.startPage;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;

import fentario.mchatcore.imageloader.FrescoProxy;
import fentario.mchatcore.net.retrofit.entities.GameInfosBean;
import fentario.mchatcore.util.FetchPhotoSizeUtil;
import fentario.rings.loops.R;

public class GameLiveSelectAdapter extends CommonAdapter<GameInfosBean> {

    public GameLiveSelectAdapter(Context context, ArrayList<GameInfosBean> list) {
        super(context, R.layout.item_select_game_live, list);
    }

    @Override
    protected void convert(ViewHolder viewHolder, GameInfosBean gameInfosBean, int position) {
        FrescoProxy.displayImage((SimpleDraweeView) viewHolder.getView(R.id.game_icon), FetchPhotoSizeUtil.buildProperSize(gameInfosBean.getNewIcon(), 180));
        viewHolder.setText(R.id.game_name, gameInfosBean.getName());
        ImageView imageView = viewHolder.getView(R.id.select_icon);
        // GONE rather than INVISIBLE, so unselected rows leave no gap. The flag lives in each
        // bean, so callers must change it and then refresh the adapter to move the mark.
        imageView.setVisibility(gameInfosBean.isSelected() ? View.VISIBLE : View.GONE);
    }
}
