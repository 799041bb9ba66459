/*
 * Holds the API URL, API key, customer id and pinning hash for one environment.
 */
package de.codecentric.bundesanzeiger.webid

internal data class ApiData(
    val apiUrl: String,
    val apiKey: String,
    val customerId: String,
    val pinningSha: String
)
