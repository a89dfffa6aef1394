package com.norbelia.total.utils

import com.norbelia.total.bean.Goods

object RewardCalculator {

    /**
     * 根据商品配置计算金额
     * @param price 单价
     * @param data 商品配置数据
     * @param count 数量
     * @return 按 price * count * 1000 换算后的金额
     */
    fun calculateAmount(price: Float, data: Goods, count: Int = 1): Long {
        // The product is computed in Float and truncated toward zero before dividing. For example,
        // price 1.5, count 2, fee 10 gives 330000 / 100 = 3300, while draw_square 2 gives 3000.
        return when {

            // draw_square == 1
            // 逻辑：金额 * 数量 * 1000 * (平台服务费率 + 100) / 100
            data.draw_square == 1 -> {
                (price * count * 1000 * (data.platform_fee + 100)).toLong() / 100
            }

            // draw_square == 2
            // 逻辑：直接按金额比例转换，不计服务费
            data.draw_square == 2 -> {
                (price * count * 1000).toLong()
            }

            // 其他情况
            // 逻辑：直接按金额比例转换
            else -> {
                (price * count * 1000).toLong()
            }
        }
    }
}
