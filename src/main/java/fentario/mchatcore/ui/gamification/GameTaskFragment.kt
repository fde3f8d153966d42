/*
 * Base fragment for the gamification screens: it inflates the layout a subclass names, reads the
 * session values from its arguments in onCreate, then runs initViews, setupListeners and loadData
 * in that order once the view exists. createArguments writes the same keys that onCreate reads, so
 * subclasses build their arguments with it. dismissDialog closes the enclosing task dialog, or
 * pops the back stack when the fragment is not inside one.
 */
package fentario.mchatcore.ui.gamification

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import fentario.mchatcore.ui.gamification.dialog.BaseTaskDialogFragment
import fentario.mchatcore.util.MoLog

abstract class GameTaskFragment : Fragment() {

    /**
     * Setters are private, so these values change only in onCreate; when arguments are null or a
     * key is absent, the defaults shown here stay.
     */
    protected var userId: Int = 0
        private set
    protected var token: String = ""
        private set
    protected var language: String = "en"
        private set
    protected var country: String = "SA"
        private set
    protected var zone: String = "sa"
        private set

    abstract fun getLayoutResId(): Int

    /**
     * attachToRoot is false because the fragment manager adds the returned view to the container
     * itself.
     */
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? = inflater.inflate(getLayoutResId(), container, false)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Keys must match those in createArguments, or the defaults are used without any error.
        arguments?.let {
            userId = it.getInt("userId", 0)
            token = it.getString("token", "")
            language = it.getString("language", "en")
            country = it.getString("country", "SA")
            zone = it.getString("zone", "sa")
        }
        MoLog.d("GameTaskFragment", "Fragment created with userId: ${userId}")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Views are bound first so that listeners and data loading can reach them; loadData runs
        // last so its results land in views that are already wired.
        initViews(view)
        setupListeners()
        loadData()
    }

    abstract fun initViews(view: View)
    abstract fun setupListeners()
    abstract fun loadData()

    /**
     * 创建标准 Fragment 参数 Bundle。
     */
    protected fun createArguments(
        userId: Int,
        token: String,
        language: String,
        country: String,
        zone: String
    ): Bundle = Bundle().apply {
        // These keys mirror the reads in onCreate; renaming one side alone makes the fragment fall
        // back to its defaults.
        putInt("userId", userId)
        putString("token", token)
        putString("language", language)
        putString("country", country)
        putString("zone", zone)
    }
    
    /**
     * 关闭包含当前 Fragment 的 DialogFragment。
     * 如果当前 Fragment 不在 Dialog 中，则退出当前 Fragment。
     */
    protected fun dismissDialog() {
        try {
            // parentFragment is null when an activity hosts this fragment directly, which leads to
            // the popBackStack branch.
            val parentFragment = this.parentFragment
            if (parentFragment is BaseTaskDialogFragment) {
                // 在 Dialog 中，关闭 Dialog
                parentFragment.dismiss()
            } else {
                // 不在 Dialog 中，退出当前 Fragment
                parentFragmentManager.popBackStack()
            }
        } catch (e: Exception) {
            // parentFragmentManager throws IllegalStateException when the fragment is not
            // attached; that case is logged and not rethrown.
            MoLog.e("GameTaskFragment", "Failed to dismiss dialog: ${e.message}")
        }
    }
}
