/*
 * Exposes the view model's exportData as a plain () -> Unit function through delegation.
 */
package com.obtalix.app.feature.settings

private class ExportDataReference(
    private val viewModel: SettingsViewModel
) : () -> Unit by viewModel::exportData
