package de.zalvenex.library.api.util

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory

/*** Convenience wrapper which builds a non-null Moshi adapter for the given class on each access**/
internal class JsonAdapterBuilder<T>(private val clazz: Class<T>) {
    /**
     * A new Moshi instance and adapter is built on every read. nonNull makes a JSON null fail
     * instead of returning null.
     */
    val jsonAdapter: JsonAdapter<T>
        get() = Moshi.Builder()
            .add(KotlinJsonAdapterFactory())
            .build()
            .adapter(clazz)
            .nonNull()
}
