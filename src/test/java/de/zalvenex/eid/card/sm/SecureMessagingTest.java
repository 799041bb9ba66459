/*
 * Drives SMAdapter against CardSide, a simulated card that answers with protected responses built
 * from the same helpers that compute the expected commands. `ssc`, `pad`, `aes`, `do87` and `mac`
 * produce the individual pieces, and `expectedCommand` assembles a whole protected SELECT.
 * CardSide's counter advances by 2 per exchange, so its responses use SSC 2, then 4. This only
 * matches if the adapter counts 1 for its first command, 2 for its check of that response, and 3
 * for the next command. The second test flips a MAC bit and expects the adapter to refuse the
 * response.
 */
package de.zalvenex.eid.card.sm;

import de.zalvenex.eid.card.CommandAPDUBuilder;
import de.zalvenex.eid.card.Instruction;
import de.zalvenex.eid.card.api.CLA;
import de.zalvenex.eid.card.api.Card;
import de.zalvenex.eid.card.api.CardProcessingException;
import de.zalvenex.eid.card.api.CommandAPDU;
import de.zalvenex.eid.card.api.ImmutableByteArray;
import de.zalvenex.eid.card.api.ImmutableResponseAPDU;
import de.zalvenex.eid.card.api.ResponseAPDU;
import de.zalvenex.eid.core.support.Optional;
import org.bouncycastle.crypto.engines.AESEngine;
import org.bouncycastle.crypto.macs.CMac;
import org.bouncycastle.crypto.params.KeyParameter;
import org.bouncycastle.util.Arrays;
import org.bouncycastle.util.encoders.Hex;
import org.junit.Test;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

/**
 * AES secure messaging (TR-03110 part 3, F.3) against values computed here from the rules:
 * IV = E(K_ENC, SSC), DO87 = 01 || CBC(K_ENC, IV, pad(data)), MAC = CMAC(K_MAC, pad(SSC || ...))
 * cut to 8 bytes; the command uses SSC 1, its response SSC 2, the next command SSC 3.
 */
public class SecureMessagingTest {

    /**
     * Both keys are 16 bytes (AES-128); the `aes` helper only ever uses K_ENC, and `mac` only
     * K_MAC.
     */
    private static final byte[] K_ENC = Hex.decode("00112233445566778899aabbccddeeff");
    private static final byte[] K_MAC = Hex.decode("0f0e0d0c0b0a09080706050403020100");
    /**
     * The four header bytes the adapter must send for the plain SELECT built by selectFile; they
     * also go into the command MAC.
     */
    private static final byte[] HEADER = Hex.decode("0ca4020c");
    private static final byte[] FILE_ID = Hex.decode("011c");

    /** Answers each protected command with a protected response, recording what it got. */
    private static final class CardSide implements Card {
        /**
         * Raw bytes of each incoming command are kept so the test can compare them with
         * expectedCommand afterwards; the card itself does not check them.
         */
        final java.util.List<byte[]> commands = new java.util.ArrayList<>();
        /**
         * Starts at 0 and is raised before use, so the first response is protected under SSC 2,
         * the second under 4.
         */
        int ssc;
        byte[] plainResponse = Hex.decode("cafe");
        boolean spoilMac;

        @Override
        public <R> R transceive(CommandAPDU<R> command) throws CardProcessingException {
            commands.add(command.getBytes().getBytes());
            ssc += 2;
            byte[] do87 = do87(ssc, plainResponse);
            // Tag 99, length 02, value 9000: the protected status word.
            byte[] do99 = Hex.decode("99029000");
            // The response MAC covers DO87 followed by DO99 under the response counter.
            byte[] mac = mac(ssc, Arrays.concatenate(do87, do99));
            if (spoilMac) {
                // Flipping the lowest bit of the first MAC byte is enough to make verification
                // fail.
                mac[0] ^= 1;
            }
            // 8E 08 is the tag and length of the 8-byte MAC object.
            byte[] data = Arrays.concatenate(do87, do99, Arrays.concatenate(Hex.decode("8e08"), mac));
            // The outer status word is 9000; the caller only sees the data after the adapter
            // unwraps it.
            return command.getResponseHandler().handle(
                    ImmutableResponseAPDU.builder().sW((short) 0x9000).data(Optional.of(data)).build());
        }
    }

    /**
     * 16-byte big-endian counter with the value in the last byte only, so values above 255 would
     * be truncated.
     */
    private static byte[] ssc(int value) {
        byte[] ssc = new byte[16];
        ssc[15] = (byte) value;
        return ssc;
    }

    private static byte[] pad(byte[] data) {
        // At least one padding byte is always added: 2 bytes pad to 16, and exactly 16 bytes pad
        // to 32, a whole extra block.
        byte[] padded = Arrays.copyOf(data, (data.length / 16 + 1) * 16);
        // 0x80 marks the start of padding; copyOf already filled the rest with zeros.
        padded[data.length] = (byte) 0x80;
        return padded;
    }

    /**
     * A null IV selects the init call without parameters, used for ECB; checked JCE exceptions
     * become AssertionError so they fail the test.
     */
    private static byte[] aes(int mode, String transformation, byte[] iv, byte[] input) {
        try {
            Cipher cipher = Cipher.getInstance(transformation);
            SecretKeySpec key = new SecretKeySpec(K_ENC, "AES");
            if (iv == null) {
                cipher.init(mode, key);
            } else {
                cipher.init(mode, key, new IvParameterSpec(iv));
            }
            return cipher.doFinal(input);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    private static byte[] do87(int ssc, byte[] plain) {
        // The IV is the ECB encryption of the 16-byte counter block under K_ENC.
        byte[] iv = aes(Cipher.ENCRYPT_MODE, "AES/ECB/NoPadding", null, ssc(ssc));
        byte[] cryptogram = aes(Cipher.ENCRYPT_MODE, "AES/CBC/NoPadding", iv, pad(plain));
        // The length byte counts the 01 padding indicator plus the cryptogram: 2 bytes of FILE_ID
        // give a 16-byte cryptogram and length 0x11. A single length byte only encodes values
        // below 128.
        return Arrays.concatenate(new byte[]{(byte) 0x87, (byte) (cryptogram.length + 1), 1}, cryptogram);
    }

    private static byte[] mac(int ssc, byte[] input) {
        // A 64-bit CMAC output gives exactly the 8 bytes copied out below.
        CMac cmac = new CMac(AESEngine.newInstance(), 64);
        cmac.init(new KeyParameter(K_MAC));
        // SSC and input are padded here before CMAC, as the rule in the class comment requires.
        byte[] data = pad(Arrays.concatenate(ssc(ssc), input));
        cmac.update(data, 0, data.length);
        byte[] out = new byte[8];
        cmac.doFinal(out, 0);
        return out;
    }

    private static byte[] expectedCommand(int ssc) {
        byte[] do87 = do87(ssc, FILE_ID);
        // The 4-byte header is padded to a full 16-byte block before DO87 is appended for the MAC.
        byte[] mac = mac(ssc, Arrays.concatenate(pad(HEADER), do87));
        byte[] body = Arrays.concatenate(do87, Hex.decode("8e08"), mac);
        // The length byte is Lc and the trailing 00 is Le; for FILE_ID the body is 19 + 2 + 8 = 29
        // bytes (0x1d), giving a 35-byte command.
        return Arrays.concatenate(HEADER, new byte[]{(byte) body.length}, body, new byte[]{0});
    }

    /**
     * The handler returns the response unchanged, so the test sees exactly what the adapter
     * unwrapped.
     */
    private static CommandAPDU<ResponseAPDU> selectFile() {
        return new CommandAPDUBuilder<ResponseAPDU>()
                .cla(CLA.PLAIN)
                .ins(Instruction.SELECT_EF)
                .data(ImmutableByteArray.of(FILE_ID))
                .responseAPDUHandler(response -> response)
                .build();
    }

    private static SMAdapter adapter(Card card) {
        return new SMAdapter(card, ImmutableSMKeys.builder()
                .kENC(new KeyParameter(K_ENC))
                .kMAC(new KeyParameter(K_MAC))
                .build());
    }

    @Test
    public void protectsCommandsAndUnwrapsResponsesWithTheCounterStepping() throws Exception {
        CardSide card = new CardSide();
        SMAdapter adapter = adapter(card);

        // First exchange: command under SSC 1, response verified under SSC 2, matching CardSide's
        // first counter value.
        ResponseAPDU first = adapter.transceive(selectFile());
        assertEquals("0x9000", "0x" + Integer.toHexString(first.getSW() & 0xffff));
        assertArrayEquals(Hex.decode("cafe"), first.getData().get());
        assertEquals(Hex.toHexString(expectedCommand(1)), Hex.toHexString(card.commands.get(0)));

        // Exactly 16 bytes, so the response padding adds a full block and the cryptogram grows to
        // 32 bytes.
        card.plainResponse = Hex.decode("0102030405060708090a0b0c0d0e0f10");
        ResponseAPDU second = adapter.transceive(selectFile());
        assertArrayEquals(card.plainResponse, second.getData().get());
        // The second command must use SSC 3, showing the counter carried over both halves of the
        // first exchange.
        assertEquals(Hex.toHexString(expectedCommand(3)), Hex.toHexString(card.commands.get(1)));
    }

    @Test
    public void rejectsAResponseWithAWrongMac() {
        CardSide card = new CardSide();
        card.spoilMac = true;
        // A MAC mismatch must surface as CardProcessingException rather than returning data.
        assertThrows(CardProcessingException.class, () -> adapter(card).transceive(selectFile()));
    }
}
