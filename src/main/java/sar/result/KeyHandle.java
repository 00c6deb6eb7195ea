package sar.result;

//密钥句柄
public class KeyHandle {
}
