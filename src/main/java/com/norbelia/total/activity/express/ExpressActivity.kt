/*
 * Shows the shipment of one goods order passed in the intent extra "data": the courier and
 * tracking number, the order number and the receipt address, each number with a copy button,
 * followed by the tracking events fetched through the view model. onCreate inflates the binding
 * and then runs setupViews once. setupViews fills the header, starts the loading indicator and
 * sends one getExpress request. The result callback and the error callback both dismiss the
 * indicator; the result callback then either fills the list or shows a failure text.
 */
package com.norbelia.total.activity.express

import app.adapters.ExpressTraceAdapter
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.norbelia.total.bean.Express
import com.norbelia.total.bean.GoodsOrder
import com.norbelia.total.utils.ClipboardUtils
import com.norbelia.total.utils.ToolbarUtils
import com.norbelia.total.viewmodel.AGExpressViewModel
import databinding.ActivityExpressBinding
import app.resources.ResourceIds
import toast.ToastUtils

class ExpressActivity : ExpressBaseActivity() {

    /**
     * Assigned in onCreate before setupViews reads it; any access before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: ActivityExpressBinding
    /**
     * Activity-scoped view model from viewModels(), created on first access and kept across
     * configuration changes.
     */
    val viewModel: AGExpressViewModel by viewModels()
    private val tag = "ExpressActivity"
    /**
     * Assigned only when a query returns a code other than 500, so it stays uninitialized on the
     * failure and error paths.
     */
    lateinit var adapter: ExpressTraceAdapter
    /**
     * Reads binding, so it is valid only after onCreate has inflated the layout.
     */
    override fun getEdgeToEdgeFlexView(): View = binding.contentContainer

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityExpressBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setupViews()
    }

    /**
     * 初始化UI视图
     */
    private fun setupViews() {
        // 设置RecyclerView布局管理器
        binding.recyclerView.layoutManager = LinearLayoutManager(this)

        with(binding) {
            // 初始化工具栏
            ToolbarUtils.setupToolbarWithTitleRes(
                this@ExpressActivity,
                ResourceIds.expressTitle,
                tbAID
            )

            // 获取传入的订单数据
            val goodsOrder = intent.getSerializableExtra("data")
            // With no extra, only the toolbar and list layout are set up: no text is filled, no
            // loading is shown and no request is sent. The extra must be a GoodsOrder, or the cast
            // below throws ClassCastException.
            goodsOrder?.let {
                    order ->

                order as GoodsOrder

                // 显示物流公司信息和快递单号
                tvTrackingNumber.text = "${order.courier_company}: ${order.tracking_number}"
                // 设置复制快递单号点击事件
                btnCopyTrackingNumber.setOnClickListener {
                    copyTrackingNumber(this@ExpressActivity, order, it)
                }
                // 显示订单号
                tvOutTradeNo.text =
                    "${resources.getString(ResourceIds.labelOutTradeNo)}${order.out_trade_no}"
                // 设置复制订单号点击事件
                btnCopyOutTradeNo.setOnClickListener {
                    copyOutTradeNo(this@ExpressActivity, order, it)
                }
                // 显示收货地址
                tvReceiptAddress.text =
                    "${resources.getString(ResourceIds.labelReceiptAddress)}${order.receipt_address}"

                // 显示加载中
                showLoading()


                // 获取物流信息
                viewModel.getExpress(
                    order.receipt_phone,
                    order.courier_company_code,
                    order.tracking_number,
                    { result ->
                        handleExpressResult(this@ExpressActivity, order, result)
                    },
                    { error ->
                        handleExpressError(this@ExpressActivity, error)
                    }
                )
            }

        }


    }



    /**
     * 复制快递单号到剪贴板
     */
    private fun copyTrackingNumber(
        activity: ExpressActivity,
        order: GoodsOrder,
        param: View?
    ) {
        ClipboardUtils.copyToClipboard(
            activity,
            order.tracking_number
        )
        ToastUtils.showToast(ResourceIds.copiedToast)
    }

    /**
     * 复制订单号到剪贴板
     */
    private fun copyOutTradeNo(
        activity: ExpressActivity,
        order: GoodsOrder,
        it: View?
    ) {

        ClipboardUtils.copyToClipboard(
            activity,
            order.out_trade_no
        )
        ToastUtils.showToast(ResourceIds.copiedToast)
    }



    /**
     * 处理物流查询结果
     */
    private fun handleExpressResult(
        activity: ExpressActivity,
        order: GoodsOrder,
        it: Express
    ) {
        activity.dismissLoading()

        // Code 500 counts as a failed query. For an order with status 1, the server message goes
        // into the status text and an error toast; for any other status, a generic load-failed
        // string is used in both places.
        if (it.returnCode == 500) {
            if (order.status == 1) {
                activity.binding.tvExpressStatus.text = it.message
                ToastUtils.showError(it.message)
            } else {
                activity.binding.tvExpressStatus.text = activity.getString(ResourceIds.expressLoadFailed)
                ToastUtils.showToast(ResourceIds.expressLoadFailed)
            }
        } else {
            // 初始化物流跟踪列表适配器
            adapter = ExpressTraceAdapter(activity, it.data)
            // it.data becomes the trace list, laid out by the vertical LinearLayoutManager set in
            // setupViews.
            activity.binding.recyclerView.adapter = adapter
        }
    }

    /**
     * 处理物流查询错误
     */
    private fun handleExpressError(activity: ExpressActivity, it: String) {
        // The error string goes straight into an error toast, and the status text and list stay
        // unchanged.
        activity.dismissLoading()
        ToastUtils.showError(it)
    }

    override fun onDestroy() {
        super.onDestroy()
    }


}
