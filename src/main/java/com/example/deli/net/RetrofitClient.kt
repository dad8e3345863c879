/*
 * Lazily builds one Retrofit instance that uses Moshi for JSON, on an OkHttpClient with 60-second
 * connect, read and write timeouts, retry on connection failure and a logging interceptor. The
 * service calls then create ApiService proxies from that shared instance.
 */
package com.example.deli.net

import com.example.deli.utils.serverUrl
import java.util.concurrent.TimeUnit

import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor

import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory

object RetrofitClient {
    private val BASE_URL get() = serverUrl("https://www.label-service.example/")
    private var retrofit: Retrofit? = null;
    private fun getOkHttpClient() = OkHttpClient
        .Builder()
        .addInterceptor(HttpLoggingInterceptor())
        .connectTimeout(60, TimeUnit.SECONDS)
        .readTimeout(60, TimeUnit.SECONDS)
        .writeTimeout(60, TimeUnit.SECONDS)
        .retryOnConnectionFailure(true)
        .build()


    /**
     * The instance is built again only when the base address (server setting + ipStr) changes.
     * Retrofit requires the combined base URL to end with a slash.
     */
    private fun getRetrofit(ipStr: String): Retrofit {
        if (null == retrofit || retrofit!!.baseUrl().toString() != BASE_URL + ipStr) {
            retrofit = Retrofit
                .Builder()
                .baseUrl(BASE_URL + ipStr)
                .client(getOkHttpClient())
                .addConverterFactory(MoshiConverterFactory.create())// 添加Moshi转换器
                .build()
        }
        return retrofit!!
    }

    fun service(ipStr: String = ""): ApiService = getRetrofit(ipStr).create(ApiService::class.java)
}
