package com.norbelia.total.activity

import android.os.Bundle
import android.view.LayoutInflater
import androidx.viewbinding.ViewBinding
import com.norbelia.total.activity.base.MenuBaseActivity

// The Hilt bases that this package's activities extend, of the same kind as the Hilt bases in the
// tree: each holds the activity's component and Hilt's view-model factory, which the activities'
// @HiltViewModel view models need.
abstract class BaseActivity : MenuBaseActivity()
abstract class BaseActivity2 : MenuBaseActivity()
abstract class AGBaseActivity : MenuBaseActivity()
abstract class AGBaseComposeActivity : MenuBaseActivity()
abstract class AGBaseChatActivity : MenuBaseActivity()
abstract class AGBaseContactActivity : MenuBaseActivity()
abstract class AGBaseCurrencyActivity : MenuBaseActivity()
abstract class AGBaseMoreActivity : MenuBaseActivity()
abstract class AGBasePersonalActivity : MenuBaseActivity()
abstract class AGBaseThemeActivity : MenuBaseActivity()
abstract class BaseAGWeatherComposeActivity : MenuBaseActivity()
abstract class BaseChangePasswordActivity : MenuBaseActivity()
abstract class BaseComposeActivity : MenuBaseActivity()
abstract class BaseFeedbackActivity : MenuBaseActivity()
abstract class BaseForgotPasswordActivity : MenuBaseActivity()
abstract class BaseLanguageActivity : MenuBaseActivity()
abstract class ComposeActivity : MenuBaseActivity()

/** The Hilt base of the activities that show a view binding: it inflates it and sets it as content. */
abstract class BaseActivity3<VB : ViewBinding>(private val bindingInflater: (LayoutInflater) -> VB) :
    MenuBaseActivity() {
    lateinit var binding: VB
        private set

    @JvmName("binding")
    fun getBinding(): VB = binding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = bindingInflater(layoutInflater)
        setContentView(binding.root)
    }
}
