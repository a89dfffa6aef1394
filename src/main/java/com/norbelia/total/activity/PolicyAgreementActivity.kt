/*
 * Shows a first-run consent screen with the app icon and name, plus a sentence holding two
 * tappable links, one to the privacy policy and one to the user agreement. Agreeing stores the
 * agree_privacy flag in MMKV, initializes app components and starts the splash activity with the
 * main activity class named by the launching intent. Refusing only finishes the activity. While
 * the screen lives, a network callback registered in onCreate and unregistered in onDestroy
 * requests admin parameters when a network becomes available and none are loaded yet.
 */
package com.norbelia.total.activity

import android.content.Context
import android.graphics.Color
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import androidx.core.content.ContextCompat
import com.norbelia.total.activity.base.BaseActivity
import app.binding.ItemDetailBinding
import com.norbelia.total.net.JustOneNet
import com.norbelia.total.utils.AdminParamsUtils
import com.norbelia.total.utils.AppIcon
import com.norbelia.total.utils.DocsLinkUtils
import com.norbelia.total.utils.EdgeToEdgeHelper
import com.norbelia.total.utils.PackageInfoUtils
import com.tencent.mmkv.MMKV
import app.resources.AppSetup
import core.ResourceColors
import app.resources.ResourceIds

class PolicyAgreementActivity : BaseActivity() {
    private lateinit var binding: ItemDetailBinding
    /**
     * Kept as one instance so onDestroy unregisters the same object that onCreate registered.
     */
    private val networkCallback:NetworkStateCallback = NetworkStateCallback()
    /**
     * 设置协议界面
     */
    private fun setupAgreementText() {
        // The launching intent carries main_activity_name, the class name later handed to the
        // splash activity; it is resolved here, before either button is wired.
        mainActivityClass = Class.forName(intent.getStringExtra("main_activity_name")?:"")

        binding.valueText.text = PackageInfoUtils.getAppName(this)

        // The text is built as start, policy link, middle, terms link, end, with each link wrapped
        // in 《 》 brackets.
        val agreementBuilder = SpannableStringBuilder(resources.getString(ResourceIds.policyAgreementStart))
        val policyLink = SpannableString("《${resources.getString(ResourceIds.privacyPolicy)}》")
        // Spans cover the whole link including brackets; SPAN_EXCLUSIVE_EXCLUSIVE keeps text
        // appended after it from joining the span.
        policyLink.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                DocsLinkUtils.openDocs(this@PolicyAgreementActivity)
            }
            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                // Drops the underline that ClickableSpan draws by default.
                ds.isUnderlineText = false
            }
        }, 0, policyLink.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        policyLink.setSpan(ForegroundColorSpan(
            Color.parseColor("#4A86E8")),
            0, policyLink.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        agreementBuilder.append(policyLink)

        agreementBuilder.append(resources.getString(ResourceIds.policyAgreementMiddle))

        val termsLink = SpannableString("《${resources.getString(ResourceIds.userAgreement)}》")
        termsLink.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                DocsLinkUtils.openUserAgreement(this@PolicyAgreementActivity)
            }
            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.isUnderlineText = false
            }
        }, 0, termsLink.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        termsLink.setSpan(ForegroundColorSpan(
            Color.parseColor("#4A86E8")),
            0, termsLink.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        agreementBuilder.append(termsLink)

        agreementBuilder.append(resources.getString(ResourceIds.policyAgreementEnd))

        // Without LinkMovementMethod, taps on the ClickableSpans would not reach their onClick.
        binding.titleText.movementMethod = LinkMovementMethod.getInstance()
        binding.titleText.text = agreementBuilder
        // Color shown behind a link while it is pressed.
        binding.titleText.highlightColor = ContextCompat.getColor(applicationContext, ResourceColors.linkHighlight)

        // Wired only after mainActivityClass is set, so onAgreeClick always finds it initialized.
        binding.actionButton.setOnClickListener ( this::onAgreeClick )
        binding.subtitleText.setOnClickListener ( this::onRefuseClick)
    }

    private lateinit var mainActivityClass:Class<*>


    /**
     * 同意按钮点击事件
     */
    private fun onAgreeClick(view: View) {
        // Consent is saved under agree_privacy in the default MMKV instance before components
        // start and navigation happens.
        MMKV.defaultMMKV().encode("agree_privacy", true)
        AppSetup.initComponents(application)
        AppSetup.startSplashActivity(this,mainActivityClass)
    }

    /**
     * 不同意并退出应用按钮点击事件
     */
    private fun onRefuseClick(view: View) {
        // Nothing is written to MMKV here, so refusing leaves consent unrecorded.
        this.finish()
    }

    /**
     * 监听网络
     */
    private class NetworkStateCallback: ConnectivityManager.NetworkCallback() {

        override fun onAvailable(network: Network) {
            super.onAvailable(network)
            //如果尚未获取到后台管理参数，则请求网络参数
            if (AdminParamsUtils.getAdminParams() == null) {
                JustOneNet.initNetWorkParams()
            }
        }

        override fun onLost(network: Network) {
            super.onLost(network)
        }
    }

    /**
     * 注册网络监听，网络可用时请求后台管理参数
     */
   private fun registerNetworkCallback2() {
        val connectivityManager = this.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val builder = NetworkRequest.Builder()
        // With several transport types a network matches if it has any one of them, here cellular
        // or Wi-Fi.
        val request = builder.addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR)
            .addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
            .build()
        // For a network that already matches, onAvailable fires soon after registering, so a
        // connected device requests the params at once.
        connectivityManager.registerNetworkCallback(request, networkCallback)
    }

    /**
     * 界面初始化
     */
   private fun initView() {
        val iconResId: Int = AppIcon.getAppIconResId(this)
        binding.iconImage.setImageResource(iconResId)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        EdgeToEdgeHelper.setup(this)
        binding = ItemDetailBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initView()
        setupAgreementText()
        // Registered last, after the UI is set up; onDestroy undoes it.
        registerNetworkCallback2()
    }

    override fun onDestroy() {
        super.onDestroy()
        val connectivityManager = this.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // Unregisters the same instance so it stops receiving network events once the screen is
        // gone.
        connectivityManager.unregisterNetworkCallback(networkCallback)
    }

}
