/*
 * Repeats the shared-Retrofit setup for a second backend. It has its own companion and therefore
 * its own Retrofit and OkHttp client. Requests carry HeaderInterceptor followed by SignInterceptor
 * instead of the parameter and response interceptors. Responses pass through
 * BrowserErrorTransformer, which applies the same ServerResultChecker and ErrorMapper pair. Public
 * method names are registered at construction for the one-second throttle that limitedApiSub
 * feeds, and cleanUp ends it.
 */
package app.network

import app.interceptor.HeaderInterceptor
import app.interceptor.SignInterceptor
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

open class BrowserApiBase {
	private val tagObservers: MutableMap<String, Observer<in Runnable?>> = mutableMapOf()
	private val tagDisposables: MutableMap<String, Disposable> = mutableMapOf()

	/**
	 * Registration runs in the base initializer, before a subclass's own properties are set. It
	 * covers every public method name of the runtime class.
	 */
	init {
		for (method in javaClass.methods) {
			val methodName = method.name
			val disposable = BrowserLimitRequestObservable(methodName).throttleFirst(1, TimeUnit.SECONDS)
					.subscribe { it.run() }
			tagDisposables[methodName] = disposable
		}
	}

	fun <T> apiSubscribe(
			apiCall: Observable<BaseResponse<T>>,
			apiListener: Observer<BaseResponse<T>>
	) {
		// The request runs on the io scheduler, while onNext, onError and onComplete reach
		// apiListener on the main thread after the server-result check.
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

	inner class BrowserLimitRequestObservable(private val tag: String) : Observable<Runnable>() {
		override fun subscribeActual(observer: Observer<in Runnable?>) {
			observer.onSubscribe(object : Disposable {
				override fun dispose() {
					tagObservers.remove(tag)
				}

				override fun isDisposed(): Boolean {
					return !tagObservers.containsKey(tag)
				}
			})
			// A second subscription under the same tag is not stored, so only the first observer
			// ever receives Runnables.
			if (tagObservers[tag] == null) {
				tagObservers[tag] = observer
			}
		}
	}

	/**
	 * 限流
	 */
	fun <T> limitedApiSub(
			limitApiCall: Observable<BaseResponse<T>>,
			apiListener: Observer<BaseResponse<T>>,
			methodName: String
	) {
		// Runnables that arrive within one second after a Runnable that was run are discarded, so
		// a burst of identical calls sends one request.
		tagObservers[methodName]?.onNext(object : Runnable {
			override fun run() {
				apiSubscribe(limitApiCall, apiListener)
			}
		})
	}

	companion object {
		@JvmStatic
		var retrofit: Retrofit = retrofitOf(Companion)
		private fun retrofitOf(provider: Companion): Retrofit {
			return provider.buildRetrofit()
		}

		private fun <T> errorTransformerOf(provider: Companion): BrowserErrorTransformer<T> {
			return provider.errorTransformer()
		}

		private fun buildRetrofit(): Retrofit {
			val builder = Retrofit.Builder()
			builder.client(buildHttpClient())
			// Reads the same api.base.url property as BaseApi, so setting it points both clients
			// at one host. When it is unset, each client uses its own default.
			builder.baseUrl(System.getProperty("api.base.url", "https://browser-api.example/"))
			val retrofitInstance = builder.addConverterFactory(GsonConverterFactory.create())
					.addCallAdapterFactory(RxJava2CallAdapterFactory.create())
					.build()
			return retrofitInstance
		}

		private val sErrorTransformer = BrowserErrorTransformer<Any>()
		fun <T> errorTransformer(): BrowserErrorTransformer<T> {
			return sErrorTransformer as BrowserErrorTransformer<T>
		}

		private fun buildHttpClient(): OkHttpClient {
			val client = OkHttpClient.Builder().retryOnConnectionFailure(false)
					.connectTimeout(15, TimeUnit.SECONDS)
					.readTimeout(15, TimeUnit.SECONDS)
					.writeTimeout(15, TimeUnit.SECONDS)
					.addInterceptor(HeaderInterceptor())
					.addInterceptor(SignInterceptor())
					.build()
			// Allows up to 20 concurrent requests to one host through this client's dispatcher.
			client.dispatcher.maxRequestsPerHost = 20
			return client
		}

		fun getRetrofit3(): Retrofit {
			return retrofit
		}

		fun getApiClient() = retrofit
		fun <S> Retrofit.createService(service: Class<S>): S = create(service)
	}

	class BrowserErrorTransformer<T> : ObservableTransformer<BaseResponse<T>, BaseResponse<T>> {
		override fun apply(upstream: Observable<BaseResponse<T>>): ObservableSource<BaseResponse<T>> {
			// ServerResultChecker maps every response, and ErrorMapper supplies the replacement
			// stream when the call or that check fails.
			return upstream.map(ServerResultChecker<T>()).onErrorResumeNext(ErrorMapper<T>())
		}
	}
}
