/*
 * Picks the backend environment; the tests expect either sandbox value to recolour the footer.
 */
package io.weldaria.install.core.data.dto

enum class DataEnvironments {
    PRODUCTION,
    SANDBOX,
    SANDBOX_V2
}
