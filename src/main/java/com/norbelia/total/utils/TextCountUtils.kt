/*
 * Rounds a text length up to whole billing blocks.
 */
package com.norbelia.total.utils

import com.norbelia.total.bean.tts.AGTTSConfigResponse

/**
 * 文本计费字数：合成按块计费，每块 [AGTTSConfigResponse.blockSize] 个字，不足一块按一块计。
 */
object TextCountUtils {
    /**
     * The block size is read once, from a default-built config.
     */
    private val blockSize = AGTTSConfigResponse().blockSize

    /** 返回 [length] 个字按整块向上取整后的计费字数，空文本为 0。 */
    fun calculate(length: Int): Int {
        if (length <= 0) return 0
        // With a block size of 100, a length of 1 gives 100 and a length of 250 gives 300.
        return (length + blockSize - 1) / blockSize * blockSize
    }
}
