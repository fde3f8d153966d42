/*
 * Renders GameTask items as item_old_task rows: an HTML-formatted name, an icon loaded by Glide
 * with rounded corners, a fixed reward caption and an action button. The button's look and enabled
 * state follow claimStatus. Each click hands the task and the position it was bound at to the
 * constructor callback.
 */
package fentario.mchatcore.ui.gamification.adapter

import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import fentario.mchatcore.gamification.model.GameTask
import fentario.rings.R

class GameTaskAdapter(
    private val gameTaskList: List<GameTask>,
    private val onTaskClickListener: (GameTask, Int) -> Unit
) : RecyclerView.Adapter<GameTaskAdapter.GameTaskViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GameTaskViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_old_task, parent, false)
        return GameTaskViewHolder(view)
    }

    override fun onBindViewHolder(holder: GameTaskViewHolder, position: Int) {
        holder.bind(gameTaskList[position], position)
    }

    override fun getItemCount(): Int = gameTaskList.size

    inner class GameTaskViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val ivTaskIcon: ImageView = itemView.findViewById(R.id.task_icon)
        private val tvTaskTitle: TextView = itemView.findViewById(R.id.task_name)
        private val tvTaskReward: TextView = itemView.findViewById(R.id.task_description)
        private val btnTaskAction: Button = itemView.findViewById(R.id.task_button)

        /**
         * Maps claimStatus to the button state. 0 is enabled with black text, 1 is disabled with
         * the completed drawable and no text, and any other value is disabled with light text.
         * Each branch sets enabled and background, so a recycled holder does not keep the previous
         * row's state.
         */
        private fun updateTaskButtonStyle(status: Int) {
            when (status) {
                0 -> {
                    btnTaskAction.isEnabled = true
                    btnTaskAction.setBackgroundResource(R.drawable.button_select_bg)
                    btnTaskAction.setTextColor(itemView.context.getColor(R.color.Black))
                }

                1 -> {
                    btnTaskAction.background =
                        ContextCompat.getDrawable(itemView.context, R.drawable.ic_button_task_complete)
                    btnTaskAction.text = ""
                    btnTaskAction.isEnabled = false
                }

                else -> {
                    btnTaskAction.isEnabled = false
                    btnTaskAction.setBackgroundResource(R.drawable.button_select_bg)
                    btnTaskAction.setTextColor(itemView.context.getColor(R.color.light_white))
                }
            }
        }

        fun bind(gameTask: GameTask, position: Int) {
            // The name is parsed as HTML, so markup shows as styled text rather than raw tags.
            tvTaskTitle.text = Html.fromHtml(gameTask.name)

            Glide.with(itemView.context)
                .load(gameTask.icon)
                .apply(RequestOptions.bitmapTransform(RoundedCorners(24)))
                .into(ivTaskIcon)

            tvTaskReward.text = itemView.context.getString(R.string.task_add_spin)

            // Set before updateTaskButtonStyle, so status 1 can blank this label.
            btnTaskAction.text = gameTask.button
            updateTaskButtonStyle(gameTask.claimStatus)

            // Replaced on every bind. The lambda captures the position passed to bind, not the
            // holder's current adapter position.
            btnTaskAction.setOnClickListener {
                onTaskClickListener(gameTask, position)
            }
        }
    }
}
