/*
 * Runs the key agreement stage of PACE: a fresh terminal EC key pair is generated on the ephemeral
 * domain parameters from the domain parameter step, its public key is sent to the card in a
 * General Authenticate command, and the card answers with its own ephemeral public key. Both keys,
 * together with the earlier context and its PACEInfo, are wrapped in a KeyAgreementPACEContext for
 * the following step. Card processing and IO errors become PACEException, while
 * InvalidSecretException is passed on unchanged.
 */
package de.zalvenex.eid.card.pace.steps;

import de.zalvenex.eid.card.api.Card;
import de.zalvenex.eid.card.api.CardLostException;
import de.zalvenex.eid.card.api.CardProcessingException;
import de.zalvenex.eid.card.api.CommandAPDU;
import de.zalvenex.eid.card.api.ImmutableByteArray;
import de.zalvenex.eid.card.asn1.pace.PACEInfo;
import de.zalvenex.eid.card.asn1.ta.CompressedEphemeralPublicKey;
import de.zalvenex.eid.card.crypto.keygeneration.ECKeyPairGenerator;
import de.zalvenex.eid.card.pace.PACEException;
import de.zalvenex.eid.card.pace.apdus.GeneralAuthenticateKeyAgreementBuilder;
import de.zalvenex.eid.card.pace.apdus.InvalidSecretException;
import org.bouncycastle.crypto.AsymmetricCipherKeyPair;
import org.bouncycastle.crypto.params.ECDomainParameters;
import org.bouncycastle.crypto.params.ECPublicKeyParameters;

import java.io.IOException;
import java.util.Objects;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class KeyAgreementPACEStep
{

    private static final Logger LOGGER      = LoggerFactory.getLogger( KeyAgreementPACEStep.class );

    public KeyAgreementPACEContext processStep(final DomainParameterAgreementPACEStep.DomainParameterAgreementPACEContext context)
            throws PACEException,
            CardLostException,
            InvalidSecretException
    {

        final ECDomainParameters ephemeralParameters = context.getDomainParameters();
        LOGGER.info( "Generate terminal random Key pair on ephemeral domain parameters" );
        final ECKeyPairGenerator keyPairGenerator = new ECKeyPairGenerator( ephemeralParameters,
                context.getSecureRandom() );
        // The key pair is generated before the try block, so exceptions from key generation are
        // not caught by the handlers below.
        final AsymmetricCipherKeyPair terminalKeyPair = keyPairGenerator.generateRandomKeyPairOnCurve();

        try {
            LOGGER.info( "Build key agreement APDU" );
            final CommandAPDU<ECPublicKeyParameters> cmd = new GeneralAuthenticateKeyAgreementBuilder()
                    .ephemeralPublicKey( (ECPublicKeyParameters) terminalKeyPair.getPublic() )
                    .build();

            LOGGER.info( "Retrieve EphemeralPublicKey from card" );
            // The command is typed on ECPublicKeyParameters, so transceive returns the card's key
            // already decoded from the response.
            final ECPublicKeyParameters cardPublicKey = context.getCard().transceive(cmd);

            LOGGER.info( "Compare ephemeral Public Keys" );
            // Only the public points Q are compared. If they are equal, the run aborts with
            // PACEException before any context is built.
            if (Objects.equals(cardPublicKey.getQ(), ( (ECPublicKeyParameters) terminalKeyPair.getPublic() ).getQ()))
            {
                throw new PACEException( "Same public keys for terminal and card" );
            }

            final KeyAgreementPACEContext keyAgreementContext = new KeyAgreementPACEContext( context );
            keyAgreementContext.cardPublicKey( cardPublicKey );
            keyAgreementContext.terminalKeyPair( terminalKeyPair );

            return keyAgreementContext;
        }
        catch ( InvalidSecretException e )
        {
            // This handler comes before the general one, so the exception is rethrown as is rather
            // than wrapped into PACEException.
            throw e;
        }
        catch (CardProcessingException | IOException e)
        {
            throw new PACEException( "Error during key Agreement", e );
        }
    }

    /**
     * The PACE state shared with earlier steps is reached through the delegate base. The two key
     * setters are private, so only processStep fills them, and a getter returns null until then.
     */
    public static final class KeyAgreementPACEContext extends PACEContextDelegate
    {
        private final PACEInfo paceInfo;
        private ECPublicKeyParameters cardPublicKey;
        private AsymmetricCipherKeyPair terminalKeyPair;

        private KeyAgreementPACEContext(DomainParameterAgreementPACEStep.DomainParameterAgreementPACEContext domainParameterAgreementPACEContext)
        {
            super( domainParameterAgreementPACEContext.getPACEContext() );
            paceInfo = domainParameterAgreementPACEContext.getPaceInfo();
        }
        
        Card getCard()
        {
            return getPACEContext().getCard();
        }

        private void cardPublicKey(ECPublicKeyParameters cardPublicKey)
        {
            this.cardPublicKey = cardPublicKey;
            // Besides keeping the field, this records the card's point in uncompressed encoding
            // through the iDPICC setter of the shared context's builder.
            getPACEContext().getBuilder().iDPICC(new CompressedEphemeralPublicKey(ImmutableByteArray.of(cardPublicKey.getQ().getEncoded(false))));
        }

        private void terminalKeyPair(AsymmetricCipherKeyPair terminalKeyPair)
        {
            this.terminalKeyPair = terminalKeyPair;
        }

        AsymmetricCipherKeyPair getTerminalKeyPair()
        {
            return terminalKeyPair;
        }

        ECPublicKeyParameters getCardPublicKey()
        {
            return cardPublicKey;
        }

        PACEInfo getPACEInfo()
        {
            return paceInfo;
        }
    }
}
