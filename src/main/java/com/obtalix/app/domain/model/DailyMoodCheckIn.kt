/*
 * Constant type string that identifies the daily mood check-in.
 */
package com.obtalix.app.domain.model

const val DAILY_MOOD_CHECK_IN_TYPE = "Daily Gravy mood check-in"
