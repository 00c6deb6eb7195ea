/*
 * Byte buffer exchanged with the native library. b is the count of valid bytes and a holds them.
 * Constructors fill both from a byte array or from a string's bytes. equals and hashCode look only
 * at b and the first b bytes of a.
 */
package com.melvinix.securecore.bean;

import java.io.UnsupportedEncodingException;

public class PKI_DATA
{
    // Field names are shared with the native library.
    // b: number of bytes in a; a: the data bytes; c: bytes of the string this object was built from
    public int b = 0;
    public byte[] a = null;
    public byte[] c;

    @Override
    public boolean equals(Object obj){
        try {
            // Any two objects with b equal to 0 are equal, whatever a holds.
            if (b == 0 && obj instanceof PKI_DATA){
                return ((PKI_DATA)obj).b ==0;
            }else if (obj instanceof  PKI_DATA){
                if (b != ((PKI_DATA)obj).b)
                    return false;
                byte[] objdata = ((PKI_DATA)obj).a;
                // A null a, or an a shorter than b, throws inside the loop. The catch below turns
                // that into false.
                for (int i=0;i<b;i++){
                    if (a[i] !=  objdata[i])
                        return false;
                }
                return true;
            }else {
                return false;
            }
        }catch (Exception e){
            return  false;
        }
    }

    @Override
    public int hashCode(){
        int h = b;
        if (a != null){
            // The loop stops at both b and a.length, so it does not throw. Example: b = 2 and a =
            // {1, 2} gives 31*(31*2+1)+2 = 1955.
            for (int i=0;i<b && i<a.length;i++){
                h = 31*h + a[i];
            }
        }
        return h;
    }

    public PKI_DATA() {

    }

    public PKI_DATA(byte[] data) {
        // The array is kept as given, and b is fixed here. Later changes to its contents are seen
        // through this object. A null array throws NullPointerException.
        this.b = data.length;
        this.a = data;
    }

    public PKI_DATA(final String strkey) {
        try {
            strkey.getBytes("utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        // c and a refer to the same array, encoded with the platform default charset (UTF-8 on
        // Android). b counts bytes, not characters: "é" gives 2.
        c = strkey.getBytes();
        a = c;
        b = c.length;
    }

    public byte[] getValue() {
        // Returns the internal array itself, so the caller's changes reach this object.
        return a;
    }

    public int getSize() {
        return b;
    }
}
