/*
 * Exposes the view model's custom-symptoms updater as a plain (String) -> Unit function through
 * delegation.
 */
package com.obtalix.app.feature.settings

private class CustomSymptomsReference(
    private val viewModel: SettingsViewModel
) : (String) -> Unit by viewModel::updateCustomSymptoms
