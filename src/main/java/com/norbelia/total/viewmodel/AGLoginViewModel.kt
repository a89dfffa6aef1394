/*
 * Holds the login state for a Compose UI and drives SMS-code login, password login, phone binding,
 * SMS requests and dial-code selection. mIsLogin starts from UserInfoManager and stays current in
 * two ways: through a callback that is registered with LoginManager in init and removed in
 * onCleared, and through direct updates after a successful login request. Network calls go through
 * launchNetRequest from the base class, which takes a request block, a success block and,
 * optionally, an error block. Call initCountry before the country picker is shown, and call
 * releaseCountry to free it.
 */
package com.norbelia.total.viewmodel

import android.content.Context
import androidx.compose.runtime.mutableStateOf
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.viewModelScope
import com.norbelia.total.bean.AGV2UserInfo
import com.norbelia.total.bean.ListMobileCountry
import com.norbelia.total.bean.LoginCallback
import com.norbelia.total.bean.LoginFailedStatus
import com.norbelia.total.bean.MobileCountry
import com.norbelia.total.bean.TokenManager
import com.norbelia.total.country.CountryPicker
import com.norbelia.total.repository.AGBottomRepository
import com.norbelia.total.utils.FileUtils
import com.norbelia.total.utils.GsonFactory
import com.norbelia.total.utils.LoginManager
import com.norbelia.total.utils.UserInfoManager
import com.norbelia.total.utils.WeChatLoginUtils
import com.norbelia.total.viewmodel.base.BaseNetViewModel
import com.google.gson.Gson
import countrypicker.CountryPickListener
import countrypicker.CountryPickerDialog
import java.io.IOException
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import org.json.JSONException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart

@HiltViewModel
open class AGLoginViewModel @Inject constructor(val mRepository: AGBottomRepository) : BaseNetViewModel() {

    //是否登录
    val mIsLogin = mutableStateOf(UserInfoManager.isLoggedIn())

    //全局登录回调
    private val globalLoginCallback = object : LoginCallback {
        // Any successful login marks the user as logged in without rechecking UserInfoManager.
        override fun onSuccess(userInfo: AGV2UserInfo) {
            updateLoginState(true)
        }

        // On failure the state is read again instead of being set to false, so a session that is
        // still valid keeps showing as logged in.
        override fun onFailure(status: LoginFailedStatus) {
            updateLoginState(UserInfoManager.isLoggedIn())
        }
    }

    /**
     * This registration must be paired with the removal in onCleared, or LoginManager keeps a
     * reference to this ViewModel after it is cleared.
     */
    init {
        updateLoginState(UserInfoManager.isLoggedIn())
        LoginManager.addCallback(globalLoginCallback)
    }

    /**
     * Holds only the digits, with no plus sign, and defaults to 86 until the picker chooses
     * another code.
     */
    val areaCode = mutableStateOf("86")

    fun updateLoginState(loggedIn: Boolean) {
        mIsLogin.value = loggedIn
    }

    /**
     * Reads UserInfoManager again to pick up changes that did not arrive through LoginManager
     * callbacks.
     */
    fun refreshLoginState() {
        updateLoginState(UserInfoManager.isLoggedIn())
    }

    override fun onCleared() {
        super.onCleared()
        LoginManager.removeCallback(globalLoginCallback)
    }


    fun loginWechat(context: Context) {
        WeChatLoginUtils.loginWithWeChat(context)
    }

    /**
     * If the asset text is null or empty, this returns an empty list. Otherwise Gson parses it
     * into ListMobileCountry and returns its list, and Gson parse errors are not caught here.
     */
    @Throws(IOException::class)
    fun getMobileCountryList(context: Context): ArrayList<MobileCountry> {
        val countryStr = FileUtils.readAssetFile(context, "local_country_00.json")
        return if (countryStr.isNullOrEmpty()){
            ArrayList()
        }else{
            val gson: Gson = GsonFactory.createGson()
            val listMobileCountry: ListMobileCountry = gson.fromJson<ListMobileCountry>(countryStr, ListMobileCountry::class.java)
            listMobileCountry.list
        }
    }

    fun checkoutAreaCode(activity: FragmentActivity) {
        CountryPickerDialog.newInstance(object : CountryPickListener {
            override fun onPick(country: CountryPicker) {
                // A dial code of 0 is ignored, so the area code keeps its previous value.
                if (country.dialCode != 0) {
                    val countryCode = country.dialCode
                    areaCode.value = countryCode.toString()
                }
            }
        }).show(activity.supportFragmentManager, "country")
    }

    /**
     * IO and JSON errors are printed and then swallowed, so the picker may stay unloaded with no
     * signal to the caller.
     */
    fun initCountry(context: Context){

        try {
            CountryPicker.load(context)
        } catch (e: IOException) {
            e.printStackTrace()
        } catch (e: JSONException) {
            e.printStackTrace()
        }

    }

    fun releaseCountry(){
        CountryPicker.release()
    }

    fun login(
        phone: String,
        code: String,
        areaCode: String,
        onSuccess: () -> Unit,
        onError: ((Int, String) -> Unit)? = null
    ) {
        // The token is stored before the login state changes and before onSuccess runs, so the
        // caller can use it at once. If onError is null, the elvis falls back to onNetRequestErr.
        // If onError is given, its Unit result is not null, so the fallback does not run.
        launchNetRequest(
            { mRepository.login(phone, code,areaCode) },
            { data ->
                TokenManager.setToken(data.data.token)
                updateLoginState(true)
                onSuccess()
            },
            { code, msg ->
                onError?.invoke(code, msg) ?: onNetRequestErr(code, msg)
            }
        )
    }

    fun loginByPwd(
        phone: String,
        pass: String,
        areaCode: String,
        onSuccess: () -> Unit,
        onError: ((Int, String) -> Unit)? = null
    ) {
        launchNetRequest(
            { mRepository.loginByPwd(phone, pass,areaCode) },
            { data ->
                TokenManager.setToken(data.data.token)
                updateLoginState(true)
                onSuccess()
            },
            { code, msg ->
                onError?.invoke(code, msg) ?: onNetRequestErr(code, msg)
            }
        )
    }

    fun bindPhone(
        phone: String,
        code: String,
        areaCode: String,
        onSuccess: () -> Unit,
        onError: ((Int, String) -> Unit)? = null
    ) {
        // Success here changes neither the token nor mIsLogin.
        launchNetRequest(
            { mRepository.bindPhone(phone, code,areaCode) },
            { onSuccess() },
            { code, msg ->
                onError?.invoke(code, msg) ?: onNetRequestErr(code, msg)
            }
        )
    }



    fun getSms(
        phone: String,
        areaCode: String,
        channel: String,
        onSuccess: () -> Unit,
    ) {
        // Only a success block is passed here, so the caller has no error callback.
        launchNetRequest(
            { mRepository.getSms(phone, areaCode,channel) },
            { onSuccess() }
        )
    }

    fun countDownCoroutines(
        total: Int,
        onTick: (Int) -> Unit,
        onStart: (() -> Unit)? = null,
        onFinish: (() -> Unit)? = null
    ): Job {
        // Emits every value from total down to 0. With total 60 that is 61 ticks, and each tick is
        // followed by a one-second delay. Emissions and delays run on IO, while onStart, onTick
        // and onFinish run in the viewModelScope collector. onFinish also runs when the returned
        // Job is cancelled.
        return flow {
            for (i in total downTo 0) {
                emit(i)
                delay(1000)
            }
        }.flowOn(Dispatchers.IO)
            .onStart { onStart?.invoke() }
            .onCompletion { onFinish?.invoke() }
            .onEach { onTick(it) }
            .launchIn(viewModelScope)
    }

}
