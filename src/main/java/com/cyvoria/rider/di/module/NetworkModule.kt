/*
 * Provides the networking singletons. An OkHttp client with timeouts and request logging feeds one
 * Retrofit, which parses JSON with Gson and returns calls as RxJava 2 Observables. Each service
 * interface is created from that Retrofit once, and SignServiceImpl is built on the member
 * service.
 */
package com.cyvoria.rider.di.module

import com.cyvoria.rider.api.MemberService
import com.cyvoria.rider.api.StoreService
import com.cyvoria.rider.api.SystemService
import com.cyvoria.rider.api.TeamService
import com.cyvoria.rider.config.C
import com.cyvoria.takeout.shop.api.OrderService
import com.cyvoria.takeout.shop.api.SignServiceImpl
import dagger.Module
import dagger.Provides
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import java.util.concurrent.TimeUnit
import javax.inject.Singleton

/**
 * One OkHttp client and one Retrofit on C.API_HOST serve every API interface.
 */
@Module
class NetworkModule {

    /**
     * BASIC logging records each request line and each response's status, size and duration,
     * without headers or bodies. Both timeouts are counted in seconds.
     */
    @Singleton
    @Provides
    fun providerLogOkHttpClient(): OkHttpClient = OkHttpClient.Builder()
        .addInterceptor(HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.BASIC))
        .connectTimeout(C.TIMEOUT_CONNECTION, TimeUnit.SECONDS)
        .readTimeout(C.TIMEOUT_READ, TimeUnit.SECONDS)
        .build()

    /**
     * Retrofit resolves the services' relative paths against C.API_HOST, so that value must end
     * with a slash.
     */
    @Singleton
    @Provides
    fun providerApiRetrofit(okHttpClient: OkHttpClient): Retrofit = Retrofit.Builder()
        .baseUrl(C.API_HOST)
        .client(okHttpClient)
        .addConverterFactory(GsonConverterFactory.create())
        .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
        .build()

    @Singleton
    @Provides
    fun providerTeamService(retrofit: Retrofit): TeamService = retrofit.create(TeamService::class.java)

    @Singleton
    @Provides
    fun providerStoreService(retrofit: Retrofit): StoreService = retrofit.create(StoreService::class.java)

    @Singleton
    @Provides
    fun providerMemberService(retrofit: Retrofit): MemberService = retrofit.create(MemberService::class.java)

    @Singleton
    @Provides
    fun providerOrderService(retrofit: Retrofit): OrderService = retrofit.create(OrderService::class.java)

    @Singleton
    @Provides
    fun providerSystemService(retrofit: Retrofit): SystemService = retrofit.create(SystemService::class.java)

    /**
     * Takes MemberService from this module, so the sign service shares the same client and base
     * URL.
     */
    @Singleton
    @Provides
    fun providerSignServiceImpl(memberService: MemberService): SignServiceImpl = SignServiceImpl(memberService)
}
