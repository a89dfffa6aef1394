/*
 * Binds the share dialog's custom layout by drawing the share URL as a QR code into its image
 * view.
 */
package com.norbelia.total.utils

import android.graphics.Bitmap
import android.view.View
import android.widget.ImageView
import com.kongzue.dialogx.dialogs.MessageDialog
import com.kongzue.dialogx.interfaces.OnBindView
import app.resources.IdResources
import share.ShareLinkProvider

/**
 * 分享弹窗的自定义视图，显示分享链接的二维码。
 */
internal class CustomDialogView(layoutId: Int) : OnBindView<MessageDialog>(layoutId) {
    override fun onBind(dialog: MessageDialog, v: View) {
        // The !! throws if the bound layout lacks this view.
        val iv_qr_code: ImageView = v.findViewById<ImageView>(IdResources.ivQrCode)!!
        val qrCode: Bitmap? = QrCodeUtils.createQrCode(ShareLinkProvider.getShareUrl(), 200, 200)
        // If encoding fails, the null bitmap leaves the view without an image.
        iv_qr_code.setImageBitmap(qrCode)
    }
}
