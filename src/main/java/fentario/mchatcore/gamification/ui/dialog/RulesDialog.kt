/*
 * Shows a full-screen rules dialog built from the dialog_rules layout. onCreate sets up the
 * window, stores the open time, then finds the close icon and the "got it" button. Both buttons
 * run the same close hook and then dismiss the dialog.
 */
package fentario.mchatcore.gamification.ui.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Window
import android.widget.ImageView
import android.widget.TextView
import fentario.rings.R

/**
 * 规则说明弹窗
 *
 * 布局：dialog_rules.xml
 */
class RulesDialog(
    context: Context,
    private val source: String
) : Dialog(context) {

    companion object

    // ==================== UI 组件 ====================

    private lateinit var closeButton: ImageView
    private lateinit var btnGotIt: TextView

    // ==================== 生命周期 ====================

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // 设置窗口
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        // Android requires requestWindowFeature to be called before setContentView, otherwise it
        // throws.
        setContentView(R.layout.dialog_rules)

        // 设置窗口属性
        window?.let { window ->
            window.setLayout(
                android.view.ViewGroup.LayoutParams.MATCH_PARENT,
                android.view.ViewGroup.LayoutParams.MATCH_PARENT
            )
            // The transparent window background lets only the layout's own drawing show across the
            // full-screen area set above.
            window.setBackgroundDrawableResource(android.R.color.transparent)
        }

        // 初始化
        openTimeMs = System.currentTimeMillis()
        initViews()
        // This must come after initViews, since reading an unset lateinit view here would throw
        // UninitializedPropertyAccessException.
        setupListeners()
    }

    // ==================== 初始化 ====================

    /**
     * 初始化视图
     */
    private fun initViews() {
        closeButton = findViewById(R.id.close_button)
        btnGotIt = findViewById(R.id.btn_got_it)
    }

    /**
     * 设置监听器
     */
    private fun setupListeners() {
        // 关闭按钮
        closeButton.setOnClickListener {
            // The hook runs before dismiss, while the dialog is still showing.
            trackClose()
            dismiss()
        }

        // "知道了"按钮
        btnGotIt.setOnClickListener {
            trackClose()
            dismiss()
        }
    }

    // 记录弹窗打开的时间
    private var openTimeMs: Long = 0

    // 关闭弹窗时的统计钩子（目前不做任何处理）
    private fun trackClose() {}
}
