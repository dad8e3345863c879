/*
 * Replaces the vertex list with four points of a dovetail outline in width by height box
 * coordinates: apex at top middle, bottom-left, a notch two thirds down the centre line, then
 * bottom-right. For example, 90 by 60 gives (45,0), (0,60), (45,40), (90,60). The returned point
 * comes from ComponentBase.calcPointAfterRotation.
 */
package com.example.deli.pc.utils.component.shape;

import android.graphics.PointF;

import com.example.deli.pc.utils.component.ComponentBase;

import java.util.List;

public class YanWei extends Shape {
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

        PointF _Point = null;
        m_ArrayVertexPoint.clear( );

        // 实例化旋转中心点坐标
        _Point = ComponentBase.calcPointAfterRotation(initX, initY, transX, transY, Math.toRadians(angle) );

        PointF vertex;
        // 燕尾形顶点
        vertex = new PointF((width + 0) / 2, 0 );
        m_ArrayVertexPoint.add( vertex );
        // 燕尾形左下角
        vertex = new PointF(0, height + 0    );
        m_ArrayVertexPoint.add( vertex );

        // 燕尾形凹进的点
        vertex = new PointF((width + 0) / 2, (height *2 )/ 3 + 0 ) ;
        m_ArrayVertexPoint.add( vertex );

        // 燕尾形右下角
        vertex = new PointF(width + 0    , height + 0    );
        m_ArrayVertexPoint.add( vertex );
        return _Point ;
    }
}
