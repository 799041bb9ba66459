package de.zalvenex.library.api.authentication

/**
 * The six PIN digits; they are overwritten once used.
 */
class Pin(val pin: IntArray)
