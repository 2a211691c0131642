/*
 * Holds the gallery's photo list, which is empty until the view model emits.
 */
package com.obtalix.app.feature.gallery

data class MealGalleryUiState(
    val photos: List<MealPhotoItem> = emptyList()
)
