/*
 * Maps permission names to user-facing text through two string-resource tables filled once in
 * init. One table goes from a permission name to a label resource, and the other from that label
 * resource to a description resource. getTitleRes and getDescriptionRes perform the two lookups,
 * getPermissionText formats one permission, and getPermissionTexts and joinPermissionTexts build
 * the de-duplicated, newline-joined text that PermissionDescriptionDialog displays. Unknown names
 * resolve to empty text and drop out of the joined result.
 */
package permissions

import android.content.Context
import android.os.Build
import com.hjq.permissions.permission.base.IPermission
import app.resources.ResourceIds

object PermissionTexts {

    /**
     * Keys are matched exactly against IPermission.permissionName. The table mixes full manifest
     * permission names with group names such as "storage_group", so a name spelled differently
     * gets no text.
     */
    private val permissionNameToLabel = mutableMapOf<String, Int>()
    /**
     * The table is keyed by the label resource, not the permission name. Two permission names
     * sharing one label would therefore share one description entry, and the later assignment
     * would win.
     */
    private val labelToDescription = mutableMapOf<Int, Int>()

    /**
     * This runs once, when the object is first accessed, so both tables are complete before any
     * getter reads them. Nothing shown here adds entries afterwards.
     */
    init {
        // 存储
        permissionNameToLabel["storage_group"] = ResourceIds.STORAGE_GROUP_LABEL
        // Every group below follows the same pattern: it registers a name-to-label pair, then a
        // label-to-description pair. Skipping the second line gives a label with an empty
        // description rather than no text.
        labelToDescription[ResourceIds.STORAGE_GROUP_LABEL] = ResourceIds.STORAGE_GROUP_DESCRIPTION
        permissionNameToLabel["image_and_video_media_group"] = ResourceIds.IMAGE_VIDEO_LABEL
        labelToDescription[ResourceIds.IMAGE_VIDEO_LABEL] = ResourceIds.IMAGE_VIDEO_DESCRIPTION
        permissionNameToLabel["android.permission.READ_MEDIA_AUDIO"] = ResourceIds.READ_MEDIA_AUDIO_LABEL
        labelToDescription[ResourceIds.READ_MEDIA_AUDIO_LABEL] = ResourceIds.READ_MEDIA_AUDIO_DESCRIPTION

        // 相机
        permissionNameToLabel["android.permission.CAMERA"] = ResourceIds.CAMERA_LABEL
        labelToDescription[ResourceIds.CAMERA_LABEL] = ResourceIds.CAMERA_DESCRIPTION

        // 录音
        permissionNameToLabel["android.permission.RECORD_AUDIO"] = ResourceIds.RECORD_AUDIO_LABEL
        labelToDescription[ResourceIds.RECORD_AUDIO_LABEL] = ResourceIds.RECORD_AUDIO_DESCRIPTION

        // 附近设备
        permissionNameToLabel["nearby_devices_group"] = ResourceIds.NEARBY_DEVICES_LABEL
        labelToDescription[ResourceIds.NEARBY_DEVICES_LABEL] = ResourceIds.NEARBY_DEVICES_DESCRIPTION

        // 定位
        permissionNameToLabel["location_group"] = ResourceIds.LOCATION_LABEL
        labelToDescription[ResourceIds.LOCATION_LABEL] = ResourceIds.LOCATION_DESCRIPTION
        // Background location has its own key and label, separate from "location_group", so
        // requesting both produces two lines.
        permissionNameToLabel["android.permission.ACCESS_BACKGROUND_LOCATION"] =
            ResourceIds.BACKGROUND_LOCATION_LABEL
        labelToDescription[ResourceIds.BACKGROUND_LOCATION_LABEL] =
            ResourceIds.BACKGROUND_LOCATION_DESCRIPTION

        // 传感器
        permissionNameToLabel["sensors_group"] = ResourceIds.SENSORS_LABEL
        labelToDescription[ResourceIds.SENSORS_LABEL] = ResourceIds.SENSORS_DESCRIPTION
        // Background body sensors are likewise registered separately from "sensors_group".
        permissionNameToLabel["android.permission.BODY_SENSORS_BACKGROUND"] =
            ResourceIds.BODY_SENSORS_BACKGROUND_LABEL
        labelToDescription[ResourceIds.BODY_SENSORS_BACKGROUND_LABEL] =
            ResourceIds.BODY_SENSORS_BACKGROUND_DESCRIPTION

        // 电话
        permissionNameToLabel["call_log_group"] = ResourceIds.CALL_LOG_LABEL
        labelToDescription[ResourceIds.CALL_LOG_LABEL] = ResourceIds.CALL_LOG_DESCRIPTION
        permissionNameToLabel["phone_group"] = ResourceIds.PHONE_LABEL
        labelToDescription[ResourceIds.PHONE_LABEL] = ResourceIds.PHONE_DESCRIPTION

        // 通讯录
        permissionNameToLabel["contacts_group"] = ResourceIds.CONTACTS_LABEL
        labelToDescription[ResourceIds.CONTACTS_LABEL] = ResourceIds.CONTACTS_DESCRIPTION

        // 日历
        permissionNameToLabel["calendar_group"] = ResourceIds.CALENDAR_LABEL
        labelToDescription[ResourceIds.CALENDAR_LABEL] = ResourceIds.CALENDAR_DESCRIPTION

        // 体育锻炼
        val activityRecognitionPermissionLabelId = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R)
            ResourceIds.ACTIVITY_RECOGNITION_LABEL_API30
        else
            ResourceIds.ACTIVITY_RECOGNITION_LABEL_LEGACY
        // The key stays the same on every SDK level; only the label resource it points to changes.
        permissionNameToLabel["android.permission.ACTIVITY_RECOGNITION"] = activityRecognitionPermissionLabelId
        labelToDescription[activityRecognitionPermissionLabelId] =
            ResourceIds.ACTIVITY_RECOGNITION_DESCRIPTION

        // 照片地理位置
        permissionNameToLabel["android.permission.ACCESS_MEDIA_LOCATION"] =
            ResourceIds.MEDIA_LOCATION_LABEL
        labelToDescription[ResourceIds.MEDIA_LOCATION_LABEL] =
            ResourceIds.MEDIA_LOCATION_DESCRIPTION

        // 短信
        permissionNameToLabel["sms_group"] = ResourceIds.SMS_LABEL
        labelToDescription[ResourceIds.SMS_LABEL] = ResourceIds.SMS_DESCRIPTION

        // 已安装的应用程序列表
        permissionNameToLabel["com.android.permission.GET_INSTALLED_APPS"] =
            ResourceIds.INSTALLED_APPS_LABEL
        labelToDescription[ResourceIds.INSTALLED_APPS_LABEL] =
            ResourceIds.INSTALLED_APPS_DESCRIPTION

        // 管理所有文件
        permissionNameToLabel["android.permission.MANAGE_EXTERNAL_STORAGE"] =
            ResourceIds.MANAGE_STORAGE_LABEL
        labelToDescription[ResourceIds.MANAGE_STORAGE_LABEL] =
            ResourceIds.MANAGE_STORAGE_DESCRIPTION

        // 安装应用程序
        permissionNameToLabel["android.permission.REQUEST_INSTALL_PACKAGES"] =
            ResourceIds.INSTALL_PACKAGES_LABEL
        labelToDescription[ResourceIds.INSTALL_PACKAGES_LABEL] =
            ResourceIds.INSTALL_PACKAGES_DESCRIPTION

        // 显示悬浮窗
        permissionNameToLabel["android.permission.SYSTEM_ALERT_WINDOW"] =
            ResourceIds.OVERLAY_LABEL
        labelToDescription[ResourceIds.OVERLAY_LABEL] =
            ResourceIds.OVERLAY_DESCRIPTION

        // 修改系统设置
        permissionNameToLabel["android.permission.WRITE_SETTINGS"] =
            ResourceIds.WRITE_SETTINGS_LABEL
        labelToDescription[ResourceIds.WRITE_SETTINGS_LABEL] =
            ResourceIds.WRITE_SETTINGS_DESCRIPTION

        // 通知栏显示
        permissionNameToLabel["android.permission.NOTIFICATION_SERVICE"] =
            ResourceIds.NOTIFICATION_LABEL
        labelToDescription[ResourceIds.NOTIFICATION_LABEL] =
            ResourceIds.NOTIFICATION_DESCRIPTION

        // 通知栏显示
        permissionNameToLabel["android.permission.POST_NOTIFICATIONS"] =
            ResourceIds.POST_NOTIFICATIONS_LABEL
        labelToDescription[ResourceIds.POST_NOTIFICATIONS_LABEL] =
            ResourceIds.POST_NOTIFICATIONS_DESCRIPTION

        // 监听通知栏消息
        permissionNameToLabel["android.permission.BIND_NOTIFICATION_LISTENER_SERVICE"] =
            ResourceIds.NOTIFICATION_LISTENER_LABEL
        labelToDescription[ResourceIds.NOTIFICATION_LISTENER_LABEL] =
            ResourceIds.NOTIFICATION_LISTENER_DESCRIPTION

        // 读取使用情况
        permissionNameToLabel["android.permission.PACKAGE_USAGE_STATS"] =
            ResourceIds.USAGE_STATS_LABEL
        labelToDescription[ResourceIds.USAGE_STATS_LABEL] =
            ResourceIds.USAGE_STATS_DESCRIPTION

        // 闹钟和提醒
        permissionNameToLabel["android.permission.SCHEDULE_EXACT_ALARM"] =
            ResourceIds.EXACT_ALARM_LABEL
        labelToDescription[ResourceIds.EXACT_ALARM_LABEL] =
            ResourceIds.EXACT_ALARM_DESCRIPTION

        // 修改勿扰模式状态
        permissionNameToLabel["android.permission.ACCESS_NOTIFICATION_POLICY"] =
            ResourceIds.NOTIFICATION_POLICY_LABEL
        labelToDescription[ResourceIds.NOTIFICATION_POLICY_LABEL] =
            ResourceIds.NOTIFICATION_POLICY_DESCRIPTION

        // 电池优化白名单
        permissionNameToLabel["android.permission.REQUEST_IGNORE_BATTERY_OPTIMIZATIONS"] =
            ResourceIds.BATTERY_OPTIMIZATION_LABEL
        labelToDescription[ResourceIds.BATTERY_OPTIMIZATION_LABEL] =
            ResourceIds.BATTERY_OPTIMIZATION_DESCRIPTION

        // VPN 服务
        permissionNameToLabel["android.permission.BIND_VPN_SERVICE"] =
            ResourceIds.VPN_LABEL
        labelToDescription[ResourceIds.VPN_LABEL] =
            ResourceIds.VPN_DESCRIPTION

        // 画中画模式
        permissionNameToLabel["android.permission.PICTURE_IN_PICTURE"] =
            ResourceIds.PICTURE_IN_PICTURE_LABEL
        labelToDescription[ResourceIds.PICTURE_IN_PICTURE_LABEL] =
            ResourceIds.PICTURE_IN_PICTURE_DESCRIPTION

        // 全屏通知
        permissionNameToLabel["android.permission.USE_FULL_SCREEN_INTENT"] =
            ResourceIds.FULL_SCREEN_INTENT_LABEL
        labelToDescription[ResourceIds.FULL_SCREEN_INTENT_LABEL] =
            ResourceIds.FULL_SCREEN_INTENT_DESCRIPTION

        // 设备管理器
        permissionNameToLabel["android.permission.BIND_DEVICE_ADMIN"] =
            ResourceIds.DEVICE_ADMIN_LABEL
        labelToDescription[ResourceIds.DEVICE_ADMIN_LABEL] =
            ResourceIds.DEVICE_ADMIN_DESCRIPTION

        // 辅助功能
        permissionNameToLabel["android.permission.BIND_ACCESSIBILITY_SERVICE"] =
            ResourceIds.ACCESSIBILITY_LABEL
        labelToDescription[ResourceIds.ACCESSIBILITY_LABEL] =
            ResourceIds.ACCESSIBILITY_DESCRIPTION
    }

    /**
     * Returns "" when the permission has no registered label or the label id is 0. A label without
     * a description still yields text: the label, then the separator, then nothing.
     */
    @JvmStatic
    fun getPermissionText(context: Context, permission: IPermission): String {
        val permissionLabelId = getTitleRes(context, permission)
        // A label id of 0 is treated the same as a missing entry, so context.getString is never
        // called with it.
        if (permissionLabelId == null || permissionLabelId == 0) return ""

        val permissionLabel = context.getString(permissionLabelId)
        val permissionDescriptionId = getDescriptionRes(permissionLabelId)
        val permissionDescription =
            if (permissionDescriptionId != null && permissionDescriptionId != 0) {
                context.getString(permissionDescriptionId)
            } else {
                ""
            }

        // For example, CAMERA yields the camera label string, then the LABEL_SEPARATOR string,
        // then the camera description string.
        return "$permissionLabel" + context.getString(ResourceIds.LABEL_SEPARATOR) + permissionDescription
    }

    @JvmStatic
    fun getPermissionTexts(context: Context, permissions: List<IPermission>): List<String> {
        // Entries that resolve to "" are dropped before duplicates are removed.
        val permissionLabels = mutableListOf<String>()
        // Input order is kept. For example, [CAMERA, an unknown name, CAMERA] yields one camera
        // line, because the unknown entry is filtered out and distinct keeps the first of the two
        // identical strings.
        permissions.forEach { permission ->
            val permissionLabel = getPermissionText(context, permission)
            if (permissionLabel.isNotEmpty()) {
                permissionLabels.add(permissionLabel)
            }
        }
        // distinct compares the finished strings, so two permissions sharing a label and
        // description collapse into one line.
        return permissionLabels.distinct()
    }

    @JvmStatic
    fun joinPermissionTexts(context: Context, permissions: List<IPermission>): String {
        val permissionLabels = getPermissionTexts(context, permissions)
        // An empty or fully unknown list gives "". buildMessage then starts directly with the
        // function or purpose lines.
        return permissionLabels.joinToString("\n")
    }

    @JvmStatic
    fun getDescriptionRes(label: Int): Int? {
        return labelToDescription[label]
    }

    @JvmStatic
    fun getTitleRes(context: Context, permission: IPermission): Int? {
        // 获取权限名称
        val permissionName = permission.permissionName
        // Both paths return the lookup for permissionName, so the result is the same whether or
        // not the permission is already granted. The grant check is still evaluated on every call
        // because it comes first in the condition.
        if (!permission.isGrantedPermission(context) && permissionName.isNotEmpty()) {
            return permissionNameToLabel[permissionName]
        }
        // 返回权限文本
        return permissionNameToLabel[permissionName]
    }
}
