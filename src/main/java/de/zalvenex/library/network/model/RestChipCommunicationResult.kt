/*
 * Lists the three outcomes of chip communication that RestDocumentData can report.
 */
package de.zalvenex.library.network.model

enum class RestChipCommunicationResult {
    SUCCESSFUL,
    SKIPPED_BY_USER,
    NOT_SUPPORTED,
}
