package vn.talnora.efsdk.network

import android.os.Handler
import android.os.Looper
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Retrofit services on baseUrl; a non-null token is sent as the Authorization header. Callbacks
 * run on the main thread, where the views they touch live. All share one OkHttpClient's
 * connections and threads.
 */
class Network(private val baseUrl: String, private val token: String?) {
    fun <T> create(service: Class<T>): T {
        val client = sharedClient.newBuilder().addInterceptor { chain ->
            val request = chain.request().newBuilder()
            if (token != null) {
                request.header("Authorization", "Bearer $token")
            }
            chain.proceed(request.build())
        }.build()
        val mainThread = Handler(Looper.getMainLooper())
        return Retrofit.Builder()
            .baseUrl(baseUrl)
            .client(client)
            .callbackExecutor { mainThread.post(it) }
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(service)
    }

    private companion object {
        val sharedClient = OkHttpClient()
    }
}
