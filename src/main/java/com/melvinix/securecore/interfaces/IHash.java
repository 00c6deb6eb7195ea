package com.melvinix.securecore.interfaces;

import com.melvinix.securecore.exception.SecureCoreException;

/**
 * SM3 digest, with Z of the signer's public key and id when a key is given.
 */
public interface IHash {
    byte[] SKF_Digest(byte[] data) throws SecureCoreException;
}
