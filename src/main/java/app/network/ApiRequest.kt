/*
 * Collects named parameters; execute then posts them as a form to ApiConfig.BASE_URL plus path on
 * the IO dispatcher and wraps the outcome in a Result. A status outside 200–299 and any thrown
 * exception both become an ErrorResult; otherwise the body text is the success value.
 */
package app.network

import com.eldero.android.jmeeting.http.result.Result
import com.eldero.android.jmeeting.config.ApiConfig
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

private val client = OkHttpClient()

@Suppress("UNCHECKED_CAST")
suspend fun <T> ApiRequest.execute(): Result<T> = withContext(Dispatchers.IO) {
    try {
        val form = FormBody.Builder()
        // A null value is sent as an empty field rather than left out.
        params.forEach { (k, v) -> form.add(k, v?.toString() ?: "") }
        client.newCall(Request.Builder().url(ApiConfig.BASE_URL + path).post(form.build()).build()).execute().use {
            if (!it.isSuccessful) Result.ErrorResult<T>(RuntimeException("HTTP " + it.code))
            else Result.SuccessResult(it.body!!.string() as T)
        }
    } catch (e: Exception) {
        Result.ErrorResult<T>(e)
    }
}
