/*
 * Runs an Alipay payment for one order and passes the SDK result to PayHandler as a Message. pay
 * starts a worker thread, runPay makes the blocking SDK call there and posts the outcome, and
 * result does nothing.
 */
package app.pay

import android.app.Activity
import android.os.Message
import com.alipay.sdk.app.PayTask
import com.norbelia.total.bean.CourseSkuCodeDetail
import com.norbelia.total.interfacee.IAppPay
import com.norbelia.total.utils.LogUtils
import com.norbelia.total.viewmodel.AGUserViewModel
import payhandler.PayHandler

class AliPay(
    private val activity: Activity,
    private val agUserViewModel: AGUserViewModel
) : IAppPay {

    private val logTag = "AliPay"
    private var handler = PayHandler(activity, agUserViewModel)

    private fun runPay(orderInfo: CourseSkuCodeDetail) {
        val payTask = PayTask(activity)
        // The call blocks until the payment flow finishes, which is why it runs on the thread
        // started in pay.
        val result = payTask.payV2(orderInfo.courseSkuCode, true)
        LogUtils.logInfo(logTag, result.toString())
        // The result returned by payV2 travels as obj, with what set to 1001.
        val msg = Message().apply {
            what = 1001
            obj = result
        }
        handler.sendMessage(msg)
    }

    override fun pay(orderInfo: CourseSkuCodeDetail) {
        Thread { runPay(orderInfo) }.start()
    }

    override fun result() {
    }
}
