/*
 * Builds a Retrofit ApiService for one of two servers. Its OkHttp client caches responses on disk,
 * times out after 180 seconds, and adds fixed headers to every request. Each call to getApiService
 * first rewrites the shared BASE_URL, header and token fields, so those fields reflect the mode of
 * the latest call.
 */
package com.garvatia.web_service

import com.google.gson.GsonBuilder
import java.io.File
import java.io.IOException
import java.util.concurrent.TimeUnit
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory

object APIExecutor {
    /**
     * 10 MiB, which is 10,485,760 bytes.
     */
    private const val CACHE_SIZE = (10 * 1024 * 1024).toLong()
    var BASE_URL = ""
    var headerName = ""
    var headerdata = ""
    var accessToken = ""
    private const val NETWORK_CALL_TIMEOUT = 180

    /**
     * Builds the API client; [mode] 0 uses the recipe server, 1 the app server (ApiService.APP_BASE_URL).
     */
    fun getApiService(cacheDir: File, mode: Int): ApiService {
        // Reset on every call. The interceptor reads accessToken when each request is sent, so a
        // later assignment changes the header for clients that were already built.
        accessToken = ""
        // A mode other than 0 or 1 keeps BASE_URL from the previous call. On a first call it is
        // still empty, and Retrofit's baseUrl throws for an empty URL.
        when (mode) {
            1 -> {
                BASE_URL = ApiService.APP_BASE_URL
                headerdata = ""
                headerName = "APIKEY"
            }
            0 -> {
                BASE_URL = "https://recipes.example/api/"
                headerdata = ""
                headerName = "ApiKey"
            }

        }

        // response cache
        val cache = okhttp3.Cache(cacheDir, CACHE_SIZE)
        // Lenient parsing lets Gson accept slightly malformed JSON in responses.
        val gson = GsonBuilder()
            .setLenient()
            .create()

        // Create retrofit client
        val retrofitBuilder = Retrofit.Builder()
        // Retrofit consults converter factories in the order they are registered. The RxJava2
        // adapter lets ApiService methods return Rx types.
        val retrofit = retrofitBuilder
            .baseUrl(BASE_URL)
            .client(
                OkHttpClient.Builder().cache(cache).addInterceptor(
                    object : Interceptor {

                        @Throws(IOException::class)
                        override fun intercept(chain: Interceptor.Chain): okhttp3.Response {
                            val request = chain.request()
                            // Rebuilds each request with the same method and body, adding four
                            // headers; accessToken is read at send time.
                            val headers =
                                request.newBuilder().addHeader("APP-USER", "YOUR_APP_USER")
                                    .addHeader("APP-PWD", "YOUR_APP_PASSWORD")
                                    .addHeader("accessToken", accessToken)
                                    .addHeader("Content-Type", "application/json")
                                    .method(request.method, request.body).build()
                            return chain.proceed(headers)
                        }
                    }
                ).connectTimeout(NETWORK_CALL_TIMEOUT.toLong(), TimeUnit.SECONDS)
                    .readTimeout(NETWORK_CALL_TIMEOUT.toLong(), TimeUnit.SECONDS).build()
            )
            .addConverterFactory(GsonConverterFactory.create(gson))
            .addConverterFactory(ScalarsConverterFactory.create())
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .build()

        // Retrofit generates the ApiService implementation from the annotated interface.
        return retrofit.create(ApiService::class.java)

    }
}
