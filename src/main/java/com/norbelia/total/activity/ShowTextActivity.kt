/*
 * Shows text passed in the launching intent under a common back bar: the "sub_text" extra becomes
 * the window title and the "text" extra fills the title view.
 */
package com.norbelia.total.activity

import android.os.Bundle
import android.view.View
import app.binding.TitledListBinding as ActivityShowTextBinding
import com.norbelia.total.activity.base.ViewBindingActivity
import com.norbelia.total.bean.ActionBarAndStatusBar

class ShowTextActivity : ViewBindingActivity<ActivityShowTextBinding>(ActivityShowTextBinding::inflate) {

    override fun getActionBarAndStatusBar(): ActionBarAndStatusBar = ActionBarAndStatusBar.CommonBackBar

    override fun getEdgeToEdgeFlexView(): View = binding.listContainer

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val text = intent.getStringExtra("text")
        val subText = intent.getStringExtra("sub_text")

        // A missing "sub_text" extra sets an empty title instead of keeping the activity's label.
        title = subText ?: ""
        // Null or empty text leaves the layout's own text in place.
        if (!text.isNullOrEmpty()) {
            binding.titleText.text = text
        }
    }
}
