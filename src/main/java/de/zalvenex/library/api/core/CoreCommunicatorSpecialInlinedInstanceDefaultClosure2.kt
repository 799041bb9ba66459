/*
 * Kodein TypeReference that captures the ProgressCalculator type for lookup.
 */
package de.zalvenex.library.api.core

import org.kodein.type.TypeReference

class CoreCommunicatorSpecialInlinedInstanceDefaultClosure2 : TypeReference<ProgressCalculator>()
