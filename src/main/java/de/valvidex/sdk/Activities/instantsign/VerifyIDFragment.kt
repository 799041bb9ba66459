/*
 * Declares an empty class with no members, superclass or behaviour.
 */
package de.valvidex.sdk.Activities.instantsign

class VerifyIDFragment
