/*
 * Runs a RequestBuilder call off the main thread and hands its outcome back as a Result.
 */
package app.stream

import app.network.RequestBuilder
import com.eldero.android.jmeeting.http.result.Result
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * Blocking doGet/doPost run on the IO dispatcher. Every Throwable, a failed request included, is
 * returned as ErrorResult rather than thrown.
 */
internal suspend fun requestExecuteCoroutine(okBuilder: RequestBuilder): Result<String> {
    return withContext(Dispatchers.IO) {
        try {
            val requestJson = okBuilder.requestJson
            // A null or empty requestJson selects GET; otherwise the JSON is posted as an
            // application/json body.
            val body = if (requestJson.isNullOrEmpty()) {
                okBuilder.doGet()
            } else {
                val mediaType = "application/json".toMediaTypeOrNull()
                val stringBody = requestJson.toRequestBody(mediaType)
                okBuilder.doPost(stringBody)
            }
            return@withContext Result.SuccessResult(body)
        } catch (t: Throwable) {
            return@withContext Result.ErrorResult(t)
        }
    }
}
