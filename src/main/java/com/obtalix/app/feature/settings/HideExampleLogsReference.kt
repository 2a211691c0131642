/*
 * Exposes the view model's hideExampleLogs as a plain () -> Unit function through delegation.
 */
package com.obtalix.app.feature.settings

private class HideExampleLogsReference(
    private val viewModel: SettingsViewModel
) : () -> Unit by viewModel::hideExampleLogs
