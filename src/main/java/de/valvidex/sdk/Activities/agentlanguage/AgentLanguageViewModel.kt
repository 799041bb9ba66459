package de.valvidex.sdk.Activities.agentlanguage

import androidx.lifecycle.ViewModel

/**
 * The agent-language screen's state; the tree uses only its Language rows.
 */
class AgentLanguageViewModel : ViewModel() {

    /**
     * As a data class, two rows are equal when both name and code match.
     */
    data class Language(val name: String, val code: String)
}
