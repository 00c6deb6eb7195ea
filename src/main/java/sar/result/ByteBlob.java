package sar.result;

//BLOB 数据类型
public class ByteBlob {
    /**
     * 数据
     */
    public byte[] data;
}
