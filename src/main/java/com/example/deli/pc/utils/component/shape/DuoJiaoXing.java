/*
 * Fills the vertex list with eight points that alternate between the inscribed ellipse of a width
 * by height box and a small inner circle, giving a four-pointed star in box coordinates with
 * origin top-left and y down. The returned point comes only from
 * ComponentBase.calcPointAfterRotation; the vertices are not rotated.
 */
package com.example.deli.pc.utils.component.shape;

import android.graphics.PointF;

import com.example.deli.pc.utils.component.ComponentBase;

import java.util.List;

public class DuoJiaoXing extends Shape {
    @Override
    /**
     *
     * initX   中心X
     * initY   中心Y
     * width    宽
     * height   高
     *
     */
    public PointF calcVertexPoint(List<PointF> m_ArrayVertexPoint,float initX, float initY, float width, float height
            , float angle, float transX, float transY) {
        double fa1 = Math.atan2(  height, width )  ;
        double fa2 = Math.atan2( height, -width)  ;
        double fa3 = Math.atan2(-height,-width)  ;
        double fa4 = Math.atan2(-height, width)  ;
        m_ArrayVertexPoint.clear( );

        PointF _Point = null;

        // 实例化旋转中心点坐标
        _Point = ComponentBase.calcPointAfterRotation(initX, initY
                , transX, transY, Math.toRadians(angle) );

        double   sa = Math.PI / 4 ;

        float centerX = width / 2 ;
        float centerY = height / 2 ;
        double a = (double) centerX  ;
        double b = (double) centerY ;
        for (int i= 0 ; i < 8; i++ ) {
            // Angles run from 90 degrees in 45-degree steps: even i land on 90, 180, 270 and 360
            // degrees, the outer tips at top, left, bottom and right, and odd i on the diagonals
            // between them.
            double angle2 = Math.PI/2 + sa*i  ;
            if (angle2 > Math.PI*2 ) {
                angle2 -= Math.PI*2  ;
            }

            PointF vertex = new PointF();
            if ( i % 2 ==0)  {

                // At these axis angles the ellipse radius reduces to half the height for top and
                // bottom or half the width for left and right.
                double c = Math.sqrt(a * a * Math.sin(angle2) * Math.sin(angle2) + b * b * Math.cos(angle2) * Math.cos(angle2));
                c = a * b / c;

                vertex.x = (float) (c * Math.cos(angle2)) + centerX;
                vertex.y = centerY - (float) (c * Math.sin(angle2));

            }
            else {
                double r ;
                // Inner radius is a tenth of the smaller side; a 100 by 60 box gives 6.
                if ( width > height ) {
                    r = (double)height/10 ;
                }
                else {
                    r = (double)width/10 ;
                }
                vertex.x = (float) ( centerX  ) ;
                vertex.y = (float) centerY ;

                vertex.x = (float) ( r * Math.cos(angle2) ) + centerX;
                vertex.y = centerY - (float) ( r * Math.sin( angle2) );

            }
            m_ArrayVertexPoint.add(vertex);
        }

        return  _Point;
    }
}
