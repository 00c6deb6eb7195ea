package app.network

import config.api.ApiConfig
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request

/** A form POST to ApiConfig.BASE_URL + path. */
class ApiRequest(val path: String) {
    val params = LinkedHashMap<String, Any?>()

    fun addParam(key: String, value: Any?) {
        params[key] = value
    }
}

/** The answer of a request: its body, or the error that stopped it. */
class ApiResult<T>(val data: T?, val error: Throwable?) {
    fun onSuccess(block: (T) -> Unit) {
        if (error == null) block(data as T)
    }

    fun onError(block: (Throwable) -> Unit) {
        if (error != null) block(error)
    }
}

private val client = OkHttpClient()

@Suppress("UNCHECKED_CAST")
suspend fun <T> ApiRequest.execute(): ApiResult<T> = withContext(Dispatchers.IO) {
    try {
        val form = FormBody.Builder()
        params.forEach { (k, v) -> form.add(k, v?.toString() ?: "") }
        client.newCall(Request.Builder().url(ApiConfig.BASE_URL + path).post(form.build()).build()).execute().use {
            if (!it.isSuccessful) ApiResult<T>(null, RuntimeException("HTTP " + it.code))
            else ApiResult(it.body!!.string() as T, null)
        }
    } catch (e: Exception) {
        ApiResult<T>(null, e)
    }
}
