/* Stand-in for the NFC ID-card reading module of the identity SDK (obfuscated as com.a.a.a), which no registry
 * serves: the NFC filters for foreground dispatch, and the card read. Reading the card's secure element is the
 * device's job and is not rebuilt: a read gives no data. */
package com.a.a;

import android.content.IntentFilter;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.nfc.tech.IsoDep;
import android.nfc.tech.NfcB;

public class a {
    public static final IntentFilter[] h = {new IntentFilter(NfcAdapter.ACTION_TECH_DISCOVERED)};
    public static final String[][] g = {{IsoDep.class.getName()}, {NfcB.class.getName()}};

    /** Reads the ID card's authentication data for the server's nonce; null when nothing could be read. */
    public static String a(Tag tag, String nonce, int uploadType) {
        return null;
    }
}
