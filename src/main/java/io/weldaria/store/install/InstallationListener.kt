/*
 * Callbacks for each download and installation phase; only installation failure carries a failure
 * detail, while download failure reports none.
 */
package io.weldaria.store.install

import io.weldaria.install.core.data.dto.InstallationFailure

interface InstallationListener {
    fun onDownloadStart()
    fun onDownloadProgressChange(progress: Int)
    fun onDownloadFailed()
    fun onInstallationStart()
    fun onInstallationCompleted()
    fun onInstallationFailed(installationError: InstallationFailure)
}
