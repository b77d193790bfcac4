package proto.nano.runtime.codec;

import com.google.protobuf.nano.MessageNano;
import com.renravik.facesearch.xm.protobuf.nano.WearProtos;

/**
 * Turns a packet into the bytes sent on the proto channel.
 */
public class PacketSerializer {
    public static byte[] toByteArray(WearProtos.WearPacket packet) {
        return MessageNano.toByteArray(packet);
    }
}
