package sar.result;

/**
 * The header of the key server's answer.
 */
public class MessageHeader {
	public String Buss_id;
	public String version;
	public String ErrorCode;
	public String ErrorInfo;

	public MessageHeader() {

	}

	@Override
	public String toString() {
		return "Buss_id:" + Buss_id + " version:" + version + " ErrorCode:" + ErrorCode + " ErrorInfo:" + ErrorInfo;
	}
}
