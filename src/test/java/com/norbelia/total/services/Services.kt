package com.norbelia.total.services

import appserver.AppServer
import appserver.AppServerRunner
import com.norbelia.total.bean.TokenManager
import com.norbelia.total.interfacee.net.AGBottomApi
import com.norbelia.total.interfacee.net.AGUserApi
import com.norbelia.total.net.module.AGNetModule
import com.norbelia.total.utils.UserInfoManager
import kotlinx.coroutines.runBlocking
import org.robolectric.shadows.ShadowToast

/** Runs the main looper (where the app's requests deliver), its clock moving as real time does, until read gives a value. */
fun <T> awaitMain(read: () -> T?): T = com.norbelia.total.account.awaitMain(read)

fun lastToast(): String? = ShadowToast.getTextOfLatestToast()?.toString()

/**
 * Signs a new number in by its SMS code through the app's own client, keeping the token and the
 * user info where the login screen keeps them; points are added through the server's test call.
 */
fun signIn(phone: String, points: Long = 0): AppServer = runBlocking {
    val server = AppServerRunner.startAndPointApp()
    val bottom = AGNetModule.provideDefaultApiService<AGBottomApi>()
    bottom.getSms(phone, "86", "login")
    TokenManager.setToken(bottom.login(phone, server.lastSmsCode(phone)!!, "86").data.token)
    UserInfoManager.saveUserInfo(AGNetModule.provideDefaultApiService<AGUserApi>().userInfo().data)
    if (points > 0) server.testAddPoints(phone, points)
    server
}
