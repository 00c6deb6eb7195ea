/*
 * Screen where the user draws a new unlock pattern. Each completed drawing goes to a
 * PatternHelper, which judges it and holds the message, the success flag and the finished flag
 * across attempts. The lock view is told whether the drawing was rejected, and the helper's
 * message is shown under it. Once the helper reports it is finished, the screen returns RESULT_OK
 * with the flag and message to the caller and closes. The top bar's back action and the reset link
 * let the user leave or redraw.
 */
package com.eldero.android.patternlocker

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.eldero.android.complat.BarUtils
import android.widget.TextView
import com.eldero.android.product.R
import com.eldero.android.widget.JmTopBar

/**
 * 图案密码设置
 */
class SimplePatternSettingActivity : AppCompatActivity() {

    /**
     * Created at the end of onCreate; the listener and helper methods dereference it with !!, so
     * none of them may run before onCreate.
     */
    private var patternHelper: PatternHelper? = null
    private val topbar by lazy { findViewById<JmTopBar>(R.id.topbar)!! }
    private val patternLockerView by lazy { findViewById<PatternLockerView>(R.id.patternLockerView)!! }
    private val resetTv by lazy { findViewById<TextView>(R.id.resetTv)!! }
    private val textMsg by lazy { findViewById<TextView>(R.id.textMsg)!! }

    companion object {
        fun intentActivity(activity: Activity, requestCode: Int) {
            val intent = Intent(activity,SimplePatternSettingActivity::class.java)
            activity.startActivityForResult(intent,requestCode)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_simple_pattern_setting)
        BarUtils.setStatusBarColor(this, Color.WHITE, true)
        topbar.setOnLeftClickListener {
            finish()
        }

        this.patternLockerView.setOnPatternChangedListener(object : OnPatternChangeListener{
            override fun onStart(view: PatternLockerView) {

            }

            override fun onChange(view: PatternLockerView, hitIndexList: MutableList<Int>) {
            }

            override fun onComplete(
                view: PatternLockerView,
                hitIndexList: MutableList<Int>
            ) {
                // Validate the finished pattern, then pass the inverse of the result to the view
                // (true when rejected) and refresh the message, which may also end the screen.
                isPatternOk(hitIndexList).let {
                    view.updateStatus(!it)
                    updateMsg()
                }
            }

            override fun onClear(view: PatternLockerView) {

            }
        })

        //重新绘制图案
        resetTv.setOnClickListener{
            // Only the prompt and the drawn pattern are reset here; the PatternHelper keeps
            // whatever state the earlier attempts left in it.
            textMsg.text = "请绘制解锁图案"
            patternLockerView.clearHitState()
        }
        textMsg.text = "请绘制解锁图案"
        patternHelper = PatternHelper()
    }

    private fun updateMsg(){
        // When the helper is finished, its flag goes back under "ISOK" and its message under
        // "MESSAGE" to the activity that started this screen through intentActivity, and the
        // screen closes.
        textMsg.text = patternHelper!!.message
        if (patternHelper!!.isFinish){
            val intent = Intent()
            intent.putExtra("ISOK",patternHelper!!.isOk)
            intent.putExtra("MESSAGE",patternHelper!!.message)
            setResult(Activity.RESULT_OK,intent)
            finish()
        }else {
            if (!patternHelper!!.isOk) {

            }
        }
    }

    /**
     * Runs the helper's setting check on the hit indices and reports the isOk flag that this check
     * leaves behind; updateMsg then reads the message set by the same call.
     */
    private fun isPatternOk(hitIndexList: MutableList<Int>):Boolean{
        patternHelper!!.validateForSetting(hitIndexList!!)
        return patternHelper!!.isOk
    }
}
