/*
 * Custom RelativeLayout that inflates the coins top-up bonus card into itself, starts hidden, and
 * lets callers toggle its visibility and set its single bonus text.
 */
package fentario.mchatcore.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.RelativeLayout
import android.widget.TextView

import fentario.rings.R

class CoinsTopupBonusCard @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    RelativeLayout(context, attrs, defStyleAttr) {

    private val bonusTextView: TextView

    init {
        LayoutInflater.from(context).inflate(R.layout.coins_topup_bonus_card, this, true)
        visibility = GONE
        bonusTextView = findViewById(R.id.tv_coins_bonus)
    }

    fun show() {
        visibility = VISIBLE
    }

    fun hide() {
        visibility = GONE
    }

    fun setBonusText(text: String) {
        bonusTextView.text = text
    }

    /**
     * Writes the same TextView as setBonusText, so whichever setter runs last wins.
     */
    fun setBonusAmount(amount: String) {
        bonusTextView.text = amount
    }
}
