/*
 * Turns a language code into a display name. It prefers a localized string looked up under
 * "js.languages.<CODE>" and otherwise falls back to the JVM locale's name.
 */
package de.valvidex.sdk.Activities.agentlanguage

import android.content.Context

import de.valvidex.sdk.R
import de.valvidex.sdk.util.Util_Strings

import java.util.Locale

class AgentLanguageUtils {
    companion object {
        fun getDisplayLanguage(context: Context, code: String): String {
            // Upper-casing uses the default locale, so results can differ per device language.
            val upperCode = code.uppercase(Locale.getDefault())
            val localizedNameKey = "js.languages.${upperCode}"

            val language = Util_Strings.getStringWithDefault(context, localizedNameKey, R.string.blank)
            // An empty lookup result falls back to Locale. For example, code "de" gives "German"
            // on an English-language device.
            return if (language.isNotEmpty()) {
                language
            } else {
                Locale(code).displayName
            }
        }
    }
}
