/*
 * Declares one suspending export call whose implementers return a Uri for a CSV zip.
 */
package com.obtalix.app.data.export

import android.net.Uri

interface ExportRepository {
    suspend fun exportCsvZip(): Uri
}
