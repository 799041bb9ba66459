package de.quavibex.mobile_app.sdk.impl

import java.util.EnumSet

/**
 * Union of two sets of enum constants as a new EnumSet; neither operand is changed.
 */
fun <E : Enum<E>> EnumSet<E>.union(other: Iterable<E>): EnumSet<E> {
    // Copying leaves the receiver unchanged, and copyOf of an EnumSet works even when it is empty.
    val result = EnumSet.copyOf(this)
    result.addAll(other)
    return result
}
