/*
 * Sorts each completed call by outcome. A status in the WebServiceFactory success range goes to
 * onSuccess, and the unauthorized code goes to onLogOut. Any other status goes to onFailed with
 * the text from errorMessage. A transport failure reaches onFailed only if the call was not
 * canceled, and onResult follows in every case.
 */
package com.torvedor.android.dao.api

import android.os.Handler
import android.os.Looper
import com.google.gson.Gson
import com.google.gson.JsonObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Runs a call asynchronously and reports its outcome to the delegate on the main thread.
 */
class ApiBase {

    fun execute(call: Call<Any>, delegate: ApiDelegates.OnWebServicesResponse) {
        val main = Handler(Looper.getMainLooper())
        call.enqueue(object : Callback<Any> {
            override fun onResponse(call: Call<Any>, response: Response<Any>) {
                main.post {
                    val code = response.code()
                    when {
                        // A success with a null body still reaches onSuccess, with a bare Any() in
                        // place of the body.
                        code in WebServiceFactory.START_RANGE_SUCCESS..WebServiceFactory.END_RANGE_SUCCESS ->
                            delegate.onSuccess(response.body() ?: Any())
                        code == WebServiceFactory.CODE_UN_AUTH -> delegate.onLogOut()
                        else -> delegate.onFailed(errorMessage(response))
                    }
                    delegate.onResult(code)
                }
            }

            override fun onFailure(call: Call<Any>, t: Throwable) {
                main.post {
                    // A canceled call skips onFailed but still gets onResult(0).
                    if (!call.isCanceled) delegate.onFailed(t.message ?: t.toString())
                    delegate.onResult(0)
                }
            }
        })
    }

    /** The `message` of the server's JSON error body, else the status line. */
    private fun errorMessage(response: Response<Any>): String {
        return try {
            // With no error body, fromJson(null) yields null, so body.get throws and the catch
            // falls back. A missing "message" key or a non-object body ends in the same fallback.
            val body = Gson().fromJson(response.errorBody()?.string(), JsonObject::class.java)
            body.get("message").asString
        } catch (e: Exception) {
            // For example, a 404 with an empty reason phrase gives "404".
            response.message().ifEmpty { response.code().toString() }
        }
    }
}
