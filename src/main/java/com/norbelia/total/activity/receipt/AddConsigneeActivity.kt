/*
 * Shows a delivery-address form and submits it through AGReceiptViewModel. The form is pre-filled
 * when the caller passes an existing Receipt in the "data" extra. onCreate must set binding before
 * bindReceiptData, which fills the fields and wires the region picker and submit button. On
 * success the returned Receipt goes back under the same "data" key with RESULT_OK and the activity
 * finishes. On failure only a toast appears, so the form stays open for another try.
 */
package com.norbelia.total.activity.receipt

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.activity.viewModels
import app.binding.ActivityAddConsigneeBinding
import app.resources.ResourceIds
import toast.ToastUtils
import com.norbelia.total.bean.Receipt
import com.norbelia.total.utils.ToolbarUtils
import com.norbelia.total.view.CustomAddressPicker
import com.norbelia.total.viewmodel.AGReceiptViewModel

/**
 * 新增收货地址Activity
 */
class AddConsigneeActivity : BaseAddressActivity() {

    val viewModel: AGReceiptViewModel by viewModels()

    lateinit var binding: ActivityAddConsigneeBinding
    /**
     * True only when a Receipt arrived in the intent (edit mode); it decides whether the default
     * checkbox is shown.
     */
    private var hasInitialData = false

    override fun getEdgeToEdgeFlexView(): View = binding.contentLayout

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityAddConsigneeBinding.inflate(layoutInflater)
        setContentView(binding.root)
        bindReceiptData()
    }

    private fun bindReceiptData() {
        // A missing extra gives null, which means add mode: the form starts empty and the submit
        // later sends id -1.
        val initialData = intent.getSerializableExtra("data") as Receipt?
        if (initialData != null) {
            binding.provinceCity.text = initialData.province_city_district
            binding.nameInput.setText(initialData.name)
            binding.phoneInput.setText(initialData.phone)
            binding.addressInput.setText(initialData.address)
            binding.defaultCheck.isChecked = initialData.check == 1
        }
        hasInitialData = initialData != null
        ToolbarUtils.setupToolbarWithTitleRes(this, ResourceIds.add_address, binding.tbAAC)
        // In add mode the checkbox is INVISIBLE rather than GONE, so it keeps its layout space but
        // the user cannot toggle it.
        binding.defaultCheck.visibility = if (!hasInitialData) View.INVISIBLE else View.VISIBLE
        binding.provinceCity.setOnClickListener { openAddressPicker() }
        binding.submitButton.setOnClickListener { submitReceipt(initialData) }
    }

    private fun openAddressPicker() {
        CustomAddressPicker(this).apply {
            setOnAddressPickedListener { province, city, county ->
                val addressStr = when {
                    "市辖区" == city.name -> province.name + county.name
                    else -> province.name + city.name + county.name
                }
                binding.provinceCity.text = addressStr
            }
        }.show()
    }

    private fun submitReceipt(initialData: Receipt?) {
        val name = binding.nameInput.text.toString().trim()
        if (name.isEmpty()) {
            ToastUtils.showToast(ResourceIds.name_empty)
            return
        }
        val phone = binding.phoneInput.text.toString().trim()
        if (phone.isEmpty()) {
            ToastUtils.showToast(ResourceIds.phone_empty)
            return
        }
        val provinceCity = binding.provinceCity.text.toString().trim()
        // The region counts as missing only while the label text still equals the region_hint
        // string; any other text passes.
        if (TextUtils.equals(provinceCity, resources.getString(ResourceIds.region_hint))) {
            ToastUtils.showToast(ResourceIds.region_empty)
            return
        }
        val address = binding.addressInput.text.toString().trim()
        if (address.isEmpty()) {
            ToastUtils.showToast(ResourceIds.address_empty)
            return
        }
        // The default flag is sent as 1 when checked and 2 otherwise, matching the check == 1 test
        // used when pre-filling.
        val status = if (binding.defaultCheck.isChecked) 1 else 2

        showLoading()
        // An edit passes the existing Receipt's id; add mode sends -1.
        val id = initialData?.id ?: -1L
        viewModel.receiptAddUpdate(
            name,
            phone,
            address,
            status,
            provinceCity,
            id,
            { data ->
                dismissLoading()
                val backIntent = Intent()
                backIntent.putExtra("data", data)
                setResult(Activity.RESULT_OK, backIntent)
                finish()
            }
        ) { error ->
            dismissLoading()
            ToastUtils.showToast(error)
        }
    }
}
