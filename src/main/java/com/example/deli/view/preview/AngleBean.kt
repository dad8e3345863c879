/*
 * Pairs a fixed name with an integer state that can change.
 */
package com.example.deli.view.preview

/**
 * Generated equality and hashing compare both name and current state.
 */
data class AngleBean(val name: String, var state: Int)
