/*
 * Lets a bean build a new instance from the values of an existing component bean.
 */
package com.example.deli.view.printdesign.bean

interface DeepCopyable<R> {
    fun deepCopy(oldeBean: BaseComponentProperBean): R
}
