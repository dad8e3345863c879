/*
 * Turns an AddView state into a ViewBean that the design canvas can show. The function branches on
 * the component's view type and casts the bean to its matching class. It then attaches data
 * surfaces, stamps the bean with an id one past the highest id in the list, and wraps it in a
 * ViewBean whose content lambda draws that type's red-box composable. The list is only read here,
 * so the caller must add the returned ViewBean to it before the next add, or two components get
 * the same id. Click, offset and the two gesture callbacks are handed to each composable.
 */
package com.example.deli.view.printdesign

import androidx.compose.runtime.Composable
import com.example.deli.R
import com.example.deli.utils.xmlimpl.ExSurface
import com.example.deli.view.BaseApplication
import com.example.deli.view.dialog.LineChangeCall
import com.example.deli.view.printdesign.bean.BarCodeComponentProperBean
import com.example.deli.view.printdesign.bean.BaseComponentProperBean
import com.example.deli.view.printdesign.bean.ImageComponentProperBean
import com.example.deli.view.printdesign.bean.LineComponentProperBean
import com.example.deli.view.printdesign.bean.PageComponentProperBean
import com.example.deli.view.printdesign.bean.QrCodeComponentProperBean
import com.example.deli.view.printdesign.bean.ShapComponentProperBean
import com.example.deli.view.printdesign.bean.TextComponentProperBean
import com.example.deli.view.printdesign.bean.ViewBean
import com.example.deli.view.printdesign.bean.ViewType
import com.example.deli.view.printdesign.component.OffsetCall
import com.example.deli.view.printdesign.intent.PrintDesignViewState

// Builds the view bean for an added component: gives it its surfaces, the next free id
// and the composable content drawn for its view type.
@Composable
fun viewStateApply(
    viewState: PrintDesignViewState.AddView,
    list: MutableList<ViewBean>,
    onItemClick: (BaseComponentProperBean) -> Unit,
    offsetCall: OffsetCall,
    lineChangeCall: LineChangeCall, onDelete: () -> Unit, onDoubleTap: () -> Unit
): ViewBean {
    // The view type picks both the branch and the cast; if the bean's class does not match its
    // view type, the cast throws ClassCastException.
    return when(viewState.componentProperBean.view){
        ViewType.TextVertical->{
            val componentProperBean=viewState.componentProperBean as TextComponentProperBean
            // A text component with no dependencies yet gets one constant-data surface holding a
            // copy of its current text, so its content has a source; one that already has
            // dependencies keeps them and gets nothing new.
            if (componentProperBean.dependList.isEmpty()){
                componentProperBean.addExSurface(ExSurface().apply {
                    this.type = ExSurface.CONSTDATA
                    // The surface name is the localized string looked up through the application
                    // resources, so it follows the device language at the moment of adding.
                    this.ObjName = BaseApplication.get().resources.getString(R.string.main_attribtab_ds_datatype_screendata)
                    this.ObjContent = componentProperBean.text
                })
            }
            // An empty list gives -1 plus 1, so the first component gets id 0; with ids 0, 2 and 5
            // present the new one gets 6, so gaps left by removed components are never reused.
            componentProperBean.id=(list.maxOfOrNull { it.baseComponentProperBean.id }?:-1)+1
            // The lambda is the ViewBean's content; its argument supplies isSelect so the red box
            // can draw the selection state at each recomposition.
            ViewBean(viewState.componentProperBean){
                TextRedBox(
                    isSelect = it.isSelect,
                    componentProperBean=viewState.componentProperBean as TextComponentProperBean,
                    onClick = { onItemClick(viewState.componentProperBean) },
                    offsetCall = offsetCall, onDelete = onDoubleTap, onDoubleTap = onDelete
                )
            }
        }
        // The barcode branch follows the same steps as the text branch, copying the bean's text
        // into the constant surface.
        ViewType.TextBarCode->{
            val componentProperBean=viewState.componentProperBean as BarCodeComponentProperBean
            if (componentProperBean.dependList.isEmpty()){
                componentProperBean.addExSurface(ExSurface().apply {
                    this.type = ExSurface.CONSTDATA
                    this.ObjName = BaseApplication.get().resources.getString(R.string.main_attribtab_ds_datatype_screendata)
                    this.ObjContent = componentProperBean.text
                })
            }
            componentProperBean.id=(list.maxOfOrNull { it.baseComponentProperBean.id }?:-1)+1
            ViewBean(viewState.componentProperBean){
                BarCodeRedBox(
                    isSelect = it.isSelect,
                    componentProperBean=viewState.componentProperBean as BarCodeComponentProperBean,
                    onClick = { onItemClick(viewState.componentProperBean) },
                    offsetCall = offsetCall, onDelete = onDoubleTap, onDoubleTap = onDelete
                )
            }
        }
        ViewType.TextQrCode->{
            val componentProperBean=viewState.componentProperBean as QrCodeComponentProperBean
            if (componentProperBean.dependList.isEmpty()){
                componentProperBean.addExSurface(ExSurface().apply {
                    this.type = ExSurface.CONSTDATA
                    this.ObjName = BaseApplication.get().resources.getString(R.string.main_attribtab_ds_datatype_screendata)
                    // A QR bean keeps its content in codeString rather than text, so that value is
                    // what goes into the surface.
                    this.ObjContent = componentProperBean.codeString
                })
            }
            componentProperBean.id=(list.maxOfOrNull { it.baseComponentProperBean.id }?:-1)+1
            ViewBean(viewState.componentProperBean){
                QrCodeRedBox(
                    isSelect = it.isSelect,
                    componentProperBean=viewState.componentProperBean as QrCodeComponentProperBean,
                    onClick = { onItemClick(viewState.componentProperBean) },
                    offsetCall = offsetCall, onDelete = onDoubleTap, onDoubleTap = onDelete
                )
            }
        }
        ViewType.LineSolid->{
            val componentProperBean=viewState.componentProperBean as LineComponentProperBean
            // Non-text types always get one empty surface, with no check of existing dependencies,
            // so each call adds another one.
            viewState.componentProperBean.addExSurface(ExSurface())
            viewState.componentProperBean.id=(list.maxOfOrNull { it.baseComponentProperBean.id }?:-1)+1
            ViewBean(viewState.componentProperBean){
                LineCodeRedBox(
                    isSelect = it.isSelect,
                    componentProperBean=viewState.componentProperBean as LineComponentProperBean,
                    onClick = { onItemClick(viewState.componentProperBean) },
                    offsetCall = offsetCall, onDelete = onDoubleTap, onDoubleTap = onDelete
                )
            }
        }
        // The image branch repeats the line branch: an empty surface, the next id, and its own red
        // box built from the cast bean.
        ViewType.Image->{
            val componentProperBean=viewState.componentProperBean as ImageComponentProperBean
            viewState.componentProperBean.addExSurface(ExSurface())
            viewState.componentProperBean.id=(list.maxOfOrNull { it.baseComponentProperBean.id }?:-1)+1
            ViewBean(viewState.componentProperBean){
                ImageCodeRedBox(
                    isSelect = it.isSelect,
                    componentProperBean=viewState.componentProperBean as ImageComponentProperBean,
                    onClick = { onItemClick(viewState.componentProperBean) },
                    offsetCall = offsetCall, onDelete = onDoubleTap, onDoubleTap = onDelete
                )
            }
        }
        // The shape branch takes the same three steps as the line and image branches, drawing
        // through its shape red box.
        ViewType.ShapSolid->{
            val componentProperBean=viewState.componentProperBean as ShapComponentProperBean
            viewState.componentProperBean.addExSurface(ExSurface())
            viewState.componentProperBean.id=(list.maxOfOrNull { it.baseComponentProperBean.id }?:-1)+1
            ViewBean(viewState.componentProperBean){
                ShapCodeRedBox(
                    isSelect = it.isSelect,
                    componentProperBean=viewState.componentProperBean as ShapComponentProperBean,
                    onClick = { onItemClick(viewState.componentProperBean) },
                    offsetCall = offsetCall, onDelete = onDoubleTap, onDoubleTap = onDelete
                )
            }
        }
        else->{
            // Any other view type, the page included, is treated as a PageComponentProperBean; a
            // bean of a different class reaching this branch throws at the cast.
            val componentProperBean=viewState.componentProperBean as PageComponentProperBean
            viewState.componentProperBean.addExSurface(ExSurface())
            viewState.componentProperBean.id=(list.maxOfOrNull { it.baseComponentProperBean.id }?:-1)+1
            ViewBean(viewState.componentProperBean){
                // Only the selection state is drawn here, so the click, offset and gesture
                // callbacks are never wired for this branch.
                EmptyRedBox(isSelect = it.isSelect)
            }
        }
    }
}
