// Stand-in replacement for the country picker library the app carries under its own package
// names, which the registry does not serve: a dialog listing the countries with their calling
// codes, filtered by a search box; a tap hands the country to the listener and closes the dialog.
package countrypicker

import android.app.Dialog
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.norbelia.total.country.CountryPicker

class CountryPickerDialog : DialogFragment() {
    private var listener: CountryPickListener? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val context = requireContext()
        val all = CountryPicker.load(context)
        var shown = all
        val padding = (16 * context.resources.displayMetrics.density).toInt()

        val search = EditText(context).apply { hint = "搜索" }
        val list = ListView(context)
        val adapter = object : BaseAdapter() {
            override fun getCount(): Int = shown.size
            override fun getItem(position: Int): Any = shown[position]
            override fun getItemId(position: Int): Long = position.toLong()
            override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
                val view = (convertView as? TextView) ?: TextView(parent.context).apply {
                    setPadding(padding, padding / 2, padding, padding / 2)
                    textSize = 16f
                }
                val country = shown[position]
                view.text = "${country.flag}  ${country.name}  +${country.dialCode}"
                return view
            }
        }
        list.adapter = adapter
        search.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
            override fun afterTextChanged(s: Editable?) {
                val query = s?.toString()?.trim().orEmpty()
                shown = if (query.isEmpty()) all else all.filter {
                    it.name.contains(query, ignoreCase = true) ||
                        it.code.equals(query, ignoreCase = true) ||
                        it.dialCode.toString().startsWith(query.removePrefix("+"))
                }
                adapter.notifyDataSetChanged()
            }
        })
        list.setOnItemClickListener { _, _, position, _ ->
            listener?.onPick(shown[position])
            dismiss()
        }

        val content = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(padding, padding / 2, padding, 0)
            addView(search, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT))
            addView(list, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f))
        }
        return AlertDialog.Builder(context)
            .setTitle("选择国家或地区")
            .setView(content)
            .setNegativeButton(android.R.string.cancel, null)
            .create()
    }

    companion object {
        @JvmStatic
        fun newInstance(listener: CountryPickListener): CountryPickerDialog =
            CountryPickerDialog().apply { this.listener = listener }
    }
}
