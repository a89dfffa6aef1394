package app.files

import androidx.lifecycle.MutableLiveData

abstract class LiveDataHolder {
    companion object {
        /**
         * Each holder builds its MutableLiveData on first access, then reuses it.
         */
        private val secondaryHolder = lazy { MutableLiveData<List<FileBean>>() }
        private val primaryHolder = lazy { MutableLiveData<List<FileBean>>() }

        /** Selection in the private album's grids (files marked with the -99999 size). */
        fun markedFileSelection(): MutableLiveData<List<FileBean>> = secondaryHolder.value
        /** Selection in the device gallery's grid. */
        fun fileSelection(): MutableLiveData<List<FileBean>> = primaryHolder.value
    }
}
