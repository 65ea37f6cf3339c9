/*
 * Adds timestamp, requestId and sign fields to POST form bodies, then forwards the rebuilt
 * request. Non-POST and non-form requests pass through untouched.
 */
package app.interceptor

import net.dravetec.RequestSigner
import okhttp3.FormBody
import okhttp3.Interceptor
import okhttp3.Response

class SignInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request().newBuilder()
        if ("POST".equals(chain.request().method, true)) {
            val requestBody = chain.request().body
            if (requestBody is FormBody) {

                val map = HashMap<String, String>()
                (0 until requestBody.size).forEach { i -> map[requestBody.name(i)] = requestBody.value(i) }
                // Set after the form is copied, so these keys replace any form fields with the
                // same name.
                map["timestamp"] = System.currentTimeMillis().toString()
                map["requestId"] = RequestSigner.randomUuid()
                // The argument is evaluated before put, so hmacSha1 sees timestamp and requestId.
                // It sees sign only if the form already sent one.
                map.put("sign", RequestSigner.hmacSha1(map))

                val formBuilder = FormBody.Builder()
                map.forEach { entry -> formBuilder.add(entry.key, entry.value) }

                request.post(formBuilder.build())
            }
        }
        return chain.proceed(request.build())
    }

}
