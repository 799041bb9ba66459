/*
 * Kodein TypeReference that captures RefreshAddressWithErrorCaller as a full generic type.
 */
package de.zalvenex.library.api.core

import de.zalvenex.library.network.RefreshAddressWithErrorCaller
import org.kodein.type.TypeReference

class CoreCommunicatorSpecialInlinedInstanceDefaultClosure : TypeReference<RefreshAddressWithErrorCaller>()
