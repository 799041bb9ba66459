package de.quavibex.mobile_app.sdk.domain

import de.quavibex.mobile_app.sdk.internal.EUserActionState

import java.io.Serializable

import org.threeten.bp.OffsetDateTime

/**
 * Instances are compared and hashed by all fields, including timestamp, so two statuses that
 * differ only in time are not equal.
 */
data class UserActionStatus(

    val timestamp: OffsetDateTime,

    val identState: EUserActionIdentState,

    val mismatch: Boolean?,

    val qesState: EUserActionQesState,

    val identTanState: EUserActionTanState,

    val identPostProcessContinueLink: NamedLink?,

    val videoCallInfo: VideoCallInfo?,

    val webIdEntryUrl: NamedLink,

    val identTriesLeft: Int?,

    val identPrecheckState: EIdentPrecheckState?,

    val qesPostProcessContinueLink: NamedLink?,

    val qesSigningTanState: EUserActionTanState?,

    val userActionStates: Set<EUserActionState>,

    val contractDownloadPossible: Boolean?

) : Serializable {

    /**
     * Gets product type.
     * 
     * @return the product type {@link EProduct}
     */
    val product: EProduct? get() = if (userActionStates.contains(EUserActionState.PAY)) EProduct.PAY_IDENT_ON_SERVER
        else if (userActionStates.contains(EUserActionState.AUTO_IDENT) || userActionStates.contains(EUserActionState.AVS)) EProduct.AUTO_IDENT_ON_SERVER
        else if (userActionStates.contains(EUserActionState.VIDEO_IDENT)) EProduct.VIDEO_IDENT
        else if (userActionStates.contains(EUserActionState.CUSTOMER_IDENT)) EProduct.SIGN_ID_DIRECT_ON_SERVER
        else if (userActionStates.contains(EUserActionState.EIDENT)) EProduct.EID
        else null

    /**
     * Checks if user action is of a certain product type.
     *
     * @param product specified product type {@link EProduct}
     * @return is the user action of this product type
     */
    fun isProduct(product: EProduct): Boolean =
        when (product) {
            // Unlike getProduct, which returns only the first match in the order PAY,
            // AUTO_IDENT/AVS, VIDEO_IDENT, CUSTOMER_IDENT, EIDENT, each branch here tests its own
            // states, so a set holding both PAY and VIDEO_IDENT gives true for both products even
            // though getProduct reports only PAY_IDENT_ON_SERVER.
            EProduct.AUTO_IDENT_ON_SERVER ->
                userActionStates.contains(EUserActionState.AUTO_IDENT) || userActionStates.contains(EUserActionState.AVS)
            // The when has no else branch, so adding an EProduct constant fails compilation until
            // a matching branch is added here.
            EProduct.PAY_IDENT_ON_SERVER -> userActionStates.contains(EUserActionState.PAY)
            EProduct.VIDEO_IDENT -> userActionStates.contains(EUserActionState.VIDEO_IDENT)
            EProduct.SIGN_ID_DIRECT_ON_SERVER -> userActionStates.contains(EUserActionState.CUSTOMER_IDENT)
            EProduct.EID -> userActionStates.contains(EUserActionState.EIDENT)
        }

    /**
     * Checks if ident part of the product is finished.
     *
     * @return true, if ident process is finished, otherwise false.
     */
    val isIdentFinished: Boolean get() =
        identState in setOf(
            EUserActionIdentState.CANCELED,
            EUserActionIdentState.EXPIRED,
            EUserActionIdentState.SUCCESSFUL,
            EUserActionIdentState.UNSUCCESSFUL
        ) ||
            (product == EProduct.PAY_IDENT_ON_SERVER && (userActionStates.contains(EUserActionState.FINISHED) || userActionStates.contains(EUserActionState.SIG_PASSED)))

    /**
     * Checks if qes part of the product is finished.
     *
     * @return true, if qes transaction is finished, otherwise false.
     */
    fun isTransactionFinished(): Boolean =
        qesState in setOf(
            EUserActionQesState.SUCCESSFUL,
            EUserActionQesState.CANCELED,
            EUserActionQesState.EXPIRED
        )

    /**
     * Checks if product ident and/or qes parts are finished.
     *
     * @return true, if ident/qes is finished, otherwise false.
     */
    val isFinished: Boolean get() =
        if (qesState == EUserActionQesState.NOT_APPLICABLE) isIdentFinished
        else isIdentFinished && isTransactionFinished()

    /**
     * The companion holds only the serialization identifier.
     */
    companion object {
        // Keep this value fixed while the serialized form stays compatible, since Java
        // deserialization rejects stored instances whose serialVersionUID differs.
        private const val serialVersionUID = 3712708751321464985L
    }
}
