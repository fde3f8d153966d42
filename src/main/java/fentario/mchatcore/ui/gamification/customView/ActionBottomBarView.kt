/*
 * Inflates a bottom bar layout into this LinearLayout and caches its child views, so callers can
 * restyle the bar through setters instead of reaching into the layout. Each setter forwards to one
 * cached child. configureOk and configurePlayNow are presets that chain several setters into a
 * ready-made look. The lateinit fields are filled in init, which both constructors call, so every
 * setter depends on init having already run.
 */
package fentario.mchatcore.ui.gamification.customView

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import fentario.rings.R

/**
 * Both constructors require an AttributeSet, so this view is built by inflating XML or by passing
 * attrs explicitly; no constructor takes only a Context.
 */
class ActionBottomBarView : LinearLayout {
    private lateinit var btnAction: FrameLayout
    private lateinit var btnRules: View
    private lateinit var root: LinearLayout
    private lateinit var ivActionIcon: ImageView
    private lateinit var tvActionText: TextView
    private lateinit var ivChevronEnd: ImageView
    private lateinit var tvActionNote: TextView

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        init()
    }

    private fun init() {
        // Passing this as the root attaches the inflated children directly to this view, so every
        // findViewById below looks up an id that must exist in that layout.
        View.inflate(context, R.layout.view_action_bottom_bar, this)
        btnAction = findViewById(R.id.btn_action)
        ivActionIcon = findViewById(R.id.iv_action_icon)
        tvActionText = findViewById(R.id.tv_action_text)
        btnRules = findViewById(R.id.btn_rules)
        ivChevronEnd = findViewById(R.id.iv_chevron_end)
        tvActionNote = findViewById(R.id.tv_action_note)
        root = findViewById(R.id.root)
    }

    fun setOnActionClickListener(listener: OnClickListener?) {
        btnAction.setOnClickListener(listener)
    }

    fun setOnRulesClickListener(listener: OnClickListener?) {
        btnRules.setOnClickListener(listener)
    }

    /**
     * Only the action frame is toggled; the rules button and its listener stay active whatever is
     * passed here.
     */
    fun setActionEnabled(enabled: Boolean) {
        btnAction.isEnabled = enabled
    }

    fun setActionBackground(@DrawableRes resId: Int) {
        btnAction.setBackgroundResource(resId)
    }

    /**
     * Setting an icon also makes it visible, so a caller who wants it hidden must call
     * setActionIconVisibility(false) afterwards.
     */
    fun setActionIcon(@DrawableRes iconRes: Int) {
        ivActionIcon.setImageResource(iconRes)
        ivActionIcon.visibility = VISIBLE
    }

    fun setActionIconVisibility(visible: Boolean) {
        ivActionIcon.visibility = if (visible) VISIBLE else GONE
    }

    fun setActionText(text: String) {
        tvActionText.text = text
    }

    /**
     * Overload for string resources; the String overload above takes literal text.
     */
    fun setActionText(@StringRes textRes: Int) {
        tvActionText.setText(textRes)
    }

    fun setActionTextColor(color: Int) {
        tvActionText.setTextColor(color)
    }

    fun setChevronEndIconVisibility(visible: Boolean) {
        ivChevronEnd.visibility = if (visible) VISIBLE else GONE
    }

    /**
     * The note only accepts a string resource, and nothing in this class changes its visibility.
     */
    fun setNoteText(@StringRes textRes: Int) {
        tvActionNote.setText(textRes)
    }

    fun setNoteTextColor(color: Int) {
        tvActionNote.setTextColor(color)
    }

    fun setRulesVisibility(visible: Boolean) {
        btnRules.visibility = if (visible) VISIBLE else GONE
    }

    /**
     * Only the background, icon, label and label colour are reset; the chevron, note, rules button
     * and root colour keep whatever state earlier calls left them in.
     */
    fun configureOk() {
        setActionBackground(R.drawable.bg_btn_start_play)
        setActionIconVisibility(false)
        setActionText(R.string.ok)
        setActionTextColor(Color.parseColor("#000000"))
    }

    /**
     * Shares the background and black label with configureOk, and differs in showing the play icon
     * and the start-play label.
     */
    fun configurePlayNow() {
        setActionBackground(R.drawable.bg_btn_start_play)
        setActionIcon(R.drawable.ic_game_play)
        setActionIconVisibility(true)
        setActionText(R.string.rewards_journey_start_play)
        setActionTextColor(Color.parseColor("#000000"))
    }

    /**
     * Colours the inner child with id root, not this LinearLayout itself.
     */
    fun setRootBgColor(color: Int) {
        root.setBackgroundColor(color)
    }
}
