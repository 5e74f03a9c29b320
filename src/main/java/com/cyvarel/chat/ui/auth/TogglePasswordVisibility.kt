/*
 * Click callback that flips password visibility through the view model.
 */
package com.cyvarel.chat.ui.auth

internal class TogglePasswordVisibility(
    private val viewModel: AuthViewModel
) : () -> Unit {
    override fun invoke() {
        viewModel.togglePasswordVisibility()
    }
}
