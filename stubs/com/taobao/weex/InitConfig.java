/* Stand-in for the Weex engine's com.taobao.weex.InitConfig (Weex is not served by the registry).
 * The stand-in engine neither fetches nor draws, so the adapters are accepted and not used. */
package com.taobao.weex;

import com.taobao.weex.adapter.IWXHttpAdapter;
import com.taobao.weex.adapter.IWXImgLoaderAdapter;

public class InitConfig {

    public static class Builder {

        public Builder setHttpAdapter(IWXHttpAdapter adapter) {
            return this;
        }

        public Builder setImgAdapter(IWXImgLoaderAdapter adapter) {
            return this;
        }

        public InitConfig build() {
            return new InitConfig();
        }
    }
}
