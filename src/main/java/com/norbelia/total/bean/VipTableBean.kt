package com.norbelia.total.bean

import app.resources.ResourceIds

/**
 * One tab of the VIP-unlock dialog.
 */
data class VipTableBean(
    val id: Int,
    val title: String,
    val image: Int,
    val type: VipType
) {
    /** The line under the tabs that says how often this way unlocks. */
    val frequency: Int
        get() = when (type) {
            VipType.VIP -> ResourceIds.vip_frequency_vip
            VipType.AD -> ResourceIds.vip_frequency_ad
            VipType.INTEGRAL -> ResourceIds.vip_frequency_integral
        }

    /** The tab's own text, shown under the frequency line. */
    val desc: String
        get() = title
}
