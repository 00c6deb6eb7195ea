package com.alipay.face.ui;

import com.alipay.face.network.model.OCRInfo;

/**
 * OCR identify result: OCRInfo on success, error plus code on failure, backend error plus
 * metaInfo.
 */
public interface ZimOcrIdentifyCallback {

    /**
     * 验证成功
     *
     * @param ocrInfo
     *            验证成功携带参数
     */
    public void onSuccess(OCRInfo ocrInfo);

    /**
     * 验证失败
     *
     * @param error
     * @param alipayCode
     */
    public void onError(String error, String alipayCode);

    /**
     * 后台返回错误信息
     *
     * @param error
     * @param metaInfo
     */
    public void onServerError(String error, String metaInfo);

}
