/*
 * Lists what all process contexts share: callbacks, the Config, a dispatcher, a card provider, and
 * the PACE OIDs and curves.
 */
package de.zalvenex.eid.core.api.process;

import de.zalvenex.eid.callback.CallbackDispatcher;
import de.zalvenex.eid.card.api.CardProvider;
import de.zalvenex.eid.core.api.callbacks.CardStatusCallback;
import de.zalvenex.eid.core.api.callbacks.ResultCallback;
import org.bouncycastle.asn1.ASN1ObjectIdentifier;
import org.bouncycastle.asn1.x9.X9ECParameters;

import java.util.List;
import java.util.Map;

public interface BaseContext<T extends ResultCallback> {

    CardStatusCallback cardStatusCallback();

    Config config();

    CallbackDispatcher callbackHandler();

    /**
     * Typed by T, so each subinterface sets its own result callback type and callers need no cast.
     */
    T resultCallback();

    List<ASN1ObjectIdentifier> validPACEOids();

    Map<Integer, X9ECParameters> curveMapPACE();

    CardProvider cardProvider();
}
