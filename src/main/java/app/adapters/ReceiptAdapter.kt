/*
 * Shows a list of receipts, each row with a name and phone, a region and address, a checked marker
 * and edit, delete, copy and select controls. Callers hand over the list with setReceipts and
 * register edit, delete and select callbacks through the setters. setSelectionMode toggles whether
 * the select control is shown and clickable. Every bind attaches fresh click handlers that capture
 * the row index and receipt; copy writes the receipt to the clipboard and shows a toast.
 */
package app.adapters

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import toast.ToastUtils

import app.binding.ReceiptItemBinding

import com.norbelia.total.bean.Receipt
import com.norbelia.total.utils.ClipboardUtils

import app.resources.ResourceIds

import app.holder.ItemViewHolder

class ReceiptAdapter(private val activity: Activity) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Null until setReceipts is called; getItemCount then reports 0, so onBindViewHolder never
     * reaches its non-null assertion.
     */
    private var receipts: ArrayList<Receipt>? = null
    private var selectionMode = false
    private var onSelectListener: ((Int, Receipt) -> Unit)? = null
    private var onEditListener: ((Int, Receipt) -> Unit)? = null
    private var onDeleteListener: ((Int, Receipt) -> Unit)? = null

    override fun getItemCount(): Int {
        return if (receipts == null) 0 else receipts!!.size
    }

    /**
     * The adapter keeps this list itself and rebinds every row.
     */
    fun setReceipts(mNoteList: ArrayList<Receipt>) {
        receipts = mNoteList
        notifyDataSetChanged()
    }

    /**
     * The click handlers read this field when clicked, so a listener set after rows are bound
     * still takes effect; while it is null, a delete tap does nothing.
     */
    fun setOnDeleteListener(listener: (Int, Receipt) -> Unit) {
        this.onDeleteListener = listener
    }

    fun setOnEditListener(listener: (Int, Receipt) -> Unit) {
        this.onEditListener = listener
    }

    fun setOnSelectListener(listener: (Int, Receipt) -> Unit) {
        this.onSelectListener = listener
    }

    /**
     * A full rebind is needed because the select control's visibility and click handler are only
     * set in onBindViewHolder.
     */
    fun setSelectionMode(selectionMode: Boolean) {
        this.selectionMode = selectionMode
        notifyDataSetChanged()
    }

    /**
     * The binding is rebuilt from the holder's view on each bind rather than stored in the holder.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, i: Int) {
        val binding = ReceiptItemBinding.bind(holder.itemView)
        val receipt = receipts!![i]
        // The callback gets the index i seen at bind time, together with the receipt bound at that
        // index.
        binding.editView.setOnClickListener { v ->
            if (onEditListener != null) {
                onEditListener!!.invoke(i, receipt)
            }
        }
        binding.deleteView.setOnClickListener { v ->
            if (onDeleteListener != null) {
                onDeleteListener!!.invoke(i, receipt)
            }
        }
        // Copied text joins the fields with spaces, e.g. name "A", phone "1", region "R", address
        // "S" gives "A 1 R S"; the on-screen text uses commas instead.
        binding.copyView.setOnClickListener { v: View? ->
            val text =
                receipt.name + " " + receipt.phone + " " + receipt.province_city_district + " " + receipt.address
            ClipboardUtils.copyToClipboard(activity, text)
            ToastUtils.show(ResourceIds.copied_to_clipboard)
        }
        binding.namePhoneView.text = receipt.name + "," + receipt.phone
        binding.addressView.text = receipt.province_city_district + "," + receipt.address
        // Only a check value of exactly 1 shows the marker; any other value hides it and frees its
        // space.
        binding.checkedView.visibility = if (receipt.check == 1) View.VISIBLE else View.GONE
        // Both branches set visibility and the click handler, so a recycled row never keeps a
        // handler from another mode; INVISIBLE keeps the control's space, so row layout does not
        // shift between modes.
        if (selectionMode) {
            binding.selectView.visibility = View.VISIBLE
            binding.selectView.setOnClickListener { v ->
                if (onSelectListener != null) {
                    onSelectListener!!.invoke(i, receipt)
                }
            }
        } else {
            binding.selectView.visibility = View.INVISIBLE
            binding.selectView.setOnClickListener(null)
        }
    }

    /**
     * The view type is ignored; every row uses the same receipt item layout.
     */
    override fun onCreateViewHolder(parent: ViewGroup, i: Int): RecyclerView.ViewHolder {
        val binding = ReceiptItemBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
        return ItemViewHolder(binding.root)
    }
}
