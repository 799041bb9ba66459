/*
 * Turns the rights in a CHAT into display names for data groups, with German text when the
 * locale's language is German and English text for any other language. The constructor does all
 * the work: it picks a name table by locale and then maps every optional and required right name
 * through that table. The result is held in translatedChat.
 */
package de.zalvenex.library.api.core

import de.zalvenex.eid.core.api.chat.CHAT
import java.util.Locale

/*
 * Maps the access rights of the CHAT to readable data group names, in German for a German
 * locale and in English otherwise.
 */
class ChatDataTranslator (private val chat : CHAT, private val locale : Locale = Locale.getDefault()){

    /**
     * This must stay declared above translatedChat, because property initializers run in
     * declaration order; if moved below, translateToClearText would read a map that is still null.
     */
    private val dataGroupMap: Map<String, String> = getDataGroupMap()
    /**
     * Computed once at construction, so it does not follow later changes to the CHAT.
     */
    var translatedChat: Array<String> = translateToClearText()

    private fun getDataGroupMap(): Map<String, String>
    {
        // Both tables use the same keys. The expiry entry's raw string keeps its inner double
        // quotes, so that name includes the quote characters.
        val germanDataGroupMap: Map<String, String> = linkedMapOf(
            "DOCUMENT_TYPE" to "Dokumentenart",
            "ISSUING_STATE" to "Ausstellender Staat",
            "DATE_OF_EXPIRY" to """"Gültig bis"""",
            "GIVEN_NAMES" to "Vorname(n)",
            "FAMILY_NAMES" to "Familienname",
            "ARTISTIC_NAME" to "Ordens-/Künstlername",
            "ACADEMIC_TITLE" to "Doktorgrad",
            "DATE_OF_BIRTH" to "Geburtsdatum",
            "PLACE_OF_BIRTH" to "Geburtsort",
            "NATIONALITY" to "Staatsangehörigkeit",
            "BIRTH_NAME" to "Geburtsname",
            "PLACE_OF_RESIDENCE" to "Anschrift",
            "RESTRICTED_ID" to "Pseudonym",
            "PLACE_VERIFICATION" to "Wohnortbestätigung",
            "AGE_VERIFICATION" to "Altersbestätigung",
            "RESIDENCE_PERMIT_I" to "Nebenbestimmungen"
        )

        val englishDataGroupMap: Map<String, String> = linkedMapOf(
            "DOCUMENT_TYPE" to "Document type",
            "ISSUING_STATE" to "Issuing country",
            "DATE_OF_EXPIRY" to """"Valid until"""",
            "GIVEN_NAMES" to "Given name(s)",
            "FAMILY_NAMES" to "Family name",
            "ARTISTIC_NAME" to "Religious/artistic name",
            "ACADEMIC_TITLE" to "Doctoral degree",
            "DATE_OF_BIRTH" to "Date of birth",
            "PLACE_OF_BIRTH" to "Place of birth",
            "NATIONALITY" to "Nationality",
            "BIRTH_NAME" to "Birth name",
            "PLACE_OF_RESIDENCE" to "Address",
            "RESTRICTED_ID" to "Pseudonym",
            "PLACE_VERIFICATION" to "Address verification",
            "AGE_VERIFICATION" to "Age verification",
            "RESIDENCE_PERMIT_I" to "Auxiliary conditions"
        )

        // Only the language is compared, so de_AT and de_CH get German; fr_FR, or a locale with an
        // empty language, gets English.
        return when(locale.language)
        {
            Locale.GERMAN.language -> germanDataGroupMap
            else -> englishDataGroupMap
        }
    }


    private fun translateToClearText(): Array<String>
    {
        // Right names with no entry in the table are dropped, so the array can be shorter than the
        // number of rights.
        return extractElementNames(chat).mapNotNull { dataGroupMap[it] }.toTypedArray()
    }

    private fun extractElementNames(chat: CHAT): Array<String> {
        val optionalAttributes = chat.optionalRights.map { it.name }.toTypedArray()
        val mandatoryAttributes = chat.requiredRights.map { it.name }.toTypedArray()
        // Optional names come before required ones. A name present in both lists shows up twice in
        // the output.
        return optionalAttributes + mandatoryAttributes
    }
}
