/*
 * Holds a byte array with a size count, plus a width and height that start at zero.
 */
package com.example.deli.view.printdesign.bean

class Graph(var data: ByteArray, var size: Int) {
    var width: Int = 0

    var height: Int = 0
}
