/*
 * Shows a list of milestone orders in a RecyclerView. submitList copies the given orders into the
 * adapter's own list and redraws every row. Each OrderViewHolder looks up its five TextViews once.
 * bind then fills them from one order and picks the status label, background and text colour from
 * the order's status string.
 */
package fentario.mchatcore.ui.gamification.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import fentario.mchatcore.gamification.model.MilestoneOrder
import fentario.rings.R

class OrderAdapter : RecyclerView.Adapter<OrderAdapter.OrderViewHolder>() {
    /**
     * The adapter owns this list. submitList copies the elements into it, so later changes to the
     * caller's list do not show until submitList is called again.
     */
    private val orders = mutableListOf<MilestoneOrder>()

    override fun onBindViewHolder(holder: OrderViewHolder, position: Int) {
        holder.bind(orders[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OrderViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_order, parent, false)
        return OrderViewHolder(view)
    }

    override fun getItemCount(): Int = orders.size

    fun submitList(list: List<MilestoneOrder>) {
        orders.clear()
        orders.addAll(list)
        // Every call redraws all rows without diffing, so rows get no per-item change animations.
        notifyDataSetChanged()
    }

    class OrderViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val tvTask: TextView = itemView.findViewById(R.id.tv_order_task)
        private val tvStatus: TextView = itemView.findViewById(R.id.tv_order_status)
        private val tvOrderId: TextView = itemView.findViewById(R.id.tv_order_id)
        private val tvGiftCard: TextView = itemView.findViewById(R.id.tv_order_giftcard)
        private val tvDate: TextView = itemView.findViewById(R.id.tv_order_date)

        fun bind(order: MilestoneOrder) {
            // The first "$" is literal and the second starts the template. For example, taskNumber
            // 3 with rewardAmount 12.9 shows "Task 3 · $12", because toInt truncates the fraction.
            tvTask.text = "Task ${order.taskNumber} · $${order.rewardAmount.toInt()}"
            tvOrderId.text = order.orderId
            // Underscores become spaces and only the first character is upper-cased, so
            // "amazon_us" shows as "Amazon us".
            tvGiftCard.text = order.giftcardType.replace("_", " ").replaceFirstChar { it.uppercase() }
            // Keeps only the first ten characters, such as the date part of an ISO-8601 timestamp.
            // A null createdAt clears the field.
            tvDate.text = order.createdAt?.take(10) ?: ""

            val ctx = itemView.context
            // Each branch sets the text, background and colour, because holders are reused across
            // rows. A branch that skipped one of them would leave the previous order's styling
            // behind. The match is exact and case-sensitive, so any other value, including null,
            // shows as processing.
            when (order.status) {
                "sent" -> {
                    tvStatus.text = ctx.getString(R.string.order_status_sent)
                    tvStatus.setBackgroundResource(R.drawable.bg_order_status_sent)
                    tvStatus.setTextColor(0xFF065F46.toInt())
                }
                "failed", "cancelled" -> {
                    // "failed" and "cancelled" share one background and colour and differ only in
                    // their label.
                    tvStatus.text = if (order.status == "failed")
                        ctx.getString(R.string.order_status_failed) else ctx.getString(R.string.order_status_cancelled)
                    tvStatus.setBackgroundResource(R.drawable.bg_order_status_failed)
                    tvStatus.setTextColor(0xFF991B1B.toInt())
                }
                else -> {
                    tvStatus.text = ctx.getString(R.string.order_status_processing)
                    tvStatus.setBackgroundResource(R.drawable.bg_order_status_processing)
                    tvStatus.setTextColor(0xFF92400E.toInt())
                }
            }
        }
    }
}
