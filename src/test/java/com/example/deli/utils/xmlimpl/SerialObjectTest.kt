/*
 * Checks that a serial setting's string, parsed by analyzeSerialString and written again, equals
 * the string generateSerialString first produced.
 */
package com.example.deli.utils.xmlimpl

import org.junit.Assert.assertEquals
import org.junit.Test

class SerialObjectTest {
    @Test
    fun serialStringReadsBackIntoTheSameSettings() {
        val serial = SerialObject("", SerialObject.SUB, 2, 3, 1, "99", "10").apply { setCurFreq(4) }
        val text = SerialObject.generateSerialString(serial)
        assertEquals(text, SerialObject.generateSerialString(SerialObject.analyzeSerialString(text)))
    }
}
