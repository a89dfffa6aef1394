// Stand-in replacement for the gallery picker library the app carries in com.norbelia.total.image
// (7449 Album / Gallery), which the registry does not serve. It lists the device's images or
// videos through MediaStore, lets the user pick up to the allowed count and hands the picks back.
// This is the sample's RadioGridView: radio buttons laid out in rows of columnCount, one checked at a time.
package com.norbelia.total.image.sample.layout

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.GridLayout
import android.widget.RadioButton

class RadioGridView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : GridLayout(context, attrs) {
    private var checkedId: Int = View.NO_ID
    private var onCheckedChange: ((Int) -> Unit)? = null
    private val listener = CompoundButton.OnCheckedChangeListener { button, isChecked ->
        if (isChecked) check(button.id)
    }

    init {
        if (columnCount == UNDEFINED) columnCount = 2
    }

    override fun addView(child: View, index: Int, params: ViewGroup.LayoutParams) {
        if (child is RadioButton) {
            if (child.id == View.NO_ID) child.id = View.generateViewId()
            child.setOnCheckedChangeListener(listener)
            if (child.isChecked) checkedId = child.id
        }
        super.addView(child, index, params)
    }

    fun getCheckedRadioButtonId(): Int = checkedId

    fun check(id: Int) {
        if (id == checkedId) return
        checkedId = id
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            if (child is RadioButton) child.isChecked = child.id == id
        }
        onCheckedChange?.invoke(id)
    }

    fun setOnCheckedChangeListener(listener: ((Int) -> Unit)?) {
        onCheckedChange = listener
    }
}
