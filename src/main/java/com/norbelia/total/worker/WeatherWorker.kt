/*
 * Runs as a WorkManager job that takes the weather repository from the Hilt singleton graph and
 * blocks on one daily-weather request. It then either asks WorkManager to try again or builds and
 * posts a single notification.
 */
package com.norbelia.total.worker

import android.app.NotificationManager
import android.content.Context
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.norbelia.total.repository.AGWeatherRepository
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.android.EntryPointAccessors
import dagger.hilt.components.SingletonComponent
import kotlinx.coroutines.runBlocking

/**
 * The weather notification that AppSetup.scheduleWeatherNotification schedules: fetches today's
 * weather and posts it as notification 1001 on the app's channel, which turning the notification
 * off cancels.
 */
class WeatherWorker(context: Context, params: WorkerParameters) : Worker(context, params) {

    /**
     * WorkManager constructs the worker itself, so nothing can be injected into it; this entry
     * point lets doWork read the singleton repository instead.
     */
    @EntryPoint
    @InstallIn(SingletonComponent::class)
    interface WeatherWorkerEntryPoint {
        fun weatherRepository(): AGWeatherRepository
    }

    override fun doWork(): Result {
        val repository = EntryPointAccessors
            .fromApplication(applicationContext, WeatherWorkerEntryPoint::class.java)
            .weatherRepository()
        // A thrown exception and a reply without data both end in retry, so WorkManager schedules
        // another attempt.
        val weather = runCatching { runBlocking { repository.getDailyWeather() } }.getOrNull()?.data
            ?: return Result.retry()
        // With tem_night 12 and tem_day 20 the text starts "12~20℃", followed by the wind and its
        // speed.
        val notification = NotificationCompat.Builder(applicationContext, "TestChannel")
            .setSmallIcon(applicationContext.applicationInfo.icon)
            .setContentTitle("${weather.city} ${weather.wea}")
            .setContentText("${weather.tem_night}~${weather.tem_day}℃ ${weather.win} ${weather.win_speed}")
            .build()
        // Reusing id 1001 replaces an earlier weather notification rather than adding another.
        ContextCompat.getSystemService(applicationContext, NotificationManager::class.java)
            ?.notify(1001, notification)
        return Result.success()
    }
}
