/*
 * Callback base whose boolean methods return true by default, with the subtype overloads routing
 * to the base ones: SuccessResult to Success, ErrorResult and onFailure to onError(Failure), and a
 * Throwable to an ErrorResult with code -1. Overriding onSuccess(Success) and onError(Failure) is
 * enough to receive every path.
 */
package com.talmetec.sdk.common.callback;

/**
 * Result callback with a success value of S and a failure value of F.
 */
public abstract class Callback2<S, F> {
    /**
     * Raw-typed no-op instance whose methods keep the defaults.
     */
    public static final Callback2 EMPTY = new Callback2() {
    };

    public boolean onSuccess(Success<S> result) {
        return true;
    }

    public boolean onSuccess(SuccessResult<S> result) {
        // Overload resolution picks this form for a SuccessResult argument; the cast sends it on
        // to the Success form.
        return onSuccess((Success<S>) result);
    }

    public boolean onError(Failure<F> failure) {
        return true;
    }

    public boolean onError(ErrorResult<F> failure) {
        return onError((Failure<F>) failure);
    }

    public boolean onFailure(Failure<F> failure) {
        return onError(failure);
    }

    public boolean onError(Throwable error) {
        // String.valueOf turns a null message into the text "null".
        return onError(new ErrorResult<F>(-1, String.valueOf(error.getMessage()), null));
    }

    public int onError(Throwable error, String event) {
        // The message joins event and error, e.g. event "load" and message "timeout" give
        // "load:timeout"; the result of onError is dropped and 0 returned.
        onError(new ErrorResult<F>(-1, event + ":" + error.getMessage(), null));
        return 0;
    }

    public static class Success<S> {
        private final S data;

        public Success(S data) {
            this.data = data;
        }

        public S getData() {
            return data;
        }
    }

    public static class SuccessResult<S> extends Success<S> {
        public SuccessResult(S data) {
            super(data);
        }
    }

    /**
     * A success carrying a String body plus the event and report id it belongs to, built through
     * create.
     */
    public static class Result extends SuccessResult<String> {
        public final String event;
        public final String reportId;

        Result(String event, String body, String reportId) {
            super(body);
            this.event = event;
            this.reportId = reportId;
        }

        public static Result create(String event, String body, String reportId) {
            return new Result(event, body, reportId);
        }
    }

    public static class Failure<F> {
        private final int code;
        private final String message;
        private final F data;

        public Failure(int code, String message, F data) {
            this.code = code;
            this.message = message;
            this.data = data;
        }

        public int getCode() {
            return code;
        }

        public String getMessage() {
            return message;
        }

        public F getData() {
            return data;
        }
    }

    public static class ErrorResult<F> extends Failure<F> {
        public ErrorResult(int code, String message, F data) {
            super(code, message, data);
        }
    }
}
