/*
 * Defines the closed set of requests a print-design screen can send; being sealed, a when over it
 * can cover every subtype without an else branch.
 */
package com.example.deli.view.printdesign.intent

import com.example.deli.view.printdesign.bean.BaseComponentProperBean

sealed class PrintDesignIntent {
    data class AddView(val type: Int) : PrintDesignIntent()

    data class Refresh(val index: Int = -1) : PrintDesignIntent()

    data class RefreshUI(val index: Int = -1) : PrintDesignIntent()

    data class AddImg(val path: String) : PrintDesignIntent()

    data class ViewClick(val componentProperBean: BaseComponentProperBean) : PrintDesignIntent()

    data class AddOneCopyView(val componentProperBean: BaseComponentProperBean) : PrintDesignIntent()

    /**
     * Carries no data, so one shared object instance serves every send.
     */
    object onSizeRefresh : PrintDesignIntent()
}
