/*
 * Encodes each response APDU as one hex string and stores the list under "outputAPDUs".
 */
package de.zalvenex.eid.paos.models.output;

import de.zalvenex.eid.card.api.ResponseAPDU;
import de.zalvenex.eid.paos.models.Result;
import org.bouncycastle.util.encoders.Hex;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public final class TransmitResponse extends ResultResponse {
    private static final int SHORT_MASK = 0xffff;
    private TransmitResponse(Result result, Collection<ResponseAPDU> responseAPDUS) {
        super(result);
        Collection<String> outputs = new ArrayList<>(responseAPDUS.size());
        for (ResponseAPDU responseAPDU : responseAPDUS) {
            outputs.add(toString(responseAPDU));
        }
        this.valueMap.put("outputAPDUs", outputs);
    }

    private String toString(ResponseAPDU responseAPDU) {
        // The mask keeps the low 16 bits. toHexString drops leading zeros, so 0x9000 gives "9000"
        // but 0x0123 gives "123".
        String sw = Integer.toHexString(responseAPDU.getSW() & SHORT_MASK);
        // Data, when present, comes first, followed by the status word. For example, data 01 02
        // with 0x9000 gives "01029000".
        return responseAPDU.getData().isPresent() ? Hex.toHexString(responseAPDU.getData().get()) + sw : sw;
    }

    static TransmitResponse transmitResponse(Result result, List<ResponseAPDU> responseAPDUS) {
        return new TransmitResponse(result, responseAPDUS);
    }

}
