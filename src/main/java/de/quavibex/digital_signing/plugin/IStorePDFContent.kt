/*
 * Callback that receives a local PDF document for storing.
 */
package de.quavibex.digital_signing.plugin

interface IStorePDFContent {
    fun store(pdfDocument: LocalPdfDocument)
}
