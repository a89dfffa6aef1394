package appserver

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.norbelia.total.bean.TokenManager
import com.norbelia.total.net.retrofit.constant.ServerUrlConfig
import com.tencent.mmkv.MMKV
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * The app's Retrofit interfaces on the server stand-in. The app's own client (AGOkHttpUtils with
 * RequestHeaders) is still left out of the build, so this client sends the two headers the server
 * reads from it, Package-Name and the token as Authorization, as RequestHeaders does.
 */
object AppServerTestApis {
    fun <T> create(api: Class<T>): T {
        val context = ApplicationProvider.getApplicationContext<Application>()
        // The app's App initialises MMKV at start; the token and the caches live there.
        MMKV.initialize(context)
        val packageName = context.packageName
        val client = OkHttpClient.Builder().addInterceptor { chain ->
            val builder = chain.request().newBuilder().addHeader("Package-Name", packageName)
            val token = TokenManager.getToken()
            if (token.isNotEmpty()) builder.addHeader("Authorization", token)
            chain.proceed(builder.build())
        }.build()
        return Retrofit.Builder()
            .client(client)
            .baseUrl(ServerUrlConfig.ANGUO_BASE_URL)
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(api)
    }
}
