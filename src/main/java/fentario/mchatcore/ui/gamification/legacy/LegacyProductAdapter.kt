/*
 * Shows products in a RecyclerView and highlights the one whose id matches the selected product.
 * updateProducts replaces both the list and the selection and rebinds every row. A click only
 * reports the product to the caller; the selection highlight changes only when the caller passes a
 * new selection back through updateProducts.
 */
package fentario.mchatcore.ui.gamification.legacy

import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.core.widget.TextViewCompat
import androidx.recyclerview.widget.RecyclerView
import fentario.mchatcore.gamification.model.ProductItem
import fentario.mchatcore.imageloader2.ImageLoader
import fentario.mchatcore.ui.gamification.model.LocalizedGiftCardCache
import fentario.rings.R

class LegacyProductAdapter(
    private val onProductClick: (ProductItem) -> Unit
) : RecyclerView.Adapter<LegacyProductAdapter.ProductViewHolder>() {

    private var products: List<ProductItem> = emptyList()
    private var selectedProduct: ProductItem? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProductViewHolder {
        return ProductViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.item_product, parent, false)
        )
    }

    override fun onBindViewHolder(holder: ProductViewHolder, position: Int) {
        // Position indexes straight into the list, which stays valid because getItemCount reports
        // that same list's size.
        holder.bind(products[position])
    }

    override fun getItemCount(): Int = products.size

    fun updateProducts(newProducts: List<ProductItem>, selectedProduct: ProductItem?) {
        products = newProducts
        this.selectedProduct = selectedProduct
        // A full refresh is needed because a change of selection alters the highlight of up to two
        // rows.
        notifyDataSetChanged()
    }

    inner class ProductViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val llProductBack: FrameLayout = itemView.findViewById(R.id.ll_product_back)
        private val productImage: ImageView = itemView.findViewById(R.id.product_image)
        private val selectStateImage: ImageView = itemView.findViewById(R.id.iv_select_state)
        private val productName: TextView = itemView.findViewById(R.id.product_name)
        private val productName1: TextView = itemView.findViewById(R.id.product_name1)

        /**
         * Holders are recycled, so each branch sets the visibility of both name views and the
         * image every time; otherwise a product row could keep the gift-card labels shown on a
         * reused view.
         */
        fun bind(product: ProductItem) {
            if (product.id == 99999) {
                //Gift Card
                productImage.setImageResource(R.drawable.ic_product_gift_card)
                productName1.text = LocalizedGiftCardCache.getCurrCode()
                productName.text = LocalizedGiftCardCache.getMoneyAndSign()
                // The amount text shrinks in 1 sp steps from 34 down to 26 sp to fit the view.
                TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(productName, 26, 34, 1, TypedValue.COMPLEX_UNIT_SP)
                productName1.visibility = View.VISIBLE
                productName.visibility = View.VISIBLE
            } else {
                //Product
                productName.visibility = View.GONE
                productName1.visibility = View.GONE
                if (product.commodityImg.isNotEmpty()) {
                    ImageLoader.load(productImage, product.commodityImg)
                } else {
                    productImage.setImageResource(R.drawable.product_image_shadow)
                }
            }
            //Select State
            val isSelected = selectedProduct?.id == product.id
            itemView.isSelected = isSelected
            llProductBack.isSelected = isSelected
            // All three views get the same selected flag.
            selectStateImage.isSelected = isSelected

            itemView.setOnClickListener { onProductClick(product) }
        }
    }
}
