/*
 * Holds a no-argument callback whose body does nothing when invoked.
 */
package com.example.deli.view.printdesign

val BarCodeRedBoxEmptyClick : () -> Unit={
}
