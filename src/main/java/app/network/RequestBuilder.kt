package app.network

import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody

/** One blocking request to the RTC HTTP API: a GET, or a POST of requestJson. Answers the body. */
class RequestBuilder(val url: String) {
    var requestJson: String? = null

    fun json(json: String): RequestBuilder {
        requestJson = json
        return this
    }

    fun doGet(): String = call(Request.Builder().url(url).get().build())

    fun doPost(body: RequestBody): String = call(Request.Builder().url(url).post(body).build())

    private fun call(request: Request): String = client.newCall(request).execute().use {
        if (!it.isSuccessful) throw java.io.IOException("HTTP " + it.code)
        it.body!!.string()
    }

    companion object {
        private val client = OkHttpClient()
    }
}
