/*
 * Mutable holder pairing a byte array with a size, width and height.
 */
package com.velnetec.model;

public class Graph {
    public byte[] data;
    public int size;
    public int width;
    public int height;
}
