/*
 * Touch listener of a WorkareaView. Single-finger gestures (down, tap, long press, scroll, double
 * tap) go through android.view.GestureDetector, so it must be made on a thread with a Looper; a
 * two-finger pinch is reported as enlarge or reduce with the change of the finger distance and
 * the mid point between the fingers.
 */
package com.example.deli.pc.utils.workarea;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

public class GestureHelper implements View.OnTouchListener {

    public enum Action {
        ACTION_NONE,
        ACTION_DOWN
    }

    public interface IGestureListener {
        boolean onSingleTapUp(MotionEvent e);

        void onLongPress(MotionEvent e);

        void onShowPress(MotionEvent e);

        boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY);

        boolean onSingleTapConfirmed(MotionEvent e);

        boolean onDown(MotionEvent e);

        boolean onDoubleTap(MotionEvent e);

        void enlarge(float distance, float xPot, float yPot);

        void reduce(float distance, float xPot, float yPot);
    }

    private IGestureListener mListener;
    private final GestureDetector mDetector;
    /**
     * Finger distance at the last pinch step, 0 while no pinch is going on.
     */
    private float mLastDistance = 0;

    public GestureHelper(Context context) {
        mDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return mListener != null && mListener.onDown(e);
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                return mListener != null && mListener.onSingleTapUp(e);
            }

            @Override
            public void onLongPress(MotionEvent e) {
                if (mListener != null) mListener.onLongPress(e);
            }

            @Override
            public void onShowPress(MotionEvent e) {
                if (mListener != null) mListener.onShowPress(e);
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                return mListener != null && mListener.onScroll(e1, e2, distanceX, distanceY);
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                return mListener != null && mListener.onSingleTapConfirmed(e);
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                return mListener != null && mListener.onDoubleTap(e);
            }
        });
    }

    public void SetGestureListener(IGestureListener listener) {
        mListener = listener;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getPointerCount() >= 2) {
            float dx = event.getX(0) - event.getX(1);
            float dy = event.getY(0) - event.getY(1);
            float distance = (float) Math.hypot(dx, dy);
            float midX = (event.getX(0) + event.getX(1)) / 2;
            float midY = (event.getY(0) + event.getY(1)) / 2;
            if (event.getActionMasked() == MotionEvent.ACTION_MOVE && mLastDistance > 0 && mListener != null) {
                if (distance > mLastDistance) {
                    mListener.enlarge(distance - mLastDistance, midX, midY);
                } else if (distance < mLastDistance) {
                    mListener.reduce(mLastDistance - distance, midX, midY);
                }
            }
            mLastDistance = event.getActionMasked() == MotionEvent.ACTION_POINTER_UP ? 0 : distance;
            if (event.getActionMasked() != MotionEvent.ACTION_MOVE) mDetector.onTouchEvent(event);
            return true;
        }
        mLastDistance = 0;
        // The listener's answers don't end the gesture: the rest of it always comes here.
        mDetector.onTouchEvent(event);
        return true;
    }
}
