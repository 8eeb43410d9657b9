package com.torvedor.android.dao.api

/**
 * The callbacks of one web service call, made by ApiBase on the main thread.
 */
interface ApiDelegates {

    interface OnWebServicesResponse {
        /** A 2xx answer, with Gson's untyped body (maps, lists and Doubles). */
        fun onSuccess(result: Any)

        /** Any other answer, with the server's message, or a failed connection. */
        fun onFailed(message: String)

        /** Comes last, after every outcome, with the HTTP status (0 when no answer came). */
        fun onResult(code: Int)

        /** The server refused the stored token. */
        fun onLogOut()
    }
}
