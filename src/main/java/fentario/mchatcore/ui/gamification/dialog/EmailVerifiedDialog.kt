/*
 * Plain dialog with a fixed title, a message from the caller and one confirm button that dismisses
 * the dialog and then runs the callback. The companion builds and shows it in one call, either
 * with a fixed message or with one that names the gift card and the wallet balance before and
 * after.
 */
package fentario.mchatcore.ui.gamification.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Window
import android.view.WindowManager
import android.widget.TextView
import fentario.rings.R

/**
 * Shown once the claim email is verified. Its button goes on with the gift card claim; closing it
 * another way claims nothing.
 */
class EmailVerifiedDialog(context: Context, private val message: String, private val onConfirm: () -> Unit) :
    Dialog(context) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.dialog_email_verified)
        // The transparent window background lets the layout's own background show at full width.
        window?.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
        window?.setBackgroundDrawableResource(android.R.color.transparent)
        findViewById<TextView>(R.id.tv_title).text = "Email verified"
        findViewById<TextView>(R.id.tv_message).text = message
        findViewById<TextView>(R.id.btn_confirm).setOnClickListener {
            // Dismissed first, so the claim starts with the dialog already closed.
            dismiss()
            onConfirm()
        }
    }

    companion object {
        /**
         * Returns the dialog already showing, so a caller can keep it and dismiss it later.
         */
        fun show(context: Context, onConfirm: () -> Unit): EmailVerifiedDialog =
            EmailVerifiedDialog(context, "Your email is verified. Confirm to claim your gift card.", onConfirm)
                .also { it.show() }

        /**
         * Names the card and the wallet balance before and after the claim, all in whole dollars.
         * Example: balance 12 and a 5 dollar card show "$12 → $7"; the balance never goes below 0.
         */
        fun showWithConfirmation(
            context: Context,
            walletBalance: Int,
            taskNumber: Int,
            rewardLabel: String,
            onConfirm: () -> Unit
        ): EmailVerifiedDialog {
            // An empty label falls back to the amount; for example, taskNumber 5 gives "$5 Gift
            // Card".
            val label = rewardLabel.ifEmpty { "$$taskNumber Gift Card" }
            // taskNumber is the dollar amount subtracted. For example, balance 3 and amount 5 give
            // 0 instead of -2.
            val balanceAfter = (walletBalance - taskNumber).coerceAtLeast(0)
            val message = "Your email is verified. Claim $label?\nWallet balance: $$walletBalance \u2192 $$balanceAfter"
            return EmailVerifiedDialog(context, message, onConfirm).also { it.show() }
        }
    }
}
