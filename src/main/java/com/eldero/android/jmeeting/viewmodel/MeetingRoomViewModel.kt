/*
 * Sends a room's display-layout settings to a gateway endpoint and reports the outcome through
 * optional callbacks. The request runs in viewModelScope, so it is cancelled with the view model.
 * The response body is parsed as JSON, and its "success" flag decides which callback runs.
 */
package com.eldero.android.jmeeting.viewmodel

import android.widget.Toast
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.network.ApiRequest
import app.network.execute
import com.eldero.android.jmeeting.http.result.Result
import app.common.util.ApplicationHolder
import com.eldero.android.jmeeting.base.BaseViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONException
import org.json.JSONObject

class MeetingRoomViewModel : BaseViewModel() {

    val loadingState = MutableLiveData<Boolean>()

    val errorState = MutableLiveData<Boolean>()

    //编辑布局方式
    fun requestMeetingSendDisplay(
        value: String?,
        int: Int,
        token: String?,
        location: String?,
        audioType: Int,
        callType: Int,
        videoType: Int,
        onSuccess: (() -> Unit)?,
        onError: (() -> Unit)?
    ) = viewModelScope.launch {
        ApiRequest("api-gateway/jpaas-jinspect-web-server/interface/videoConfig/send-display").run {
            addParam("audioType", audioType)
            addParam("callType", callType)
            addParam("roomId", value)
            addParam("oprType", int)
            addParam("userToken", token)
            addParam("userType", "jis")
            addParam("videoType", videoType)
            // A null location is sent as an empty string, while null roomId and token are passed
            // as they are.
            addParam("userLocation", location ?: "")
            // The network call runs on IO; the handlers below run back on viewModelScope's main
            // dispatcher, where Toast can be shown.
            withContext(Dispatchers.IO) { execute<String>() }
        }.onSuccess {
            try {
                val obj = JSONObject(it)
                // A missing "success" key counts as failure.
                val success = obj.optBoolean("success", false)
                if (success) {
                    onSuccess?.invoke()
                } else {
                    onError?.invoke()
                    Toast.makeText(ApplicationHolder.application, obj.optString("message", ""), Toast.LENGTH_SHORT).show()
                }
            } catch (e: JSONException) {
                e.printStackTrace()
                // A body that is not valid JSON fails without a toast.
                onError?.invoke()
            }
        }.onError {
            // A failed request also calls onError, with no toast.
            onError?.invoke()
        }
    }
}
