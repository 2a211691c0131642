/*
 * Exposes the view model's updateTamagraviEnabled as a (Boolean) -> Unit function through
 * delegation.
 */
package com.obtalix.app.feature.settings

private class TamagraviEnabledReference(
    private val viewModel: SettingsViewModel
) : (Boolean) -> Unit by viewModel::updateTamagraviEnabled
