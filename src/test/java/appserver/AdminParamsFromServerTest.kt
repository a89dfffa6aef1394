package appserver

import android.app.Application
import com.norbelia.total.interfacee.net.AGApi
import com.norbelia.total.utils.AdminParamsUtils
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

// The manifest's App is not in the build yet (README, "Left out of the build").
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AdminParamsFromServerTest {

    @Test
    fun adminParamsOfThisAppAreFetchedIntoAdminParamsUtils() = runBlocking {
        AppServerRunner.startAndPointApp()
        val api = AppServerTestApis.create(AGApi::class.java)

        val response = api.netWorkParams()
        assertEquals(20000, response.code)
        AdminParamsUtils.saveAdminParams(response.data)

        val saved = AdminParamsUtils.getAdminParams()!!
        assertEquals("com.norbelia.album.photo", saved.package_name)
        assertEquals(12.0, saved.month_price_1, 0.0)
        assertEquals("ak_album_photo_android_7f3c", api.packageMappings().data.app_key)
        assertTrue(api.getAllPackAgeNames().data.any { it.package_name == "com.norbelia.voice.reader" })
        assertEquals(40000, api.networkOtherParams("com.example.unknown").code)
    }
}
