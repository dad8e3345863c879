package com.example.deli.base

/**
 * Base of a companion object that holds one shared instance, made by creator on first use:
 * `companion object : BaseSingleton<T>(::T)` gives `T.instance` and `T.getInstance()`.
 */
open class BaseSingleton<T>(creator: () -> T) {
    @get:JvmName("instance")
    val instance: T by lazy(creator)

    fun getInstance(): T = instance
}
