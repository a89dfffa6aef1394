package app.files

import androidx.lifecycle.b0_2

abstract class LiveDataHolder {
    companion object {
        /**
         * Each holder builds its b0_2 on first access, then reuses it.
         */
        private val secondaryHolder = lazy { b0_2() }
        private val primaryHolder = lazy { b0_2() }

        fun getSecondary(): b0_2 = secondaryHolder.value
        fun getPrimary(): b0_2 = primaryHolder.value
    }
}
