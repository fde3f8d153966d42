/*
 * Shows the user's orders in a list. onViewCreated binds the views, wires the back button and
 * loads the orders once. When the result has no content, or the request fails, the list is hidden
 * and the empty layout is shown instead.
 */
package fentario.mchatcore.ui.gamification

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers

import fentario.mchatcore.ui.gamification.adapter.OrderAdapter
import fentario.mchatcore.ui.gamification.repo.MilestoneRepository
import fentario.mchatcore.util.MoLog
import fentario.rings.R

/**
 * 我的订单
 */
class MyOrdersFragment : GameTaskFragment() {

    private lateinit var rvOrders: RecyclerView
    private lateinit var layoutEmpty: LinearLayout
    private lateinit var ivBack: ImageView

    private val adapter = OrderAdapter()

    override fun getLayoutResId(): Int = R.layout.fragment_my_orders

    override fun initViews(view: View) {
        rvOrders = view.findViewById(R.id.rv_orders)
        layoutEmpty = view.findViewById(R.id.layout_empty)
        ivBack = view.findViewById(R.id.iv_back)

        rvOrders.layoutManager = LinearLayoutManager(requireContext())
        rvOrders.adapter = adapter
    }

    override fun setupListeners() {
        ivBack.setOnClickListener {
            parentFragmentManager.popBackStack()
        }
    }

    /**
     * Results are observed on the main thread because the callbacks change view visibility. A
     * failure looks the same to the user as having no orders.
     */
    override fun loadData() {
        MilestoneRepository.getOrders()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response ->
                if (!response.content.isNullOrEmpty()) {
                    rvOrders.visibility = View.VISIBLE
                    layoutEmpty.visibility = View.GONE
                    // The adapter receives data only when there is content. After an empty or
                    // failed load it keeps whatever list it had before.
                    adapter.submitList(response.content)
                } else {
                    rvOrders.visibility = View.GONE
                    layoutEmpty.visibility = View.VISIBLE
                }
            }) { error ->
                MoLog.e("MyOrdersFragment", "Failed to load orders", error)
                rvOrders.visibility = View.GONE
                layoutEmpty.visibility = View.VISIBLE
            }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_my_orders, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        
        // initViews must run first, because setupListeners and loadData use the lateinit views it
        // assigns.
        initViews(view)
        setupListeners()
        loadData()
    }

    companion object
}
