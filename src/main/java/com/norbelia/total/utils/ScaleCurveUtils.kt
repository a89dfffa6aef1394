/*
 * Maps an input from -2 to 6 onto a scale factor by straight-line interpolation between fixed
 * points, then rounds the result to two decimals. Any input outside that range returns -1.
 */
package com.norbelia.total.utils

import java.util.Locale

@Suppress("LocalVariableName", "SpellCheckingInspection")
object ScaleCurveUtils {
    /**
     * 比例曲线算法。这里使用分段线性函数来计算
     */
    fun scaleCurve(x: Float): Float {
        // 这里获取的参数范围是 -2到6之间
        // 如果出现异常情况，直接返回一个 -1
        if (x < -2 || x > 6) {
            return -1F
        }

        val _2_1_X1 = -2F
        val _2_1_X2 = -1F
        val _2_1_Y1 = 0.6
        val _2_1_Y2 = 0.8

        val _1_0_X1 = -1F
        val _1_0_X2 = 0F
        val _1_0_Y1 = 0.8
        val _1_0_Y2 = 1.0

        val _0_1_X1 = 0F
        val _0_1_X2 = 1F
        val _0_1_Y1 = 1.0
        val _0_1_Y2 = 1.2

        val _1_2_X1 = 1F
        val _1_2_X2 = 2F
        val _1_2_Y1 = 1.2
        val _1_2_Y2 = 1.5

        val _2_6_X1 = 2F
        val _2_6_X2 = 6F
        val _2_6_Y1 = 1.5
        val _2_6_Y2 = 2.5


        // 入参 X 在哪个区间
        val y =
            if (x >= _2_1_X1 && x <= _2_1_X2) {
                _2_1_Y1 + (x - _2_1_X1) / (_2_1_X2 - _2_1_X1) * (_2_1_Y2 - _2_1_Y1)
            } else if (x >= _1_0_X1 && x <= _1_0_X2) {
                _1_0_Y1 + (x - _1_0_X1) / (_1_0_X2 - _1_0_X1) * (_1_0_Y2 - _1_0_Y1)
            } else if (x >= _0_1_X1 && x <= _0_1_X2) {
                _0_1_Y1 + (x - _0_1_X1) / (_0_1_X2 - _0_1_X1) * (_0_1_Y2 - _0_1_Y1)
            } else if (x >= _1_2_X1 && x <= _1_2_X2) {
                _1_2_Y1 + (x - _1_2_X1) / (_1_2_X2 - _1_2_X1) * (_1_2_Y2 - _1_2_Y1)
            } else if (x >= _2_6_X1 && x <= _2_6_X2) {
                // Example: x = 4 gives 1.5 + (2 / 4) * 1.0 = 2.0.
                _2_6_Y1 + (x - _2_6_X1) / (_2_6_X2 - _2_6_X1) * (_2_6_Y2 - _2_6_Y1)
            } else {
                -1.0
            }

        // 因为这里计算出来的y有多位小数，所以这里做一些处理
        val String1 = java.lang.String.format(Locale.US, "%.2f", y)
        return String1.toFloat()
    }

}
