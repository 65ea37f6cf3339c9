/*
 * Gives API wrappers one shared Retrofit, a standard subscribe path and per-method throttling. The
 * companion builds Retrofit once over an OkHttp client with 15-second timeouts, no retry on
 * connection failure, and ParamsInterceptor followed by ResponseInterceptor; the getters all
 * return that instance. apiSubscribe runs a call on the io scheduler, delivers on the Android main
 * thread and routes results through ErrorTransformer. For throttling, construction registers one
 * LimitRequestObservable per public method name, limitedApiSub pushes a Runnable onto the matching
 * observer, and cleanUp disposes those subscriptions.
 */
package app.network

import com.dorrivik.network_api.interceptor.ResponseInterceptor
import app.interceptor.ParamsInterceptor
import app.model2.BaseResponse
import net.rx.ErrorMapper
import net.rx.ServerResultChecker
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.ObservableTransformer
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

open class BaseApi {
	/**
	 * 限流
	 */
	private val tagObservers = mutableMapOf<String, Observer<in Runnable?>>()
	private val tagDisposables = mutableMapOf<String, Disposable>()

	init {
		// javaClass.methods lists the public methods of the runtime subclass, inherited ones
		// included, so each wrapper method gets a tag under its own name. An overloaded name keeps
		// only the first observer registered.
		for (method in javaClass.methods) {
			val methodName = method.name
			// throttleFirst runs the first Runnable and drops any others for one second. For
			// example, calls at 0 s, 0.4 s and 1.2 s run the first and third.
			val disposable = LimitRequestObservable(methodName).throttleFirst(1, TimeUnit.SECONDS)
					.subscribe { it.run() }
			tagDisposables[methodName] = disposable
		}
	}

	fun <T> apiSubscribe(
			apiCall: Observable<BaseResponse<T>>,
			apiListener: Observer<BaseResponse<T>>
	) {
		apiCall.subscribeOn(Schedulers.io())
				.unsubscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.compose(errorTransformerOf(Companion))
				.subscribe(apiListener)
	}

	fun cleanUp() {
		for (entry in tagDisposables.entries) {
			val disposable = entry.value
			disposable.dispose()
		}
	}

	/**
	 * Remembers the first observer for each tag. Disposing it removes the tag, after which
	 * limitedApiSub for that name does nothing.
	 */
	inner class LimitRequestObservable(private val tag: String) : Observable<Runnable>() {
		override fun subscribeActual(observer: Observer<in Runnable?>) {
			observer.onSubscribe(object : Disposable {
				override fun dispose() {
					tagObservers.remove(tag)
				}

				override fun isDisposed(): Boolean {
					return !tagObservers.containsKey(tag)
				}
			})
			if (tagObservers[tag] == null) {
				tagObservers[tag] = observer
			}
		}
	}


	/**
	 * 防刷新
	 */
	fun <T> limitedApiSub(
			ob: Observable<BaseResponse<T>>,
			observer: Observer<BaseResponse<T>>,
			api: String
	) {
		// If no observer exists for the name, as for a non-public method or after cleanUp, the
		// request is dropped and the observer gets no callback.
		tagObservers[api]?.onNext(object : Runnable {
			override fun run() {
				apiSubscribe(ob, observer)
			}
		})
	}

	companion object {
		@JvmStatic
		var retrofit: Retrofit = retrofitOf(this)
		private fun retrofitOf(provider: Companion): Retrofit {
			return provider.buildRetrofit()
		}

		private fun <T> errorTransformerOf(provider: Companion): ErrorTransformer<T> {
			return provider.errorTransformer()
		}

		private fun buildRetrofit(): Retrofit {
			val builder = Retrofit.Builder()
			builder.client(buildHttpClient())
			builder.baseUrl(System.getProperty("api.base.url", "https://main-api.example/"))
			val retrofitInstance = builder.addConverterFactory(GsonConverterFactory.create())
					.addCallAdapterFactory(RxJava2CallAdapterFactory.create())
					.build()
			return retrofitInstance
		}

		private val sErrorTransformer = ErrorTransformer<Any>()
		fun <T> errorTransformer(): ErrorTransformer<T> {
			// One stateless transformer is reused for every T; the generic cast has no effect at
			// runtime.
			return sErrorTransformer as ErrorTransformer<T>
		}

		private fun buildHttpClient(): OkHttpClient {
			val client = OkHttpClient.Builder().retryOnConnectionFailure(false)
					.connectTimeout(15, TimeUnit.SECONDS)
					.readTimeout(15, TimeUnit.SECONDS)
					.writeTimeout(15, TimeUnit.SECONDS)
					.addInterceptor(ParamsInterceptor())
					.addInterceptor(ResponseInterceptor())
					.build()
			client.dispatcher.maxRequestsPerHost = 20
			return client
		}

		fun getRetrofit2(): Retrofit {
			return retrofit
		}

		fun retrofit() = retrofit
		fun serviceFactory() = retrofit
		fun getApiClient() = retrofit
		fun getInstance() = retrofit
		fun <S> Retrofit.createService(service: Class<S>): S = create(service)
	}

	class ErrorTransformer<T> : ObservableTransformer<BaseResponse<T>, BaseResponse<T>> {
		override fun apply(upstream: Observable<BaseResponse<T>>): ObservableSource<BaseResponse<T>> {
			return upstream.map(ServerResultChecker<T>()).onErrorResumeNext(ErrorMapper<T>())
		}
	}
}
