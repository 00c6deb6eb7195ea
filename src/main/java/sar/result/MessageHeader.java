package sar.result;

/**
 * Holds no fields. toString always returns the same text, with each value null.
 */
public class MessageHeader {

	public MessageHeader() {

	}

	@Override
	public String toString() {
		return "Buss_id:null version:null ErrorCode:null ErrorInfo:null";
	}
}
