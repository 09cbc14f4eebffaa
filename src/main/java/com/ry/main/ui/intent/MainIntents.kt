package com.ry.main.ui.intent

import com.obreren.mvi.global.dialog.VersionInfo

sealed class MainHomeIntent {
    data class ShowUpdateDialog(val newVersion: VersionInfo) : MainHomeIntent()
}

/** The filter screen reports nothing: it posts its filters on the event bus. */
sealed class FilterDialogIntent
