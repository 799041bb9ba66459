/*
 * Unwraps a secure messaging response APDU and returns its plain form. It advances the provider's
 * send sequence counter and rejects the two SM error status words. It then parses the optional
 * cryptogram, the processing status and the checksum, in that order. Next it checks that the inner
 * status word matches the outer one, recomputes and compares the checksum, and only then decrypts
 * the cryptogram. The returned APDU keeps the outer SW and carries the plaintext, or no data when
 * no cryptogram was sent.
 */
package de.zalvenex.eid.card.sm;

import de.zalvenex.eid.card.api.ByteArray;
import de.zalvenex.eid.card.api.CardProcessingException;
import de.zalvenex.eid.card.api.ImmutableResponseAPDU;
import de.zalvenex.eid.card.api.ResponseAPDU;
import de.zalvenex.eid.card.api.ResponseAPDUHandler;
import de.zalvenex.eid.card.asn1.sm.CryptographicChecksum;
import de.zalvenex.eid.card.asn1.sm.PaddingContentIndicatorWithCryptogram;
import de.zalvenex.eid.card.asn1.sm.ProcessingStatus;
import de.zalvenex.eid.core.support.Optional;
import org.bouncycastle.asn1.ASN1InputStream;
import org.bouncycastle.asn1.ASN1Primitive;
import org.bouncycastle.asn1.ASN1TaggedObject;
import org.bouncycastle.crypto.InvalidCipherTextException;
import org.bouncycastle.crypto.RuntimeCryptoException;
import org.bouncycastle.util.Arrays;
import org.bouncycastle.util.Encodable;

import java.io.IOException;
import java.util.Objects;

/**
 * This class handles the secure messaging response APDU.
 * <p>
 * First it checks the returned SW. If everything is alright it handles the SM response data as follows:
 * </p>
 * <ol>
 * <li>It reads the SM data.</li>
 * <li>It checks the SW in the SM data.</li>
 * <li>It checks the MAC of the SM response APDU.</li>
 * <li>It decrypts the (encrypted) data in the SM data.</li>
 * </ol>
 * <p>
 * The SM data consists of the mandatory parts processing status and the cryptographic checksum (MAC) and the optional parts padding content indicator
 * and the cryptogram (encrypted data).
 * </p>
 *
 */
class SMResponseHandler implements ResponseAPDUHandler<ResponseAPDU> {

	/**
	 * Supplies the send sequence counter, checksum calculation and cryptogram decryption used for
	 * each response.
	 */
	private final SMCryptoProvider smCryptoProvider;

	SMResponseHandler(SMCryptoProvider smCryptoProvider) {
		this.smCryptoProvider = smCryptoProvider;
	}

	@Override
	public final ResponseAPDU handle(final ResponseAPDU responseAPDU) throws CardProcessingException {
		// The counter advances once per response before any check, so a rejected response still
		// uses up a counter value, and the checksum later reads the advanced value.
		smCryptoProvider.getSendSequenceCounter().increment();
		checkSW(responseAPDU.getSW());
		return handleSMResponse(responseAPDU);
	}

	/**
	 * Only 0x6987 and 0x6988 are rejected here; any other SW passes on and must later equal the
	 * processing status word.
	 */
	private void checkSW(final short sw) throws CardProcessingException {
		if (sw == (short) 0x6987) {
			throw new CardProcessingException("Missing SM Data");
		}
		if (sw == (short) 0x6988) {
			throw new CardProcessingException("Invalid SM Data");
		}
	}

	private ResponseAPDU handleSMResponse(final ResponseAPDU rApdu) throws CardProcessingException {
		// A response without a data field cannot carry SM objects, so it fails before parsing.
		final byte[] smData = rApdu.getData().orElseThrow(() -> new CardProcessingException("SM Data is missing"));
		Optional<PaddingContentIndicatorWithCryptogram> cryptogram;
		ProcessingStatus processingStatus;
		CryptographicChecksum cryptographicChecksum;

		try (ASN1InputStream asn1InputStream = new ASN1InputStream(smData)) {
			final ASN1Primitive primitive = asn1InputStream.readObject();
			final ASN1TaggedObject taggedObject = ASN1TaggedObject.getInstance(primitive);
			// A first object with tag number 7 is the optional cryptogram, so the status follows
			// it; otherwise the first object is already the status.
			if (taggedObject.getTagNo() == 7) {
				cryptogram = Optional.of(PaddingContentIndicatorWithCryptogram.getInstance(primitive));
				processingStatus = ProcessingStatus.getInstance(asn1InputStream.readObject());
			} else {
				cryptogram = Optional.empty();
				processingStatus = ProcessingStatus.getInstance(primitive);
			}

			cryptographicChecksum = CryptographicChecksum.getInstance(asn1InputStream.readObject());
			// Bytes left after the checksum object make the whole response invalid instead of
			// being ignored.
			if (asn1InputStream.available() > 0) {
				throw new CardProcessingException("Extra data detected in stream");
			}

		} catch (IOException e) {
			throw new CardProcessingException("Error while parsing sm data", e);
		}

		// An inner status word that differs from the outer SW fails here, before the checksum is
		// computed.
		checkStatusWord(rApdu, processingStatus);

		// The checksum is checked before decryption, so plaintext is only produced for a response
		// whose MAC matched.
		validateChecksum(cryptogram, processingStatus, cryptographicChecksum);

		final Optional<byte[]> data = cryptogram.isPresent()
				? Optional.of(decryptData(cryptogram.get()).getBytes())
				: Optional.empty();
		return ImmutableResponseAPDU.builder().sW(rApdu.getSW()).data(data).build();

	}

	/**
	 * Cipher failures are rethrown as CardProcessingException so callers handle a single checked
	 * type.
	 */
	private ByteArray decryptData(final PaddingContentIndicatorWithCryptogram cryptogram) throws CardProcessingException {
		try {
			return smCryptoProvider.decryptCryptogram(cryptogram);
		} catch (RuntimeCryptoException | InvalidCipherTextException e) {
			throw new CardProcessingException("Error while decrypting cryptogram", e);
		}
	}

	private void checkStatusWord(final ResponseAPDU rApdu, final ProcessingStatus processingStatus) throws CardProcessingException {
		if (processingStatus.getStatusWord() != rApdu.getSW()) {
			throw new CardProcessingException("Invalid ProcessingStatus");
		}
	}

	/**
	 * MAC input is the current counter bytes plus the encoded cryptogram followed by the encoded
	 * status, or the encoded status alone when there is no cryptogram.
	 */
	private CryptographicChecksum checksum(final Optional<PaddingContentIndicatorWithCryptogram> cryptogram,
			final Encodable processingStatus)
			throws IOException {
		CryptographicChecksum result;
		if (cryptogram.isPresent()) {
			result = smCryptoProvider.calcChecksum(smCryptoProvider.getSendSequenceCounter().bytes(),
					Arrays.concatenate(cryptogram.get().getEncoded(), processingStatus.getEncoded()));
		} else {
			result = smCryptoProvider.calcChecksum(smCryptoProvider.getSendSequenceCounter().bytes(), processingStatus.getEncoded());
		}
		return result;
	}

	void validateChecksum(final Optional<PaddingContentIndicatorWithCryptogram> cryptogram, final ProcessingStatus processingStatus,
			final CryptographicChecksum cryptographicChecksum)
			throws CardProcessingException {

		try {
			// The received and recomputed checksums are compared with CryptographicChecksum
			// equality; any difference rejects the response.
			if (!Objects.equals(cryptographicChecksum, checksum(cryptogram, processingStatus))) {
				throw new CardProcessingException("Invalid cryptographic checksum");
			}
		} catch (IOException e) {
			throw new CardProcessingException("Failed to create checksum", e);
		}
	}

}
