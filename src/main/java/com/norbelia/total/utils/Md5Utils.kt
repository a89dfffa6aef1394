/*
 * Hashes a string with MD5 and writes the 16-byte digest as 32 lowercase hex characters, or
 * returns an empty string if the MD5 algorithm is unavailable.
 */
package com.norbelia.total.utils

import java.security.MessageDigest
import java.security.NoSuchAlgorithmException

abstract class Md5Utils {
    companion object {

        /**
         * MD5方法
         *
         * @param password 明文
         * @return 密文，算法不可用时返回空字符串
         */
        fun md5Hex(password: String): String {
            try {

                //获取md5加密对象
                val instance: MessageDigest = MessageDigest.getInstance("MD5")
                //对字符串加密，返回字节数组
                val digest: ByteArray = instance.digest(password.toByteArray())
                val sb = StringBuffer()
                var b: Byte
                for (i in digest.indices) {
                    b = digest[i]
                    //获取低八位有效值
                    var value: Int = b.toInt() and 0xff
                    // Masking with 0xff turns a negative byte such as -1 into 255, giving "ff";
                    // values below 16 give one digit and get a leading zero, so 0x0a becomes "0a".
                    var str = Integer.toHexString(value)
                    if (str.length < 2) {
                        str = "0$str"
                    }
                    sb.append(str)
                }
                return sb.toString()
            } catch (e: NoSuchAlgorithmException) {
                e.printStackTrace()
            }
            return ""
        }
    }
}
