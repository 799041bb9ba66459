package de.quavibex.sms_retriever.smsotp

object ReflectionHelper {

    // Reads a static field by name; returns null if the class is null or the field cannot be read
    @JvmStatic
    fun <T> getStaticValue(fromClass: Class<*>?, fieldName: String): T? {
        // getDeclaredField finds only fields declared on this class itself, not inherited ones,
        // and without setAccessible a private field throws IllegalAccessException.
        return fromClass?.let {
            try {
                @Suppress("UNCHECKED_CAST")
                return@let it.getDeclaredField(fieldName).get(it) as T
            } catch (e: NoSuchFieldException) {
                return null
            } catch (e: IllegalAccessException) {
                return null
            }
        }
    }

}
