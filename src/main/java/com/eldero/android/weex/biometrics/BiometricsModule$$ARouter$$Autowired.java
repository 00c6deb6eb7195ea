/*
 * Fills BiometricsModule's fingerprintService field by building the
 * "/biometric/FingerprintManager" route in ARouter and casting the result to FingerprintService.
 * The target must be a BiometricsModule, or the cast throws.
 */
package com.eldero.android.weex.biometrics;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class BiometricsModule$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    BiometricsModule substitute = (BiometricsModule)target;
    substitute.fingerprintService = (com.eldero.android.service.FingerprintService)ARouter.getInstance().build("/biometric/FingerprintManager").navigation();
  }
}
