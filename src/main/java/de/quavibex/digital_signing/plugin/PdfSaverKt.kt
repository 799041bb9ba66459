/*
 * Holds the retry limit that PdfSaver uses when a MediaStore save fails.
 */
@file:JvmName("PdfSaverKt")

package de.quavibex.digital_signing.plugin

const val MAX_TRIES_SAFE_IN_DOWNLOADS = 5
