/*
 * Pairs a header and a content object, both created by the constructor, and toString joins their
 * own texts with no separator between them.
 */
package sar.result;

public class ResponseMessage {
    public MessageHeader header;
    public ReturnContent content;

    public ResponseMessage() {
        this.header = new MessageHeader();
        this.content = new ReturnContent();
    }

    @Override
    public String toString() {
        return "message_header:" + this.header.toString() +
                "message_content:" + this.content.toString();
    }
}
