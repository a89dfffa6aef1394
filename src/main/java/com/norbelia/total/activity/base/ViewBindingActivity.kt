/*
 * Subclasses pass their binding's inflate function; onCreate runs BaseActivity's theme setup
 * first, then inflates and sets the root as content, so binding is usable only after
 * super.onCreate.
 */
package com.norbelia.total.activity.base

import android.os.Bundle
import android.view.LayoutInflater
import androidx.viewbinding.ViewBinding

abstract class ViewBindingActivity<VB : ViewBinding>(
    private val bindingInflater: (LayoutInflater) -> VB
) :
    BaseActivity() {

    private lateinit var _binding: VB

    protected val binding: VB
        get() {
            return _binding
        }

    @JvmName("binding")
    fun getBinding(): VB = binding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        _binding = bindingInflater(layoutInflater)
        setContentView(binding.root)
    }
}
