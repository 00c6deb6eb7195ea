package sar.result;

//ECC私钥
public class SmPrivateKey {
}
