package de.zalvenex.library.api.pinChanger

/**
 * The five digits of the transport PIN.
 */
class TPin(val tpin: IntArray)
