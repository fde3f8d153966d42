package fentario.mchatcore.gamification.ui.dialog

import fentario.mchatcore.net.retrofit.entities.NewStoreListBean

/**
 * Reads the fields of a store item (a top-up coin package) for the recharge dialogs.
 */
object StoreItemHelper {

    /** First package of a store list, or null when the list is missing or empty. */
    fun getFirstItem(list: NewStoreListBean?): NewStoreListBean.StoreItemsBean? =
        list?.storeItems?.firstOrNull()

    fun getItemId(item: NewStoreListBean.StoreItemsBean): String? = item.itemId

    fun getOriginalCoins(item: NewStoreListBean.StoreItemsBean): Double = item.originalCoins

    /** Coins credited, the bonus included. */
    fun getCoins(item: NewStoreListBean.StoreItemsBean): Double = item.coins

    fun getExp(item: NewStoreListBean.StoreItemsBean): Long = item.exp

    fun getPrice(item: NewStoreListBean.StoreItemsBean): Double = item.price

    fun getCurrency(item: NewStoreListBean.StoreItemsBean): String? = item.currency
}
