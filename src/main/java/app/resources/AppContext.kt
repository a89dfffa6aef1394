package app.resources

import android.app.Application
import com.norbelia.total.utils.FileUtils
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableEmitter
import io.reactivex.rxjava3.schedulers.Schedulers

object AppContext {
    var debugMode: Boolean = false
    lateinit var context: Application

    // The forms that callers use.
    val instance get() = this
    fun isDebugMode() = debugMode
    fun isDebug() = debugMode
    fun requireContext(): Application = context
    @JvmName("obtainContext")
    fun getContext(): Application = context

    /**
     * Cache clearing runs on the io scheduler, so init returns without waiting for it.
     */
    private fun initInBackground(application: Application) {
        Observable.create<Unit> { emitter -> initTask(application, emitter) }
            .subscribeOn(Schedulers.io()).subscribe()
    }

    private fun initTask(application: Application, emitter: ObservableEmitter<Unit>) {
        FileUtils.clearCache(application)
    }

    fun init(context: Application) {
        // o6.a_2.l(context): an unidentified SDK init (obfuscated, no library matches it); left out.
        initInBackground(context)
    }
}
