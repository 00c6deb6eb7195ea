package plugin.pay.core.util;

/**
 * An ISO 7816 command APDU: class, instruction, two parameters and the data with its length (lc).
 */
public class ApduCommand {
    public byte cla;
    public byte ins;
    public byte p1;
    public byte p2;
    public byte lc;
    public byte[] data;

    public ApduCommand(int cla, int ins, int p1, int p2, byte[] data) {
        this.cla = (byte) cla;
        this.ins = (byte) ins;
        this.p1 = (byte) p1;
        this.p2 = (byte) p2;
        this.data = data;
        this.lc = (byte) (data == null ? 0 : data.length);
    }
}
