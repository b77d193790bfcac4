package proto.nano.runtime.codec;

/**
 * Bytes that are not a valid protocol buffer message.
 */
public class ProtoParseException extends Exception {
    public ProtoParseException(Throwable cause) {
        super(cause);
    }
}
