/*
 * Turns any throwable from a network call into a ResponseThrowable with a numeric code and a short
 * Chinese message, keeping the source exception as its cause. Server errors keep their own code
 * and message; other types map to fixed codes: 1001 parse, 1002 connect, 1003 HTTP, 1005
 * certificate, 1006 timeout, 1000 anything else.
 */
package com.dorrivik.network_api.errorhandler;

import android.net.ParseException;

import com.google.gson.JsonParseException;

import java.net.ConnectException;
import java.net.SocketTimeoutException;

import javax.net.ssl.SSLHandshakeException;

import org.apache.http.conn.ConnectTimeoutException;
import org.json.JSONException;

import retrofit2.HttpException;

public class ExceptionHandle {
    public static ResponseThrowable fromThrowable(Throwable e) {
        ResponseThrowable ex;
        int code = 1000;
        String message = "未知错误";
        // Unwraps one level, so passing back an already mapped ResponseThrowable reclassifies its
        // cause instead of landing on 1000; one without a cause falls through to 1000.
        if (e instanceof ResponseThrowable && e.getCause() != null) e = e.getCause();
        if (e instanceof HttpException) {
            HttpException httpException = (HttpException) e;
            httpException.code();
            // Every HTTP status, 404 and 500 alike, maps to 1003.
            code = 1003;
            message = "网络错误";
        } else if (e instanceof ServerException) {
            ServerException resultException = (ServerException) e;
            code = resultException.code;
            message = resultException.getMessage();
        } else if (e instanceof JsonParseException
                || e instanceof JSONException
                || e instanceof ParseException) {
            message = "解析错误";
            code = 1001;
        } else if (e instanceof ConnectException) {
            code = 1002;
            message = "连接失败";
        } else if (e instanceof SSLHandshakeException) {
            code = 1005;
            message = "证书验证失败";
        } else if (e instanceof ConnectTimeoutException) {
            code = 1006;
            message = "连接超时";
        } else if (e instanceof SocketTimeoutException) {
            code = 1006;
            message = "连接超时";
        } else {
            code = 1000;
            message = "未知错误";
        }
        ex = new ResponseThrowable(e, code, message);
        return ex;
    }

    /**
     * Carries a server-supplied code and message; fromThrowable copies both unchanged.
     */
    public static class ServerException extends RuntimeException {
        public final int code;

        public ServerException(int errCode, String errMsg) {
            super(errMsg);
            this.code = errCode;
        }
    }

    public static class ResponseThrowable extends RuntimeException {
        public final int code;

        public ResponseThrowable(Throwable throwable, int code) {
            super(throwable);
            this.code = code;
        }

        public ResponseThrowable(int code, String message) {
            super(message);
            this.code = code;
        }

        /**
         * Used by fromThrowable; the cause it keeps is what the unwrap step reaches on a second
         * pass.
         */
        public ResponseThrowable(Throwable throwable, int code, String message) {
            super(message, throwable);
            this.code = code;
        }
    }
}
