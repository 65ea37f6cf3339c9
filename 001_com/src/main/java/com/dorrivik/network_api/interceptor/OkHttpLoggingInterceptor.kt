/*
 * Declares only the four detail levels NONE, BASIC, HEADERS and BODY, with no logging logic.
 */
package com.dorrivik.network_api.interceptor

class OkHttpLoggingInterceptor {
    enum class Level {
        NONE,
        BASIC,
        HEADERS,
        BODY
    }
}
