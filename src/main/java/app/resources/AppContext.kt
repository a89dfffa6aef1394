package app.resources

import android.app.Application
import com.norbelia.total.utils.FileUtils
import qr.a_2

object AppContext {
    var debugMode: Boolean = false
    lateinit var context: Application

    /**
     * Cache clearing runs on the scheduler from a_2.b(), so init returns without waiting for it.
     */
    private fun initInBackground(application: Application) {
        vq.l_2.create { emitter -> initTask(application, emitter) }
            .subscribeOn(a_2.b()).subscribe()
    }

    private fun initTask(application: Application, emitter: vq.n_2) {
        FileUtils.clearCache(application)
    }

    fun init(context: Application) {
        o6.a_2.l(context)
        initInBackground(context)
    }
}
