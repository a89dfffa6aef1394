/*
 * Holds the loaded AdminParams rows and binds each one to a MarketItemBinding. Pages are appended
 * through addData and dropped through clear. Taps go to the one listener set by setItemListener,
 * and nothing is sent while it is unset. A row's button label and click route depend on whether
 * the package is installed, which is checked on the device each time the row is bound.
 */
package market

import android.app.Activity
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.R
import app.holder.ItemViewHolder
import com.norbelia.total.bean.AdminParams
import com.norbelia.total.utils.AppIcon
import com.norbelia.total.utils.AppInstallUtils
import com.norbelia.total.view.round.RoundTextView

/**
 * The apps of the market list. A row shows the app's name, description and version, and a button
 * that reads open (installed, same version), update (installed, other version) or install.
 */
class MarketAdapter(private val activity: Activity) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /** Row taps and taps on the row's button. */
    interface ItemListener {
        fun onItemClick(position: Int, item: AdminParams, roundTextView: RoundTextView)
        fun onInstallClick(position: Int, item: AdminParams)
    }

    private val items = ArrayList<AdminParams>()
    private var listener: ItemListener? = null

    fun setItemListener(listener: ItemListener) {
        this.listener = listener
    }

    /** Appends one loaded page. */
    fun addData(data: ArrayList<AdminParams>) {
        // Size is taken before addAll, so the notified range starts at the first new row: 10 rows
        // plus a page of 5 gives start 10, count 5.
        val start = items.size
        items.addAll(data)
        notifyItemRangeInserted(start, data.size)
    }

    fun clear() {
        items.clear()
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = MarketItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ItemViewHolder(binding.root)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Views are looked up again on every bind, because the holder keeps only itemView.
        val binding = MarketItemBinding.bind(holder.itemView)
        val item = items[position]
        binding.tvAppName.text = item.name
        binding.tvAppDesc.text = item.app_desc
        binding.tvVersion.text = item.version_name
        binding.ivAppIcon.setImageDrawable(AppIcon.getAppIcon(activity))
        // Checked at bind time and captured by the click listener below, so an install made after
        // binding shows only once the row is bound again.
        val installed = AppInstallUtils.isPackageInstalled(activity, item.package_name)
        binding.btnAction.setText(
            when {
                !installed -> R.string.market_install
                // Version names are compared as exact strings, so any difference, higher or lower,
                // reads as update.
                AppInstallUtils.getVersionName(activity, item.package_name) == item.version_name -> R.string.market_open
                else -> R.string.market_update
            }
        )
        binding.itemContainer.setOnClickListener {
            // The position is read at click time, so it follows moves made after the bind.
            listener?.onItemClick(holder.bindingAdapterPosition, item, binding.btnAction)
        }
        binding.btnAction.setOnClickListener {
            if (installed) {
                listener?.onItemClick(holder.bindingAdapterPosition, item, binding.btnAction)
            } else {
                listener?.onInstallClick(holder.bindingAdapterPosition, item)
            }
        }
    }
}
