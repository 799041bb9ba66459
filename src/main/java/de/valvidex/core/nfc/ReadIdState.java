/*
 * Holds a single static state string shared by all callers.
 */
package de.valvidex.core.nfc;

public abstract class ReadIdState
{
    public static String currentState;
}
