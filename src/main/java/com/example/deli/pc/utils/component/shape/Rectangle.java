/*
 * Replaces the vertex list with the four corners of a width by height box, top-left, top-right,
 * bottom-right, bottom-left, and returns the point from ComponentBase.calcPointAfterRotation.
 */
package com.example.deli.pc.utils.component.shape;

import android.graphics.PointF;

import com.example.deli.pc.utils.component.ComponentBase;

import java.util.List;

public class Rectangle extends Shape {
    /**
     *
     * 计算由原始点经由中心点旋转 nRotationAngel 角度后得到的新点坐标
     * initX   中心X
     * initY   中心Y
     * width    宽
     * height   高
     *
     */
    @Override
    public PointF calcVertexPoint(List<PointF> m_ArrayVertexPoint,float initX, float initY, float width, float height
    , float angle, float transX, float transY) {
        PointF _Point = null;

        // Cleared first so the list holds exactly these four corners even when an earlier call
        // filled it.
        m_ArrayVertexPoint.clear( );

        // 实例化旋转中心点坐标
        _Point = ComponentBase.calcPointAfterRotation(initX, initY
                , transX, transY, Math.toRadians(angle) );

        //  矩形四个角的坐标(左上、右上、右下、左下)

        PointF p1 = new PointF( 0, 0 ) ;
        // Corners are relative to the box's own top-left origin; initX, initY and angle do not
        // move them.
        PointF p2 = new PointF( width + 0, 0 ) ;
        PointF p3 = new PointF( width + 0, height + 0 ) ;
        PointF p4 = new PointF( 0, height + 0 ) ;

        m_ArrayVertexPoint.add( p1 );
        m_ArrayVertexPoint.add( p2 );
        m_ArrayVertexPoint.add( p3 );
        m_ArrayVertexPoint.add( p4 );

        return  _Point;
    }
}
