package com.norbelia.total.vip

import android.os.Looper
import appserver.AppServer
import appserver.AppServerTestApis
import com.norbelia.total.bean.TokenManager
import com.norbelia.total.interfacee.net.AGBottomApi
import com.norbelia.total.interfacee.net.AGUserApi
import com.norbelia.total.repository.AGBottomRepository
import com.norbelia.total.utils.UserInfoManager
import kotlinx.coroutines.runBlocking
import com.norbelia.album.photo.activity.resumeComposeDispatch
import org.junit.Assert.fail
import org.robolectric.Shadows.shadowOf

/** Runs the main looper (where the app's view models deliver) until read gives a value. */
fun <T> awaitMain(read: () -> T?): T {
    resumeComposeDispatch()
    repeat(200) {
        shadowOf(Looper.getMainLooper()).idle()
        read()?.let { return it }
        Thread.sleep(25)
    }
    fail("no result from the server in time")
    throw IllegalStateException()
}

/** Signs phone in by SMS code on the server stand-in and keeps the token and user as the login screen does. */
fun signIn(server: AppServer, phone: String) = runBlocking {
    val bottom = AGBottomRepository(AppServerTestApis.create(AGBottomApi::class.java))
    bottom.getSms(phone, "86", "login")
    TokenManager.setToken(bottom.login(phone, server.lastSmsCode(phone)!!, "86").data.token)
    UserInfoManager.saveUserInfo(AppServerTestApis.create(AGUserApi::class.java).userInfo().data)
}
