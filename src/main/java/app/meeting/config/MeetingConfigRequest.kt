/*
 * Fetches the video configuration for a room from the gateway and reports the outcome through two
 * optional callbacks. execute suspends on the request built from the constructor values. A
 * transport error or a body that is not valid JSON goes to onFailure. A body whose success flag is
 * true has its data.videoConfigData string parsed by Gson into a MeetingConfigBean for onSuccess.
 * Any other body calls onFailure and then toasts the server's message, using an Application taken
 * from ApplicationHolder or, if none is stored there yet, from ActivityThread.
 */
package app.meeting.config

import android.app.Application
import android.widget.Toast
import com.google.gson.Gson
import com.eldero.android.jmeeting.bean.MeetingConfigBean
import app.common.util.ApplicationHolder
import app.network.ApiRequest
import app.network.execute
import org.json.JSONException
import org.json.JSONObject
import java.lang.reflect.InvocationTargetException

/**
 * The constructor values are held unchanged, so each call to execute sends the same parameters
 * again.
 */
class MeetingConfigRequest(
    private val audioType: Int, // 音频类型
    private val callType: Int, // 呼叫类型
    private val roomId: String, // 房间ID
    private val userIdentity: Int, // 用户身份
    private val userToken: String, // 用户令牌
    private val videoType: Int, // 视频类型
    private val userLocation: String, // 用户位置
    private val onFailure: (() -> Unit)?, // 失败回调
    private val onSuccess: ((MeetingConfigBean) -> Unit)?, // 成功回调
) {

    suspend fun execute() {
        val result = ApiRequest("api-gateway/jpaas-jinspect-web-server/interface/videoConfig/find").apply {
            addParam("audioType", audioType)
            addParam("callType", callType)
            addParam("roomId", roomId)
            addParam("userIdentity", userIdentity)
            addParam("userToken", userToken)
            // userType is fixed here rather than supplied by the caller.
            addParam("userType", "jis")
            addParam("videoType", videoType)
            addParam("userLocation", userLocation)
        }.execute<String>()
        result.onSuccess {
            try {
                val jsonObject = JSONObject(it)
                // A missing or non-boolean success field counts as false and takes the failure
                // branch.
                if (jsonObject.optBoolean("success", false)) {
                    val dataObject = jsonObject.optJSONObject("data")
                    // When data is absent, neither callback runs.
                    if (dataObject != null) {
                        val meetingConfigBean = Gson().fromJson(dataObject.optString("videoConfigData", ""), MeetingConfigBean::class.java)
                        onSuccess?.invoke(meetingConfigBean)
                    }
                } else {
                    // onFailure runs before the Application lookup, so it has already fired if
                    // that lookup later throws.
                    onFailure?.invoke()
                    // 应用未初始化时通过 ActivityThread 反射获取 Application
                    var application: Application? = ApplicationHolder.application
                    if (application == null) {
                        try {
                            val activityThreadClass = Class.forName("android.app.ActivityThread")
                            val activityThread = activityThreadClass.getMethod("currentActivityThread").invoke(null)
                            val app = activityThreadClass.getMethod("getApplication").invoke(activityThread)
                                ?: throw NullPointerException("u should init first")
                            application = app as Application
                        } catch (e: NoSuchMethodException) {
                            e.printStackTrace()
                        } catch (e: IllegalAccessException) {
                            e.printStackTrace()
                        } catch (e: InvocationTargetException) {
                            e.printStackTrace()
                        } catch (e: ClassNotFoundException) {
                            e.printStackTrace()
                        }
                        if (application == null) {
                            throw NullPointerException("u should init first")
                        }
                        // An Application already stored in the holder is never overwritten.
                        if (ApplicationHolder.application == null) {
                            ApplicationHolder.application = application
                        }
                    }
                    Toast.makeText(application, jsonObject.optString("message", ""), Toast.LENGTH_SHORT).show()
                }
            } catch (e: JSONException) {
                // 处理JSON解析异常
                e.printStackTrace()
                // 调用失败回调函数
                onFailure?.invoke()
            }
        }
        // Request-level errors reach onFailure without any toast.
        result.onError {
            onFailure?.invoke()
        }
    }

}
