package com.norbelia.total.services

import android.app.Application
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.paging.LoadState
import androidx.paging.PagingData
import androidx.test.core.app.ApplicationProvider
import com.norbelia.total.R
import com.norbelia.total.activity.AGFeedBackActivity
import com.norbelia.total.activity.AGFeedbackListActivity
import com.norbelia.total.activity.AGLoginActivity
import com.norbelia.total.bean.ConversationCreateRequest
import com.kongzue.dialogx.dialogs.MessageDialog
import com.kongzue.dialogx.interfaces.BaseDialog
import databinding.ActivityAgFeedBackBinding
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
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
        val root = activity.findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0)
        return activity to ActivityAgFeedBackBinding.bind(root)
    }

    /** The first page a paged list of the screen shows, as its list would load it. */
    private fun <T : Any> firstPage(owner: LifecycleOwner, pager: Flow<PagingData<T>>): List<T> {
        var items: List<T>? = null
        owner.lifecycleScope.launch {
            val data = pager.first()
            data.controller.attach(this)
            items = data.controller.state.first { it.loadStates.refresh is LoadState.NotLoading }.items
        }
        return awaitMain { items }
    }

    @Test
    fun sendFeedbackThenReadItInTheListAndAnswerInItsConversation() {
        signIn("13612340001")
        val (feedback, views) = open()
        views.etContent.setText("相册里的视频打不开")
        assertTrue(views.btnSubmit.isEnabled)
        views.btnSubmit.performClick()
        awaitMain { feedback.isFinishing.takeIf { it } ?: run { clickOk(feedback); null } }

        // The form's menu opens the list of what was sent.
        val menu = open().second.agToolbar.menu
        awaitMain { menu.findItem(R.id.menu_feedback_list) }
        assertTrue(menu.performIdentifierAction(R.id.menu_feedback_list, 0))
        val app = ApplicationProvider.getApplicationContext<Application>()
        val list = Robolectric.buildActivity(AGFeedbackListActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        val sent = firstPage(list, list.viewModel.feedBackListPager).single()
        assertEquals("相册里的视频打不开", sent.content)
        assertEquals("意见反馈", sent.category)

        list.viewModel.selectFeedback(sent)
        var replied = false
        list.viewModel.createFeedbackConversation(ConversationCreateRequest(sent.id, "换了手机也一样"), { replied = true }, {})
        awaitMain { replied.takeIf { it } }
        assertEquals("换了手机也一样", firstPage(list, list.viewModel.conversionPager).single().content)
    }

    /** The success dialog's OK sets the result and closes the screen, as a user's tap would. */
    private fun clickOk(activity: AGFeedBackActivity) {
        val dialog = BaseDialog.getRunningDialogList().filterIsInstance<MessageDialog>()
            .lastOrNull { it.okButtonClickListener != null } ?: return
        dialog.okButtonClickListener.onClick(dialog, activity.window.decorView)
    }

    @Test
    fun submitNeedsTextAndAWrongPhoneIsRefused() {
        signIn("13612340002")
        val (feedback, views) = open()
        assertFalse(views.btnSubmit.isEnabled)
        views.etContent.setText("建议增加夜间模式")
        views.spinnerContactType.setSelection(0)
        views.etContact.setText("12345")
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
        views.etContent.setText("长".repeat(1000))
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
        assertEquals(AGLoginActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
    }
}
