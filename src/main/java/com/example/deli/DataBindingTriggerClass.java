/*
 * Empty class with no members; nothing in the shown code refers to it.
 */
package com.example.deli;

@SuppressWarnings("unused")
public class DataBindingTriggerClass {
}
