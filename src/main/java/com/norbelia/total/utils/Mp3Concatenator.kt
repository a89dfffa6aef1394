package com.norbelia.total.utils

import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream

object Mp3Concatenator {

    /**
     * 合并多个 MP3 文件：去掉每个文件开头的 ID3v2 标签，从第一个帧同步头开始依次拼接；出错时回退为原始字节拼接。
     */
    fun concatFiles(files: List<File>, outputFile: File): Boolean {
        // Returns false when the list is empty or every entry is missing or zero bytes. Missing
        // and empty files are dropped without any error.
        LogUtils.logInfo("AG_TTS_DIALOGUE", "[Concat] Input files count: ${files.size}")
        if (files.isEmpty()) return false
        val validFiles = files.filter { it.exists() && it.length() > 0 }
        LogUtils.logInfo("AG_TTS_DIALOGUE", "[Concat] Valid non-empty files count: ${validFiles.size}")
        if (validFiles.isEmpty()) return false

        // 单个文件直接复制
        if (validFiles.size == 1) {
            LogUtils.logInfo("AG_TTS_DIALOGUE", "[Concat] Single file copy to output: ${validFiles[0].absolutePath}")
            // A single file is copied byte for byte, so its ID3 tag is kept. Overwrite is true, so
            // any existing output is replaced.
            validFiles[0].copyTo(outputFile, true)
            return true
        }

        try {
            FileOutputStream(outputFile).use { fos ->
                // 逐个文件跳过 ID3 标签后追加音频帧
                for ((index, file) in validFiles.withIndex()) {
                    LogUtils.logInfo("AG_TTS_DIALOGUE", "[Concat] Appending file ${index + 1}/${validFiles.size}: ${file.name}, size=${file.length()} bytes")
                    appendFrames(file, fos)
                }
            }
            LogUtils.logInfo("AG_TTS_DIALOGUE", "[Concat] SUCCESS! Merged MP3 file: ${outputFile.absolutePath}, final size: ${outputFile.length()} bytes")
            return true
        } catch (e: Exception) {
            LogUtils.logInfo("AG_TTS_DIALOGUE", "[Concat] Error during frame extraction: ${e.message}, falling back to raw byte copy")
            // 兜底：拼接出错时回退到原始字节拷贝
            return try {
                // Reopening the stream truncates whatever the frame pass wrote partway. The raw
                // copy keeps every file's ID3 tag, including the ones in the middle.
                FileOutputStream(outputFile).use { fos ->
                    validFiles.forEach { file ->
                        FileInputStream(file).use { fis ->
                            fis.copyTo(fos)
                        }
                    }
                }
                LogUtils.logInfo("AG_TTS_DIALOGUE", "[Concat] Fallback raw byte copy SUCCESS! Final size: ${outputFile.length()} bytes")
                true
            } catch (ex: Exception) {
                LogUtils.logInfo("AG_TTS_DIALOGUE", "[Concat] Fallback copy also failed: ${ex.message}")
                false
            }
        }
    }

    /**
     * 将 MP3 文件跳过开头的 ID3v2 标签后，从第一个帧同步头开始的数据写入输出流。
     */
    private fun appendFrames(file: File, fos: FileOutputStream) {
        val data = file.readBytes()
        if (data.isEmpty()) return

        // 寻找第一个 MP3 帧头 (11 bit sync)
        var offset = 0

        // 处理可能存在的 ID3v2 标签
        if (data.size >= 10 && data[0] == 'I'.code.toByte() && data[1] == 'D'.code.toByte() && data[2] == '3'.code.toByte()) {
            // The ID3v2 size is syncsafe: four bytes of 7 bits each, excluding the 10-byte header.
            // For example, bytes 00 00 02 01 give 2*128+1 = 257, so the frames start at offset
            // 267.
            val size = ((data[6].toInt() and 0x7F) shl 21) or
                    ((data[7].toInt() and 0x7F) shl 14) or
                    ((data[8].toInt() and 0x7F) shl 7) or
                    (data[9].toInt() and 0x7F)
            offset = 10 + size
        }

        // 寻找帧头 FF FB / FF FA / FF F3 等
        while (offset < data.size - 1 && (data[offset].toInt() and 0xFF != 0xFF || (data[offset + 1].toInt() and 0xE0 != 0xE0))) {
            offset++
        }

        // The else branch is reached when no frame sync header is found after the ID3 tag.
        if (offset < data.size - 1) {
            // 找到第一个有效帧（可能是 VBR header 帧或者音频帧）
            fos.write(data, offset, data.size - offset)
        } else {
            // 无法解析则全量写入
            fos.write(data)
        }
    }

    /**
     * 生成一段指定时长的纯空白静音 MP3 文件
     */
    fun createSilentFile(outputFile: File, durationSeconds: Float): File? {
        // Zero or negative durations return null and no file is created.
        if (durationSeconds <= 0) return null
        
        // 使用一段标准的单音频息 MP3 Header (比如 MPEG-1 Layer III, 44.1kHz, 128kbps 立体声)
        // 帧头: FF FB 90 64
        // 每个帧大约 26ms
        val silentFrameHeader = byteArrayOf(0xFF.toByte(), 0xFB.toByte(), 0x90.toByte(), 0x64.toByte())
        
        try {
            FileOutputStream(outputFile).use { fos ->
                // Calculate how many frames needed for durationSeconds (frame size ~417 bytes for 128k)
                // 38.5 frames per second, at least one frame
                val neededFrames = (durationSeconds * 38.5f).toInt().coerceAtLeast(1)
                
                // MP3 frame size for 128kbps 44.1kHz is 417 bytes
                val frameSize = 417
                // Only the first 4 bytes hold the header. The other 413 bytes stay zero.
                val minimalFrame = ByteArray(frameSize)
                // Copy header
                System.arraycopy(silentFrameHeader, 0, minimalFrame, 0, 4)
                
                for (i in 0 until neededFrames) {
                    fos.write(minimalFrame)
                }
            }
            return outputFile
        } catch (e: Exception) {
            return null
        }
    }
}
