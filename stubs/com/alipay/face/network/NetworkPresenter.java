/* Stand-in for the Alipay face-verification SDK (ZOLOZ), which no registry serves: a face check needs its face
 * service and a camera; on the host the service refuses, so a check ends with that refusal. */
package com.alipay.face.network;

import com.alipay.face.ToygerConst;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Talks to the face service, on its own thread; the service can't be had, so its initialisation is refused. */
public final class NetworkPresenter {
    public static final ExecutorService executorService = Executors.newSingleThreadExecutor();

    private NetworkPresenter() {
    }

    public static void zimInit(String zimId, String metaInfo, ZimInitCallback callback) {
        executorService.execute(() -> callback.onError(ToygerConst.ZcodeConstants.ZCODE_NET_INIT_ERROR, "人脸服务不可用"));
    }
}
