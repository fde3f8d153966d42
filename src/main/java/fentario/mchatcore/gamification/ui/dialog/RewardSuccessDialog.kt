/*
 * Shows a centered success popup. Its icon, title and description come only from the
 * dialog_reward_success layout, since no setter or argument feeds them. onCreate records a start
 * time, configures the window, binds the views and wires the close button. It then calls sendLog
 * with type 1 and the elapsed milliseconds. The close button dismisses and calls sendLog with type
 * 2 and zero.
 */
package fentario.mchatcore.gamification.ui.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.Window
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView

import androidx.compose.runtime.internal.StabilityInferred

import fentario.rings.R

@StabilityInferred(parameters = 0)
class RewardSuccessDialog(context: Context) : Dialog(context) {

  /**
   * Taken at the start of onCreate; used only to compute the duration passed to the first sendLog
   * call.
   */
  private var mCurrTime: Long = 0

  private lateinit var successIcon: ImageView
  private lateinit var successTitle: TextView
  private lateinit var successDescription: TextView
  private lateinit var closeButton: ImageView

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    requestWindowFeature(Window.FEATURE_NO_TITLE)
    setContentView(R.layout.dialog_reward_success)

    mCurrTime = System.currentTimeMillis()

    window?.apply {
      setLayout(
          WindowManager.LayoutParams.MATCH_PARENT,
          WindowManager.LayoutParams.WRAP_CONTENT
      )

      val params = attributes
      params.gravity = Gravity.CENTER
      attributes = params

      setBackgroundDrawableResource(android.R.color.transparent)
    }

    initViews()
    setupListeners()
    // The duration covers window setup, view lookup and listener wiring, not the time the dialog
    // stays visible.
    sendLog(1, System.currentTimeMillis() - mCurrTime)
  }

  private fun initViews() {
    successIcon = findViewById(R.id.success_icon)
    successTitle = findViewById(R.id.success_title)
    successDescription = findViewById(R.id.success_description)
    closeButton = findViewById(R.id.close_button)

  }

  private fun setupListeners() {
    closeButton.setOnClickListener {
      dismiss()
      sendLog(2, 0L)
    }

  }

  private fun sendLog(action: Int, duration: Long) {
  }

  companion object {
    /**
     * Builds and shows in one call; show triggers onCreate on the first display.
     */
    fun show(context: Context): RewardSuccessDialog {
      return RewardSuccessDialog(context).apply {
        show()
      }
    }
  }
}
