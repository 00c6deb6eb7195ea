/*
 * Carries a photo check's result code, message and result data as plain fields with getters and
 * setters.
 */
package zalvalin.pingan.ai.request.biap.bean;

/**
 * 人脸照片校验结果：结果码、说明和结果数据，原样转给 H5
 */
public class CheckPhotoReultBean {

    private String msgCode;
    private String message;
    /**
     * The result data is kept as a string and is not parsed here.
     */
    private String result;

    public String getMsgCode() {
        return msgCode;
    }

    public void setMsgCode(String msgCode) {
        this.msgCode = msgCode;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }
}
