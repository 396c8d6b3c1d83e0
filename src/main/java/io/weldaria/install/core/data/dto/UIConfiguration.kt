package io.weldaria.install.core.data.dto

/**
 * Where the install sheet is placed on screens 600dp or wider; an unset side falls back to DEFAULT.
 */
data class UIConfiguration(
    val horizontalUi: HorizontalUI? = null,
    val verticalUi: VerticalUI? = null
)
