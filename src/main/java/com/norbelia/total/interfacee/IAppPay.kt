package com.norbelia.total.interfacee

import com.norbelia.total.bean.CourseSkuCodeDetail

/**
 * One way to pay a created order (Alipay, WeChat Pay).
 */
interface IAppPay {
    /** Starts paying the order. */
    fun pay(orderInfo: CourseSkuCodeDetail)

    /** Handles the pay app's result. */
    fun result()
}
