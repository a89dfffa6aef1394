package com.norbelia.total.utils

import com.norbelia.total.bean.Goods
import java.math.BigDecimal

object RewardCalculator {

    /**
     * 根据商品配置计算金额
     * @param price 单价
     * @param data 商品配置数据
     * @param count 数量
     * @return 按 price * count * 1000 换算后的金额
     */
    fun calculateAmount(price: Float, data: Goods, count: Int = 1): Long {
        // The product is computed in decimal and truncated toward zero after dividing. For example,
        // price 1.5, count 2, fee 10 gives 330000 / 100 = 3300, while draw_square 2 gives 3000.
        return when {

            // draw_square == 1
            // 逻辑：金额 * 数量 * 1000 * (平台服务费率 + 100) / 100
            data.draw_square == 1 -> {
                scaledAmount(price, count).multiply(BigDecimal((data.platform_fee + 100).toString())).movePointLeft(2).toLong()
            }

            // draw_square == 2
            // 逻辑：直接按金额比例转换，不计服务费
            data.draw_square == 2 -> {
                scaledAmount(price, count).toLong()
            }

            // 其他情况
            // 逻辑：直接按金额比例转换
            else -> {
                scaledAmount(price, count).toLong()
            }
        }
    }

    private fun scaledAmount(price: Float, count: Int): BigDecimal =
        BigDecimal(price.toString())
            .multiply(BigDecimal.valueOf(count.toLong()))
            .multiply(BigDecimal.valueOf(1000L))
}
