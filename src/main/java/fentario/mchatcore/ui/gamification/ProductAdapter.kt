/*
 * Shows gift card options in a RecyclerView, highlights the one whose id matches the current
 * selection, and reports taps to the caller-supplied callback. The caller passes a new list and
 * selection through updateProducts, which replaces both and redraws every row. Each row's view
 * holder then fills two text views, sizes the text and sets the selected state. A tap never
 * changes the selection here, so the highlight moves only when the caller calls updateProducts
 * again.
 */
package fentario.mchatcore.ui.gamification

import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.compose.runtime.internal.StabilityInferred
import androidx.core.widget.TextViewCompat
import androidx.recyclerview.widget.RecyclerView
import fentario.mchatcore.gamification.model.GiftCardOption
import fentario.rings.R

@StabilityInferred(parameters = 0)
class ProductAdapter(
    private val onProductClick: (GiftCardOption) -> Unit
) : RecyclerView.Adapter<ProductAdapter.ProductViewHolder>() {

    private var products: List<GiftCardOption> = emptyList()
    /**
     * Matched by id only, so an option with the same id but different other fields still counts as
     * selected; null leaves every row unhighlighted.
     */
    private var selectedProduct: GiftCardOption? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProductViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_product, parent, false)
        return ProductViewHolder(view)
    }

    override fun onBindViewHolder(holder: ProductViewHolder, position: Int) {
        val product = products[position]
        holder.bind(product)
    }

    override fun getItemCount(): Int = products.size

    fun updateProducts(newProducts: List<GiftCardOption>, selectedProduct: GiftCardOption?) {
        products = newProducts
        this.selectedProduct = selectedProduct
        // Redraws everything because a selection change can affect rows whose data did not change.
        notifyDataSetChanged()
    }

    inner class ProductViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val llProductBack: FrameLayout = itemView.findViewById(R.id.ll_product_back)
        private val productImage: ImageView = itemView.findViewById(R.id.product_image)
        private val selectStateImage: ImageView = itemView.findViewById(R.id.iv_select_state)
        private val productName: TextView = itemView.findViewById(R.id.product_name)
        private val productName1: TextView = itemView.findViewById(R.id.product_name1)

        fun bind(product: GiftCardOption) {
            productName1.visibility = View.VISIBLE
            productName.visibility = View.VISIBLE
            productName1.text = product.name
            // Underscores become spaces, so an id like "gift_card_10" shows as "gift card 10".
            productName.text = product.id.replace("_"," ")

            // Text shrinks from 16 sp down to 12 sp, in 1 sp steps, to fit the view.
            TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(
                productName1,
                12,  // min size
                16,  // max size
                1,   // step size
                TypedValue.COMPLEX_UNIT_SP
            )

            // Set on all three views on every bind, because a recycled row would otherwise keep
            // the previous option's selected state.
            val isSelected = selectedProduct?.id == product.id
            itemView.isSelected = isSelected
            llProductBack.isSelected = isSelected
            selectStateImage.isSelected = isSelected

            // The listener is replaced on every bind so it captures this row's current option, not
            // one bound earlier.
            itemView.setOnClickListener {
                onProductClick(product)
            }
        }
    }
}
