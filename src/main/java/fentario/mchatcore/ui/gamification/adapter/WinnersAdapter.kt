/*
 * Shows recent winners in a RecyclerView, with name, date, avatar and prize. The list is held in a
 * var that updateData swaps out as a whole. Each row's view binding is kept on its holder, and
 * onBindViewHolder writes to it directly. The prize is either a fixed gift-card icon with a
 * localized money label or an image loaded from the winner's imageUrl.
 */
package fentario.mchatcore.ui.gamification.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide

import fentario.mchatcore.gamification.model.WinnerContent
import fentario.mchatcore.ui.gamification.model.LocalizedGiftCardCache
import fentario.rings.R
import fentario.rings.databinding.ItemWinnerBinding

class WinnersAdapter(private var winners: List<WinnerContent>) :
    RecyclerView.Adapter<WinnersAdapter.WinnerViewHolder>() {

    /**
     * The swap and refresh are posted to the given RecyclerView's queue, so they run on the UI
     * thread after any current layout pass. The new list is taken by reference, not copied.
     */
    fun updateData(newWinners: List<WinnerContent>, recyclerView: RecyclerView) {
        recyclerView.post {
            winners = newWinners
            notifyDataSetChanged()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): WinnerViewHolder {
        val binding =
            ItemWinnerBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return WinnerViewHolder(binding)
    }

    override fun onBindViewHolder(holder: WinnerViewHolder, position: Int) {
        val winnerContent = winners[position]
        val binding = holder.binding
        binding.tvName.text = winnerContent.userName
        binding.tvDate.text = winnerContent.createTimeText

        // Glide crops the avatar to a circle and shows the system gallery icon while the image
        // loads.
        Glide.with(binding.root.context).load(winnerContent.userIcon)
            .circleCrop().placeholder(android.R.drawable.ic_menu_gallery)
            .into(binding.ivAvatar)

        // Only a productId of exactly 99999 takes this branch. productName is set visible here and
        // gone in the other branch, because recycled rows keep whatever visibility they had
        // before.
        if (winnerContent.productId == 99999) {
            binding.ivPrize.setImageResource(R.drawable.ic_product_gift_card)
            binding.productName.text = LocalizedGiftCardCache.getDefaultMoneyAndSign()
            binding.productName.visibility = View.VISIBLE
        } else {
            binding.productName.visibility = View.GONE
            Glide.with(binding.root.context).load(winnerContent.imageUrl)
                .fitCenter().into(binding.ivPrize)
        }
    }

    override fun getItemCount() = winners.size

    /**
     * The holder exposes its binding so onBindViewHolder can set views without findViewById.
     */
    inner class WinnerViewHolder(val binding: ItemWinnerBinding) : RecyclerView.ViewHolder(binding.root)
}
