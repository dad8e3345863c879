/*
 * Renders a picker with two 90 dp square tiles, one drawing a horizontal line and one a vertical
 * line, for editing a LineComponentProperBean. Each tile's red border is derived from
 * bean.direction, 1 for the horizontal tile and 2 for the vertical one. Tapping a tile writes the
 * new direction straight into the bean, resets its rotation and then invokes refresh so the caller
 * learns of the change.
 */
package com.example.deli.view.printdesign.component

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp

import com.example.deli.R
import com.example.deli.view.printdesign.bean.LineComponentProperBean

/**
 * The bean is mutated in place rather than copied, so refresh is the only signal the caller
 * receives after a tap.
 */
@Composable
fun LineView(
    bean: LineComponentProperBean,
    refresh: () -> Unit
) {
    Row(
        modifier = Modifier
            .fillMaxSize()
            .padding(start = 15.dp, top = 15.dp, end = 30.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // Border is red only when direction equals 1; any value other than 1 or 2 leaves both
        // tiles unhighlighted.
        Column(
            modifier = Modifier
                .width(90.dp)
                .aspectRatio(1f)
                .clip(RoundedCornerShape(4.dp))
                .border(
                    width = 1.dp,
                    color = colorResource(id = if (bean.direction == 1) R.color.red else R.color.transparent),
                    shape = RoundedCornerShape(4.dp)
                )
                .background(colorResource(id = R.color.colorBac))
                .clickable {
                    bean.direction = 1
                    // Rotation is cleared on every direction choice, even when the same tile is
                    // tapped again.
                    bean.rotate = 0f
                    refresh()
                },
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // This spacer and the one after the divider share the free height equally, so the line
            // sits vertically centred above the label.
            Spacer(modifier = Modifier.weight(1f))
            // Horizontal padding of 18 dp per side leaves a 54 dp line inside the 90 dp tile.
            Divider(
                modifier = Modifier
                    .padding(start = 18.dp, end = 18.dp)
                    .fillMaxWidth(),
                color = colorResource(id = R.color.black),
                thickness = 3.dp
            )
            Spacer(modifier = Modifier.weight(1f))
            Text(text = "横线", modifier = Modifier.padding(bottom = 15.dp))
        }
        // The 15 dp start padding spaces this tile from the first.
        Column(
            modifier = Modifier
                .padding(start = 15.dp)
                .width(90.dp)
                .aspectRatio(1f)
                .clip(RoundedCornerShape(4.dp))
                .border(
                    width = 1.dp,
                    color = colorResource(id = if (bean.direction == 2) R.color.red else R.color.transparent),
                    shape = RoundedCornerShape(4.dp)
                )
                .background(colorResource(id = R.color.colorBac))
                .clickable {
                    bean.direction = 2
                    bean.rotate = 0f
                    refresh()
                },
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // fillMaxHeight(0.5f) makes the line half the tile, 45 dp of 90 dp, anchored at the
            // top by Arrangement.Top.
            Divider(
                modifier = Modifier
                    .width(3.dp)
                    .fillMaxHeight(0.5f),
                color = colorResource(id = R.color.black),
                thickness = 3.dp
            )
            // The single weighted spacer pushes the label to the tile's bottom.
            Spacer(modifier = Modifier.weight(1f))
            Text(text = "竖线", modifier = Modifier.padding(bottom = 15.dp))
        }
    }
}
