/*
 * Lets the user take a camera photo or pick an existing image, stores it as a file in the app's
 * private files directory, and reports that file's URI string through onPhotoSelected. The caller
 * holds photoUri and passes it back in; this code only reports changes. The camera path writes
 * straight into a file that createLocalPhotoUri names. The gallery path copies the chosen image
 * into such a file through copyPhotoToLocalFile. LocalPhotoPreview decodes whatever photoUri
 * currently points to and shows a placeholder icon when there is nothing it can show.
 */
package com.obtalix.app.feature.common

import android.content.Context
import android.graphics.BitmapFactory
import android.net.Uri
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Button
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.core.content.FileProvider
import com.obtalix.app.core.theme.Mint
import java.io.File

@Composable
fun LocalPhotoPicker(
    photoUri: String,
    onPhotoSelected: (String) -> Unit,
    title: String,
    icon: ImageVector,
    contentDescription: String,
    directoryName: String,
    fileNamePrefix: String,
    modifier: Modifier = Modifier
) {
    val context = LocalContext.current
    // TakePicture reports only success or failure, so the target URI is kept here between launch
    // and result, saved with the activity's state in case it is recreated while the camera is open.
    var pendingCameraUri by rememberSaveable { mutableStateOf<Uri?>(null) }
    // A picked image comes back as a URI owned by another app, so it is copied into a local file
    // first and the callback receives the local copy's URI. A cancelled pick (null) reports
    // nothing, and so does a failed copy.
    val launcher = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.GetContent(),
        onResult = { uri: Uri? ->
            uri?.let { selectedUri ->
                val localUri = copyPhotoToLocalFile(
                    context = context,
                    sourceUri = selectedUri,
                    storageFolder = directoryName,
                    filePrefix = fileNamePrefix
                )
                localUri?.let { onPhotoSelected(it.toString()) }
            }
        }
    )
    val takePictureLauncher = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.TakePicture(),
        onResult = { success: Boolean ->
            if (success) {
                // A failed or cancelled capture reports nothing, so photoUri keeps its previous
                // value.
                pendingCameraUri?.let { onPhotoSelected(it.toString()) }
            }
        }
    )

    Row(
        modifier = modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        LocalPhotoPreview(photoUri, icon, contentDescription)
        Box(modifier = Modifier.weight(1f)) {
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Text(text = title, style = MaterialTheme.typography.labelLarge)
                Spacer(modifier = Modifier.height(6.dp))
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.spacedBy(8.dp),
                    verticalAlignment = Alignment.Top
                ) {
                    // Each press creates a new timestamped file URI. It is stored in
                    // pendingCameraUri before launch so the result callback, which gets only a
                    // Boolean, can report which file was written.
                    Button(
                        onClick = {
                            val cameraUri = createLocalPhotoUri(
                                context = context,
                                storageFolder = directoryName,
                                filePrefix = fileNamePrefix
                            )
                            pendingCameraUri = cameraUri
                            takePictureLauncher.launch(cameraUri)
                        },
                        modifier = Modifier.weight(1f)
                    ) {
                        Text("拍照")
                    }
                    Button(
                        onClick = { launcher.launch("image/*") },
                        modifier = Modifier.weight(1f)
                    ) {
                        Text("选图")
                    }
                }
                // The remove action is offered only when a photo is set. It reports an empty
                // string, which the preview treats as no photo.
                if (photoUri.isNotBlank()) {
                    TextButton(onClick = { onPhotoSelected("") }) {
                        Text("移除照片")
                    }
                }
            }
        }
    }
}

@Composable
private fun LocalPhotoPreview(
    photoUri: String,
    emptyIcon: ImageVector,
    contentDescription: String
) {
    val context = LocalContext.current
    // Keyed on photoUri, so the file is opened and decoded again only when the URI changes, not on
    // every recomposition. runCatching turns an unparsable URI, a missing file or a refused stream
    // into null. A null bitmap then shows the icon.
    val bitmap = remember(photoUri) {
        runCatching {
            if (photoUri.isBlank()) null
            else context.contentResolver.openInputStream(Uri.parse(photoUri))?.use { stream ->
                BitmapFactory.decodeStream(stream)?.asImageBitmap()
            }
        }.getOrNull()
    }
    Box(
        modifier = Modifier
            .size(78.dp)
            .clip(CircleShape)
            .background(Mint.copy(alpha = 0.45f)),
        contentAlignment = Alignment.Center
    ) {
        // A blank URI, a failed open, or data BitmapFactory cannot decode all end here with a null
        // bitmap and fall through to the placeholder icon.
        if (bitmap != null) {
            Image(
                bitmap = bitmap,
                contentDescription = contentDescription,
                modifier = Modifier
                    .size(78.dp)
                    .clip(CircleShape),
                contentScale = ContentScale.Crop
            )
        } else {
            Icon(
                imageVector = emptyIcon,
                contentDescription = null,
                modifier = Modifier.size(34.dp),
                tint = MaterialTheme.colorScheme.onSurface
            )
        }
    }
}

/**
 * The folder is created on demand under filesDir; mkdirs leaves an existing folder alone. Only the
 * URI is built here, not the file itself. For example, prefix "avatar" at time 1700000000000 gives
 * "avatar-1700000000000.jpg".
 */
private fun createLocalPhotoUri(context: Context, storageFolder: String, filePrefix: String): Uri {
    val photoDir = File(context.filesDir, storageFolder).apply { mkdirs() }
    val photoFile = File(photoDir, "$filePrefix-${System.currentTimeMillis()}.jpg")
    // The authority is the package name plus ".fileprovider". FileProvider.getUriForFile throws if
    // no provider with that authority covers this path.
    return FileProvider.getUriForFile(context, "${context.packageName}.fileprovider", photoFile)
}

/**
 * Any exception, from building the URI through the copy, makes the function return null. The
 * picker result handler then skips the callback.
 */
private fun copyPhotoToLocalFile(
    context: Context,
    sourceUri: Uri,
    storageFolder: String,
    filePrefix: String
): Uri? = runCatching {
    val localUri = createLocalPhotoUri(context, storageFolder, filePrefix)
    // Both streams are closed by use, even if copyTo throws partway through.
    context.contentResolver.openInputStream(sourceUri)?.use { input ->
        context.contentResolver.openOutputStream(localUri)?.use { output ->
            input.copyTo(output)
        }
    }
    localUri
}.getOrNull()
