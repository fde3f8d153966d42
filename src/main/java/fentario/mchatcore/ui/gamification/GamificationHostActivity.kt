/*
 * Single host activity that shows either the email entry screen or the wallet screen. Callers use
 * the companion openers, which pack the screen type, toolbar title and screen values into intent
 * extras and play a slide-in animation. onCreate sets up a white status bar and the toolbar, then
 * createFragment reads the type extra and builds the matching fragment. Closing plays the reverse
 * slide animation from finish.
 */
package fentario.mchatcore.ui.gamification

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.MenuItem
import com.google.android.material.appbar.MaterialToolbar
import com.trello.rxlifecycle4.components.support.RxAppCompatActivity
import fentario.mchatcore.ui.gamification.repo.MilestoneRepository
import fentario.rings.R

class GamificationHostActivity : RxAppCompatActivity() {

  companion object {
    /**
     * The transition can only be overridden on an Activity, so a non-Activity context opens the
     * screen without the custom animation.
     */
    private fun applyEnterTransition(context: Context) {
      if (context is Activity) {
        context.overridePendingTransition(R.anim.right_in, R.anim.left_out)
      }
    }

    fun openEnterEmail(
        context: Context,
        prefilledEmail: String = "",
        taskNumber: Int = 0,
        giftCardType: String = "",
        rewardLabel: String = "",
        walletBalance: Int = -1,
        giftIcon: String? = null
    ) {
      val intent = Intent(context, GamificationHostActivity::class.java).apply {
        putExtra("extra_fragment_type", "enter_email")
        putExtra("extra_title", context.getString(R.string.enter_your_email))
        putExtra("extra_email", prefilledEmail)
        putExtra("extra_task_number", taskNumber)
        putExtra("extra_gift_card_type", giftCardType)
        putExtra("extra_reward_label", rewardLabel)
        // Stored as a double so that the shared "extra_wallet_balance" key has one type on both
        // paths; createFragment converts it back with toInt, and the -1 default survives as -1.
        putExtra("extra_wallet_balance", walletBalance.toDouble())
        putExtra("extra_gift_icon", giftIcon)
      }
      context.startActivity(intent)
      applyEnterTransition(context)
    }

    fun openWallet(context: Context, walletBalance: Double) {
      // Icon prefetching starts before the activity launches.
      MilestoneRepository.prefetchWalletIcons()
      val intent = Intent(context, GamificationHostActivity::class.java).apply {
        putExtra("extra_fragment_type", "wallet")
        putExtra("extra_title", context.getString(R.string.my_wallet))
        putExtra("extra_wallet_balance", walletBalance)
      }
      context.startActivity(intent)
      applyEnterTransition(context)
    }
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setContentView(R.layout.activity_gamification_host)

    // White status bar with dark status bar icons.
    window.statusBarColor = Color.WHITE
    // The light status bar flag gives dark icons, which stay readable on the white background.
    window.decorView.systemUiVisibility = android.view.View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR

    val toolbar = findViewById<MaterialToolbar>(R.id.toolbar)
    toolbar.title = intent.getStringExtra("extra_title").orEmpty()
    toolbar.setTitleTextColor(Color.parseColor("#1A1A1A"))
    setSupportActionBar(toolbar)
    supportActionBar?.setDisplayHomeAsUpEnabled(true)
    supportActionBar?.setHomeAsUpIndicator(R.drawable.ic_back)

    // On recreation the fragment manager restores the existing fragment, so a new one is added
    // only on first creation to avoid duplicates.
    if (savedInstanceState == null) {
      val fragment = createFragment()
      // An unknown or missing type extra closes the activity instead of leaving an empty
      // container.
      if (fragment == null) {
        finish()
      } else {
        supportFragmentManager.beginTransaction()
            .replace(R.id.fragment_container, fragment)
            .commit()
      }
    }
  }

  override fun onOptionsItemSelected(item: MenuItem): Boolean {
    return if (item.itemId == android.R.id.home) {
      // The toolbar up arrow goes through the back dispatcher, so it behaves like the system back
      // press.
      onBackPressedDispatcher.onBackPressed()
      true
    } else {
      super.onOptionsItemSelected(item)
    }
  }

  private fun createFragment(): GameTaskFragment? {
    return when (intent.getStringExtra("extra_fragment_type")) {
      "enter_email" -> {
        val email = intent.getStringExtra("extra_email").orEmpty()
        val taskNumber = intent.getIntExtra("extra_task_number", 0)
        val giftCardType = intent.getStringExtra("extra_gift_card_type").orEmpty()
        val rewardLabel = intent.getStringExtra("extra_reward_label").orEmpty()
        // A missing extra gives -1; a double with a fraction is cut off, so 12.7 becomes 12.
        val walletBalance = intent.getDoubleExtra("extra_wallet_balance", -1.0).toInt()
        val giftIcon = intent.getStringExtra("extra_gift_icon")
        EnterEmailFragment.newInstance(email, taskNumber, giftCardType, rewardLabel, walletBalance, giftIcon)
      }
      "wallet" -> {
        // The wallet path keeps the fractional balance and falls back to 0.0 when the extra is
        // absent.
        val walletBalance = intent.getDoubleExtra("extra_wallet_balance", 0.0)
        WalletFragment.newInstance(walletBalance)
      }
      else -> null
    }
  }

  override fun finish() {
    super.finish()
    // Placing the exit animation in finish applies it to every closing path, including the
    // unknown-type finish in onCreate.
    overridePendingTransition(R.anim.left_in, R.anim.right_out)
  }
}
