/*
 * Acts only on messages whose what is 1001 and whose obj is a Map; anything else returns at once.
 * The status is logged before the finishing check, so a result is recorded even when no toast
 * follows.
 */
package payhandler

import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.os.Message
import app.R
import com.norbelia.total.utils.LogUtils
import com.norbelia.total.viewmodel.AGUserViewModel
import toast.ToastUtils

/**
 * 支付宝支付结果（what = 1001，obj 为 PayTask.payV2 返回的 Map）回到主线程处理。
 * 会员状态以服务器为准：支付宝回报完成后只重新拉取用户信息。
 */
class PayHandler(
    private val activity: Activity,
    private val agUserViewModel: AGUserViewModel
) : Handler(Looper.getMainLooper()) {

    private val logTag = "PayHandler"

    override fun handleMessage(msg: Message) {
        if (msg.what != 1001) return
        val result = msg.obj as? Map<*, *> ?: return
        // A missing resultStatus becomes an empty string, which reaches the else branch and shows
        // the failure toast.
        val resultStatus = result["resultStatus"]?.toString() ?: ""
        LogUtils.logInfo(logTag, "resultStatus = $resultStatus, memo = ${result["memo"]}")
        if (activity.isFinishing) return
        // Only 9000 and 8000 refresh the user; 6001 and every other code only show a toast.
        when (resultStatus) {
            // 9000: Alipay reports the order paid; 8000: still being processed. Either way the
            // server decides, so the user info is fetched again.
            "9000" -> {
                ToastUtils.showToast(R.string.alipay_result_done)
                agUserViewModel.getUserInfo()
            }

            "8000" -> {
                ToastUtils.showToast(R.string.alipay_result_pending)
                agUserViewModel.getUserInfo()
            }

            "6001" -> ToastUtils.showToast(R.string.alipay_result_cancelled)
            else -> ToastUtils.showToast(R.string.alipay_result_failed)
        }
    }
}
