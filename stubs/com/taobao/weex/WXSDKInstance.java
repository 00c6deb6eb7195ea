/* Stand-in for the Weex engine's com.taobao.weex.WXSDKInstance (Weex is not served by the registry).
 * Not a renderer: renderByUrl fetches the page's bundle (on the calling thread) and a page whose bundle is found is
 * shown as a plain text view naming its URL; one without is reported to the render listener's onException. It
 * creates the page's modules from WXSDKEngine's registry, calls their @JSMethod methods by name and forwards the
 * Activity's events to them. */
package com.taobao.weex;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.appfram.storage.WXStorageModule;
import com.taobao.weex.common.WXModule;
import com.taobao.weex.common.WXRenderStrategy;
import com.taobao.weex.ui.component.NestedContainer;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class WXSDKInstance {

    public static final String ACTION_INSTANCE_RELOAD = "INSTANCE_RELOAD";

    private static final OkHttpClient HTTP = new OkHttpClient();

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Map<String, WXModule> modules = new HashMap<>();
    private IWXRenderListener listener;

    public WXSDKInstance(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    public void registerRenderListener(IWXRenderListener listener) {
        this.listener = listener;
    }

    /** Fetches the bundle at url and renders it as render does. */
    public void renderByUrl(String pageName, String url, Map<String, Object> options, String jsonInitData, WXRenderStrategy flag) {
        String template = null;
        try (Response response = HTTP.newCall(new Request.Builder().url(url).build()).execute()) {
            template = response.isSuccessful() ? response.body().string() : null;
        } catch (IOException e) {
            // nothing behind url: render reports the page as not found
        }
        render(pageName, template, options, jsonInitData, flag);
    }

    public void render(String pageName, String template, Map<String, Object> options, String jsonInitData, WXRenderStrategy flag) {
        Object url = options == null ? null : options.get("bundleUrl");
        if (template == null || template.isEmpty()) {
            handler.post(() -> {
                if (listener != null) {
                    listener.onException(this, "-1", "No page found at " + url);
                }
            });
        } else {
            show(url == null ? pageName : url.toString());
        }
    }

    private void show(String url) {
        handler.post(() -> {
            if (listener == null) {
                return;
            }
            TextView view = new TextView(context);
            view.setText(url);
            view.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
            listener.onViewCreated(this, view);
            listener.onRenderSuccess(this, view.getMeasuredWidth(), view.getMeasuredHeight());
        });
    }

    /** The page's module registered under name, created on first use; null if none is registered. */
    public WXModule getModule(String name) {
        WXModule module = modules.get(name);
        if (module == null) {
            Class<? extends WXModule> moduleClass = WXSDKEngine.getModuleClass(name);
            if (moduleClass == null) {
                return null;
            }
            try {
                module = moduleClass.getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("Cannot create module " + name, e);
            }
            module.mWXSDKInstance = this;
            modules.put(name, module);
        }
        return module;
    }

    /** Calls the @JSMethod method of that name and argument count on the page's module, as a page does. */
    public Object callModuleMethod(String moduleName, String methodName, Object... args) {
        WXModule module = getModule(moduleName);
        if (module == null) {
            throw new IllegalArgumentException("No module " + moduleName);
        }
        for (Method method : module.getClass().getMethods()) {
            if (method.getName().equals(methodName) && method.isAnnotationPresent(JSMethod.class)
                    && method.getParameterTypes().length == args.length) {
                try {
                    return method.invoke(module, args);
                } catch (InvocationTargetException e) {
                    throw new RuntimeException(e.getCause());
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
        throw new IllegalArgumentException("No method " + moduleName + "." + methodName);
    }

    /** Fires a global event to the page's script; the stand-in runs no script, so nothing listens. */
    public void fireGlobalEventCallback(String eventName, Map<String, Object> params) {
    }

    public void onActivityCreate() {
    }

    public void onActivityStart() {
    }

    public void onActivityResume() {
        for (WXModule module : modules.values()) {
            module.onActivityResume();
        }
    }

    public void onActivityPause() {
        for (WXModule module : modules.values()) {
            module.onActivityPause();
        }
    }

    public void onActivityStop() {
    }

    public void onActivityDestroy() {
        for (WXModule module : modules.values()) {
            module.onActivityDestroy();
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        for (WXModule module : modules.values()) {
            module.onActivityResult(requestCode, resultCode, data);
        }
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        for (WXModule module : modules.values()) {
            module.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    public void destroy() {
        for (WXModule module : modules.values()) {
            if (module instanceof WXStorageModule) {
                ((WXStorageModule) module).destroy();
            }
        }
        modules.clear();
        listener = null;
    }

    /** Told when a page embeds another page; the stand-in embeds none. */
    public interface NestedInstanceInterceptor {
        void onCreateNestInstance(WXSDKInstance instance, NestedContainer container);
    }
}
