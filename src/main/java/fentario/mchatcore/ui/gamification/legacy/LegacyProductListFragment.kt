/*
 * Shows a two-column grid of gift-card products inside a parent task dialog and lets the user pick
 * one and claim it. Products come from GiftCardCache; when the cache is empty, the parent
 * LegacyGameTaskDialogFragment is asked to query gift cards, and loading retries in that callback.
 * Tapping a grid item only records the pick and redraws the adapter, while the claim button sends
 * the pick through SpinRepositories and, on success, moves the parent to the legacy task page. The
 * claim button is disabled while the request runs and re-enabled on either result, and pending
 * subscriptions are cleared when the view is destroyed.
 */
package fentario.mchatcore.ui.gamification.legacy

import android.graphics.Color
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.schedulers.Schedulers
import fentario.mchatcore.Configs
import fentario.mchatcore.gamification.model.ProductItem
import fentario.mchatcore.logic.statistics.StatisticsFactory
import fentario.mchatcore.model.statistics.LogObject
import fentario.mchatcore.ui.gamification.ButtonState
import fentario.mchatcore.ui.gamification.GameTaskFragment
import fentario.mchatcore.ui.gamification.SpinManager
import fentario.mchatcore.ui.gamification.dialog.BaseTaskDialogFragment
import fentario.mchatcore.ui.gamification.model.GiftCardCache
import fentario.mchatcore.ui.gamification.model.LocalizedGiftCardCache
import fentario.mchatcore.ui.gamification.repo.SpinRepositories
import fentario.mchatcore.util.MoLog
import fentario.rings.R

class LegacyProductListFragment : GameTaskFragment() {
    private lateinit var productRecyclerView: RecyclerView
    private lateinit var productAdapter: LegacyProductAdapter
    private lateinit var subTitleText: TextView
    private lateinit var closeButton: ImageView
    private lateinit var btnClaim: Button
    private lateinit var layoutRoot: ConstraintLayout

    /**
     * Last list read from GiftCardCache; the adapter is redrawn from this list together with
     * selectedProduct.
     */
    private var productList: List<ProductItem> = emptyList()
    /**
     * Holds the select-product subscription so onDestroyView can drop its callbacks.
     */
    private val disposables = CompositeDisposable()

    /**
     * Pick shared by the grid click handler and the claim button; while null, a claim press only
     * resets the button.
     */
    private var selectedProduct: ProductItem? = null

    override fun getLayoutResId(): Int {
        return R.layout.fragment_product_list
    }

    override fun initViews(view: View) {
        // Logs an entry event with type 1; flag is 1 when isGuest returns the string "true" and 2
        // otherwise, the same rule the type 2 claim event uses.
        StatisticsFactory.getLoginStatIns().addLogObject(LogObject(14711).putParam("type", 1).putParam("user_id", Configs.GetUserId()).putParam("flag", if (Configs.isGuest() != "true") 2 else 1))
        productRecyclerView = view.findViewById(R.id.product_recycler_view)
        subTitleText = view.findViewById(R.id.sub_title_text)
        closeButton = view.findViewById(R.id.close_button)
        btnClaim = view.findViewById(R.id.btn_claim)
        layoutRoot = view.findViewById(R.id.layout_root)

        setupSubTitleText()

        productRecyclerView.layoutManager = GridLayoutManager(context, 2)

        // Grid taps only move the highlight: the adapter gets the same list and the new pick, and
        // no request is sent until the claim button is pressed.
        productAdapter = LegacyProductAdapter(
            onProductClick = { product ->
                selectedProduct = product
                productAdapter.updateProducts(productList, selectedProduct)
            },
        )
        productRecyclerView.adapter = productAdapter
    }

    override fun loadData() {
        loadProductData()
    }

    /**
     * Needs productAdapter, so initViews must have run first or the lateinit access throws.
     */
    private fun loadProductData() {
        GiftCardCache.get()?.let {
            productList = it
            // The first product is preselected only when nothing is picked yet, so a reload keeps
            // the user's choice; with three cached products and no pick, the first one becomes
            // selected.
            if (selectedProduct == null && productList.isNotEmpty()) {
                selectedProduct = productList.first()
            }
            productAdapter.updateProducts(productList, selectedProduct)
        } ?: run {
            // Cache is empty: query the gift cards and retry once they arrive
            (parentFragment as? LegacyGameTaskDialogFragment)?.queryGiftCard {
                loadProductData()
            }
        }
    }

    private fun navigateToLegacyTaskPage() {
        // Records that the task flow was entered after a card was chosen, before the parent
        // switches state.
        SpinManager.updateNewUserTaskEnterAftSelectedCard(true)
        // 3 is the legacy task page state
        (parentFragment as? LegacyGameTaskDialogFragment)?.updateStateAndFragment(3, true)
    }

    private fun onProductClick(product: ProductItem) {
        // Logs the claim with type 2 before the request is sent.
        StatisticsFactory.getLoginStatIns().addLogObject(LogObject(14711).putParam("type", 2).putParam("user_id", Configs.GetUserId()).putParam("flag", if (Configs.isGuest() == "true") 1 else 2))
        selectProduct(product)
    }

    private fun selectProduct(product: ProductItem) {
        // The request runs on the IO scheduler and both callbacks run on the main thread, so they
        // can change btnClaim directly.
        disposables.add(
            SpinRepositories.selectProduct(product.id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    {
                        MoLog.d("LegacyProductListFragment", "Legacy select product success: ${product.id}")
                        // Navigate to LEGACY_TASK_PAGE
                        navigateToLegacyTaskPage()
                        updateButtonState(ButtonState.ACTIVE)
                    },
                    { error ->
                        updateButtonState(ButtonState.ACTIVE)
                        // The button is already back to active here, so the user can retry the
                        // claim.
                        MoLog.e("LegacyProductListFragment", "Legacy select product failed", error)
                        // Keep user on product list page
                    },
                ),
        )
    }

    private fun setupSubTitleText() {
        // Formats the subtitle with the localized amount and sign, then colors that amount below.
        subTitleText.text = context?.getString(R.string.pick_card_100, LocalizedGiftCardCache.getMoneyAndSign())

        val text = subTitleText.text.toString()
        val spannableString = SpannableString(text)
        val moneyAndSign = LocalizedGiftCardCache.getMoneyAndSign()

        // Only the first occurrence of the amount is colored; the span ends at start plus the
        // amount's length, so start 5 and "$100" give the range 5 to 9.
        val startIndex = text.indexOf(moneyAndSign ?: "")

        if (startIndex != -1) {
            val color = Color.parseColor("#00BE6D")
            spannableString.setSpan(
                ForegroundColorSpan(color),
                startIndex,
                startIndex + (LocalizedGiftCardCache.getMoneyAndSign() ?: "").length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE,
            )
        }

        subTitleText.text = spannableString
    }

    override fun onDestroyView() {
        // Clearing before super drops a pending select request, so its callbacks cannot navigate
        // or change btnClaim after the view is gone.
        disposables.clear()
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // make the dialog cancelable
        val base = parentFragment as? BaseTaskDialogFragment
        if (base != null) {
            base.isCancelable = true
        }
        (parentFragment as? BaseTaskDialogFragment)?.updateChildDialogHeight(layoutRoot, 0.816f)
    }

    override fun setupListeners() {
        closeButton.setOnClickListener {
            // If the parent's close handler throws, the exception is logged and dismissDialog is
            // called instead.
            try {
                (this.parentFragment as? LegacyGameTaskDialogFragment)?.onBaseDialogCloseClicked()
            } catch (e: Exception) {
                MoLog.d("LegacyProductListFragment", "dismissDialog", e)
                dismissDialog()
            }
        }

        btnClaim.setOnClickListener {
            // The button goes to LOADING first; with no pick it goes straight back to ACTIVE,
            // otherwise the request callbacks restore it.
            this.updateButtonState(ButtonState.LOADING)
            this.selectedProduct?.let {
                onProductClick(it)
            } ?: run {
                updateButtonState(ButtonState.ACTIVE)
            }
        }
    }

    private fun updateButtonState(buttonState: ButtonState) {
        // Only ACTIVE enables the button; LOADING and INACTIVE both use the disabled background,
        // and LOADING leaves alpha as it was.
        btnClaim.setEnabled(buttonState == ButtonState.ACTIVE)
        when (buttonState) {
            ButtonState.ACTIVE -> {
                btnClaim.setBackgroundResource(R.drawable.bg_guide_sign_in)
                btnClaim.alpha = 1f
            }
            ButtonState.LOADING -> {
                btnClaim.setBackgroundResource(R.drawable.btn_claim_disabled_bg)
            }
            ButtonState.INACTIVE -> {
                btnClaim.setBackgroundResource(R.drawable.btn_claim_disabled_bg)
                btnClaim.alpha = 1f
            }
        }
    }

    companion object
}
