/*
 * Maps a language code to a flag code, substituting "gb" for English and passing others unchanged.
 */
package de.valvidex.sdk.Activities.agentlanguage

import java.util.Locale

class FlagHelper {
    companion object {
        fun getFlagCode(language: String = Locale.getDefault().language): String {
            return if (language == "en") {
                "gb"
            } else {
                language
            }
        }
    }
}
