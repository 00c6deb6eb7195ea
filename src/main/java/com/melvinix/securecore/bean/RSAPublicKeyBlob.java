package com.melvinix.securecore.bean;

/**
 * RSA public key structure; the soft key device keeps no RSA keys.
 */
public class RSAPublicKeyBlob {
}
