/*
 * A closed set of install states, from idle through download and installing to completed or
 * failed, so each can be handled exhaustively.
 */
package io.weldaria.store.install

import io.weldaria.install.core.data.dto.ServerErrorMessage

sealed class InstallState {
    object Ideal : InstallState()
    /**
     * Carries the callback that begins installation; version is empty unless supplied.
     */
    data class Start(val startInstallationAction: () -> Unit, val version: String = "") :
        InstallState()

    data class Downloading(val progress: Int) : InstallState()
    object Installing : InstallState()
    object Completed : InstallState()
    data class Failed(val serverErrorMessage: ServerErrorMessage) : InstallState()
}
