/*
 * Geometry and byte helpers: rotates a screen point clockwise about an origin, and tests whether a
 * byte is an ASCII digit.
 */
package com.velnetec.utils;

import android.graphics.PointF;

public class Util {

    /**
     * 根据旋转角度，返回旋转后的点坐标
     *
     * @param original 旋转原点
     * @param point    被旋转点
     * @param angle    旋转角度（0~+-360）
     */
    public static PointF getRotatePointF(PointF original, PointF point, double angle) {
        // Y is flipped to an upward axis and the angle negated via 360 - angle; origin (0,0),
        // point (10,0), angle 90 gives (0,10), below the origin, so the turn is clockwise on
        // screen.
        float rotateX = point.x - original.x;
        float rotateY = original.y - point.y;
        angle = 360 - angle;
        double pi = 3.14159265358979323846264;
        double degree = angle * pi / 180;
        double sin = Math.sin(degree);
        double cos = Math.cos(degree);
        double lastAngleX = rotateX - 0;
        double lastAngleY = rotateY - 0;
        PointF rotatePointF = new PointF(point.x, point.y);
        rotatePointF.x = (float) (lastAngleX * cos - lastAngleY * sin + 0) + original.x;
        rotatePointF.y = original.y - (float) (lastAngleX * sin + lastAngleY * cos + 0);
        return rotatePointF;
    }

    public static boolean isNum(byte value) {
        if (value >= '0' && value <= '9') {
            return true;
        }
        return false;
    }
}
