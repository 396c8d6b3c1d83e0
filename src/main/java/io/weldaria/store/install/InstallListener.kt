/*
 * Callbacks the install flow reads for plugin name, locale, mandatoriness and completion.
 */
package io.weldaria.store.install

import java.util.Locale

interface InstallListener {

    val paymentPluginName: String

    val locale: Locale

    val isMustInstall: Boolean

    suspend fun onInstallCompleted(isSuccess: Boolean)
}
