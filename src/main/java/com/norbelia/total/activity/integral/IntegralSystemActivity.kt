/*
 * Builds a hub screen of cards from one inflated HomeScrollBinding and fills it in the background.
 * onCreate sets the binding first, because every later step reads it, then wires the card clicks,
 * loads banners and loads jutuike entries. The network loads run on the IO dispatcher inside
 * lifecycleScope and then update views back on the main thread; null, empty or failed responses
 * hide the card concerned. Some card clicks pass through prebuilt login callbacks that open a
 * destination on success. If location permission is held, a weather fetch runs from a cached or
 * one-shot location fix, and onDestroy removes any listener that is still waiting for that fix.
 */
package com.norbelia.total.activity.integral

import android.content.Context
import android.content.Intent
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.lifecycle.lifecycleScope
import banner.BLItem
import banner.ViewFactory
import app.binding.HomeScrollBinding
import imageload.ImageLoadOptions
import lorsaria.FirstInstallChecker
import res.DrawableRes
import app.resources.ResourceIds
import toast.ToastUtils as ToastUtilsHolder
import com.norbelia.total.activity.YouthModActivity
import com.norbelia.total.activity.base.BaseActivity
import com.norbelia.total.activity.goods.GiftExchangeActivity
import com.norbelia.total.activity.jutuike.JutuikeActivity
import com.norbelia.total.activity.order.AGOrderListActivity
import com.norbelia.total.activity.receipt.ReceiptListActivity
import com.norbelia.total.activity.tts.AGTTSActivity
import com.norbelia.total.bean.ActionBarAndStatusBar
import com.norbelia.total.bean.BannerBean
import com.norbelia.total.bean.FreeWeather
import com.norbelia.total.bean.JutuikeEntry
import com.norbelia.total.bean.NetDataResponse
import com.norbelia.total.net.api.BaseApi
import com.norbelia.total.utils.ActivityNavigator
import com.norbelia.total.utils.BlurTransformation
import com.norbelia.total.utils.ChannelUtils
import com.norbelia.total.utils.ClipboardUtils
import com.norbelia.total.utils.EdgeToEdgeHelper
import com.norbelia.total.utils.LogUtils
import com.norbelia.total.utils.LoginActions
import com.norbelia.total.utils.WebPageUtils
import com.bumptech.glide.Glide
import com.hjq.permissions.XXPermissions
import com.hjq.permissions.permission.PermissionLists
import com.kongzue.dialogx.dialogs.MessageDialog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class IntegralSystemActivity : BaseActivity() {

    private val tag = "IntegralSystemActivity"

    /**
     * Holds the pending one-shot location listener so that onDestroy can unregister it; it stays
     * null when a cached fix was good enough.
     */
    private var locationListener: LocationListener? = null

    /**
     * Assigned in onCreate before any other use; reading it earlier, including through
     * getEdgeToEdgeFlexView, throws UninitializedPropertyAccessException.
     */
    lateinit var binding: HomeScrollBinding

    /**
     * A null entry hides cardTwelve. An empty name leaves whatever text the layout already has,
     * and an empty banner shows the placeholder. A click opens JutuikeActivity with the whole
     * entry under the "entry" extra.
     */
    private fun bindMemberCard(entry: JutuikeEntry?) {
        if (entry == null) {
            binding.cardTwelve.visibility = View.GONE
            return
        }
        binding.cardTwelve.visibility = View.VISIBLE

        if (entry.name.isNotEmpty()) {
            binding.textThree.text = entry.name
        }
        if (entry.banner.isNotEmpty()) {
            // The placeholder shows while the image loads and stays if the load fails.
            Glide.with(this)
                .load(entry.banner)
                .placeholder(DrawableRes.PLACEHOLDER)
                .error(DrawableRes.PLACEHOLDER)
                .into(binding.imageThree)
        } else {
            binding.imageThree.setImageResource(DrawableRes.PLACEHOLDER)
        }

        binding.cardTwelve.setOnClickListener {
            startActivity(Intent(this, JutuikeActivity::class.java).putExtra("entry", entry))
        }
    }

    /**
     * Unlike the member card, this card is also hidden when the entry has no url, because its
     * click has nothing else to do; orEmpty turns a null entry or url into "" so one check covers
     * both cases.
     */
    private fun bindChwlCard(entry: JutuikeEntry?) {
        val linkUrl = entry?.url.orEmpty()
        if (entry == null || linkUrl.isEmpty()) {
            binding.cardEleven.visibility = View.GONE
            return
        }
        binding.cardEleven.visibility = View.VISIBLE

        if (entry.name.isNotEmpty()) {
            binding.textOne.text = entry.name
        }
        if (entry.banner.isNotEmpty()) {
            Glide.with(this)
                .load(entry.banner)
                .placeholder(DrawableRes.PLACEHOLDER)
                .error(DrawableRes.PLACEHOLDER)
                .into(binding.imageTwo)
        } else {
            binding.imageTwo.setImageResource(DrawableRes.PLACEHOLDER)
        }

        // Captures linkUrl, which has already been checked as non-empty, rather than navigating
        // inside the app.
        binding.cardEleven.setOnClickListener {
            showOpenLinkDialog(linkUrl)
        }
    }

    /**
     * Checks fine and coarse location together; the weather fetch only runs when this returns
     * true.
     */
    private fun hasLocationPermission(): Boolean {
        return XXPermissions.isGrantedPermissions(
            this,
            listOf(
                PermissionLists.getAccessFineLocationPermission(),
                PermissionLists.getAccessCoarseLocationPermission()
            )
        )
    }

    /**
     * Reads binding, so this must only be called after onCreate has inflated it.
     */
    override fun getEdgeToEdgeFlexView(): View = binding.scrollView

    override fun getActionBarAndStatusBar(): ActionBarAndStatusBar =
        ActionBarAndStatusBar.NoActionBar

    /**
     * The four callbacks below are built once, when the activity is constructed. Each pairs a
     * destination screen with the same failure toast, and the failure status is ignored.
     */
    private val receiptLoginCallback = LoginActions.createCallback(
        activity = this,
        onSuccess = { _ ->
            startActivity(Intent(this, ReceiptListActivity::class.java))
        },
        onFailure = { status ->
            ToastUtilsHolder.showShort(ResourceIds.LOGIN_FAILED_MESSAGE)
        }
    )

    private val orderLoginCallback = LoginActions.createCallback(
        activity = this,
        onSuccess = { user ->
            startActivity(Intent(this, AGOrderListActivity::class.java))
        },
        onFailure = { status ->
            ToastUtilsHolder.showShort(ResourceIds.LOGIN_FAILED_MESSAGE)
        }
    )

    private val exchangeVipLoginCallback = LoginActions.createCallback(
        activity = this,
        onSuccess = { user ->
            startActivity(Intent(this, ExchangeVipActivity::class.java))
        },
        onFailure = { status ->
            ToastUtilsHolder.showShort(ResourceIds.LOGIN_FAILED_MESSAGE)
        }
    )

    private val giftLoginCallback = LoginActions.createCallback(
        activity = this,
        onSuccess = { user ->
            startActivity(Intent(this, GiftExchangeActivity::class.java))
        },
        onFailure = { status ->
            ToastUtilsHolder.showShort(ResourceIds.LOGIN_FAILED_MESSAGE)
        }
    )

    /**
     * The order matters: EdgeToEdgeHelper and all three setup calls below touch binding, so
     * inflation and setContentView come first.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        EdgeToEdgeHelper.enable(this)
        binding = HomeScrollBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setupClickListeners()
        loadBanners()
        loadJutuikeEntries()
    }

    /**
     * Hides the entry cards again on every return to the screen, so youth mode takes effect even
     * after a load has already shown them; loadJutuikeEntries only checks the mode once, when it
     * starts.
     */
    override fun onResume() {
        super.onResume()
        if (YouthModActivity.Companion.isYouthModeEnabled()) {
            binding.cardTwelve.visibility = View.GONE
            binding.cardEleven.visibility = View.GONE
        }
    }

    /**
     * Stops a still-pending single update from calling back into a destroyed activity; nothing
     * happens when the fix came from the cache.
     */
    override fun onDestroy() {
        locationListener?.let {
            (getSystemService(Context.LOCATION_SERVICE) as LocationManager).removeUpdates(it)
        }
        locationListener = null
        super.onDestroy()
    }

    /**
     * Carries the image URL required by BLItem and the link opened on a click, which may be blank.
     */
    private class BannerItem(override val bannerUrl: String, val link: String) : BLItem

    // Shows each banner as a blurred, cropped background behind the fitted image
    private class BannerViewFactory(private val activity: IntegralSystemActivity) : ViewFactory<BannerItem> {

        /**
         * Both image views fill the frame, and the one added later draws on top. Adding the
         * blurred view first keeps the fitted image in front and lets the blur fill the letterbox
         * area around it.
         */
        override fun instantiateItem(container: ViewGroup, item: BannerItem): View {
            val frameLayout = FrameLayout(container.context)
            frameLayout.layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
            frameLayout.setOnClickListener {
                // A blank link makes the click do nothing.
                if (!item.link.isBlank()) {
                    WebPageUtils.openExternalUrl(activity, item.link)
                }
            }

            val blurImageView = ImageView(frameLayout.context).apply {
                layoutParams = FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )
                scaleType = ImageView.ScaleType.CENTER_CROP
            }
            frameLayout.addView(blurImageView)

            val imageView = ImageView(frameLayout.context).apply {
                layoutParams = FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )
                scaleType = ImageView.ScaleType.FIT_CENTER
            }
            frameLayout.addView(imageView)

            // The same URL is loaded twice: once through BlurTransformation for the background,
            // and once unchanged for the foreground.
            Glide.with(frameLayout.context)
                .load(item.bannerUrl)
                .transform(BlurTransformation())
                .apply(ImageLoadOptions.defaults())
                .into(blurImageView)

            Glide.with(frameLayout.context)
                .load(item.bannerUrl)
                .apply(ImageLoadOptions.defaults())
                .into(imageView)

            return frameLayout
        }
    }

    /**
     * On a restricted channel four cards are hidden, but their listeners are still attached. The
     * method ends by starting the weather lookup.
     */
    private fun setupClickListeners() {
        if (ChannelUtils.isRestrictedChannel()) {
            binding.cardTwo.visibility = View.GONE
            binding.cardFive.visibility = View.GONE
            binding.cardThree.visibility = View.GONE
            binding.cardEight.visibility = View.GONE
        }

        // Tapping the content area closes the screen.
        binding.contentLayout.setOnClickListener {
            finish()
        }

        // requireLogin receives method references to the prebuilt callback's handlers, so a
        // successful login opens the gift screen.
        binding.cardTwo.setOnClickListener {
            LoginActions.requireLogin(
                this,
                giftLoginCallback::onSuccess,
                giftLoginCallback::onFailure
            )
        }

        binding.cardFour.setOnClickListener {
            startActivity(Intent(this, IntegralDetailActivity::class.java))
        }

        binding.cardTen.setOnClickListener {
            startActivity(Intent(this, IntegralActivity::class.java))
        }

        binding.cardFive.setOnClickListener {
            LoginActions.requireLogin(
                this,
                receiptLoginCallback::onSuccess,
                receiptLoginCallback::onFailure
            )
        }

        binding.cardThree.setOnClickListener {
            LoginActions.requireLogin(
                this,
                orderLoginCallback::onSuccess,
                orderLoginCallback::onFailure
            )
        }

        binding.cardOne.setOnClickListener {
            LoginActions.requireLogin(
                this,
                exchangeVipLoginCallback::onSuccess,
                exchangeVipLoginCallback::onFailure
            )
        }

        binding.cardEight.setOnClickListener {
            ActivityNavigator.startWithdrawHistoryActivity(this)
        }

        binding.cardSix.setOnClickListener {
            AGTTSActivity.start(this)
        }

        binding.cardSeven.setOnClickListener {
            ActivityNavigator.openWeatherPage(this)
        }

        fetchWeatherIfPermitted()
    }

    /**
     * Skips the request entirely, and hides cardNine, when FirstInstallChecker reports splash
     * eligibility. Otherwise cardNine is shown only when the response data is non-empty; null
     * data, an empty list or any exception hides it. The coroutine is tied to the lifecycle, so it
     * is cancelled once the activity is destroyed.
     */
    private fun loadBanners() {
        if (FirstInstallChecker.isEligibleForSplash()) {
            binding.cardNine.visibility = View.GONE
            return
        }
        lifecycleScope.launch {
            try {
                val response: NetDataResponse<List<BannerBean>> = withContext(
                    Dispatchers.IO
                ) { BaseApi.bannerApi.getActiveBanners() }
                val data = response.data
                if (!data.isNullOrEmpty()) {
                    binding.cardNine.visibility = View.VISIBLE
                    // Keeps the server order, mapping each bean's image and link into one
                    // BannerItem.
                    val items = data.map {
                        BannerItem(it.image, it.link)
                    }
                    binding.banner
                        .setViewFactory(BannerViewFactory(this@IntegralSystemActivity))
                        .resource(items)
                } else {
                    binding.cardNine.visibility = View.GONE
                }
            } catch (e: Exception) {
                LogUtils.logInfo(tag, "loadBanners error: ${e.message}")
                binding.cardNine.visibility = View.GONE
            }
        }
    }

    private fun loadJutuikeEntries() {
        // The entry cards stay hidden during splash eligibility or youth mode, with no network
        // call at all.
        if (FirstInstallChecker.isEligibleForSplash() || YouthModActivity.Companion.isYouthModeEnabled()) {
            binding.cardTwelve.visibility = View.GONE
            binding.cardEleven.visibility = View.GONE
            return
        }
        lifecycleScope.launch {
            try {
                val response: NetDataResponse<List<JutuikeEntry>> = withContext(
                    Dispatchers.IO
                ) { BaseApi.jutuikeApi.getEntries() }
                val entries = response.data
                if (!entries.isNullOrEmpty()) {
                    // Prefer the "all" entry, otherwise the first entry that is not the VIP card
                    val memberEntry = entries.firstOrNull { it.code == "all" }
                        ?: entries.firstOrNull { it.code != "vip_card" }
                    val chwlEntry = entries.firstOrNull { it.code == "vip_card" }

                    bindMemberCard(memberEntry)
                    bindChwlCard(chwlEntry)
                } else {
                    binding.cardTwelve.visibility = View.GONE
                    binding.cardEleven.visibility = View.GONE
                }
            } catch (e: Exception) {
                LogUtils.logInfo(tag, "loadJutuikeEntries error: ${e.message}")
                binding.cardTwelve.visibility = View.GONE
                binding.cardEleven.visibility = View.GONE
            }
        }
    }

    /**
     * Calls onSuccess right away when a cached fix exists. Otherwise it asks both providers for a
     * single fresh update and calls onSuccess later, or never if neither provider delivers.
     */
    private fun requestLocation(onSuccess: (lat: Double, lon: Double) -> Unit) {
        val locationManager = getSystemService(Context.LOCATION_SERVICE) as LocationManager
        var bestLocation: Location? = null
        // Use the more accurate of the cached network and GPS fixes
        try {
            val netLoc = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER)
            if (netLoc != null) bestLocation = netLoc
            val gpsLoc = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER)
            // Accuracy is a radius in metres, so smaller is better. With network at 50 and GPS at
            // 10, GPS wins; with network at 10 and GPS at 50, network is kept.
            if (gpsLoc != null && (bestLocation == null || gpsLoc.accuracy < bestLocation.accuracy)) {
                bestLocation = gpsLoc
            }
        } catch (_: Exception) {}

        if (bestLocation != null) {
            onSuccess(bestLocation.latitude, bestLocation.longitude)
            return
        }

        // Both providers share this listener, so the first fix to arrive unregisters it from both.
        val listener = object : LocationListener {
            override fun onLocationChanged(location: Location) {
                locationManager.removeUpdates(this)
                onSuccess(location.latitude, location.longitude)
            }
            override fun onProviderEnabled(provider: String) {}
            override fun onProviderDisabled(provider: String) {}
        }
        locationListener = listener
        // Each provider is requested in its own try, so if one throws, the other is still asked.
        // If both throw, onSuccess is never called and the weather stays unset.
        try {
            locationManager.requestSingleUpdate(
                LocationManager.NETWORK_PROVIDER, listener, Looper.getMainLooper()
            )
        } catch (_: Exception) {}
        try {
            locationManager.requestSingleUpdate(
                LocationManager.GPS_PROVIDER, listener, Looper.getMainLooper()
            )
        } catch (_: Exception) {}
    }

    /**
     * The launch-intent check runs once. Its result picks the confirm button label and later
     * decides whether to launch that package. Confirming always copies the url to the clipboard
     * first.
     */
    private fun showOpenLinkDialog(url: String) {
        val wechatInstalled = try {
            packageManager.getLaunchIntentForPackage("com.tencent.mm") != null
        } catch (_: Exception) { false }

        MessageDialog.show(
            getString(ResourceIds.OPEN_LINK_TITLE),
            getString(ResourceIds.OPEN_LINK_MESSAGE),
            getString(if (wechatInstalled) ResourceIds.OPEN_WECHAT else ResourceIds.COPY_LINK),
            getString(ResourceIds.CANCEL)
        )
            .setOkButton { dialog, v ->
                ClipboardUtils.copyWithToast(this, url)
                if (wechatInstalled) {
                    try {
                        val launchIntent = packageManager.getLaunchIntentForPackage("com.tencent.mm")
                        if (launchIntent != null) {
                            // NEW_TASK starts the other app in its own task rather than on top of
                            // this one.
                            launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                            startActivity(launchIntent)
                        }
                    } catch (e: Exception) {
                        LogUtils.logInfo(tag, "open WeChat error: ${e.message}")
                    }
                }
                false
            }
            .setCancelButton { dialog, v ->
                false
            }
    }

    /**
     * Never asks for permission here; without it the weather views keep their layout defaults.
     */
    private fun fetchWeatherIfPermitted() {
        if (!hasLocationPermission()) return
        requestLocation { lat, lon -> fetchWeatherAtLocation(lat, lon) }
    }

    /**
     * Coordinates go out as strings. Only response code 20000 leads to showWeather; any other
     * code, or an exception, is only logged.
     */
    private fun fetchWeatherAtLocation(lat: Double, lon: Double) {
        lifecycleScope.launch {
            try {
                val response = withContext(Dispatchers.IO) {
                    BaseApi.weather.getDailyWeatherByPosition(lat.toString(), lon.toString())
                }
                if (response.code == 20000) {
                    val weather = response.data
                    showWeather(weather)
                } else {
                    LogUtils.logInfo(tag, "getDailyWeatherByPosition code:${response.code} msg:${response.message}")
                }
            } catch (e: Exception) {
                LogUtils.logInfo(tag, "getDailyWeatherByPosition error: ${e.message}")
            }
        }
    }

    /**
     * textSeven becomes visible only here, so it stays at its layout visibility until a weather
     * call succeeds. For example, tem "25" shows as "25°".
     */
    private fun showWeather(weather: FreeWeather) {
        binding.textSix.text = weatherIcon(weather.wea_img)
        binding.textFive.text = "${weather.city} · ${weather.wea}"
        binding.textSeven.text = "${weather.tem}°"
        binding.textSeven.visibility = View.VISIBLE
    }

    /**
     * Maps a condition code to an emoji; any code not listed, including an empty one, gets the
     * fallback icon.
     */
    private fun weatherIcon(wi: String) = when (wi) {
        "bingbao" -> "🌨️"
        "wu" -> "🌫️"
        "yu" -> "🌧️"
        "lei" -> "⛈️"
        "xue" -> "❄️"
        "yin" -> "☁️"
        "yun" -> "⛅"
        "qing" -> "☀️"
        "shachen" -> "🌪️"
        else -> "🌤️"
    }
}
