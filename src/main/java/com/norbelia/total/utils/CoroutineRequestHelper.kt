/*
 * Launches requestBlock in the given scope on Dispatchers.IO, then hands its result to
 * successBlock back on the scope's own dispatcher.
 */
package com.norbelia.total.utils

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * 封装协程异步请求及返回处理
 * requestBlock,successBlock,errBlock,finallyBlock为高阶函数
 */
object CoroutineRequestHelper {

    /**
     * 发送协程异步请求
     * 请求在IO线程执行
     */
    fun request(
        requestBlock: suspend () -> Any?,
        successBlock: (Any?) -> Unit = {},
        errBlock: (Throwable) -> Unit = {},
        finallyBlock: () -> Unit = {},
        coroutineScope: CoroutineScope,
    ) {
        coroutineScope.launch {
            try {
                // 在IO线程执行请求
                val httpResult = withContext(Dispatchers.IO) {
                    requestBlock()
                }
                successBlock(httpResult)
            } catch (e: Throwable) {
                // Catching Throwable also catches CancellationException, so cancelling the scope
                // reaches errBlock. An exception thrown by successBlock lands here too.
                LogUtils.logWarnNoTag("=====launchCoroutineRequest.err->" + e)
                e.printStackTrace()
                errBlock(e)
            } finally {
                // Runs after success, error or cancellation alike.
                finallyBlock()
            }
        }
    }
}
