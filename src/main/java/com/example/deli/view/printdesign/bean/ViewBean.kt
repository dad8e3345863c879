/*
 * Pairs a component's properties with the Box-scoped composable that draws them from that bean.
 */
package com.example.deli.view.printdesign.bean

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable

data class ViewBean(
    var baseComponentProperBean: BaseComponentProperBean,
    var view: @Composable() (BoxScope.(BaseComponentProperBean) -> Unit)
)
