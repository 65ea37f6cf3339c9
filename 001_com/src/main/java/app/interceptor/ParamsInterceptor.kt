/*
 * Rewrites POST requests whose body is a form: every field is copied into a map, the map goes
 * through RequestSigner.sign, and a new form body is built from the entries it returns. Other
 * requests are forwarded unchanged.
 */
package app.interceptor

import net.dravetec.RequestSigner
import okhttp3.FormBody
import okhttp3.Interceptor
import okhttp3.Response

class ParamsInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request().newBuilder()
        if ("POST".equals(chain.request().method, true)) {
            val requestBody = chain.request().body
            if (requestBody is FormBody) {

                // If a field name repeats, the later value overwrites the earlier one, so the
                // signed form can hold fewer fields than the original.
                val body = hashMapOf<String, String>()
                (0 until requestBody.size).forEach { i -> body[requestBody.name(i)] = requestBody.value(i) }

                val params = RequestSigner.sign(body)
                val builder = FormBody.Builder()
                params.forEach { entry -> builder.add(entry.key, entry.value) }

                request.post(builder.build())
            }
        }
        return chain.proceed(request.build())
    }

}
