/*
 * Computes a 256-bit SM3 digest incrementally. update copies input into a 64-byte buffer and
 * flushes it through flushBlock whenever it is full and more data follows. compress folds one
 * block into the 32-byte state and counts it in blockCount. doFinal pads the buffered tail with
 * 0x80, zeros and the total bit length, compresses the last one or two blocks and copies the state
 * to the caller; the copy constructor duplicates buffer, state and counters.
 */
package app.core.crypto;

import java.security.SecureRandom;

public class Sm3Digest {
    /**
     * Holds pending input; bufferLength ranges from 0 to 64, and a full buffer waits until more
     * data arrives or doFinal runs.
     */
    public byte[] buffer = new byte[64];
    public int bufferLength;
    /**
     * A clone, so each digest mutates its own chaining value rather than the shared static iv.
     */
    public byte[] state = Sm3Util.iv.clone();
    public int pendingCount = 0;
    /**
     * Counts compressed blocks; doFinal reads it before compressing padding, so the length it
     * appends covers only the real input.
     */
    public int blockCount = 0;
    public SecureRandom random;
    public org.bouncycastle.crypto.params.ECDomainParameters signer;

    public Sm3Digest() {
    }

    /**
     * out must hold at least 32 bytes; the return value is the count written, 32.
     */
    public int doFinal(byte[] out) {
        byte[] block = new byte[64];
        int length = this.bufferLength;
        byte[] tmpMessage = new byte[length];
        //取出缓冲区中尚未处理的数据
        System.arraycopy(buffer, 0, tmpMessage, 0, length);
        int currentTrunk = blockCount;
        int bitLength = length * 8;
        // append the bit '1' and k bits '0', where k is the minimum number >= 0
        // such that L + 1 + k + 64 is a multiple of 512
        int L2 = (bitLength + 1) % 512;
        int k = 448 - L2;
        if (k < 0) {
            k = 960 - L2;
        }
        // After k++ the count includes the leading 1 bit, so k/8 is the number of bytes for 0x80
        // plus the zero bytes. Example: 3 buffered bytes give L2=25, k=424, 53 bytes, total
        // 3+53+8=64. With 56 bytes, k starts at -1 and becomes 960-449+1=512, giving 64 bytes and
        // a total of 128.
        k++;
        byte[] temp = new byte[k / 8];
        temp[0] =  (byte) 0x80;//(byte) 0x80  等同于1000 0000
        // 总位数 = 已压缩分组数 * 512 + 剩余位数
        long L = currentTrunk * 512L + bitLength;
        int newMessageLength = length + temp.length + 8;
        byte[] newMessage = new byte[newMessageLength];
        System.arraycopy(tmpMessage, 0, newMessage, 0,
                tmpMessage.length);// M

        System.arraycopy(temp, 0, newMessage, tmpMessage.length,
                temp.length);// T

        byte[] Forlength = new byte[8];
        for (int i = 0; i < 8; i++) {
            Forlength[i] = (byte) ((L >> (8 * i)) & 0xFF);// small -endian
        }
        byte[] ForLengthZhuan = Sm3Util.reverseBytes(Forlength);// big -endian

        System.arraycopy(ForLengthZhuan, 0,
                newMessage, tmpMessage.length + temp.length,
                ForLengthZhuan.length);// L

        // newMessageLength is 64 or 128, and each pass compresses one block and increments
        // blockCount.
        for (int offset = 0; offset < newMessageLength; offset += 64) {
            System.arraycopy(newMessage, offset, block, 0, 64);
            compress(block);
        }
        System.arraycopy(state, 0, out, 0, state.length);
        return 256 / 8;

    }

    /**
     * The loop body runs once (i = 0, and then i = 64 ends it), so offset is 0 and the whole
     * buffer is compressed as a single block. update calls this only after the buffer has been
     * filled.
     */
    public final void flushBlock() {
        byte[] data = new byte[64];

        int offset;

        for (int i = 0; i < 64; i += 64) {
            offset = i * 64;

            System.arraycopy(buffer, offset, data, 0, 64);
            compress(data);
        }
        // 数据处理完以后，清空缓冲区计数
        bufferLength = 0;
    }
    /**
     * Unpacks state into a to h and the block into 16 big-endian words, expands the words, runs 64
     * rounds, XORs the result into the old state and stores it back as 32 big-endian bytes.
     */
    public final void compress(byte[] data) {

        int[] v0 = Sm3Util.bytesToInts(state);

        int[] v1 = Sm3Util.bytesToInts(data);

        int a = v0[0];
        int b = v0[1];
        int c = v0[2];
        int d = v0[3];
        int e = v0[4];
        int f = v0[5];
        int g = v0[6];
        int h = v0[7];

        int ss1, ss2, tt1, tt2;

        // W gives 68 expanded words and W0 gives the 64 words W'[j] = W[j] ^ W[j+4].
        int[] W1 = W(v1);// W W'

        int[] W2 = W0(W1);
        int[][] Mmmm = {W1, W2};
        int[] WWW = Mmmm[0];
        int[] WWW2 = Mmmm[1];

        int j = 0;

        while (j < 64) {
            // The j-th round constant is rotated by j; Sm3Util.rotateLeft reduces the count modulo
            // 32, so j = 40 rotates by 8.
            ss1 = Sm3Util.rotateLeft(
                    (Sm3Util.rotateLeft(a, 12) + e + Sm3Util
                            .rotateLeft(Sm3Util.roundConstants[j], j)), 7);

            ss2 = ss1 ^ Sm3Util.rotateLeft(a, 12);
            // tt1 takes W' and tt2 takes W. The shifts below read each register before it is
            // overwritten (d from c, c from b, b from a), so changing their order would mix old
            // and new values.
            tt1 = FF(j, a, b, c) + d + ss2 + WWW2[j];
            tt2 = GG(j, e, f, g) + h + ss1 + WWW[j];
            d = c;
            c = Sm3Util.rotateLeft(b, 9);
            b = a;
            a = tt1;
            h = g;
            g = Sm3Util.rotateLeft(f, 19);
            f = e;
            e = P0(tt2);
            j++;
        }
        int[] v10;
        int[] v12;
        byte[] v1extbytes;

        // The round output is XORed with the block's starting state v0.
        v10 = new int[]{
                a ^ v0[0], b ^ v0[1], c ^ v0[2], d ^ v0[3],
                e ^ v0[4], f ^ v0[5], g ^ v0[6], h ^ v0[7]
        };
        v12 = v10;
        v1extbytes = new byte[32];
        for (int i = 0; i < v12.length; i++) {
            System.arraycopy(Sm3Util.intToBytes(v12[i]), 0, v1extbytes, i * 4, 4);
        }
        System.arraycopy(v1extbytes, 0, this.state, 0, this.state.length);

        // Also incremented for the padding blocks that doFinal compresses.
        blockCount += 1;

    }

    /**
     * b1 is the 16 words of one block; more than 68 entries would overflow W.
     */
    private static int[] W(int[] b1) {
        int j;
        int[] W = new int[68];


        for (int i = 0; i < b1.length; i++) {
            W[i] = b1[i];
        }
        // Each new word mixes the words 16, 13, 9, 6 and 3 positions back.
        for (j = 16; j < 68; j++) {
            W[j] = P1(W[j - 16] ^ W[j - 9] ^ Sm3Util.rotateLeft(W[j - 3],
                    15)) ^ Sm3Util.rotateLeft(W[j - 13], 7) ^ W[j - 6];
        }
        return W;
    }


    /**
     * w needs at least 68 entries, because j+4 reaches 67.
     */
    private static int[] W0(int[] w) {
        int[] out = new int[64];
        for (int j = 0; j < 64; j++) {
            out[j] = w[j] ^ w[j + 4];
        }


        return out;
    }

    /**
     * P0(X) = X ⊕ (X ≪ 9 )⊕ (X ≪ 17)
     */
    private static int P0(int x) {
        return x ^ Sm3Util.rotateLeft(x, 9) ^ Sm3Util.rotateLeft(x, 17);
    }

    /**
     * P1(X)=X⊕(X≪15)⊕(X≪23)
     */
    private static int P1(int x) {
        return x ^ Sm3Util.rotateLeft(x, 15) ^ Sm3Util.rotateLeft(x, 23);
    }

    // FFj(X,Y,Z)
    // j in [0,15]
    // = X ⊕ Y ⊕ Z
    private static int FF1(int x, int y, int z) {
        return x ^ y ^ z;
    }

    // FFj(X,Y,Z)
    // j in [16,63]
    // = (X & Y) | (X & Z) | (Y & Z)
    private static int FF2(int x, int y, int z) {
        return (x & y) | (x & z) | (y & z);
    }

    // FF
    // j in [0,15] 使用 FF1
    // j in [16,63] 使用 FF2
    private static int FF(int j, int x, int y, int z) {
        if (j >= 0 && j <= 15) {
            return FF1(x, y, z);
        } else {
            return FF2(x, y, z);
        }
    }

    // GGj(X,Y,Z)
    // j in [0,15]
    // x ^ y ^ z
    private static int GG1(int x, int y, int z) {
        return x ^ y ^ z;
    }

    private static int GG2(int x, int y, int z) {
        // (x & y) | (~x & z)
        return (x & y) | ((~x) & z);
    }

    /**
     * Rounds 0 to 15 use plain XOR; later rounds use the choice function in GG2.
     */
    private static int GG(int j, int x, int y, int z) {
        if (j >= 0 && j <= 15) {
            return GG1(x, y, z);
        } else {
            return GG2(x, y, z);
        }
    }

    /**
     * A single byte goes through the array form as a one-element array.
     */
    public void update(byte in) {
        update(new byte[]{in}, 0, 1);
    }

    /**
     * Example: with bufferLength 60 and len 10, 4 bytes fill the buffer, it is flushed, and the
     * remaining 6 leave bufferLength at 6.
     */
    public void update(byte[] in, int inOff, int len) {
        int used = this.bufferLength;
        int free = 64 - used;
        // 先补满当前缓冲区，再逐块压缩，剩余部分留在缓冲区
        if (free < len) {
            System.arraycopy(in, inOff, buffer, used, free);
            len -= free;
            inOff += free;
            flushBlock();
            // The test is > 64 rather than >= 64, so a final chunk of exactly 64 bytes stays
            // buffered with bufferLength 64, and doFinal then pads it as a full block followed by
            // a padding block.
            while (len > 64) {
                System.arraycopy(in, inOff, buffer, 0, 64);
                len -= 64;
                inOff += 64;
                flushBlock();
            }
        }
        System.arraycopy(in, inOff, buffer, this.bufferLength, len);
        this.bufferLength += len;
    }

    /**
     * Copies the buffer, bufferLength, state and blockCount. random and signer stay null.
     */
    public Sm3Digest(Sm3Digest other) {
        // Copies into this object's own arrays, so later updates to either digest do not affect
        // the other.
        byte[] otherBuffer = other.buffer;
        System.arraycopy(otherBuffer, 0, buffer, 0, otherBuffer.length);
        bufferLength = other.bufferLength;
        byte[] otherState = other.state;
        System.arraycopy(otherState, 0, this.state, 0, otherState.length);
        blockCount = other.blockCount;
    }
}
