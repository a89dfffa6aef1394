/*
 * Drives the change-email screen with three flows: a ModificationState, a user-info snapshot and a
 * resend countdown. sendEmailCode requests a code and, on success, moves to CodeSent and starts
 * the countdown. modifyEmail then submits the email plus the code and moves to Success. Every
 * failure callback returns the state to Idle so the user can retry.
 */
package com.norbelia.total.viewmodel

import android.app.Application
import androidx.lifecycle.viewModelScope
import com.norbelia.total.bean.UserInfoBean
import com.norbelia.total.interfacee.net.AGBottomApi
import com.norbelia.total.interfacee.net.AGUserApi
import com.norbelia.total.interfacee.net.AccountAndSafeApi
import com.norbelia.total.utils.UserInfoManager
import com.norbelia.total.viewmodel.base.BaseNetViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import toast.ToastUtils

@HiltViewModel
class AGModifyEmailViewModel @Inject constructor(
    private val application: Application,
    private val mRepository: AccountAndSafeApi,
    private val mBottomRepository: AGBottomApi,
    private val userApi: AGUserApi,
) : BaseNetViewModel() {

    private val _modificationState =
        MutableStateFlow<ModificationState>(ModificationState.Idle)
    val modificationState: StateFlow<ModificationState> = _modificationState

    private val _userInfo = MutableStateFlow<UserInfoBean?>(null)
    val userInfo: StateFlow<UserInfoBean?> = _userInfo

    // 倒计时
    private val _countdown = MutableStateFlow(0)
    val countdown: StateFlow<Int> = _countdown

    init {
        // Read once at construction; nothing in this class refreshes it afterwards.
        loadUserInfo()
    }

    // 开始倒计时
    private fun startCountdown() {
        // Counts 60 down to 0, one step per second, so about 60 seconds pass before the value
        // reaches 0. It runs in viewModelScope and stops when the ViewModel is cleared.
        viewModelScope.launch {
            _countdown.value = 60
            while (_countdown.value > 0) {
                delay(1000)
                _countdown.value -= 1
            }
        }
    }

    /**
     * On failure the message is dropped and the state just returns to Idle, with no toast.
     */
    fun modifyEmail(email: String, code: String) {
        launchNetRequest(
            {
                // Set inside the request block, so Loading appears only once the request starts.
                _modificationState.value = ModificationState.Loading
                mRepository.modifyEmail(mapOf("email" to email, "code" to code))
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

    fun sendEmailCode(email: String) {
        launchNetRequest(
            {
                // Uses the fixed purpose "modify_email". No Loading state is set before this call,
                // so the state stays as it was until the reply.
                userApi.sendEmailCode(email, "modify_email")
            },
            {
                _modificationState.value = ModificationState.CodeSent // 成功回调
                startCountdown()
            },
            { _, message ->
                ToastUtils.show(message)
                // 发送失败时，重置修改状态为空闲
                resetModificationState()
            },
        )
    }

    private fun loadUserInfo() {
        _userInfo.value = UserInfoManager.getUserInfo()
    }
}
