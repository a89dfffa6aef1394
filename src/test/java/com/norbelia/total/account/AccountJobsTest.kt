package com.norbelia.total.account

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.ViewModelProvider
import app.resources.ResourceIds
import app.theme.ThemeOption
import appserver.AppServerRunner
import com.norbelia.album.photo.activity.MainActivity
import com.norbelia.album.photo.activity.find
import com.norbelia.total.R
import com.norbelia.total.activity.AGAboutComposeActivity
import com.norbelia.total.activity.AGAccountAndSafeActivity
import com.norbelia.total.activity.AGLanguageComposeActivity
import com.norbelia.total.activity.AGLoginActivity
import com.norbelia.total.activity.AGModifyPhoneActivity
import com.norbelia.total.activity.AGPersonalInformationActivity
import com.norbelia.total.activity.AGThemeComposeActivity
import com.norbelia.total.activity.ChangePasswordActivity
import com.norbelia.total.bean.AGUILang
import com.norbelia.total.bean.AGV2UserInfo
import com.norbelia.total.bean.TokenManager
import com.norbelia.total.utils.GsonStore
import com.norbelia.total.utils.UserInfoManager
import com.norbelia.total.viewmodel.AGChangePasswordViewModel
import com.norbelia.total.viewmodel.AGLoginViewModel
import com.norbelia.total.viewmodel.AGModifyEmailViewModel
import com.norbelia.total.viewmodel.AGModifyPhoneViewModel
import com.norbelia.total.viewmodel.ModificationState
import com.tencent.mmkv.MMKV
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** One test per account job, through the app's own screens and view models on the server stand-in. */
@RunWith(RobolectricTestRunner::class)
class AccountJobsTest {
    /**
     * A new server per test instance; lastSmsCode and lastEmailCode read back the codes it issued,
     * in place of the user's inbox.
     */
    private val server = AppServerRunner.startAndPointApp()

    @Test
    fun registerANewNumberBySmsCodeOnTheLoginScreen() {
        // Starts logged out, so the SMS login below registers the new number instead of reusing a
        // session.
        UserInfoManager.logout()
        val activity = Robolectric.buildActivity(AGLoginActivity::class.java).setup().get()
        val login = ViewModelProvider(activity)[AGLoginViewModel::class.java]
        val phone = "13700000001"
        var sent = false
        // The trailing lambda is the success callback; once it sets sent, the server holds a code
        // for phone.
        login.getSms(phone, login.areaCode.value, "login") { sent = true }
        awaitMain { sent.takeIf { it } }
        // The register sheet's success ends in the screen's onLoginSuccess, which reads the user back.
        login.login(phone, server.lastSmsCode(phone)!!, login.areaCode.value, { activity.userViewModel.getUserInfo() })

        // After success the login screen finishes and leaves the user in its result intent under
        // user_info, which the asserts read.
        awaitMain { activity.isFinishing.takeIf { it } }
        val user = shadowOf(activity).resultIntent.getSerializableExtra("user_info") as AGV2UserInfo
        assertEquals(phone, user.phone_number)
        assertFalse(user.isVip)
        // The view model's login flag and the stored phone number must both reflect the new
        // account.
        assertTrue(login.mIsLogin.value)
        assertEquals(phone, UserInfoManager.getPhoneNumber())
    }

    @Test
    fun setAPasswordThenLogInByPassword() {
        val phone = "13700000002"
        // Signs in on a throwaway profile screen and keeps the id, to prove the password login
        // later reaches the same account.
        val id = signIn(server, Robolectric.buildActivity(AGPersonalInformationActivity::class.java).setup().get(), phone).id
        setPassword("secret123")
        UserInfoManager.logout()

        val activity = Robolectric.buildActivity(AGLoginActivity::class.java).setup().get()
        // The area code is passed as 86, and the success callback rereads the user, as the
        // register test's login does.
        ViewModelProvider(activity)[AGLoginViewModel::class.java]
            .loginByPwd(phone, "secret123", "86", { activity.userViewModel.getUserInfo() })
        awaitMain { activity.isFinishing.takeIf { it } }
        assertEquals(id, UserInfoManager.getUserInfo()!!.id)
        // The stored user's password field must be non-empty once a password has been set.
        assertTrue(UserInfoManager.getUserInfo()!!.password.isNotEmpty())
    }

    @Test
    fun changeTheNickname() {
        val activity = Robolectric.buildActivity(AGPersonalInformationActivity::class.java).setup().get()
        signIn(server, activity, "13700000003")
        // Presses the Compose item with the localized nickname label; the editor it opens has a
        // View EditText in the activity's window, found by walking the view tree.
        press(activity, activity.getString(res.R.string.nickname))
        findEditText(activity.window.decorView)!!.setText("小明")
        // pressView is true only when a TextView with exactly that text was clicked and its click
        // was handled.
        assertTrue(pressView(activity.window.decorView, activity.getString(res.R.string.confirm)))
        // Passes only once the server has accepted the nickname and the user has been reread into
        // userLiveData.
        awaitMain { activity.userViewModel.userLiveData.value?.takeIf { it.nickname == "小明" } }
        assertEquals("小明", UserInfoManager.getUserInfo()!!.nickname)
    }

    @Test
    fun changeThePassword() {
        val phone = "13700000004"
        signIn(server, Robolectric.buildActivity(AGPersonalInformationActivity::class.java).setup().get(), phone)
        val activity = Robolectric.buildActivity(ChangePasswordActivity::class.java).setup().get()
        // The callback finishes the screen, which is what awaitMain waits for; a fresh password
        // login then proves the change.
        ViewModelProvider(activity)[AGChangePasswordViewModel::class.java].changePassword("newpass1") { activity.finish() }
        awaitMain { activity.isFinishing.takeIf { it } }
        assertTrue(logsInByPassword(phone, "newpass1"))
    }

    @Test
    fun resetTheForgottenPasswordBySmsCode() {
        val phone = "13700000005"
        signIn(server, Robolectric.buildActivity(AGPersonalInformationActivity::class.java).setup().get(), phone)
        // Goes through the forgotten-password screen with a newly issued SMS code, while the user
        // is still signed in.
        resetPassword(server, phone, "reset123")
        assertTrue(logsInByPassword(phone, "reset123"))
    }

    @Test
    fun bindAnEmail() {
        val activity = Robolectric.buildActivity(AGPersonalInformationActivity::class.java).setup().get()
        signIn(server, activity, "13700000006")
        val model = ViewModelProvider(activity)[AGModifyEmailViewModel::class.java]
        // Waits for the CodeSent state before modifyEmail, so the server has already recorded a
        // code for that address.
        model.sendEmailCode("xiaoming@example.com")
        awaitMain { (model.modificationState.value as? ModificationState.CodeSent) }
        model.modifyEmail("xiaoming@example.com", server.lastEmailCode("xiaoming@example.com")!!)
        awaitMain { (model.modificationState.value as? ModificationState.Success) }
        // The email is only seen after a reread of the user into userLiveData.
        activity.userViewModel.getUserInfo()
        awaitMain { activity.userViewModel.userLiveData.value?.takeIf { it.email == "xiaoming@example.com" } }
    }

    @Test
    fun moveTheAccountToANewPhone() {
        signIn(server, Robolectric.buildActivity(AGPersonalInformationActivity::class.java).setup().get(), "13700000007")
        val activity = Robolectric.buildActivity(AGModifyPhoneActivity::class.java).setup().get()
        val model = ViewModelProvider(activity)[AGModifyPhoneViewModel::class.java]
        // Fields and buttons are found by their Compose labels; the code field is filled only
        // after the server has issued a code for the new number.
        type(activity, "手机号", "13700000017")
        press(activity, "发送验证码")
        type(activity, "验证码", awaitMain { server.lastSmsCode("13700000017") })
        press(activity, "确认修改")
        awaitMain { (model.modificationState.value as? ModificationState.Success) }
        var info: AGV2UserInfo? = null
        // A separate read into info, so the number checked is the one the server returns after the
        // move.
        ViewModelProvider(activity)[com.norbelia.total.viewmodel.AGUserViewModel::class.java].getUserInfo { info = it }
        assertEquals("13700000017", awaitMain { info }.phone_number)
    }

    @Test
    fun bindAPhoneOnTheBindSheet() {
        val activity = Robolectric.buildActivity(AGPersonalInformationActivity::class.java).setup().get()
        signIn(server, activity, "13700000012")
        // BindPhoneBottomSheet sends the code and binds through its activity's AGLoginViewModel.
        val login = ViewModelProvider(activity)[AGLoginViewModel::class.java]
        var sent = false
        // bind_phone is the purpose sent with the code request, where the login flows send login.
        login.getSms("13700000013", login.areaCode.value, "bind_phone") { sent = true }
        awaitMain { sent.takeIf { it } }
        // Binds with the code the server issued for the new number, then rereads the user so
        // userLiveData picks up the bound phone.
        login.bindPhone("13700000013", server.lastSmsCode("13700000013")!!, login.areaCode.value, { activity.userViewModel.getUserInfo() })
        awaitMain { activity.userViewModel.userLiveData.value?.takeIf { it.phone_number == "13700000013" } }
    }

    @Test
    fun logOutFromMyAccount() {
        val activity = Robolectric.buildActivity(AGAboutComposeActivity::class.java).setup().get()
        signIn(server, activity, "13700000008")
        activity.userViewModel.logout(activity)
        // getToken gives an empty string once logged out; ifEmpty maps that to a marker, so
        // awaitMain gets a non-null value to stop on.
        awaitMain { TokenManager.getToken().ifEmpty { "out" }.takeIf { it == "out" } }
        assertNull(activity.userViewModel.userLiveData.value)
        assertNull(UserInfoManager.getUserInfo())
    }

    @Test
    fun deleteTheAccount() {
        val phone = "13700000009"
        val id = signIn(server, Robolectric.buildActivity(AGPersonalInformationActivity::class.java).setup().get(), phone).id
        val activity = Robolectric.buildActivity(AGAccountAndSafeActivity::class.java).setup().get()
        // Presses the delete item, then the confirm dialog's OK, a View button found by the
        // platform's ok string.
        press(activity, activity.getString(ResourceIds.deleteAccount))
        assertTrue(pressView(activity.window.decorView, activity.getString(android.R.string.ok)))
        awaitMain { activity.isFinishing.takeIf { it } }
        assertFalse(UserInfoManager.isLoggedIn())
        // The number is free again: signing in with it registers a new account.
        assertNotEquals(id, signIn(server, Robolectric.buildActivity(AGPersonalInformationActivity::class.java).setup().get(), phone).id)
    }

    @Test
    fun followTheSystemLanguageThenPickEnglishAsVip() {
        // Done before the screen is built, so only this test's screens are subscribed when the
        // language change is posted.
        freshEventBus()
        // Keeps the controller: after the recreation below, screen.get() is the new activity,
        // while activity still points to the first one.
        val screen = Robolectric.buildActivity(AGLanguageComposeActivity::class.java).setup()
        val activity = screen.get()
        signInVip(server, activity, "13700000010")
        activity.viewModel.setFollowSystemLanguage(activity)
        assertTrue(activity.viewModel.isFollowingSystemLanguage())

        shadowOf(Looper.getMainLooper()).idle() // the screen is recreated in the system's language
        press(screen.get(), "English")
        // The pick is stored under ag_language in GsonStore and turns following the system
        // language off.
        assertEquals("en", GsonStore.loadObject("ag_language", AGUILang::class.java)!!.langIsoCode)
        assertFalse(activity.viewModel.isFollowingSystemLanguage())
        // A new album screen built after the pick must show its toolbar menu in English; awaitMain
        // allows for the menu filling in later.
        val album = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val menu = album.find<Toolbar>(R.id.toolbar).menu
        assertEquals("New folder", awaitMain { menu.findItem(R.id.action_new_folder)?.title?.toString() })
    }

    @Test
    fun pickAThemeAsVip() {
        val activity = Robolectric.buildActivity(AGThemeComposeActivity::class.java).setup().get()
        signInVip(server, activity, "13700000011")
        press(activity, activity.getString(R.string.theme_name_sky_blue_theme))
        // The theme pick is stored as its enum ordinal under CHANGE_THEME_ORDINAL; the default -1
        // marks that nothing is stored.
        assertEquals(ThemeOption.SKY_BLUE_THEME.ordinal, MMKV.defaultMMKV().decodeInt("CHANGE_THEME_ORDINAL", -1))
    }

    /**
     * Logs out, then tries phone and password on a new login screen; returns true from the success
     * callback or false from the failure callback, whichever fires first.
     */
    private fun logsInByPassword(phone: String, password: String): Boolean {
        UserInfoManager.logout()
        val activity = Robolectric.buildActivity(AGLoginActivity::class.java).setup().get()
        var ok: Boolean? = null
        ViewModelProvider(activity)[AGLoginViewModel::class.java].loginByPwd(phone, password, "86", { ok = true }, { _, _ -> ok = false })
        return awaitMain { ok }
    }

    /**
     * Depth-first in child order, returning the first EditText found, or null if there is none.
     */
    private fun findEditText(view: View): EditText? = when (view) {
        is EditText -> view
        is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { findEditText(view.getChildAt(it)) }
        else -> null
    }

    /**
     * Depth-first search for a TextView whose text equals text. The main looper is idled at every
     * visited view, so a pending dialog shows before its views are checked. It stops at the first
     * click that reports it was handled; a match whose click isn't handled lets the search go on.
     */
    private fun pressView(view: View, text: String): Boolean {
        shadowOf(Looper.getMainLooper()).idle()
        return when {
            view is TextView && view.text.toString() == text -> view.performClick()
            view is ViewGroup -> (0 until view.childCount).any { pressView(view.getChildAt(it), text) }
            else -> false
        }
    }
}
