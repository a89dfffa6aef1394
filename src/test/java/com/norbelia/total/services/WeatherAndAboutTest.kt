/*
 * Covers weather, the daily weather notification and its scheduling, plus the about, contact,
 * more-functions and share flows, against the test server where data is fetched. The weather
 * screen and the worker read the same server weather. So the city and conditions asserted in one
 * test appear joined in the notification title of the other. Screens are started from the intents
 * the previous screen fired, so each test follows the app's own navigation.
 */
package com.norbelia.total.services

import android.Manifest
import android.app.Application
import android.app.NotificationManager
import android.content.Intent
import androidx.test.core.app.ApplicationProvider
import android.content.ClipboardManager
import androidx.work.Data
import androidx.startup.InitializationProvider
import androidx.work.WorkInfo
import androidx.work.WorkManager
import app.resources.AppSetup
import com.kongzue.dialogx.dialogs.MessageDialog
import com.kongzue.dialogx.interfaces.BaseDialog
import share.ShareLinkProvider
import androidx.work.WorkerParameters
import appserver.AppServerRunner
import com.norbelia.total.account.press
import com.norbelia.total.account.scrollToEnd
import com.norbelia.total.activity.AGAboutActivity
import com.norbelia.total.activity.AGAboutComposeActivity
import com.norbelia.total.activity.AGCurrencyActivity
import com.norbelia.total.activity.AGMoreFunctionComposeActivity
import com.norbelia.total.activity.AGContactActivity
import com.norbelia.total.activity.AGWeatherComposeActivity
import com.norbelia.total.utils.NavigationUtils
import com.norbelia.total.utils.ShareUtils
import com.norbelia.total.worker.WeatherWorker
import androidx.work.ListenableWorker
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.util.UUID
import java.util.concurrent.Executors

/** Weather and its daily notification, and the about, contact and share screens. */
@RunWith(RobolectricTestRunner::class)
class WeatherAndAboutTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()

    @Test
    fun theWeatherScreenShowsTodaysWeatherOnceLocationIsAllowed() {
        AppServerRunner.startAndPointApp()
        // Coarse location is granted before the screen starts, so the screen can go on to request
        // today's weather.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION)
        val screen = Robolectric.buildActivity(AGWeatherComposeActivity::class.java).setup().get()
        val weather = awaitMain { screen.viewModel.dailyWeather.value }
        assertEquals("北京", weather.city)
        assertEquals("晴", weather.wea)
    }

    @Test
    fun theDailyWeatherWorkerPostsTodaysWeather() {
        AppServerRunner.startAndPointApp()
        // WorkerParameters is built through its single constructor by reflection, with a fresh id,
        // empty input, no tags and zero counts. This lets WeatherWorker run directly, outside
        // WorkManager.
        val params = WorkerParameters::class.java.constructors.single().newInstance(
            UUID.randomUUID(), Data.EMPTY, emptyList<String>(), WorkerParameters.RuntimeExtras(), 0, 0,
            Executors.newSingleThreadExecutor(), null, null, null, null
        ) as WorkerParameters
        // doWork is called synchronously and must succeed. The notification with id 1001 then
        // carries the city and weather joined by a space.
        assertEquals(ListenableWorker.Result.success(), WeatherWorker(app, params).doWork())
        val posted = shadowOf(app.getSystemService(NotificationManager::class.java)).getNotification(1001)
        assertEquals("北京 晴", shadowOf(posted).contentTitle.toString())
    }

    @Test
    fun aboutShowsTheAppsParamsAndContactOpensOnceSignedIn() {
        signIn("13612340051")
        val about = Robolectric.buildActivity(AGAboutActivity::class.java).setup().get()
        // The params loaded by the about screen carry this app's package name.
        assertEquals(app.packageName, awaitMain { about.viewModel.appData.value }.package_name)

        NavigationUtils.openContact(about)
        val next = shadowOf(app).nextStartedActivity
        assertEquals(AGContactActivity::class.java.name, next.component!!.className)
        // Building the contact screen from the intent that openContact fired checks that it sets
        // up from that intent.
        Robolectric.buildActivity(AGContactActivity::class.java, next).setup()
    }

    @Test
    fun myAccountOpensMoreFunctionsWhoseWeatherAndCalculatorOpenTheirScreens() {
        val account = Robolectric.buildActivity(AGAboutComposeActivity::class.java).setup().get()
        // The more-functions entry is pressed only after scrolling to the end of the account
        // screen.
        scrollToEnd(account)
        press(account, "更多功能")
        val more = Robolectric.buildActivity(AGMoreFunctionComposeActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        press(more, "天气")
        assertEquals(AGWeatherComposeActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
        press(more, "计算器")
        assertEquals(AGCurrencyActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
    }

    @Test
    fun sharingCopiesTheAppsLinkAndSendsItsPackage() {
        val about = Robolectric.buildActivity(AGAboutActivity::class.java).setup().get()
        NavigationUtils.showRateDialog(about)
        // The rate dialog is the newest running MessageDialog, and its OK copies the share link to
        // the clipboard.
        val dialog = BaseDialog.getRunningDialogList().filterIsInstance<MessageDialog>().last()
        dialog.okButtonClickListener.onClick(dialog, about.window.decorView)
        val clip = app.getSystemService(ClipboardManager::class.java)!!.primaryClip!!.getItemAt(0).text
        assertEquals(ShareLinkProvider.getShareUrl(), clip.toString())
        // shareApp must send an ACTION_SEND that carries a stream extra.
        ShareUtils.shareApp(about)
        val sent = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_SEND, sent.action)
        assertTrue(sent.hasExtra(Intent.EXTRA_STREAM))
    }

    @Test
    fun turningWeatherNotificationsOnSchedulesTheDailyWorker() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        // Android starts the manifest's startup provider before the app; Robolectric leaves it to the test.
        Robolectric.setupContentProvider(InitializationProvider::class.java, app.packageName + ".androidx-startup")
        // With WorkManager set up by the startup provider, scheduling must leave exactly one
        // enqueued job under the weather tag.
        AppSetup.scheduleWeatherNotification(app)
        val work = WorkManager.getInstance(app).getWorkInfosByTag("WEATHER_WORKER_TAG").get()
        assertEquals(WorkInfo.State.ENQUEUED, work.single().state)
    }
}
