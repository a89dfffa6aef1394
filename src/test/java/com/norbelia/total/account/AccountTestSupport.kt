package com.norbelia.total.account

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import appserver.AppServer
import com.norbelia.total.activity.ForgotPasswordActivity
import com.norbelia.total.activity.SetPasswordActivity
import com.norbelia.total.bean.AGV2UserInfo
import com.norbelia.total.viewmodel.AGLoginViewModel
import com.norbelia.total.viewmodel.AGSetPasswordViewModel
import com.norbelia.total.utils.VipUtils
import com.norbelia.total.viewmodel.AGUserViewModel
import org.greenrobot.eventbus.EventBus
import com.norbelia.album.photo.activity.resumeComposeDispatch
import org.junit.Assert.fail
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** Runs the main looper (where the app's requests deliver), its clock moving as real time does, until read gives a value. */
fun <T> awaitMain(read: () -> T?): T {
    resumeComposeDispatch()
    repeat(200) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(25))
        read()?.let { return it }
        Thread.sleep(25)
    }
    fail("no result from the server in time")
    throw IllegalStateException()
}

/** Signs phone in by SMS code as the login sheets do, on the activity's view models; returns the user read back. */
fun signIn(server: AppServer, activity: FragmentActivity, phone: String): AGV2UserInfo {
    val login = ViewModelProvider(activity)[AGLoginViewModel::class.java]
    var sent = false
    login.getSms(phone, "86", "login") { sent = true }
    awaitMain { sent.takeIf { it } }
    var signedIn = false
    login.login(phone, server.lastSmsCode(phone)!!, "86", { signedIn = true })
    awaitMain { signedIn.takeIf { it } }
    var info: AGV2UserInfo? = null
    ViewModelProvider(activity)[AGUserViewModel::class.java].getUserInfo { info = it }
    return awaitMain { info }
}

/** Clicks the item of the activity's Compose screen that shows text, as a tap would. */
fun press(activity: Activity, text: String) = press(activity.window.decorView, text)

/** Clicks the item that shows text in a window's Compose content (a screen's or a dialog's). */
fun press(window: View, text: String) {
    val node = awaitMain {
        nodes(window).firstOrNull { n ->
            n.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == text } &&
                n.config.contains(SemanticsActions.OnClick) && !n.config.contains(SemanticsProperties.Disabled)
        }
    }
    node.config[SemanticsActions.OnClick].action!!.invoke()
    shadowOf(Looper.getMainLooper()).idle()
}

/** Scrolls the activity's Compose list to its end, as a swipe up would. */
fun scrollToEnd(activity: Activity) {
    val list = awaitMain { nodes(activity.window.decorView).firstOrNull { it.config.contains(SemanticsActions.ScrollBy) } }
    list.config[SemanticsActions.ScrollBy].action!!.invoke(0f, 100_000f)
    shadowOf(Looper.getMainLooper()).idle()
}

/** The texts the activity's Compose screen shows. */
fun texts(activity: Activity): List<String> = nodes(activity.window.decorView)
    .flatMap { n -> n.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } }

/** The items (merged as a tap or a screen reader sees them) of the Compose content under view. */
fun nodes(view: View): List<SemanticsNode> = roots(view).flatMap { it.semanticsOwner.getAllSemanticsNodes(true) }

/** The Compose roots under view, laid out as a frame would (Robolectric draws no frames, and a lazy list lays out its new items only then). */
@OptIn(ExperimentalComposeUiApi::class)
private fun roots(view: View): List<RootForTest> = when (view) {
    is RootForTest -> listOf(view.also { it.measureAndLayoutForTest() })
    is ViewGroup -> (0 until view.childCount).flatMap { roots(view.getChildAt(it)) }
    else -> emptyList()
}

/** Signs phone in, makes it VIP by the server's test call, and waits until the app has read that back. */
fun signInVip(server: AppServer, activity: FragmentActivity, phone: String) {
    signIn(server, activity, phone)
    server.testMakeVip(phone, 1)
    ViewModelProvider(activity)[AGUserViewModel::class.java].getUserInfo()
    awaitMain { VipUtils.isVip().takeIf { it } }
}

/** Sets the signed-in user's first password on the set-password screen's view model. */
fun setPassword(password: String) {
    val activity = Robolectric.buildActivity(SetPasswordActivity::class.java).setup().get()
    ViewModelProvider(activity)[AGSetPasswordViewModel::class.java].setPwd(password, password) { activity.finish() }
    awaitMain { activity.isFinishing.takeIf { it } }
}

/** Resets the signed-in user's password on the forgotten-password screen: asks a code, types it and the new password in twice, submits. */
fun resetPassword(server: AppServer, phone: String, password: String) {
    val activity = Robolectric.buildActivity(ForgotPasswordActivity::class.java).setup().get()
    val earlier = server.lastSmsCode(phone)
    press(activity, "获取验证码")
    val code = awaitMain { server.lastSmsCode(phone)?.takeIf { it != earlier } }
    type(activity, "验证码", code)
    type(activity, "新密码", password)
    type(activity, "确认新密码", password)
    press(activity, "提交")
    awaitMain { activity.isFinishing.takeIf { it } }
}

/** Types text into the activity's Compose field labelled label, as the keyboard would. */
fun type(activity: Activity, label: String, text: String) {
    val node = awaitMain {
        nodes(activity.window.decorView).firstOrNull { n ->
            n.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == label } &&
                n.config.contains(SemanticsActions.SetText)
        }
    }
    node.config[SemanticsActions.SetText].action!!.invoke(AnnotatedString(text))
    shadowOf(Looper.getMainLooper()).idle()
}

/**
 * Gives the test a new default EventBus. Robolectric keeps one sandbox, and with it EventBus's default, across
 * tests, so activities that earlier tests left open are still subscribed, and a language change would recreate them.
 */
fun freshEventBus() = EventBus::class.java.getDeclaredField("defaultInstance").run { isAccessible = true; set(null, null) }
