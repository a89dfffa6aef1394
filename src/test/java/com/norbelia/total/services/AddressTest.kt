/*
 * Drives the address form and list screens against the test server. One test adds an address
 * through the region picker, sees it listed, edits it and deletes it; the other shows that
 * submitting without a region is refused. The save helper runs the form and returns the Receipt it
 * hands back as its result, and the later steps reuse that Receipt.
 */
package com.norbelia.total.services

import android.app.AlertDialog
import android.content.Intent
import com.norbelia.total.activity.receipt.AddConsigneeActivity
import com.norbelia.total.activity.receipt.ReceiptListActivity
import com.norbelia.total.bean.Receipt
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog

/** The user's delivery addresses: add (its region picked in the picker), list, edit, delete. */
@RunWith(RobolectricTestRunner::class)
class AddressTest {

    /**
     * Opens the form, either blank or with an intent carrying an address to edit, and lets fill
     * set its fields. It then submits, waits until the screen finishes and reads the Receipt from
     * its result extra "data".
     */
    private fun save(intent: Intent?, fill: AddConsigneeActivity.() -> Unit): Receipt {
        val controller = if (intent == null) Robolectric.buildActivity(AddConsigneeActivity::class.java)
        else Robolectric.buildActivity(AddConsigneeActivity::class.java, intent)
        val screen = controller.setup().get()
        screen.fill()
        screen.binding.submitButton.performClick()
        // takeIf turns false into null, so awaitMain keeps looping until the form has closed
        // itself after the save.
        awaitMain { screen.isFinishing.takeIf { it } }
        return shadowOf(screen).resultIntent.getSerializableExtra("data") as Receipt
    }

    @Test
    fun addAnAddressSeeItListedEditItAndDeleteIt() {
        signIn("13612340011")
        val added = save(null) {
            binding.nameInput.setText("张三")
            binding.phoneInput.setText("13612340011")
            binding.provinceCity.performClick()
            (ShadowAlertDialog.getLatestAlertDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
            awaitMain { binding.provinceCity.text.toString().takeIf { it == "北京市北京市东城区" } }
            binding.addressInput.setText("文三路 1 号")
        }
        assertEquals("北京市北京市东城区", added.province_city_district)

        val list = Robolectric.buildActivity(ReceiptListActivity::class.java).setup().get()
        awaitMain { list.adapter.itemCount.takeIf { it == 1 } }

        // Passing the saved Receipt as "data" opens the form prefilled for editing; the save must
        // keep the same id and report check as 1 once default is ticked.
        val edited = save(Intent().setClassName(list, AddConsigneeActivity::class.java.name).putExtra("data", added)) {
            assertEquals("张三", binding.nameInput.text.toString())
            binding.addressInput.setText("文三路 2 号")
            binding.defaultCheck.isChecked = true
        }
        assertEquals(added.id, edited.id)
        assertEquals("文三路 2 号", edited.address)
        assertEquals(1, edited.check)

        var deleted = false
        list.viewModel.receiptDelete(added.id, { deleted = true }, {})
        awaitMain { deleted.takeIf { it } }
        var rows: List<Receipt>? = null
        // Reading the addresses again after the delete callback shows that the server holds none
        // for this user.
        list.viewModel.receiptGetAllApp(15, 1, { rows = it }, {})
        assertTrue(awaitMain { rows }.isEmpty())
    }

    @Test
    fun anAddressWithoutARegionIsRefused() {
        signIn("13612340012")
        val screen = Robolectric.buildActivity(AddConsigneeActivity::class.java).setup().get()
        screen.binding.nameInput.setText("李四")
        screen.binding.phoneInput.setText("13612340012")
        screen.binding.addressInput.setText("人民路 8 号")
        screen.binding.submitButton.performClick()
        assertEquals("请选择所在地区", lastToast())
        assertFalse(screen.isFinishing)
    }
}
