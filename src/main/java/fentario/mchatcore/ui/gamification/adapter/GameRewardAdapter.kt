/*
 * Binds a fixed list of OldReward items to item_old_reward rows, each showing the reward name and
 * a line made of the localized "received" label followed by the reward's creation time text. The
 * list is read as given, and the adapter has no method to change it.
 */
package fentario.mchatcore.ui.gamification.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import fentario.mchatcore.gamification.model.OldReward
import fentario.rings.R

class GameRewardAdapter(
    private val rewardList: List<OldReward>,
    private val onRewardClickListener: (OldReward) -> Unit
) : RecyclerView.Adapter<GameRewardAdapter.GameRewardViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GameRewardViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_old_reward, parent, false)
        return GameRewardViewHolder(view)
    }

    override fun onBindViewHolder(holder: GameRewardViewHolder, position: Int) {
        // RecyclerView only asks for positions below getItemCount, so the index stays in range
        // while the list is unchanged.
        holder.bind(rewardList[position])
    }

    override fun getItemCount(): Int = rewardList.size

    inner class GameRewardViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val tvRewardTitle: TextView = itemView.findViewById(R.id.tv_reward_title)
        private val tvRewardDate: TextView = itemView.findViewById(R.id.tv_reward_date)

        fun bind(reward: OldReward) {
            tvRewardTitle.text = reward.name
            val createTime = reward.createTimeText
            val receivedText = itemView.context.getString(R.string.task_received)
            // Joined with a single space, so a label "Received" and time "10:30" show as "Received
            // 10:30".
            tvRewardDate.text = "$receivedText $createTime"
        }
    }
}
