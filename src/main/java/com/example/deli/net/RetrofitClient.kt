/*
 * Lazily builds one Retrofit instance that uses Moshi for JSON, on an OkHttpClient with 60-second
 * connect, read and write timeouts, retry on connection failure and a logging interceptor. The
 * service calls then create ApiService proxies from that shared instance.
 */
package com.example.deli.net

import java.util.concurrent.TimeUnit

import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor

import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory

object RetrofitClient {
    private const val BASE_URL = "https://www.label-service.example/"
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
     * Only the first call builds the instance, so the ipStr passed on later calls is ignored.
     * Retrofit requires the combined base URL to end with a slash.
     */
    private fun getRetrofit(ipStr: String): Retrofit {
        if (null == retrofit) {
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
