/*
 * OkHttp interceptor that rewrites response bodies. IO failures are rethrown unchanged, and other
 * failures become ResponseThrowable with code 1001. For POST requests whose JSON has a non-empty
 * "data" field, that field is hex-converted and passed through ResponseDataDecoder, and the output
 * replaces the whole body. Every other response keeps its content.
 */
package com.dorrivik.network_api.interceptor

import android.text.TextUtils
import java.io.IOException

import com.dorrivik.guagua.utils.net.ResponseDataDecoder
import com.dorrivik.network_api.errorhandler.ExceptionHandle

import com.blankj.utilcode.util.GsonUtils
import net.dravetec.HexUtils

import okhttp3.Interceptor
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody

class ResponseInterceptor : Interceptor {
    data class Result(var data: String? = null)

    override fun intercept(chain: Interceptor.Chain): Response {

        val request = chain.request()
        val response: Response
        try {
            response = chain.proceed(request)
        } catch (e: IOException) {
            e.printStackTrace()
            throw e
        } catch (e: Exception) {
            e.printStackTrace()
            // Other failures are rethrown as ResponseThrowable with code 1001.
            throw ExceptionHandle.ResponseThrowable(e, 1001)
        }


        /**
         * string() consumes the body, so a new body must be built below. A missing body becomes an
         * empty string.
         */
        var content = response.body?.string() ?: ""

        // POST responses carry an encoded payload in the "data" field
        if (request.method.equals("POST", ignoreCase = true)) {
            // Malformed JSON yields null here, so the raw content passes through unchanged instead
            // of failing the call.
            val result = try {
                GsonUtils.fromJson(content, Result::class.java)
            } catch (e: Exception) {
                null
            }
            if (result != null && !TextUtils.isEmpty(result.data)) {
                content = ResponseDataDecoder.get(HexUtils.hexToString(result.data!!))
            }
        }

        /**
         * newBuilder keeps the status and headers, and the new body reuses the original content
         * type.
         */
        return response.newBuilder()
                .body(content.toResponseBody(response.body?.contentType()))
                .build()
    }
}
