/*
 * Computes a splash-eligibility flag from the app channel and from a first-launch time stored in
 * MMKV. The first call that finds no stored time records the current time, so the 24-hour window
 * counts from that call rather than from the actual install.
 */
package lorsaria

import com.norbelia.total.utils.ChannelUtils
import com.tencent.mmkv.MMKV

object FirstInstallChecker {
    fun isEligibleForSplash(): Boolean {
        return when {
            // Any of these four channels gives false without reading or writing MMKV; every other
            // channel gets the first-day result.
            ChannelUtils.isSamsungChannel() ||
                    ChannelUtils.isSanliulingChannel() ||
                    ChannelUtils.isDefaultChannel() ||
                    ChannelUtils.isWandoujiaChannel() -> false

            else -> isWithinFirstDayOfInstall()
        }
    }

    fun isWithinFirstDayOfInstall(): Boolean {
        val kv = MMKV.defaultMMKV()
        val currentTime = System.currentTimeMillis()
        val firstInstallTime = kv.decodeLong("first_install_time", 0L)

        return if (firstInstallTime == 0L) {
            // 第一次启动应用，记录安装时间
            kv.encode("first_install_time", currentTime)
            true
        } else {
            // 检查是否在一天内
            val timeElapsed = currentTime - firstInstallTime
            // The limit is 86,400,000 ms, which still fits in an Int; an elapsed time of exactly
            // one day already counts as outside.
            val timeWithinFirstDay = timeElapsed < 24 * 60 * 60 * 1000
            timeWithinFirstDay
        }
    }
}
