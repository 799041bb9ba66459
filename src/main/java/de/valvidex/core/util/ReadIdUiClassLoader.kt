/*
 * Checks at runtime whether the ReadIDUI class is present, returning it or null.
 */
package de.valvidex.core.util

class ReadIdUiClassLoader : () -> Class<*>? {
    override fun invoke() : Class<*>? {
        return try {
            Class.forName("com.readid.core.ReadIDUI")
        } catch(cnfe : Exception)  {
            null
        }
    }

    companion object {
        val instance = ReadIdUiClassLoader();
    }
}
