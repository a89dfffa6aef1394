/*
 * Drives the change-phone screen through a ModificationState, a user-info snapshot and a resend
 * countdown. sendVerificationCode first checks the number locally, then asks the server whether it
 * is already taken. Only when the number is free does it call sendCode to request an SMS, which
 * leads to CodeSent and the countdown. modifyPhoneNumber then submits the phone with the code and
 * moves to Success. Any request failure returns the state to Idle.
 */
package com.norbelia.total.viewmodel

import android.app.Application
import androidx.lifecycle.viewModelScope
import com.norbelia.total.bean.UserInfoBean
import com.norbelia.total.interfacee.net.AGBottomApi
import com.norbelia.total.interfacee.net.AccountAndSafeApi
import com.norbelia.total.utils.InputValidator
import com.norbelia.total.utils.UserInfoManager
import com.norbelia.total.viewmodel.base.BaseNetViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import app.resources.ResourceIds
import toast.ToastUtils

@HiltViewModel
class AGModifyPhoneViewModel @Inject constructor(
    private val application: Application,
    private val mRepository: AccountAndSafeApi,
    private val mBottomRepository: AGBottomApi,
) : BaseNetViewModel() {

    private val _modificationState =
        MutableStateFlow<ModificationState>(ModificationState.Idle)
    val modificationState: StateFlow<ModificationState> = _modificationState

    private val _userInfo = MutableStateFlow<UserInfoBean?>(null)
    val userInfo: StateFlow<UserInfoBean?> = _userInfo

    private val _countdown = MutableStateFlow(0)
    val countdown: StateFlow<Int> = _countdown

    init {
        // Read once at construction; nothing in this class refreshes it afterwards.
        loadUserInfo()
    }

    private fun sendCode(phone: String,areaCode: String) {
        launchNetRequest(
            {
                // Sends the number, its area code and the fixed purpose "modify_phone". The state
                // is not touched before this, so the Loading set by the existence check stays
                // until the SMS reply arrives.
                mBottomRepository.getSms(phone, areaCode, "modify_phone")
            },
            {
                _modificationState.value = ModificationState.CodeSent // 成功回调
                startCountdown()

            },
            { _, _ ->
                resetModificationState()
            },
        )
    }

    private fun startCountdown() {
        viewModelScope.launch {
            // Counts 60 down to 0 at one step per second, about 60 seconds in all.
            _countdown.value = 60
            while (_countdown.value > 0) {
                delay(1000)
                _countdown.value -= 1
            }
        }
    }

    fun modifyPhoneNumber(phone: String, code: String) {
        launchNetRequest(
            {
                // Set inside the request block, so Loading is published only once the request
                // starts.
                _modificationState.value = ModificationState.Loading
                mRepository.modifyPhone(mapOf("phone" to phone, "code" to code))
            },
            {
                _modificationState.value = ModificationState.Success // 成功回调
            },
            { _, _ ->
                resetModificationState()
            },
        )
    }
    fun resetModificationState() {
        _modificationState.value = ModificationState.Idle
    }

    fun sendVerificationCode(phone: String, areaCode: String) {
        // 验证输入手机号
        if (!InputValidator.isPhone(phone)) {
            // An invalid number only shows a toast and returns. No request is made and the state
            // is left unchanged.
            ToastUtils.showRes(ResourceIds.invalid_phone)
            return
        }
        // 查询服务器，查看手机号是否已存在
        launchNetRequest(
            {
                _modificationState.value = ModificationState.Loading
                mRepository.checkPhoneExist(phone)
            },
            { response ->
                when (response.data?.exist) {
                    // exist is a nullable Boolean. True blocks the change and false goes on to
                    // send the SMS. A null flag, or a response with no data, is treated as a
                    // failed check.
                    true -> {
                        _modificationState.value = ModificationState.Error(ResourceIds.phone_already_exists) // 手机号已存在回调
                    }

                    false -> {
                        // 如果验证通过，发送验证码
                        sendCode(phone,areaCode)
                    }

                    else -> {
                        _modificationState.value = ModificationState.Error(ResourceIds.phone_check_failed) // 手机号验证失败回调
                    }

                }
            },
            { _, _ ->
                resetModificationState()
            }
        )
    }

    private fun loadUserInfo() {
        _userInfo.value = UserInfoManager.getUserInfo()
    }

}
