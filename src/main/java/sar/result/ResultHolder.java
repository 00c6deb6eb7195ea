package sar.result;

//状态码
public class ResultHolder {
    /**
     * 错误码
     */
    public int code = 0;
}
