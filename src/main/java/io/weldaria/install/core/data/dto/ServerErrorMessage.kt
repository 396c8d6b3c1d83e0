package io.weldaria.install.core.data.dto

/**
 * What the error dialog shows. The source's colour is a string that Color.parseColor reads.
 */
data class ServerErrorMessage(
    val code: Int,
    val error: Text,
    val source: Source,
    val solution: Text
) {
    data class Text(val english: String)

    data class Source(val english: String, val color: String)
}
