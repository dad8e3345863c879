/*
 * Fills the vertex list with ten points evenly spaced by angle on the ellipse inscribed in a width
 * by height box, in box coordinates with origin top-left and y growing downward. The returned
 * point comes only from ComponentBase.calcPointAfterRotation with the angle in radians; the
 * vertices themselves are not rotated or moved.
 */
package com.example.deli.pc.utils.component.shape;

import android.graphics.PointF;

import com.example.deli.pc.utils.component.ComponentBase;

import java.util.List;

public class DuoBianXing extends Shape {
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

        // 36 degrees between vertices; the extra half step puts the first vertex at 108 degrees.
        double   sa = Math.PI*2 / 10 ;

        float centerX = width / 2 ;
        float centerY = height / 2 ;
        double a = (double) centerX  ;
        double b = (double) centerY ;
        for (int i= 0 ; i < 10; i++ ) {
            double angle2 = Math.PI/2 + sa*i + sa/2 ;
            if (angle2 > Math.PI*2 ) {
                angle2 -= Math.PI*2  ;
            }

            PointF vertex = new PointF();
            // Ellipse radius in direction angle2 is ab over sqrt(a² sin² + b² cos²); width 100,
            // height 50 gives 25 at 90 degrees and 50 at 0 degrees.
            double c = Math.sqrt( a*a*Math.sin(angle2)*Math.sin(angle2)+ b*b*Math.cos(angle2)*Math.cos(angle2)    );
            c = a*b/c ;

            vertex.x = (float) (c*Math.cos(angle2) ) + centerX;
            vertex.y = centerY - (float) (c * Math.sin( angle2) );


            m_ArrayVertexPoint.add(vertex);
        }

        return  _Point;
    }
}
