package com.obtalix.app.core.theme

// The lowercase names that screens import for the colours in Color.kt. They live in their own file:
// beside their PascalCase twins both getters would compile to the same JVM name in ColorKt.
val mint = Mint
val rose = Rose
val petalPink = PetalPink
val oat = Oat
val cloud = Cloud
val lavenderMist = LavenderMist
