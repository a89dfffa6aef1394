/*
 * Checks that network initialisation pulls the admin params and the package mapping from the test
 * server into local storage. It also checks that the resolver reads the ad log id from its own
 * field rather than reusing the app id.
 */
package com.norbelia.total.account

import appserver.AppServerRunner
import com.norbelia.total.net.JustOneNet
import com.norbelia.total.bean.AdminParams
import com.norbelia.total.utils.AdminParamResolver
import com.norbelia.total.utils.AdminParamsUtils
import com.norbelia.total.utils.PackageMappingStore
import com.tencent.mmkv.MMKV
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class JustOneNetAdminParamsTest {

    @Test
    fun initAllFetchesAdminParamsAndThePackageMappingThroughTheAppsOwnApi() {
        AppServerRunner.startAndPointApp()
        // Clearing both cached keys first means the values asserted below can only come from
        // initAll's fetch, not from storage left by an earlier test.
        MMKV.defaultMMKV().removeValuesForKeys(arrayOf("ag_net_params", "PACKAGE_MAPPING"))

        JustOneNet.initAll()

        val params = awaitMain { AdminParamsUtils.getAdminParams() }
        assertEquals("com.norbelia.album.photo", params.package_name)
        assertEquals(168.0, params.permanent_price, 0.0)
        // ifEmpty { null } keeps awaitMain polling while the app key is still empty; an empty
        // result would otherwise end the wait at once.
        assertEquals("ak_album_photo_android_7f3c", awaitMain { PackageMappingStore.getAppKey().ifEmpty { null } })
    }

    @Test
    fun theAdLogIdIsReadFromItsOwnServerFieldNotTheAppId() {
        AdminParamsUtils.saveAdminParams(AdminParams(quavomex_app_id = "5001", quavomex_log_id = "7001"))
        assertEquals("5001", AdminParamResolver.getParam("quavomex_app_id"))
        assertEquals("7001", AdminParamResolver.getParam("quavomex_log_id"))
    }
}
