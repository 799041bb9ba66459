/*
 * Kodein TypeReference that captures the ProcessFactory type for lookup.
 */
package de.zalvenex.library.api.core

import de.zalvenex.eid.core.api.ProcessFactory
import org.kodein.type.TypeReference

class CoreCommunicatorSpecialInlinedInstanceDefaultClosure3 : TypeReference<ProcessFactory>()
