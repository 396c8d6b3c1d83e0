/*
 * A closed set of install failures: InstallFailed alone carries data, its message, while the rest
 * are singleton objects.
 */
package io.weldaria.install.core.data.dto

sealed class InstallationFailure {
    object AlreadyInstalled : InstallationFailure()
    object DownloadedFileNotFound : InstallationFailure()
    data class InstallFailed(val message: String) : InstallationFailure()
    object NetworkError : InstallationFailure()
    object UnsupportedSdkVersion : InstallationFailure()
}
