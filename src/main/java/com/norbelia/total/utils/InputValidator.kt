package com.norbelia.total.utils

/**
 * 输入验证工具类
 * 用于验证邮箱、手机号、QQ号、微信号等输入格式
 */
object InputValidator {
    /**
     * 验证邮箱格式
     *
     * @param email 要验证的邮箱字符串
     * @return 如果邮箱格式正确返回 true，否则返回 false
     */
    fun isEmail(email: String): Boolean {
        if (email.isEmpty()) return false
        // The pattern ends in a dot followed by 2 to 4 letters.
        val pattern = "[A-Z0-9a-z._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,4}"
        return Regex(pattern)
            .matches(email)
    }

    /**
     * 验证手机号格式
     *
     * @param phone 要验证的手机号字符串
     * @return 如果手机号格式正确返回 true，否则返回 false
     */
    fun isPhone(phone: String): Boolean {
        if (phone.isEmpty()) return false
        // A 1 followed by ten digits, 11 digits in all.
        val pattern = "^1\\d{10}$"
        return Regex(pattern)
            .matches(phone)
    }

    /**
     * 验证QQ号格式
     *
     * @param qq 要验证的QQ号字符串
     * @return 如果QQ号格式正确返回 true，否则返回 false
     */
    fun isQq(qq: String): Boolean {
        if (qq.isEmpty()) return false
        // 5 to 12 digits with no leading zero.
        val pattern = "^[1-9]\\d{4,11}$"
        return Regex(pattern)
            .matches(qq)
    }

    /**
     * 验证微信号格式
     *
     * @param weChat 要验证的微信号字符串
     * @return 如果微信号格式正确返回 true，否则返回 false
     */
    fun isWeChat(weChat: String): Boolean {
        if (weChat.isEmpty()) return false
        // A letter first, then 5 to 19 letters, digits, hyphens or underscores, 6 to 20 characters
        // in all.
        val pattern = "^[a-zA-Z][-_a-zA-Z0-9]{5,19}$"
        return Regex(pattern)
            .matches(weChat)
    }
}
