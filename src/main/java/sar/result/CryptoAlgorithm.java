package sar.result;

//加密算法标识
public enum CryptoAlgorithm {
    Unknown(0),

    /**
     * SM4 算法
     */
    SGD_SM4(1 << 10),

    /**
     * SM4 ECB模式
     */
    SGD_SM4_ECB((1 << 10) + (1 << 0)),

    /**
     * SM4 CBC模式
     */
    SGD_SM4_CBC((1 << 10) + (1 << 1)),

    /**
     * SM4 CFB模式
     */
    SGD_SM4_CFB((1 << 10) + (1 << 2)),

    /**
     * SM4 OFB模式
     */
    SGD_SM4_OFB((1 << 10) + (1 << 3)),

    /**
     * SM4 MAC模式
     */
    SGD_SM4_MAC((1 << 10) + (1 << 4)),

    /**
     * SM2 椭圆曲线算法
     */
    SGD_SM2((1 << 17) + (1 << 8)),

    /**
     * SM2-1 椭圆曲线数字签名算法
     */
    SGD_SM2_1((1 << 17) + (1 << 9)),

    /**
     * SM2-2 密钥协商协议
     */
    SGD_SM2_2((1 << 17) + (1 << 10)),

    /**
     * SM2-3 公钥加密算法
     */
    SGD_SM2_3((1 << 17) + (1 << 11)),

    /**
     * SM3 杂凑算法
     */
    SGD_SM3(1),

    /**
     * SM2-1 算法加SM3 算法
     */
    SGD_SM3_SM3(SGD_SM3.value | SGD_SM2_1.value);

    public int value = 0;

    private CryptoAlgorithm(int value) {
        this.value = value;
    }

    @Override
    public final String toString() {
        return "0x" + Integer.toHexString(value);
    }
}
