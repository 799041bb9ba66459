package de.zalvenex.eid.card.pace.steps;

import de.zalvenex.eid.card.api.Card;
import de.zalvenex.eid.card.asn1.CertificateHolderAuthorizationTemplate;
import de.zalvenex.eid.card.asn1.pace.UserSecretType;
import de.zalvenex.eid.card.pace.Secret;
import de.zalvenex.eid.core.support.Optional;
import org.bouncycastle.asn1.ASN1ObjectIdentifier;
import org.bouncycastle.asn1.x9.X9ECParameters;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * Immutable implementation of {@link PACEContext}.
 * <p>
 * Use the builder to create immutable instances:
 * {@code ImmutablePACEContext.builder()}.
 */
public final class ImmutablePACEContext
    extends PACEContext
{
    /**
     * Every field is final and assigned only in the constructors, so an instance never changes
     * after construction; collection fields hold unmodifiable views.
     */
    private final Card card;
    private final Optional<CertificateHolderAuthorizationTemplate> chat;
    private final UserSecretType userSecretType;
    private final Secret userSecret;
    private final SecureRandom secureRandom;
    private final boolean isStateOneTryAccepted;
    private final List<ASN1ObjectIdentifier> validPACEOids;
    private final Map<Integer, X9ECParameters> curveMapPACE;

    /**
     * Builder path: the OID list is copied so later builder additions cannot leak in, while the
     * map is always a fresh LinkedHashMap or a singleton, so it is not aliased either.
     */
    private ImmutablePACEContext(Builder builder)
    {
        this.card = builder.card;
        this.chat = builder.chat;
        this.userSecretType = builder.userSecretType;
        this.userSecret = builder.userSecret;
        this.secureRandom = builder.secureRandom;
        // Clone is true because the builder's ArrayList stays live and could still be appended to
        // after build().
        this.validPACEOids = createUnmodifiableList(true, builder.validPACEOids);
        // No null check here, because every builder put already rejects null keys and values.
        this.curveMapPACE = createUnmodifiableMap(false, false, builder.curveMapPACE);
        // The super call reads the abstract class's default only when the builder was never given
        // a value; an explicit false is kept as false.
        this.isStateOneTryAccepted = builder.isStateOneTryAcceptedIsSet()
                ? builder.isStateOneTryAccepted
                : super.isStateOneTryAccepted();
    }

    /**
     * Copy path used by the with-methods: arguments are stored as given, so callers must pass
     * already non-null, already unmodifiable values.
     */
    private ImmutablePACEContext(
            Card card,
            Optional<CertificateHolderAuthorizationTemplate> chat,
            UserSecretType userSecretType,
            Secret userSecret,
            SecureRandom secureRandom,
            boolean isStateOneTryAccepted,
            List<ASN1ObjectIdentifier> validPACEOids,
            Map<Integer, X9ECParameters> curveMapPACE)
    {
        this.card = card;
        this.chat = chat;
        this.userSecretType = userSecretType;
        this.userSecret = userSecret;
        this.secureRandom = secureRandom;
        this.isStateOneTryAccepted = isStateOneTryAccepted;
        this.validPACEOids = validPACEOids;
        this.curveMapPACE = curveMapPACE;
    }

    /**
     * @return The value of the {@code card} attribute
     */
    @Override
    Card getCard()
    {
        return card;
    }
    
    /**
     * @return The value of the {@code chat} attribute
     */
    @Override
    Optional<CertificateHolderAuthorizationTemplate> getChat()
    {
        return chat;
    }
    
    /**
     * @return The value of the {@code userSecretType} attribute
     */
    @Override
    UserSecretType getUserSecretType()
    {
        return userSecretType;
    }
    
    /**
     * @return The value of the {@code userSecret} attribute
     */
    @Override
    Secret getUserSecret()
    {
        return userSecret;
    }
    
    /**
     * @return The value of the {@code secureRandom} attribute
     */
    @Override
    SecureRandom getSecureRandom()
    {
        return secureRandom;
    }
    
    /**
     * @return The value of the {@code isStateOneTryAccepted} attribute
     */
    @Override
    boolean isStateOneTryAccepted()
    {
        return isStateOneTryAccepted;
    }
    
    @Override
    List<ASN1ObjectIdentifier> validPACEOids()
    {
        return validPACEOids;
    }
    
    @Override
    Map<Integer, X9ECParameters> curveMapPACE()
    {
        return curveMapPACE;
    }
    
    /**
     * Copy the current immutable object by setting a value for the {@link PACEContext#getCard() card} attribute.
     * A shallow reference equality check is used to prevent copying of the same value by returning the same object.
     * @param value A new value for card
     * @return A modified copy of the {@code this} object
     */
    public final ImmutablePACEContext withCard(Card value)
    {
        // Identity short-circuit: passing the current reference returns this without allocating,
        // and a null card never reaches requireNonNull when the field is non-null.
        if (this.card == value) return this;
        Card newValue = Objects.requireNonNull(value, "card");
        return new ImmutablePACEContext(
                newValue,
                this.chat,
                this.userSecretType,
                this.userSecret,
                this.secureRandom,
                this.isStateOneTryAccepted,
                this.validPACEOids,
                this.curveMapPACE);
    }
    
    /**
     * Copy the current immutable object by setting a value for the {@link PACEContext#getChat() chat} attribute.
     * A shallow reference equality check is used to prevent copying of the same value by returning the same object.
     * @param value A new value for chat
     * @return A modified copy of the {@code this} object
     */
    public final ImmutablePACEContext withChat(Optional<CertificateHolderAuthorizationTemplate> value)
    {
        // Only reference identity is checked, so an equal but distinct Optional still yields a new
        // instance.
        if (this.chat == value) return this;
        Optional<CertificateHolderAuthorizationTemplate> newValue = Objects.requireNonNull(value, "chat");
        return new ImmutablePACEContext(
                this.card,
                newValue,
                this.userSecretType,
                this.userSecret,
                this.secureRandom,
                this.isStateOneTryAccepted,
                this.validPACEOids,
                this.curveMapPACE);
    }
    
    /**
     * Copy the current immutable object by setting a value for the {@link PACEContext#getUserSecretType() userSecretType} attribute.
     * A value equality check is used to prevent copying of the same value by returning the same object.
     * @param value A new value for userSecretType
     * @return A modified copy of the {@code this} object
     */
    public final ImmutablePACEContext withUserSecretType(UserSecretType value)
    {
        // Reference check first, then equals after the null check, so an equal value returns this
        // instead of a copy.
        if (this.userSecretType == value) return this;
        UserSecretType newValue = Objects.requireNonNull(value, "userSecretType");
        if (this.userSecretType.equals(newValue)) return this;
        return new ImmutablePACEContext(
                this.card,
                this.chat,
                newValue,
                this.userSecret,
                this.secureRandom,
                this.isStateOneTryAccepted,
                this.validPACEOids,
                this.curveMapPACE);
    }
    
    /**
     * Copy the current immutable object by setting a value for the {@link PACEContext#getUserSecret() userSecret} attribute.
     * A shallow reference equality check is used to prevent copying of the same value by returning the same object.
     * @param value A new value for userSecret
     * @return A modified copy of the {@code this} object
     */
    public final ImmutablePACEContext withUserSecret(Secret value)
    {
        if (this.userSecret == value) return this;
        Secret newValue = Objects.requireNonNull(value, "userSecret");
        return new ImmutablePACEContext(
                this.card,
                this.chat,
                this.userSecretType,
                newValue,
                this.secureRandom,
                this.isStateOneTryAccepted,
                this.validPACEOids,
                this.curveMapPACE);
    }
    
    /**
     * Copy the current immutable object by setting a value for the {@link PACEContext#getSecureRandom() secureRandom} attribute.
     * A shallow reference equality check is used to prevent copying of the same value by returning the same object.
     * @param value A new value for secureRandom
     * @return A modified copy of the {@code this} object
     */
    public final ImmutablePACEContext withSecureRandom(SecureRandom value)
    {
        if (this.secureRandom == value) return this;
        SecureRandom newValue = Objects.requireNonNull(value, "secureRandom");
        return new ImmutablePACEContext(
                this.card,
                this.chat,
                this.userSecretType,
                this.userSecret,
                newValue,
                this.isStateOneTryAccepted,
                this.validPACEOids,
                this.curveMapPACE);
    }
    
    /**
     * Copy the current immutable object by setting a value for the {@link PACEContext#isStateOneTryAccepted() isStateOneTryAccepted} attribute.
     * A value equality check is used to prevent copying of the same value by returning the same object.
     * @param value A new value for isStateOneTryAccepted
     * @return A modified copy of the {@code this} object
     */
    public final ImmutablePACEContext withIsStateOneTryAccepted(boolean value)
    {
        // Primitive comparison; an unchanged flag returns this.
        if (this.isStateOneTryAccepted == value) return this;
        return new ImmutablePACEContext(
                this.card,
                this.chat,
                this.userSecretType,
                this.userSecret,
                this.secureRandom,
                value,
                this.validPACEOids,
                this.curveMapPACE);
    }
    
    /**
     * Copy the current immutable object with elements that replace the content of {@link PACEContext#validPACEOids() validPACEOids}.
     * @param elements The elements to set
     * @return A modified copy of {@code this} object
     */
    public final ImmutablePACEContext withValidPACEOids(ASN1ObjectIdentifier... elements)
    {
        // Nulls in the array throw a NullPointerException; the fresh list is not cloned again
        // because nothing else holds it.
        List<ASN1ObjectIdentifier> newValue = createUnmodifiableList(false, createSafeList(Arrays.asList(elements), true, false));
        return new ImmutablePACEContext(
                this.card,
                this.chat,
                this.userSecretType,
                this.userSecret,
                this.secureRandom,
                this.isStateOneTryAccepted,
                newValue,
                this.curveMapPACE);
    }
    
    /**
     * Copy the current immutable object with elements that replace the content of {@link PACEContext#validPACEOids() validPACEOids}.
     * A shallow reference equality check is used to prevent copying of the same value by returning the same object.
     * @param elements An iterable of validPACEOids elements to set
     * @return A modified copy of {@code this} object
     */
    public final ImmutablePACEContext withValidPACEOids(Iterable<? extends ASN1ObjectIdentifier> elements)
    {
        // Returns this only when the very same list object is passed back, such as the one from
        // validPACEOids().
        if (this.validPACEOids == elements) return this;
        // Nulls among the elements throw; an empty iterable that is a Collection becomes the
        // shared empty list.
        List<ASN1ObjectIdentifier> newValue = createUnmodifiableList(false, createSafeList(elements, true, false));
        return new ImmutablePACEContext(
                this.card,
                this.chat,
                this.userSecretType,
                this.userSecret,
                this.secureRandom,
                this.isStateOneTryAccepted,
                newValue,
                this.curveMapPACE);
    }
    
    /**
     * Copy the current immutable object with elements that replace the content of {@link PACEContext#curveMapPACE() curveMapPACE}.
     * A shallow reference equality check is used to prevent copying of the same value by returning the same object.
     * @param entries A map of curveMapPACE entries to set
     * @return A modified copy of {@code this} object
     */
    public final ImmutablePACEContext withCurveMapPACE(Map<Integer, ? extends X9ECParameters> entries)
    {
        // Same-reference shortcut; any other map, even an equal one, is copied with null keys and
        // values rejected.
        if (this.curveMapPACE == entries) return this;
        Map<Integer, X9ECParameters> newValue = createUnmodifiableMap(true, false, entries);
        return new ImmutablePACEContext(
                this.card,
                this.chat,
                this.userSecretType,
                this.userSecret,
                this.secureRandom,
                this.isStateOneTryAccepted,
                this.validPACEOids,
                newValue);
    }
    
    /**
     * This instance is equal to all instances of {@code ImmutablePACEContext} that have equal attribute values.
     * @return {@code true} if {@code this} is equal to {@code another} instance
     */
    @Override
    public boolean equals(Object another)
    {
        if (this == another) return true;
        return another instanceof ImmutablePACEContext
            && equalTo((ImmutablePACEContext) another);
    }
    
    private boolean equalTo(ImmutablePACEContext another)
    {
        // Every field is non-null by construction, so equals is called directly without null
        // guards.
        return card.equals(another.card)
            && chat.equals(another.chat)
            && userSecretType.equals(another.userSecretType)
            && userSecret.equals(another.userSecret)
            && secureRandom.equals(another.secureRandom)
            && isStateOneTryAccepted == another.isStateOneTryAccepted
            && validPACEOids.equals(another.validPACEOids)
            && curveMapPACE.equals(another.curveMapPACE);
    }
    
    /**
     * Computes a hash code from attributes: {@code card}, {@code chat}, {@code userSecretType}, {@code userSecret}, {@code secureRandom}, {@code isStateOneTryAccepted}, {@code validPACEOids}, {@code curveMapPACE}.
     * @return hashCode value
     */
    @Override
    public int hashCode()
    {
        // Starts at 5381 and computes h = h * 33 + fieldHash per field, since h += (h << 5) adds
        // 32h to h. Example: h = 5381 and card hash 1 gives 5381 + 172192 + 1 = 177574. Overflow
        // simply wraps.
        int h = 5381;
        h += (h << 5) + card.hashCode();
        h += (h << 5) + chat.hashCode();
        h += (h << 5) + userSecretType.hashCode();
        h += (h << 5) + userSecret.hashCode();
        h += (h << 5) + secureRandom.hashCode();
        h += (h << 5) + Boolean.hashCode(isStateOneTryAccepted);
        h += (h << 5) + validPACEOids.hashCode();
        h += (h << 5) + curveMapPACE.hashCode();
        return h;
    }
    
    /**
     * Prints the immutable value {@code PACEContext} with attribute values.
     * @return A string representation of the value
     */
    @Override
    public String toString()
    {
        // The output includes userSecret's string form as the Secret class renders it.
        return "PACEContext{"
            + "card=" + card
            + ", chat=" + chat
            + ", userSecretType=" + userSecretType
            + ", userSecret=" + userSecret
            + ", secureRandom=" + secureRandom
            + ", isStateOneTryAccepted=" + isStateOneTryAccepted
            + ", validPACEOids=" + validPACEOids
            + ", curveMapPACE=" + curveMapPACE
            + "}";
    }
    
    /**
     * Construct a new immutable {@code PACEContext} instance.
     * @param instance The instance to copy
     * @return A copied immutable PACEContext instance
     */
    public static ImmutablePACEContext copyOf(PACEContext instance)
    {
        // An instance that is already immutable is returned as is, with no copy.
        if (instance instanceof ImmutablePACEContext)
        {
            return (ImmutablePACEContext) instance;
        }
        // Other implementations go through the staged builder, so any null getter result fails
        // with a NullPointerException there.
        return ImmutablePACEContext.builder()
                .card(instance.getCard())
                .chat(instance.getChat())
                .userSecretType(instance.getUserSecretType())
                .userSecret(instance.getUserSecret())
                .secureRandom(instance.getSecureRandom())
                .isStateOneTryAccepted(instance.isStateOneTryAccepted())
                .addAllValidPACEOids(instance.validPACEOids())
                .putAllCurveMapPACE(instance.curveMapPACE())
                .build();
    }
    
    /**
     * Creates a builder for {@link ImmutablePACEContext ImmutablePACEContext}.
     * <pre>
     * ImmutablePACEContext.builder()
     *    .card(de.zalvenex.eid.card.api.Card) // required {@link PACEContext#getCard() card}
     *    .chat(de.zalvenex.eid.core.support.Optional&lt;de.zalvenex.eid.card.asn1.CertificateHolderAuthorizationTemplate&gt;) // required {@link PACEContext#getChat() chat}
     *    .userSecretType(de.zalvenex.eid.card.asn1.pace.UserSecretType) // required {@link PACEContext#getUserSecretType() userSecretType}
     *    .userSecret(de.zalvenex.eid.card.pace.Secret) // required {@link PACEContext#getUserSecret() userSecret}
     *    .secureRandom(java.security.SecureRandom) // required {@link PACEContext#getSecureRandom() secureRandom}
     *    .isStateOneTryAccepted(boolean) // optional {@link PACEContext#isStateOneTryAccepted() isStateOneTryAccepted}
     *    .addValidPACEOids|addAllValidPACEOids(org.bouncycastle.asn1.ASN1ObjectIdentifier) // {@link PACEContext#validPACEOids() validPACEOids} elements
     *    .putCurveMapPACE|putAllCurveMapPACE(Map&lt;Integer, org.bouncycastle.asn1.x9.X9ECParameters&gt;) // {@link PACEContext#curveMapPACE() curveMapPACE} mappings
     *    .build();
     * </pre>
     * @return A new ImmutablePACEContext builder
     */
    public static CardBuildStage builder()
    {
        // The return type is the first stage, so callers must set card, chat, userSecretType,
        // userSecret and secureRandom in that order before reaching BuildFinal.
        return new Builder();
    }
    
    /**
     * Builds instances of type {@link ImmutablePACEContext ImmutablePACEContext}.
     * Initialize attributes and then invoke the {@link #build()} method to create an
     * immutable instance.
     * <p><em>Builder is not thread-safe and generally should not be stored in a field or collection,
     * but instead used immediately to create instances.</em>
     */
    public static final class Builder implements CardBuildStage, ChatBuildStage, UserSecretTypeBuildStage, UserSecretBuildStage, SecureRandomBuildStage, BuildFinal {
        /**
         * Each required attribute owns one bit; build() succeeds only when all five bits have been
         * cleared.
         */
        private static final long INIT_BIT_CARD = 0x1L;
        private static final long INIT_BIT_CHAT = 0x2L;
        private static final long INIT_BIT_USER_SECRET_TYPE = 0x4L;
        private static final long INIT_BIT_USER_SECRET = 0x8L;
        private static final long INIT_BIT_SECURE_RANDOM = 0x10L;
        /**
         * The optional flag is tracked in a separate word so it cannot be mistaken for a required
         * attribute.
         */
        private static final long OPT_BIT_IS_STATE_ONE_TRY_ACCEPTED = 0x1L;
        /**
         * 0x1f has all five required bits set: 0x1 | 0x2 | 0x4 | 0x8 | 0x10 = 0x1f.
         */
        private long initBits = 0x1f;
        private long optBits;

        private Card card;
        private Optional<CertificateHolderAuthorizationTemplate> chat;
        private UserSecretType userSecretType;
        private Secret userSecret;
        private SecureRandom secureRandom;
        private boolean isStateOneTryAccepted;
        private final List<ASN1ObjectIdentifier> validPACEOids = new ArrayList<ASN1ObjectIdentifier>();
        private final Map<Integer, X9ECParameters> curveMapPACE = new LinkedHashMap<Integer, X9ECParameters>();

        private Builder() {
        }

        /**
         * Initializes the value for the {@link PACEContext#getCard() card} attribute.
         * @param card The value for card 
         * @return {@code this} builder for use in a chained invocation
         */
        public final Builder card(Card card) {
            // The builder is strict: setting an attribute twice throws IllegalStateException
            // rather than overwriting it.
            checkNotIsSet(cardIsSet(), "card");
            this.card = Objects.requireNonNull(card, "card");
            // Clearing the bit marks card as set; the other required setters clear their own bits
            // the same way.
            initBits &= ~INIT_BIT_CARD;
            return this;
        }

        /**
         * Initializes the value for the {@link PACEContext#getChat() chat} attribute.
         * @param chat The value for chat 
         * @return {@code this} builder for use in a chained invocation
         */
        public final Builder chat(Optional<CertificateHolderAuthorizationTemplate> chat) {
            checkNotIsSet(chatIsSet(), "chat");
            this.chat = Objects.requireNonNull(chat, "chat");
            initBits &= ~INIT_BIT_CHAT;
            return this;
        }

        /**
         * Initializes the value for the {@link PACEContext#getUserSecretType() userSecretType} attribute.
         * @param userSecretType The value for userSecretType 
         * @return {@code this} builder for use in a chained invocation
         */
        public final Builder userSecretType(UserSecretType userSecretType) {
            checkNotIsSet(userSecretTypeIsSet(), "userSecretType");
            this.userSecretType = Objects.requireNonNull(userSecretType, "userSecretType");
            initBits &= ~INIT_BIT_USER_SECRET_TYPE;
            return this;
        }

        /**
         * Initializes the value for the {@link PACEContext#getUserSecret() userSecret} attribute.
         * @param userSecret The value for userSecret 
         * @return {@code this} builder for use in a chained invocation
         */
        public final Builder userSecret(Secret userSecret) {
            checkNotIsSet(userSecretIsSet(), "userSecret");
            this.userSecret = Objects.requireNonNull(userSecret, "userSecret");
            initBits &= ~INIT_BIT_USER_SECRET;
            return this;
        }

        /**
         * Initializes the value for the {@link PACEContext#getSecureRandom() secureRandom} attribute.
         * @param secureRandom The value for secureRandom 
         * @return {@code this} builder for use in a chained invocation
         */
        public final Builder secureRandom(SecureRandom secureRandom) {
            checkNotIsSet(secureRandomIsSet(), "secureRandom");
            this.secureRandom = Objects.requireNonNull(secureRandom, "secureRandom");
            initBits &= ~INIT_BIT_SECURE_RANDOM;
            return this;
        }

        /**
         * Initializes the value for the {@link PACEContext#isStateOneTryAccepted() isStateOneTryAccepted} attribute.
         * <p><em>If not set, this attribute will have a default value as returned by the initializer of {@link PACEContext#isStateOneTryAccepted() isStateOneTryAccepted}.</em>
         * @param isStateOneTryAccepted The value for isStateOneTryAccepted 
         * @return {@code this} builder for use in a chained invocation
         */
        public final Builder isStateOneTryAccepted(boolean isStateOneTryAccepted) {
            checkNotIsSet(isStateOneTryAcceptedIsSet(), "isStateOneTryAccepted");
            this.isStateOneTryAccepted = isStateOneTryAccepted;
            // Setting the bit here records that the value was given explicitly, even when it is
            // false.
            optBits |= OPT_BIT_IS_STATE_ONE_TRY_ACCEPTED;
            return this;
        }

        /**
         * Adds one element to {@link PACEContext#validPACEOids() validPACEOids} list.
         * @param element A validPACEOids element
         * @return {@code this} builder for use in a chained invocation
         */
        public final Builder addValidPACEOids(ASN1ObjectIdentifier element) {
            // Duplicates are kept, and order of insertion is preserved.
            this.validPACEOids.add(Objects.requireNonNull(element, "validPACEOids element"));
            return this;
        }

        /**
         * Adds elements to {@link PACEContext#validPACEOids() validPACEOids} list.
         * @param elements An array of validPACEOids elements
         * @return {@code this} builder for use in a chained invocation
         */
        public final Builder addValidPACEOids(ASN1ObjectIdentifier... elements) {
            for (ASN1ObjectIdentifier element : elements) {
                this.validPACEOids.add(Objects.requireNonNull(element, "validPACEOids element"));
            }
            return this;
        }


        /**
         * Adds all elements to {@link PACEContext#validPACEOids() validPACEOids} list.
         * @param elements An iterable of validPACEOids elements
         * @return {@code this} builder for use in a chained invocation
         */
        public final Builder addAllValidPACEOids(Iterable<? extends ASN1ObjectIdentifier> elements) {
            for (ASN1ObjectIdentifier element : elements) {
                this.validPACEOids.add(Objects.requireNonNull(element, "validPACEOids element"));
            }
            return this;
        }

        /**
         * Put one entry to the {@link PACEContext#curveMapPACE() curveMapPACE} map.
         * @param key The key in the curveMapPACE map
         * @param value The associated value in the curveMapPACE map
         * @return {@code this} builder for use in a chained invocation
         */
        public final Builder putCurveMapPACE(int key, X9ECParameters value) {
            // The key is autoboxed from an int, so its requireNonNull can never fail; a repeated
            // key replaces the earlier value.
            this.curveMapPACE.put(Objects.requireNonNull(key, "curveMapPACE key"), Objects.requireNonNull(value, "curveMapPACE value"));
            return this;
        }

        /**
         * Put one entry to the {@link PACEContext#curveMapPACE() curveMapPACE} map.
         * @param entry The key and value entry
         * @return {@code this} builder for use in a chained invocation
         */
        public final Builder putCurveMapPACE(Map.Entry<Integer, ? extends X9ECParameters> entry) {
            Integer k = entry.getKey();
            X9ECParameters v = entry.getValue();
            this.curveMapPACE.put(Objects.requireNonNull(k, "curveMapPACE key"), Objects.requireNonNull(v, "curveMapPACE value"));
            return this;
        }

        /**
         * Puts all mappings into the {@link PACEContext#curveMapPACE() curveMapPACE} map.
         * @param entries The entries to put into curveMapPACE
         * @return {@code this} builder for use in a chained invocation
         */
        public final Builder putAllCurveMapPACE(Map<Integer, ? extends X9ECParameters> entries) {
            // Entries are inserted in the source map's iteration order; the LinkedHashMap keeps
            // that order.
            for (Map.Entry<Integer, ? extends X9ECParameters> entry : entries.entrySet()) {
                Integer k = entry.getKey();
                X9ECParameters v = entry.getValue();
                this.curveMapPACE.put(Objects.requireNonNull(k, "curveMapPACE key"), Objects.requireNonNull(v, "curveMapPACE value"));
            }
            return this;
        }

        /**
         * Builds a new {@link ImmutablePACEContext ImmutablePACEContext}.
         * @return An immutable instance of PACEContext
         * @throws java.lang.IllegalStateException if any required attributes are missing
         */
        public ImmutablePACEContext build() {
            checkRequiredAttributes();
            return new ImmutablePACEContext(this);
        }

        private boolean isStateOneTryAcceptedIsSet() {
            return (optBits & OPT_BIT_IS_STATE_ONE_TRY_ACCEPTED) != 0;
        }

        private boolean cardIsSet() {
            return (initBits & INIT_BIT_CARD) == 0;
        }

        private boolean chatIsSet() {
            return (initBits & INIT_BIT_CHAT) == 0;
        }

        private boolean userSecretTypeIsSet() {
            return (initBits & INIT_BIT_USER_SECRET_TYPE) == 0;
        }

        private boolean userSecretIsSet() {
            return (initBits & INIT_BIT_USER_SECRET) == 0;
        }

        private boolean secureRandomIsSet() {
            return (initBits & INIT_BIT_SECURE_RANDOM) == 0;
        }

        private static void checkNotIsSet(boolean isSet, String name) {
            if (isSet) throw new IllegalStateException("Builder of PACEContext is strict, attribute is already set: ".concat(name));
        }

        private void checkRequiredAttributes() {
            // Any remaining bit means a required attribute is still unset; the message lists each
            // missing name.
            if (initBits != 0) {
                throw new IllegalStateException(formatRequiredAttributesMessage());
            }
        }

        private String formatRequiredAttributesMessage() {
            List<String> attributes = new ArrayList<String>();
            if (!cardIsSet()) attributes.add("card");
            if (!chatIsSet()) attributes.add("chat");
            if (!userSecretTypeIsSet()) attributes.add("userSecretType");
            if (!userSecretIsSet()) attributes.add("userSecret");
            if (!secureRandomIsSet()) attributes.add("secureRandom");
            return "Cannot build PACEContext, some of required attributes are not set " + attributes;
        }
    }

    /**
     * Each stage exposes only the next setter, so a missing required attribute is a compile error
     * when the builder is used through these types.
     */
    public interface CardBuildStage {
        ChatBuildStage card(Card card);
    }

    public interface ChatBuildStage {
        UserSecretTypeBuildStage chat(Optional<CertificateHolderAuthorizationTemplate> chat);
    }

    public interface UserSecretTypeBuildStage {
        UserSecretBuildStage userSecretType(UserSecretType userSecretType);
    }

    public interface UserSecretBuildStage {
        SecureRandomBuildStage userSecret(Secret userSecret);
    }

    public interface SecureRandomBuildStage {
        BuildFinal secureRandom(SecureRandom secureRandom);
    }

    public interface BuildFinal {
        BuildFinal isStateOneTryAccepted(boolean isStateOneTryAccepted);
        BuildFinal addValidPACEOids(ASN1ObjectIdentifier element);
        BuildFinal addValidPACEOids(ASN1ObjectIdentifier... elements);
        BuildFinal addAllValidPACEOids(Iterable<? extends ASN1ObjectIdentifier> elements);
        BuildFinal putCurveMapPACE(int key, X9ECParameters value);
        BuildFinal putCurveMapPACE(Map.Entry<Integer, ? extends X9ECParameters> entry);
        BuildFinal putAllCurveMapPACE(Map<Integer, ? extends X9ECParameters> entries);
        ImmutablePACEContext build();
    }

    /**
     * Collection inputs of size 0 share the immutable empty list; every other input gets a new
     * ArrayList. Null elements throw when checkNulls is set, and skipNulls takes precedence over
     * it.
     */
    private static <T> List<T> createSafeList(Iterable<? extends T> iterable, boolean checkNulls, boolean skipNulls) {
        ArrayList<T> list;
        if (iterable instanceof Collection<?>) {
            int size = ((Collection<?>) iterable).size();
            if (size == 0) return Collections.emptyList();
            list = new ArrayList<T>();
        } else {
            list = new ArrayList<T>();
        }
        for (T element : iterable) {
            if (skipNulls && element == null) continue;
            if (checkNulls) Objects.requireNonNull(element, "element");
            list.add(element);
        }
        return list;
    }

    /**
     * With clone false the given list is wrapped directly, so the caller must not keep or mutate
     * it afterwards; trimToSize only reduces its spare capacity.
     */
    private static <T> List<T> createUnmodifiableList(boolean clone, List<T> list) {
        switch(list.size()) {
        case 0: return Collections.emptyList();
        case 1: return Collections.singletonList(list.get(0));
        default:
            if (clone) {
                return Collections.unmodifiableList(new ArrayList<T>(list));
            } else {
                if (list instanceof ArrayList<?>) {
                    ((ArrayList<?>) list).trimToSize();
                }
                return Collections.unmodifiableList(list);
            }
        }
    }

    /**
     * skipNulls wins over checkNulls, dropping null entries instead of throwing; a single null
     * entry yields an empty map.
     */
    private static <K, V> Map<K, V> createUnmodifiableMap(boolean checkNulls, boolean skipNulls, Map<? extends K, ? extends V> map) {
        switch (map.size()) {
        case 0: return Collections.emptyMap();
        case 1: {
            Map.Entry<? extends K, ? extends V> e = map.entrySet().iterator().next();
            K k = e.getKey();
            V v = e.getValue();
            if (checkNulls) {
                Objects.requireNonNull(k, "key");
                Objects.requireNonNull(v, "value");
            }
            if (skipNulls && (k == null || v == null)) {
                return Collections.emptyMap();
            }
            return Collections.singletonMap(k, v);
        }
        default: {
            // The copy is sized to the source and kept in LinkedHashMap insertion order.
            Map<K, V> linkedMap = new LinkedHashMap<K, V>(map.size());
            if (skipNulls || checkNulls) {
                for (Map.Entry<? extends K, ? extends V> e : map.entrySet()) {
                    K k = e.getKey();
                    V v = e.getValue();
                    if (skipNulls) {
                        if (k == null || v == null) continue;
                    } else if (checkNulls) {
                        Objects.requireNonNull(k, "key");
                        Objects.requireNonNull(v, "value");
                    }
                    linkedMap.put(k, v);
                }
            } else {
                linkedMap.putAll(map);
            }
            return Collections.unmodifiableMap(linkedMap);
        }
        }
    }
}
