package com.norbelia.total.account

import android.os.Looper
import androidx.lifecycle.ViewModelProvider
import app.theme.ThemeOption
import appserver.AppServerRunner
import bottomsheet.BindBottomSheetDialog
import com.norbelia.total.R
import com.norbelia.total.activity.AGLanguageComposeActivity
import com.norbelia.total.activity.AGLoginActivity
import com.norbelia.total.activity.AGPersonalInformationActivity
import com.norbelia.total.activity.AGThemeComposeActivity
import com.norbelia.total.bean.AGUILang
import com.norbelia.total.bean.ThirdParty
import com.norbelia.total.utils.GsonStore
import com.norbelia.total.utils.LoginManager
import com.norbelia.total.utils.UserInfoManager
import com.norbelia.total.utils.WeChatLoginUtils
import com.norbelia.total.viewmodel.AGLoginViewModel
import com.tencent.mmkv.MMKV
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The rules the account jobs rest on: wrong codes and passwords, a session gone, not logged in, the VIP gate. */
@RunWith(RobolectricTestRunner::class)
class AccountRulesTest {
    /**
     * JUnit builds one instance per test, so each test gets its own server here.
     */
    private val server = AppServerRunner.startAndPointApp()

    @Test
    fun aWrongSmsCodeIsRefusedAndTheRightOneLogsIntoTheSameAccount() {
        val phone = "13700000021"
        val id = signIn(server, Robolectric.buildActivity(AGPersonalInformationActivity::class.java).setup().get(), phone).id
        UserInfoManager.logout()
        val activity = Robolectric.buildActivity(AGLoginActivity::class.java).setup().get()
        val login = ViewModelProvider(activity)[AGLoginViewModel::class.java]
        var sent = false
        login.getSms(phone, "86", "login") { sent = true }
        awaitMain { sent.takeIf { it } }
        val code = server.lastSmsCode(phone)!!
        var error: Int? = null
        // Picks a code sure to differ from the issued one: 111111 when the real code is 000000,
        // otherwise 000000.
        login.login(phone, if (code == "000000") "111111" else "000000", "86", {}, { c, _ -> error = c })
        // The failure callback's first argument must be 40000, the same value the wrong-password
        // test expects.
        assertEquals(40000, awaitMain { error })
        assertFalse(login.mIsLogin.value)
        assertFalse(UserInfoManager.isLoggedIn())

        // The same view model then accepts the issued code, and the id must match signIn's
        // account, so the refusal didn't stop a retry.
        login.login(phone, code, "86", { activity.userViewModel.getUserInfo() })
        awaitMain { activity.isFinishing.takeIf { it } }
        assertEquals(id, UserInfoManager.getUserInfo()!!.id)
    }

    @Test
    fun aWrongPasswordIsRefused() {
        val phone = "13700000022"
        signIn(server, Robolectric.buildActivity(AGPersonalInformationActivity::class.java).setup().get(), phone)
        setPassword("secret123")
        UserInfoManager.logout()

        val activity = Robolectric.buildActivity(AGLoginActivity::class.java).setup().get()
        val login = ViewModelProvider(activity)[AGLoginViewModel::class.java]
        var error: Int? = null
        // secret124 differs from the set password only in its last character.
        login.loginByPwd(phone, "secret124", "86", {}, { c, _ -> error = c })
        assertEquals(40000, awaitMain { error })
        assertFalse(UserInfoManager.isLoggedIn())
        // On a refusal the login screen stays open.
        assertFalse(activity.isFinishing)
    }

    @Test
    fun aSessionEndedByAPasswordResetSignsTheAppOut() {
        val phone = "13700000023"
        val profile = Robolectric.buildActivity(AGPersonalInformationActivity::class.java).setup().get()
        signIn(server, profile, phone)
        // The reset runs on its own screen, while profile is left holding the old session.
        resetPassword(server, phone, "reset123")

        // Back on the profile, its user read is answered "session gone" and the app signs out.
        profile.userViewModel.getUserInfo()
        awaitMain { UserInfoManager.isLoggedIn().takeIf { !it } }
    }

    @Test
    fun theBindSheetOfAThirdPartyLoginComesBackWhenItsScreenIsRecreated() {
        val controller = Robolectric.buildActivity(AGLoginActivity::class.java).setup()
        // Opens the bind sheet for a third-party identity; idling lets the sheet's fragment
        // transaction commit before the recreation.
        WeChatLoginUtils.bindThirdParty(controller.get(), ThirdParty("wechat", "openid-1"), {})
        shadowOf(Looper.getMainLooper()).idle()
        controller.recreate()
        val tag = BindBottomSheetDialog::class.java.simpleName
        // The recreated activity's fragment manager must still hold the sheet, tagged with its
        // class's simple name.
        assertTrue(controller.get().supportFragmentManager.findFragmentByTag(tag) is BindBottomSheetDialog)
    }

    @Test
    fun aLoggedOutUserIsSentToTheLoginScreen() {
        UserInfoManager.logout()
        val activity = Robolectric.buildActivity(AGPersonalInformationActivity::class.java).setup().get()
        // With no user the check is false; the asserts then require the screen to be finishing and
        // the login activity to be the next one started.
        assertFalse(LoginManager.checkLoggedIn(activity))
        assertTrue(activity.isFinishing)
        assertEquals(AGLoginActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }

    @Test
    fun aThemeOrLanguagePickOfANonVipIsNotApplied() {
        val theme = Robolectric.buildActivity(AGThemeComposeActivity::class.java).setup().get()
        signIn(server, theme, "13700000024")
        // Reads the stored ordinal before the pick (-1 if none); the pick must leave it unchanged,
        // and it must not already be coral, or the check would pass without testing anything.
        val before = MMKV.defaultMMKV().decodeInt("CHANGE_THEME_ORDINAL", -1)
        press(theme, theme.getString(R.string.theme_name_coral_theme))
        assertEquals(before, MMKV.defaultMMKV().decodeInt("CHANGE_THEME_ORDINAL", -1))
        assertNotEquals(ThemeOption.CORAL_THEME.ordinal, before)

        val language = Robolectric.buildActivity(AGLanguageComposeActivity::class.java).setup().get()
        val saved = GsonStore.loadObject("ag_language", AGUILang::class.java)?.langIsoCode
        // Picks English straight from the filtered list through the view model; the stored
        // language code must equal the one read before.
        language.viewModel.setLanguage(language, language.viewModel.filteredLanguages.value!!.first { it.langIsoCode == "en" })
        assertEquals(saved, GsonStore.loadObject("ag_language", AGUILang::class.java)?.langIsoCode)
    }
}
