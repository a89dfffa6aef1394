package util

import java.math.BigDecimal
import java.math.RoundingMode

object FloatUtils {
    /** Rounds to two decimal places, half up: 0.9500001 gives 0.95. */
    fun round(value: Double): Double =
        BigDecimal.valueOf(value).setScale(2, RoundingMode.HALF_UP).toDouble()
}
