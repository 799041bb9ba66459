/*
 * Declares the read-only inputs that the PAOS steps draw from: process state and configuration,
 * card access, callbacks, server and TC token addresses, the session identifier, an optional PSK
 * and, in attached mode, an open eservice connection.
 */
package de.zalvenex.eid.core.authentication.paos.steps;

import de.zalvenex.eid.card.api.ByteArray;
import de.zalvenex.eid.card.api.Card;
import de.zalvenex.eid.card.api.CardLostException;
import de.zalvenex.eid.card.api.CardProvider;
import de.zalvenex.eid.card.asn1.pace.UserSecretType;
import de.zalvenex.eid.core.CoreProcessImpl;
import de.zalvenex.eid.core.api.process.Config;
import de.zalvenex.eid.core.authentication.AdditionalEACInfo;
import de.zalvenex.eid.core.callback.AuthenticationCallbackHelper;
import de.zalvenex.eid.core.pace.BasePaceExecutor;
import de.zalvenex.eid.core.pace.PaceChatSupplier;
import de.zalvenex.eid.core.support.BiFunction;
import de.zalvenex.eid.core.support.Consumer;
import de.zalvenex.eid.core.support.Optional;
import de.zalvenex.eid.core.support.ThrowingSupplier;
import de.zalvenex.eid.core.tls.EserviceConnection;
import org.bouncycastle.tls.crypto.TlsCertificate;

import java.net.URL;
import java.util.Set;

public interface PAOSContext {
    UserSecretType getUserSecretType();

    /**
     * Empty when no pre-shared key is available; InitPAOSStep reads it only when opening a new
     * eid-server connection.
     */
    Optional<ByteArray> getPSK();

    CoreProcessImpl.ProcessContext getProcessContext();

    AuthenticationCallbackHelper getCallbackHelper();

    Config getConfig();

    Set<TlsCertificate> getEserviceCertificates();

    Consumer<AdditionalEACInfo> getAdditionalEACInfoConsumer();

    URL getTCTokenURL();

    URL getServerAddress();

    CardProvider getCardProvider();

    String getSessionIdentifier();

    /**
     * Gets the open eservice connection if the process is running in attached mode.
     *
     * @return Connection
     */
    Optional<EserviceConnection> getEserviceConnection();

    /**
     * Supplies the factory for PACE executors, typed by PaceExecutorSupplier.
     */
    PaceExecutorSupplier getBasePaceExecutorFactory();

    /**
     * Names the function type that takes a card supplier, which may throw CardLostException,
     * together with a PaceChatSupplier, and returns a BasePaceExecutor.
     */
    interface PaceExecutorSupplier
            extends
                BiFunction<ThrowingSupplier<Card, CardLostException>, PaceChatSupplier, BasePaceExecutor> {}
}
