package com.norbelia.total.activity.base

import android.os.Bundle
import android.view.LayoutInflater
import androidx.viewbinding.ViewBinding

abstract class ViewBindingActivity(
    private val bindingInflater: (LayoutInflater) -> ViewBinding
) :
    BaseActivity() {

    private lateinit var _binding: ViewBinding

    protected val binding: ViewBinding
        get() {
            return _binding
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Inflation comes after super.onCreate so the theme from BaseActivity applies. Reading
        // binding before this throws UninitializedPropertyAccessException.
        _binding = bindingInflater(layoutInflater)
        setContentView(binding.root)
    }
}
