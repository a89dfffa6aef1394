/*
 * Inflates ActivityFullBinding from a LayoutInflater wherever such a function is expected.
 */
package com.norbelia.total.activity

import android.view.LayoutInflater
import com.norbelia.total.databinding.ActivityFullBinding

internal object ActivityFullInflater : (LayoutInflater) -> ActivityFullBinding {
    override fun invoke(p0: LayoutInflater) = ActivityFullBinding.inflate(p0)
}
