/*
 * Hosts Compose UI in a Material bottom sheet: onCreateDialog installs a new ComposeView as the
 * dialog's content and renders the overridable content into it, while onCreate sets the sheet
 * style first.
 */
package app.bottomsheet

import android.app.Dialog
import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.ComposeView
import app.resources.DimenResources
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

open class ComposeBottomSheetDialog : BottomSheetDialogFragment() {
    open val content: @Composable () -> Unit = ComposableSingletons.defaultContent

    private fun initView(view: ComposeView) {
        view.setContent {
            content()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // 0 is STYLE_NORMAL; the theme must be set here, before onCreateDialog runs.
        setStyle(0, DimenResources.bottomSheetStyle)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        val view = ComposeView(requireContext())
        dialog.setContentView(view)
        initView(view)
        return dialog
    }
}
