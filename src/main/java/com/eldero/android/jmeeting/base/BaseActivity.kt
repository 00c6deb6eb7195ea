/*
 * Gives activities a common startup: onCreate reads the subclass's two type arguments to inflate
 * its view binding and fetch its view model, registers that view model on the lifecycle, then
 * calls initView and initData. refreshUiState maps LoadState values from a LiveData to showing or
 * hiding a lazily built loading dialog and to the showComplete and showError hooks.
 */
package com.eldero.android.jmeeting.base

import android.os.Bundle
import android.view.LayoutInflater
import androidx.annotation.Keep
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBinding
import app.dialog.TipDialog
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

@Keep
abstract class BaseActivity<VB : ViewBinding, VM : BaseViewModel> : AppCompatActivity() {

    lateinit var binding: VB
    lateinit var viewModel: VM

    private val mTipDialog by lazy {
        TipDialog.Builder(this)
            .apply {
                this.type = 1
                this.message = "加载中"
            }
            .build()
    }

    abstract fun initView()
    abstract fun initData()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run first: binding and viewModel are lateinit, and everything after this reads
        // them.
        initViewBindingAndViewModel()
        lifecycle.addObserver(viewModel)
        initView()
        initData()
    }

    open fun layoutId(): Int = 0

    open fun showError() {}
    open fun showComplete() {}

    /*
    初始化viewbinding和viewmodel
     */
    private fun initViewBindingAndViewModel() {
        // Only the direct superclass is read, so a subclass must extend BaseActivity itself with
        // concrete type arguments; e.g. BaseActivity<ActivityMainBinding, MainViewModel> gives
        // argument 0 ActivityMainBinding and argument 1 MainViewModel.
        val superClass = javaClass.genericSuperclass
        if (superClass is ParameterizedType) {
            val tp = superClass.actualTypeArguments[0]
            val tClass = tp as Class<*>
            // 如果实现了继承viewbinding界面，才优先映射到实例界面中
            if (tClass != ViewBinding::class.java) {
                // Generated binding classes expose a static inflate(LayoutInflater), hence the
                // null receiver passed to invoke.
                val method = tClass.getMethod("inflate", LayoutInflater::class.java)
                binding = method.invoke(null, layoutInflater) as VB
                setContentView(binding.root)
            } else {
                if (layoutId() != 0) {
                    setContentView(layoutId())
                }
            }
            val tp1 = superClass.actualTypeArguments[1]
            createViewModel(tp1)
        }
    }

    private fun createViewModel(type: Type) {
        // Falls back to BaseViewModel when the argument is not a plain Class; the provider keeps
        // one instance per class across activity recreation.
        val modelClass = type as? Class<BaseViewModel> ?: BaseViewModel::class.java
        viewModel = ViewModelProvider(viewModelStore, defaultViewModelProviderFactory)[modelClass] as VM
    }

    private fun showLoadView() {
        mTipDialog.show()
    }

    private fun dismissLoadView() {
        mTipDialog.dismiss()
    }


    fun refreshUiState(uiState: LiveData<LoadState>) {
        uiState.observe(this, Observer {
            // A null emission throws here; LoadDefault changes nothing.
            when (it!!) {
                LoadState.LoadComplete -> {
                    dismissLoadView()
                    showComplete()
                }
                LoadState.Loading -> {
                    showLoadView()
                }
                LoadState.LoadDefault -> {}
                LoadState.LoadError -> {
                    dismissLoadView()
                    showError()
                }
            }
        })
    }
}
