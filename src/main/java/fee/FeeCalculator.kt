package fee

import com.norbelia.total.bean.WithDrawMethod
import kotlin.math.ceil

/**
 * Withdrawal fee in points: 1000 points make one unit of amount, and the method's fee rate is
 * charged on that, rounded up to a whole point. Amount 10 at rate 0.05 costs 500 points.
 */
object FeeCalculator {
    fun calcFee(method: WithDrawMethod, amount: Int): Int = calcFee(method, amount.toFloat())

    fun calcFee(method: WithDrawMethod, amount: Float): Int =
        ceil(amount * 1000.0 * method.withdrawal_fee).toInt()
}
