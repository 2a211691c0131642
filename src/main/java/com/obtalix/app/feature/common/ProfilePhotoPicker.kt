package com.obtalix.app.feature.common

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Person
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/**
 * Reuses LocalPhotoPicker with fixed profile labels and storage names. An empty string means no
 * photo, for photoUri and for the callback alike.
 */
@Composable
fun ProfilePhotoPicker(
    photoUri: String,
    onPhotoSelected: (String) -> Unit,
    modifier: Modifier = Modifier,
) {
    LocalPhotoPicker(
        photoUri = photoUri,
        onPhotoSelected = onPhotoSelected,
        title = "Profile picture",
        icon = Icons.Outlined.Person,
        contentDescription = "Profile picture",
        directoryName = "profile_photos",
        fileNamePrefix = "profile",
        modifier = modifier,
    )
}
