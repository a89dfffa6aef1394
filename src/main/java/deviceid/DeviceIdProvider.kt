/*
 * Both reads go straight to the DeviceIdentifier library, and a null from either becomes an empty
 * string.
 */
package deviceid

import android.content.Context
import com.github.gzuliyujiang.oaid.DeviceIdentifier

/**
 * 提供给广告 SDK 的设备标识（Android ID、OAID），取不到时为空串。
 */
object DeviceIdProvider {

    fun getAndroidId(context: Context): String = DeviceIdentifier.getAndroidID(context) ?: ""

    fun getOaid(context: Context): String = DeviceIdentifier.getOAID(context) ?: ""
}
