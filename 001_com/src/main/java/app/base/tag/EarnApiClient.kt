/*
 * A singleton that builds one OkHttp client and one Retrofit instance, then creates the API
 * interfaces from them. Each fetch method passes its arguments to an interface call and subscribes
 * the caller's observer, so the request runs on the io scheduler and results arrive on the Android
 * main thread. The order of the fields matters: retrofit must be set before the API fields that
 * call retrofit.create. When the earn.server system property holds a valid URL, an interceptor
 * reroutes every request through this client to that server.
 */
package app.base.tag

import com.dorrivik.guagua.game.bean.DuoyouResponse
import com.dorrivik.guagua.game.bean.XianwanResponse
import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

object EarnApiClient {
    /**
     * instance returns the object itself, so EarnApiClient.instance and EarnApiClient refer to the
     * same thing.
     */
    val instance get() = this
    private val retrofit: Retrofit = createRetrofit()

    private val xianwanApi: XianwanEarnApi = retrofit.create(XianwanEarnApi::class.java)

    private val duoyouApi: DuoyouEarnApi = retrofit.create(DuoyouEarnApi::class.java)

    private val shareEarnApi: Marker = retrofit.create(Marker::class.java)

    private fun createHttpClient(): OkHttpClient {
        val client = okhttp3.OkHttpClient.Builder()
            .retryOnConnectionFailure(false)
            .connectTimeout(15L, java.util.concurrent.TimeUnit.SECONDS)
            .readTimeout(15L, java.util.concurrent.TimeUnit.SECONDS)
            .writeTimeout(15L, java.util.concurrent.TimeUnit.SECONDS)
            .apply { earnServerInterceptor()?.let { addInterceptor(it) } }
            .build()
        // This raises OkHttp's limit on concurrent requests to one host from its default of 5 to
        // 20.
        client.dispatcher.maxRequestsPerHost = 20
        return client
    }

    /**
     * -Dearn.server (a base URL) sends the earn lists there instead of to their own hosts: each request keeps its
     * path and query under the setting's path, e.g. https://api.ads66.com/api/fast_earn to <earn.server>/api/fast_earn.
     */
    private fun earnServerInterceptor(): Interceptor? {
        // If the property is missing or is not a valid http or https URL, toHttpUrlOrNull returns
        // null and no interceptor is added.
        val server = System.getProperty("earn.server")?.toHttpUrlOrNull() ?: return null
        return Interceptor { chain ->
            val url = chain.request().url
            // The rewrite applies to every request through this client, not only the earn lists;
            // only scheme, host, port and path are replaced, so the query string is kept. For
            // example, a server path of /mock/ becomes /mock, then /mock/api/fast_earn.
            chain.proceed(chain.request().newBuilder().url(url.newBuilder().scheme(server.scheme).host(server.host)
                .port(server.port).encodedPath(server.encodedPath.trimEnd('/') + url.encodedPath).build()).build())
        }
    }

    private fun createRetrofit(): Retrofit {
        return Retrofit.Builder()
            .client(createHttpClient())
            .baseUrl("https://api.app.example/")
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .addConverterFactory(GsonConverterFactory.create())
            .build()
    }

    private fun <T> Observable<T>.subscribeOnIo(observer: Observer<T>) {
        // With unsubscribeOn(io), disposing the subscription cancels the call off the main thread.
        this.subscribeOn(Schedulers.io())
            .unsubscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(observer)
    }

    fun fetchXianwanEarn(
        ptype: String,
        deviceid: String,
        androidosv: String,
        msaoaid: String,
        appid: String,
        appsign: String,
        xwversion: String,
        keycode: String,
        page: Int,
        pagesize: Int,
        observer: Observer<XianwanResponse>,
    ) {
        // Named arguments keep the ten same-typed String parameters from being swapped by
        // position.
        xianwanApi.fetchQuickEarnList(
            ptype = ptype,
            deviceid = deviceid,
            androidosv = androidosv,
            msaoaid = msaoaid,
            appid = appid,
            appsign = appsign,
            xwversion = xwversion,
            keycode = keycode,
            page = page,
            pagesize = pagesize,
        ).subscribeOnIo(observer)
    }

    fun fetchDuoyouEarn(
        mediaId: String,
        userId: String,
        deviceIds: String,
        deviceType: String,
        page: Int,
        size: Int,
        sign: String,
        observer: Observer<DuoyouResponse>,
    ) {
        duoyouApi.fetchFastEarn(
            mediaId = mediaId,
            userId = userId,
            deviceIds = deviceIds,
            deviceType = deviceType,
            page = page,
            size = size,
            sign = sign,
        ).subscribeOnIo(observer)
    }
}
