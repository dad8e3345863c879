/*
 * An empty open ViewModel subclass that app view models can extend.
 */
package com.example.deli.view

import androidx.lifecycle.ViewModel

open class BaseViewModel : ViewModel()
