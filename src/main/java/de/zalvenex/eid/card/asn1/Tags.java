/*
 * Context tag numbers used when encoding and decoding the ASN.1 objects of this package and its
 * callers. The values are not unique: 0x00, for instance, serves as the cryptographic mechanism
 * reference, the CA ephemeral public key and the encrypted nonce tag. A tag therefore has meaning
 * only together with the object it is read from.
 */
package de.zalvenex.eid.card.asn1;

public final class Tags {

    /**
     * These three are package-private and usable only by classes in this package.
     */
    static final byte PRIVATE_KEY_REFERENCE = 0x04;
    static final byte KEY_REFERENCE = 0x03;
    static final byte CRYPTOGRAPHIC_MECHANISM_REFERENCE = 0x00;

    public static final byte CA_AUTHENTICATION_TOKEN_RECEIVED = 0x02;
    public static final byte CA_EPHEMERAL_PUBLIC_KEY = 0x00;
    public static final byte CA_NONCE = 0x01;
    public static final byte CERTIFICATE_EXTENSIONS = 0x05;
    public static final byte COMPRESSED_EPHEMERAL_PUBLIC_KEY = 0x11;
    public static final byte CRYPTOGRAPHIC_CHECKSUM = 0x0E;

    public static final byte ENCRYPTED_NONCE = 0x00;
    public static final byte MAPPING_DATA_CREATED = 0x01;
    public static final byte MAPPING_DATA_RECEIVED = 0x02;
    public static final byte MUTUAL_AUTHENTICATE_CAR_1 = 0x07;
    public static final byte MUTUAL_AUTHENTICATE_CAR_2 = 0x08;
    public static final byte PACE_AUTHENTICATION_TOKEN_CREATED = 0x05;
    public static final byte PACE_AUTHENTICATION_TOKEN_RECEIVED = 0x06;
    public static final byte PACE_EPHEMERAL_PUBLIC_KEY_CREATED = 0x03;
    public static final byte PACE_EPHEMERAL_PUBLIC_KEY_RECEIVED = 0x04;
    public static final byte PADDING_CONTENT_INDICATOR = 0x01;
    public static final byte PADDING_CONTENT_INDICATOR_WITH_CRYPTOGRAM = 0x07;
    public static final byte PROCESSING_STATUS = 0x19;

    public static final byte PROTECTED_LE = 0x17;

    private Tags() {
        // do not instantiate
    }
}
