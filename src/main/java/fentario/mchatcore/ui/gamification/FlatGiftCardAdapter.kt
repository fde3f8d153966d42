/*
 * Shows a fixed list of gift-card items in item_wallet_card rows and tracks one selected card by
 * its uniqueId. Each bind fills the name, amount, icon and status, then sets colors and background
 * depending on whether the card matches selectedUniqueId. A click moves the selection, asks
 * RecyclerView to rebind the old and new rows, and then passes the card to onCardClick.
 */
package fentario.mchatcore.ui.gamification

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import fentario.mchatcore.imageloader2.ImageLoader
import fentario.rings.R

/**
 * FlatGiftCardAdapter — list of gift cards; the selected card uses the selected background,
 * the others the locked background.
 */
class FlatGiftCardAdapter(
    private val cards: List<FlatGiftCardItem>,
    private var selectedUniqueId: String,
    private val onCardClick: (FlatGiftCardItem) -> Unit
) : RecyclerView.Adapter<FlatGiftCardAdapter.ViewHolder>() {

    /**
     * Views are looked up once when the holder is created and reused on every later bind.
     */
    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val layoutRoot: View = itemView.findViewById(R.id.layout_card_root)
        val ivIcon: ImageView = itemView.findViewById(R.id.iv_card_icon)
        val tvName: TextView = itemView.findViewById(R.id.tv_card_name)
        val tvAmount: TextView = itemView.findViewById(R.id.tv_card_amount)
        val tvStatus: TextView = itemView.findViewById(R.id.tv_card_status)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_wallet_card, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val card = cards[position]
        // If no card matches the starting id, no card is highlighted; if several share an id, all
        // of them are highlighted.
        val isSelected = card.uniqueId == selectedUniqueId

        holder.tvName.text = card.optionName
        // The amount is a dollar sign followed by the denomination, so 25 shows as "$25".
        holder.tvAmount.text = "$${card.denomination}"

        // Load icon
        if (!card.optionIcon.isNullOrEmpty()) {
            ImageLoader.load(holder.ivIcon, card.optionIcon)
        } else {
            holder.ivIcon.setImageResource(R.drawable.ic_product_gift_card)
        }

        // Status text
        if (card.isAvailable) {
            holder.tvStatus.text = holder.itemView.context.getString(R.string.wallet_card_available)
        } else {
            // The needMore value fills the placeholder in the format string.
            holder.tvStatus.text = holder.itemView.context.getString(R.string.wallet_card_need_more, card.needMore)
        }

        // Default locked palette
        holder.tvStatus.setTextColor(Color.parseColor("#A8A8AE"))
        holder.tvAmount.setTextColor(Color.parseColor("#9B9BA1"))
        holder.tvName.setTextColor(Color.parseColor("#9B9BA1"))
        holder.layoutRoot.setBackgroundResource(
            if (isSelected) R.drawable.bg_wallet_card_selected else R.drawable.bg_wallet_card_locked
        )

        // Of the three colors, only the name color differs from the default palette.
        if (isSelected) {
            // Selected palette
            holder.tvStatus.setTextColor(Color.parseColor("#A8A8AE"))
            holder.tvAmount.setTextColor(Color.parseColor("#9B9BA1"))
            holder.tvName.setTextColor(Color.parseColor("#0F0F12"))
        }

        holder.itemView.setOnClickListener {
            // The old row is found by id rather than by a stored position. If that id is no longer
            // in the list, only the clicked row is refreshed; clicking the selected card refreshes
            // it and still calls onCardClick.
            val prevUnique = selectedUniqueId
            selectedUniqueId = card.uniqueId
            val prevIdx = cards.indexOfFirst { it.uniqueId == prevUnique }
            if (prevIdx >= 0) notifyItemChanged(prevIdx)
            notifyItemChanged(position)
            onCardClick(card)
        }
    }

    override fun getItemCount(): Int = cards.size
}
