/*
 * Lists the states the screen can be told to render, mirroring most requests and adding an idle
 * state and a component-list state.
 */
package com.example.deli.view.printdesign.intent

import com.example.deli.view.printdesign.bean.BaseComponentProperBean

sealed class PrintDesignViewState {
    data class AddView(val componentProperBean: BaseComponentProperBean) : PrintDesignViewState()
    object Idel : PrintDesignViewState()
    /**
     * Unlike the matching requests, index here and path below are var, so a holder can change them
     * after creation.
     */
    data class Refresh(var index: Int = -1) : PrintDesignViewState()
    data class RefreshUI(var index: Int = -1) : PrintDesignViewState()
    data class AddViewList(val complist: List<BaseComponentProperBean>) : PrintDesignViewState()
    data class AddImgView(var path: String) : PrintDesignViewState()
    object onSizeRefresh : PrintDesignViewState()
}
