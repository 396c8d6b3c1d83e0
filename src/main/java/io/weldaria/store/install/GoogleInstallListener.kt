/*
 * Contract the install activity implements: a display name and a success update.
 */
package io.weldaria.store.install

interface GoogleInstallListener {
    val name: String
    fun updateValue(value: Boolean)
}
