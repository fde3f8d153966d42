/*
 * Binds shop products into cells of shop_product_layout, showing each product's image, its price
 * for the current membership and its validity days. The first cell of page 0 is replaced by a
 * fixed "my collection" tile, so the product at that position is not displayed.
 */
package fentario.mchatcore.ui.activity.gift.shop;

import android.content.Context;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

import fentario.mchatcore.imageloader.FrescoProxy;
import fentario.mchatcore.net.retrofit.entities.shop.ShopProducts;
import fentario.mchatcore.ui.activity.subscription.SubscribeManager;
import fentario.mchatcore.util.FetchPhotoSizeUtil;
import fentario.mchatcore.util.Util;
import fentario.rings.R;

public class ShopProductAdapter extends CommonAdapter<ShopProducts.Product> {

    public ShopProductAdapter(Context context, int pageIndex, List<ShopProducts.Product> datas) {
        super(context, R.layout.shop_product_layout, datas);
        this.pageIndex = pageIndex;
    }

    /**
     * The page this adapter renders. Only page 0 gets the collection tile at position 0.
     */
    private int pageIndex;


    @Override
    protected void convert(ViewHolder holder, ShopProducts.Product product, int position) {
            SimpleDraweeView draweeView = holder.getView(R.id.product_img);
            TextView valueText = holder.getView(R.id.product_value);
            TextView descText = holder.getView(R.id.product_desc);
        // The collection tile needs both conditions. On any other page, position 0 shows a normal
        // product. Clearing the compound drawables removes any icon beside the value text for this
        // tile.
        if (position == 0 && pageIndex == 0) {
            FrescoProxy.displayImageRes(draweeView, R.drawable.ic_mycollection);
            valueText.setText(R.string.my_collection);
            valueText.setCompoundDrawables(null, null, null, null);
        } else {
            // The image is requested at size 100, and the price shown is the premium price for
            // members, otherwise the normal price. For example, with premium 80 and normal 100, a
            // member sees "80".
            FrescoProxy.displayImage(draweeView, FetchPhotoSizeUtil.buildProperSize(product.getPicUrl(), 100));
            valueText.setText(String.valueOf(SubscribeManager.getsInstance().isMember() ? product.getPremiumPrice() : product.getNormalPrice()));
            descText.setText(Util.getText(R.string.remind_days, product.getValidDays()));
        }
    }

}
