/*
 * Checks that a line's thickness survives saveSelf into an in-memory SQLite table and comes back
 * when addComponentByTag reads the first row into a work area.
 */
package com.example.deli.pc.utils.component

import android.database.sqlite.SQLiteDatabase
import com.example.deli.pc.FramedSurfaceViewShadow
import com.example.deli.pc.utils.workarea.WorkareaView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [FramedSurfaceViewShadow::class])
class ComponentLineTest {
    @Test
    fun lineKeepsItsThicknessWhenSavedAndLoaded() {
        val area = WorkareaView(RuntimeEnvironment.getApplication(), 0)
        val db = SQLiteDatabase.create(null)
        // The table has the columns that saveSelf writes and addComponentByTag reads.
        db.execSQL("create table label (_id integer primary key, tagname text, tagvalue text, image blob)")
        ComponentLine(area, false).apply { setThinkness(2.5f) }.saveSelf(db, "label")
        val rows = db.query("label", null, null, null, null, null, "_id")
        rows.moveToFirst()
        // The stored tag name is uppercased before the lookup that picks the component type.
        area.addComponentByTag(rows.getString(rows.getColumnIndex("tagname")).uppercase(), rows)
        // A delta of 0 demands the exact value.
        assertEquals(2.5f, (area.componentList.last() as ComponentLine).thinkness, 0f)
    }
}
