/*
 * Turns text into a QR code bitmap with ZXing, painting each matrix cell black or white pixel by
 * pixel, and returns null if encoding fails.
 */
package com.norbelia.total.utils

import android.graphics.Bitmap
import com.google.zxing.BarcodeFormat
import com.google.zxing.WriterException
import com.google.zxing.qrcode.QRCodeWriter

object QrCodeUtils {

    fun createQrCode(text: String, width: Int = 200, height: Int = 200): Bitmap? {
        // The requested sizes go through DisplayUtils.dpToPxInApp, and the results size both the
        // bit matrix and the bitmap, so each pixel maps to one matrix cell.
        val dpiWidth = DisplayUtils.dpToPxInApp(width)
        val dpiHeight = DisplayUtils.dpToPxInApp(height)
        val qrCodeWriter = QRCodeWriter()
        try {
            val bitMatrix = qrCodeWriter.encode(
                text,
                BarcodeFormat.QR_CODE,
                dpiWidth,
                dpiHeight
            )

            // RGB_565 has no alpha channel, so only opaque black and white are stored.
            val bitmap = Bitmap.createBitmap(dpiWidth, dpiHeight, Bitmap.Config.RGB_565)
            for (x in 0 until dpiWidth) {
                for (y in 0 until dpiHeight) {
                    val color = if (bitMatrix.get(x, y)) {
                        0xFF000000.toInt()
                    } else {
                        0xFFFFFFFF.toInt()
                    }
                    bitmap.setPixel(x, y, color)
                }
            }
            return bitmap
        } catch (e: WriterException) {
            e.printStackTrace()
            return null
        }
    }
}
