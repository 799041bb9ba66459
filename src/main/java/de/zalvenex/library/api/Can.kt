package de.zalvenex.library.api

/**
 * The six digits of the card access number printed on the card.
 */
class Can(val can: IntArray)
