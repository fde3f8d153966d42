/*
 * Concrete task dialog that maps states to pages: 99 is the spin, 101 the reward list, and
 * anything else the task page. Each branch sets its background and height before it returns, and
 * BaseTaskDialogFragment applies them after the swap.
 */
package fentario.mchatcore.ui.gamification.dialog

import android.os.Bundle
import androidx.fragment.app.Fragment
import fentario.mchatcore.ui.gamification.oldSpin.OldRewardFragment
import fentario.mchatcore.ui.gamification.oldSpin.SpinOldUserFragment
import fentario.mchatcore.ui.gamification.oldSpin.TaskPageOldUserFragment
import fentario.rings.R

/**
 * Daily task dialog of users without milestone data. It opens on the daily task page (100), whose
 * entry source the callers set beforehand; from there the page opens the daily spin (99) and the
 * spin the reward history (101). Each page loads its own data, so the "old_task_data" argument is
 * not read here.
 */
class DailyTaskDialogFragment : BaseTaskDialogFragment() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Set in onCreate, before onViewCreated shows the first page, so the task page is the one
        // that appears on open.
        updateState(100)
    }

    override fun createFragmentByState(): Fragment {
        // Any other state, including 100 and 0, falls through to the task page at 0.6 of the
        // screen height.
        return when (targetState) {
            99 -> {
                setDialogBg(R.drawable.bg_shape_black_top_r20)
                setDialogHeightPerc(0.816f)
                SpinOldUserFragment()
            }
            101 -> {
                setDialogBg(R.drawable.bg_shape_white_top_r20)
                setDialogHeightPerc(0.816f)
                OldRewardFragment()
            }
            else -> {
                setDialogBg(R.drawable.bg_shape_black_top_r20)
                setDialogHeightPerc(0.6f)
                TaskPageOldUserFragment()
            }
        }
    }
}
