/*
 * Declares no fields or members, so every instance holds no data.
 */
package de.zalvenex.library.network.model.features

class RestOcrFeatureContext
