package com.obtalix.app.feature.common

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Person
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/**
 * Reuses LocalPhotoPicker with fixed profile labels and storage names. photoUri is never null, but
 * the callback may receive null.
 */
@Composable
fun ProfilePhotoPicker(
    photoUri: String,
    onPhotoUriChange: (String?) -> Unit,
    modifier: Modifier = Modifier,
) {
    LocalPhotoPicker(
        photoUri = photoUri,
        onPhotoUriChange = onPhotoUriChange,
        title = "Profile picture",
        icon = Icons.Outlined.Person,
        contentDescription = "Profile picture",
        directoryName = "profile_photos",
        fileBaseName = "profile",
        modifier = modifier,
    )
}
