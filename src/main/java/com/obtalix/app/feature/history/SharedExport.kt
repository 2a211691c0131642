/*
 * Bundles a Uri with its MIME type and a chooser title as one immutable value.
 */
package com.obtalix.app.feature.history

import android.net.Uri

data class SharedExport(
    val uri: Uri,
    val mimeType: String,
    val chooserTitle: String,
)
