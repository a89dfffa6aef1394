/*
 * Exercises the feedback form, its list and the conversation on one item, all through the real
 * screens and the test server. The open helper builds the form and binds a second view binding to
 * its content root so the test can reach its views. clickOk taps the success dialog that appears
 * after a send, and that tap is what closes the form. The other tests cover adding three pictures
 * through the bottom sheet and a gallery result, the submit rules on empty text, a wrong phone and
 * the length cap, and the redirect to login when signed out.
 */
package com.norbelia.total.services

import android.Manifest
import android.app.Activity
import android.app.Application
import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import androidx.test.core.app.ApplicationProvider
import bottomsheet.ChooseVideoOrImageBottomSheet
import com.norbelia.total.account.press
import com.norbelia.total.account.texts
import com.norbelia.total.account.type
import com.norbelia.total.image.compat.Gallery
import com.norbelia.total.image.gallery.entity.ScanEntity
import java.io.File
import com.norbelia.total.R
import com.norbelia.total.activity.AGFeedBackActivity
import com.norbelia.total.activity.AGFeedbackListActivity
import com.norbelia.total.activity.AGLoginActivity
import com.kongzue.dialogx.dialogs.MessageDialog
import com.kongzue.dialogx.interfaces.BaseDialog
import databinding.ActivityAgFeedBackBinding
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Sending feedback, reading the list of it and its conversation with support. */
@RunWith(RobolectricTestRunner::class)
class FeedbackTest {

    private fun open(): Pair<AGFeedBackActivity, ActivityAgFeedBackBinding> {
        val activity = Robolectric.buildActivity(AGFeedBackActivity::class.java).setup().get()
        // The form's layout is the first child of android.R.id.content; binding it again gives a
        // binding over the same views the activity shows.
        val root = activity.findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0)
        return activity to ActivityAgFeedBackBinding.bind(root)
    }

    @Test
    fun sendFeedbackThenReadItInTheListAndAnswerInItsConversation() {
        signIn("13612340001")
        val (feedback, views) = open()
        views.etContent.setText("相册里的视频打不开")
        assertTrue(views.btnSubmit.isEnabled)
        views.btnSubmit.performClick()
        // Each poll that finds the form still open tries the success dialog's OK. Until the send
        // answers there is no such dialog and clickOk returns, so the loop ends only once the OK
        // has closed the screen.
        awaitMain { feedback.isFinishing.takeIf { it } ?: run { clickOk(feedback); null } }

        // The form's menu opens the list of what was sent.
        val menu = open().second.agToolbar.menu
        // A fresh form is opened only for its toolbar menu, and the menu item is polled for before
        // it is used.
        awaitMain { menu.findItem(R.id.menu_feedback_list) }
        assertTrue(menu.performIdentifierAction(R.id.menu_feedback_list, 0))
        val app = ApplicationProvider.getApplicationContext<Application>()
        // The list is built from the intent that the menu action started, so it opens as the app
        // itself would open it.
        val list = Robolectric.buildActivity(AGFeedbackListActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        // The list shows what was sent; a tap on it opens its detail.
        press(list, "相册里的视频打不开")
        // Pressing the row stores it as the view model's selected feedback, whose id then appears
        // in the detail header awaited below.
        val sent = list.viewModel.selectedFeedback!!
        assertEquals("意见反馈", sent.category)
        awaitMain { texts(list).takeIf { "ID:${sent.id} 意见反馈" in it } }

        type(list, "回复内容", "换了手机也一样")
        press(list, "回复")
        // The reply shows in the feedback's conversation.
        awaitMain { texts(list).takeIf { "换了手机也一样" in it } }
    }

    /** The success dialog's OK sets the result and closes the screen, as a user's tap would. */
    private fun clickOk(activity: AGFeedBackActivity) {
        // Takes the newest running MessageDialog that has an OK listener. If there is none yet,
        // the send has not answered, and the caller polls again.
        val dialog = BaseDialog.getRunningDialogList().filterIsInstance<MessageDialog>()
            .lastOrNull { it.okButtonClickListener != null } ?: return
        dialog.okButtonClickListener.onClick(dialog, activity.window.decorView)
    }

    @Test
    fun aSecondAndAThirdPictureAreAddedAfterTheFirst() {
        signIn("13612340004")
        val (feedback, views) = open()
        val app = ApplicationProvider.getApplicationContext<Application>()
        // The image permission is granted up front, so the picture flow is not held up by a
        // permission request.
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES)
        listOf(views.ivAfb1 to views.ivAfbDelete1, views.ivAfb2 to views.ivAfbDelete2, views.ivAfb3 to views.ivAfbDelete3)
            .forEachIndexed { i, (slot, delete) ->
                slot.performClick()
                // Each round taps the slot, waits for the bottom sheet's dialog and chooses
                // pictures. It then answers the gallery launch with one 64-byte file as its
                // result. The slot's delete icon turning visible shows that the picture landed in
                // that slot, in order from the first.
                val sheet = awaitMain { feedback.supportFragmentManager.fragments.filterIsInstance<ChooseVideoOrImageBottomSheet>().firstOrNull()?.dialog }
                press(sheet.window!!.decorView, "选择图片")
                val gallery = awaitMain { shadowOf(feedback).nextStartedActivityForResult }
                val picture = File(app.cacheDir, "picture$i.jpg").apply { writeBytes(ByteArray(64) { it.toByte() }) }
                val picked = ScanEntity(i.toLong(), Uri.fromFile(picture), picture.path, picture.name, "image/jpeg", ScanEntity.MEDIA_TYPE_IMAGE, 64, 0, 1, 1, 0)
                shadowOf(feedback).receiveResult(gallery.intent, Activity.RESULT_OK, Intent().putParcelableArrayListExtra(Gallery.EXTRA_RESULT, arrayListOf(picked)))
                assertTrue(awaitMain { (delete.visibility == View.VISIBLE).takeIf { it } })
            }
    }

    @Test
    fun submitNeedsTextAndAWrongPhoneIsRefused() {
        signIn("13612340002")
        val (feedback, views) = open()
        // With no text the submit button starts disabled. Once text is in, the contact 12345 under
        // the first contact type is refused with the phone-format toast, and the form stays open.
        assertFalse(views.btnSubmit.isEnabled)
        views.etContent.setText("建议增加夜间模式")
        views.spinnerContactType.setSelection(0)
        views.etContact.setText("12345")
        // Idling the main looper runs the work posted by the text changes before the click, and
        // the next idle lets the click's toast show.
        shadowOf(android.os.Looper.getMainLooper()).idle()
        views.btnSubmit.performClick()
        shadowOf(android.os.Looper.getMainLooper()).idle()
        assertEquals("电话格式不正确", lastToast())
        assertFalse(feedback.isFinishing)
    }

    @Test
    fun aTextOfTheFullThousandCharactersIsSent() {
        signIn("13612340003")
        val (feedback, views) = open()
        views.etContent.setText("长".repeat(1005))
        // 1005 characters are typed but the field keeps 1000, and that full-length text still
        // sends and closes the form.
        assertEquals(1000, views.etContent.length())
        assertTrue(views.btnSubmit.isEnabled)
        views.btnSubmit.performClick()
        awaitMain { feedback.isFinishing.takeIf { it } ?: run { clickOk(feedback); null } }
    }

    @Test
    fun aSignedOutUserIsSentToLoginFirst() {
        com.norbelia.total.utils.UserInfoManager.logout()
        val (_, views) = open()
        views.etContent.setText("建议增加夜间模式")
        views.btnSubmit.performClick()
        val app = ApplicationProvider.getApplicationContext<Application>()
        // A signed-out user's submit starts the login screen instead of sending.
        assertEquals(AGLoginActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
    }
}
