/*
 * Request body with one field, the encrypted business data, set through its setter.
 */
package zalvalin.pingan.ai.request.biap.bean;

/**
 * 人脸照片校验的请求体：加密后的业务数据
 */
public class CheckPhotoKeyBean {

    private String businessData;

    public void setBusinessData(String businessData) {
        this.businessData = businessData;
    }
}
