/*
 * A catalogue of user-facing errors. Each constant packs a numeric code, a message, a source label
 * with its colour and a suggested solution into one ServerErrorMessage, built once per constant.
 * The constructor parameters are not kept as properties, so callers reach them only through
 * messageError.
 */
package io.weldaria.install.core.data.dto

private const val SDK = "SDK"
private const val SDK_COLOR = "#C62828"
private const val DEVICE = "Device"
private const val DEVICE_COLOR = "#1565C0"
private const val NETWORK = "Network"
private const val NETWORK_COLOR = "#6A1B9A"

enum class NiceErrors(code: Int, error: String, source: String, color: String, solution: String) {
    /**
     * Codes run from 1000 to 1006 in declaration order; for example, SDK_INSTALL_FAILED yields
     * code 1004 with the source Device and DEVICE_COLOR.
     */
    UNEXPECTED_ERROR(1000, "An unexpected error occurred.", SDK, SDK_COLOR, "Close this screen and try again."),
    SDK_DOWNLOAD_FAILED(1001, "The plugin could not be downloaded.", NETWORK, NETWORK_COLOR, "Check your connection and retry."),
    SDK_ALREADY_INSTALLED(1002, "The plugin is already installed.", DEVICE, DEVICE_COLOR, "Close this screen and go on."),
    SDK_DOWNLOAD_FILE_NOT_FOUND(1003, "The downloaded plugin file was not found.", DEVICE, DEVICE_COLOR, "Retry the download."),
    SDK_INSTALL_FAILED(1004, "The plugin could not be installed.", DEVICE, DEVICE_COLOR, "Make sure the Play Store is available and retry."),
    NETWORK_ERROR(1005, "No network connection.", NETWORK, NETWORK_COLOR, "Connect to the internet and retry."),
    SDK_UNSUPPORTED_ANDROID_SDK_VERSION(1006, "This Android version is not supported.", DEVICE, DEVICE_COLOR, "Update Android and retry.");

    val messageError = ServerErrorMessage(
        code,
        ServerErrorMessage.Text(error),
        ServerErrorMessage.Source(source, color),
        ServerErrorMessage.Text(solution)
    )
}
