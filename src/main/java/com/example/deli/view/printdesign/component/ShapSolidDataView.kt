/*
 * Renders a grid of shape choices as square cells and writes the tapped cell's index into the
 * shared bean's type field. The red outline is computed from bean.type while composing, so it
 * shows the current choice. Each tap mutates the bean first and then calls refresh(), which is the
 * only signal this view sends back to its caller.
 */
package com.example.deli.view.printdesign.component

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

import com.example.deli.R
import com.example.deli.view.printdesign.bean.ShapComponentProperBean

/**
 * bean is read for the highlight and written on tap, and refresh runs after every tap, even when
 * the same cell is tapped again.
 */
@Composable
fun ShapSolidDataView(
    bean: ShapComponentProperBean, refresh: () -> Unit,
) {
    // The end padding is double the start padding, so the grid sits slightly left of centre within
    // the row.
    Row(
        modifier = Modifier
            .fillMaxSize()
            .padding(start = 15.dp, top = 15.dp, end = 30.dp, bottom = 0.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {

        // With three fixed columns and only two items, the third column of the single row stays
        // empty.
        LazyVerticalGrid(
            columns = GridCells.Fixed(3),
            modifier = Modifier
                .fillMaxWidth()
                .background(colorResource(R.color.white)),
            horizontalArrangement = Arrangement.SpaceBetween,
        ) {
            // The index doubles as the shape code stored in bean.type: 0 means rectangle and 1
            // means oval.
            items(
                count = 2,
            ) { index ->

                // The selected shape is outlined in red; tapping a cell selects it
                Column(
                    modifier = Modifier
                        .padding(4.dp)
                        .aspectRatio(1f)
                        .clip(RoundedCornerShape(4.dp))
                        .border(
                            width = 1.dp,
                            color = colorResource(
                                if (bean.type == index) R.color.red else R.color.transparent
                            ),
                            shape = RoundedCornerShape(4.dp)
                        )
                        .background(colorResource(R.color.colorBac))
                        .clickable {
                            // The type is written before refresh() so that whatever refresh
                            // triggers already sees the new selection.
                            bean.type = index
                            refresh()
                        },
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // This spacer and the one below take equal weight, so the icon is centred in
                    // the space above the label.
                    Spacer(Modifier.weight(1f))
                    Image(
                        painter = painterResource(
                            when (index) {
                                // Index 0 falls to the else branch and gets the rectangle icon;
                                // the branches for 2 and 3 run only if the item count is raised.
                                1 -> R.mipmap.ic_edit_shape_oval
                                2 -> R.mipmap.ic_edit_shape_triangle
                                3 -> R.mipmap.ic_edit_shape_arc
                                else -> R.mipmap.ic_edit_shape_rect
                            }
                        ),
                        contentDescription = "",
                        modifier = Modifier
                            .width(35.dp)
                            .aspectRatio(1f)
                    )
                    Spacer(Modifier.weight(1f))
                    Text(
                        text = when (index) {
                            // The label uses the same index as the icon, but every index from 2 up
                            // gets the shared else label.
                            0 -> "矩形"
                            1 -> "圆形"
                            else -> "其他"
                        },
                        modifier = Modifier.padding(bottom = 10.dp)
                    )
                }
            }
        }

    }
}
