/*
 * Declares a Context extension that gives one Preferences DataStore, backed by the file
 * printer_datastore.
 */
@file:JvmName("BaseApplicationKt")

package com.example.deli.view

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStore

val Context.printerDataStorePf: DataStore<Preferences> by preferencesDataStore("printer_datastore")
