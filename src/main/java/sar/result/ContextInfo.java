/*
 * Pairs a private key with a public key handle, both created eagerly so neither starts null.
 */
package sar.result;

//密钥上下文
public class ContextInfo {
    public SmPrivateKey privateKey = new SmPrivateKey();

    public KeyHandle publicKey = new KeyHandle();
}
