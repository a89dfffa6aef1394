package com.norbelia.album.photo.activity

import android.app.AlertDialog
import android.app.Application
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import androidx.test.core.app.ApplicationProvider
import appserver.AppServerRunner
import com.norbelia.total.account.texts
import com.norbelia.total.activity.AGLoginActivity
import com.norbelia.total.utils.AdminParamsUtils
import com.norbelia.total.xupdate.entity.UpdateError
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowNetworkCapabilities
import update.UpdateClient

/** What the album starts by itself once the privacy terms are agreed: the app's settings and the update check. */
@RunWith(RobolectricTestRunner::class)
class StartFlowTest {
    /**
     * The application context, used for system services, the package name and the privacy setup.
     */
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val server = AppServerRunner.startAndPointApp()
    /**
     * Filled by the failure listener set in agreeOnWifi, in the order the codes are reported; the
     * no-new-version outcome arrives here too.
     */
    private val updateOutcomes = mutableListOf<Int>()

    @Before
    fun agreeOnWifi() {
        agreeToPrivacy(app)
        // The device is on Wi-Fi, where the update check runs.
        val network = app.getSystemService(ConnectivityManager::class.java)!!
        // Only Wi-Fi transport plus the internet capability are added; with both, the update check
        // runs instead of skipping the network.
        val wifi = ShadowNetworkCapabilities.newInstance()
        shadowOf(wifi).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
        shadowOf(wifi).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        // Attaches the capabilities to the active network, so a lookup of the current network's
        // capabilities sees Wi-Fi.
        shadowOf(network).setNetworkCapabilities(network.activeNetwork, wifi)
        UpdateClient.config().setOnUpdateFailureListener { updateOutcomes += it.code }
    }

    @Test
    fun theAlbumLoadsTheParamsForLoginAndFindsNoNewerVersion() {
        // Nothing has loaded the params before the activity starts, so the await below really
        // waits on MainActivity's own load.
        assertNull(AdminParamsUtils.getAdminParams())
        Robolectric.buildActivity(MainActivity::class.java).setup()
        await { AdminParamsUtils.getAdminParams() }
        // await stops at the first code reported, and the assert requires that first outcome to be
        // CHECK_NO_NEW_VERSION rather than an error.
        assertEquals(UpdateError.CHECK_NO_NEW_VERSION, await { updateOutcomes.firstOrNull() })
        assertNull(ShadowAlertDialog.getLatestAlertDialog())

        val login = Robolectric.buildActivity(AGLoginActivity::class.java).setup().get()
        // Waits until the login screen's Compose texts contain that exact string; await fails the
        // test after 200 rounds otherwise.
        await { texts(login).takeIf { "微信登录" in it } }
    }

    @Test
    fun aNewerVersionOnTheServerIsOffered() {
        // Publishes version code 2, named 1.1, with that release note for this package.
        server.testPublishVersion(app.packageName, 2, "1.1", "相册可以按日期排序")
        try {
            Robolectric.buildActivity(MainActivity::class.java).setup()
            val offer = await { ShadowAlertDialog.getLatestAlertDialog() as AlertDialog? }
            // The title is the fixed prefix followed by the published version name, and the
            // message is the note exactly as published.
            assertEquals("发现新版本 1.1", shadowOf(offer).title)
            assertEquals("相册可以按日期排序", shadowOf(offer).message)
        } finally {
            // Runs even when an assert fails: code 0 with no name or note clears the published
            // version, so later update checks find nothing newer.
            server.testPublishVersion(app.packageName, 0, null, null)
        }
    }
}
