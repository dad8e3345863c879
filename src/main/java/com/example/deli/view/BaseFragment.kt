/*
 * An empty open Fragment subclass that app fragments can extend.
 */
package com.example.deli.view

import androidx.fragment.app.Fragment

open class BaseFragment : Fragment(){

}
