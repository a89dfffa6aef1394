/*
 * Fills an order detail screen from the GoodsOrder extra, with no request of its own. It falls
 * back to an empty GoodsOrder() when the extra is missing or of another type. Each field is set
 * once in onCreate. The two buttons copy the order number and open ExpressActivity with the same
 * order as extra "data", the same key the order list uses to open this screen.
 */
package com.norbelia.total.activity.order

import android.content.Intent
import android.os.Bundle
import android.view.View
import app.R
import app.resources.ResourceIds
import com.bumptech.glide.Glide
import com.norbelia.total.activity.express.ExpressActivity
import com.norbelia.total.bean.GoodsOrder
import com.norbelia.total.utils.AppIcon
import com.norbelia.total.utils.ClipboardUtils
import com.norbelia.total.utils.ToolbarUtils
import databinding.ActivityOrderDetailBinding
import toast.ToastUtils

/**
 * 订单详情: the gift order given as extra "data" (GoodsOrder): goods, points, count, status,
 * order number, address and courier, with its parcel tracking one tap away.
 */
class OrderDetailActivity : OrderDetailActivityBase() {

    private lateinit var binding: ActivityOrderDetailBinding

    override fun getEdgeToEdgeFlexView(): View = binding.llOrderDetail

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityOrderDetailBinding.inflate(layoutInflater)
        setContentView(binding.root)
        ToolbarUtils.setupToolbarWithTitleRes(this, R.string.order_detail_title, binding.tbAOD)
        val order = intent.getSerializableExtra("data") as? GoodsOrder ?: GoodsOrder()
        // The goods image is loaded only when the app icon is available, because the icon serves
        // as both placeholder and error image. Without it, the image view keeps whatever the
        // layout gives it.
        AppIcon.getAppIcon(this)?.let {
            Glide.with(this).load(order.goods_icon_key).placeholder(it).error(it).into(binding.ivGoodsIcon)
        }
        binding.tvName.text = order.name
        binding.tvSubName.text = order.sub_name
        binding.tvIntegral.text = getString(ResourceIds.integral) + " " + order.deal_integral
        binding.tvCount.text = "x " + order.count
        // Status codes map 1 to processing, 2 to failed and 3 to success. Any other value, for
        // example 0 or 4, leaves the field blank.
        binding.tvStatus.text = when (order.status) {
            1 -> getString(ResourceIds.order_processing)
            2 -> getString(ResourceIds.order_failed)
            3 -> getString(ResourceIds.order_success)
            else -> ""
        }
        // These labels are joined without a separator, so any spacing must come from the string
        // resources; the points line above adds its space itself.
        binding.tvOutTradeNo.text = getString(ResourceIds.labelOutTradeNo) + order.out_trade_no
        binding.tvReceiptPhone.text = order.receipt_phone
        binding.tvReceiptAddress.text = getString(ResourceIds.labelReceiptAddress) + order.receipt_address
        binding.tvCourier.text = order.courier_company
        binding.tvTrackingNumber.text = order.tracking_number
        // Copies the same out_trade_no shown above and confirms with the shared copied toast.
        binding.btnCopyOutTradeNo.setOnClickListener {
            ClipboardUtils.copyToClipboard(this, order.out_trade_no)
            ToastUtils.showToast(ResourceIds.copiedToast)
        }
        // Tracking needs a parcel: an order not yet shipped has no tracking number.
        binding.btnExpress.visibility = if (order.tracking_number.isEmpty()) View.GONE else View.VISIBLE
        binding.btnExpress.setOnClickListener {
            startActivity(Intent(this, ExpressActivity::class.java).putExtra("data", order))
        }
    }
}
