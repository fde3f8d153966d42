/*
 * Keeps one in-memory product list shared app-wide; get returns null before the first update or
 * after clear, and each update preloads every product's commodity image.
 */
package fentario.mchatcore.ui.gamification.model

import fentario.mchatcore.gamification.model.ProductItem
import fentario.mchatcore.imageloader2.ImageLoader

object GiftCardCache {

    private var productList: List<ProductItem>? = null

    fun get(): List<ProductItem>? {
        return productList
    }

    fun update(products: List<ProductItem>) {
        productList = products
        // pre-load images
        products.forEach {
            ImageLoader.preLoad(it.commodityImg)
        }
    }

    fun clear() {
        productList = null
    }
}
