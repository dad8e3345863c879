/*
 * Orders files by comparing their bare names as strings, without regard to path or whether an
 * entry is a directory.
 */
package com.example.deli.view.file

import java.io.File
import kotlin.comparisons.compareValues

internal class FileNameComparator<T> : Comparator<File> {
    override fun compare(o1: File, o2: File): Int {
        return compareValues(o1.name, o2.name)
    }
}
