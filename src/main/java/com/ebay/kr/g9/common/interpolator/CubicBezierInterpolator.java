package com.ebay.kr.g9.common.interpolator;

import android.view.animation.Interpolator;

/**
 * CSS cubic-bezier(x1, y1, x2, y2) 와 같은 easing. 곡선은 (0,0) 에서 시작해 (1,1) 에서 끝나고,
 * 입력(시간)을 x 로 보고 그 점의 y 를 돌려준다. y 는 0..1 을 벗어날 수 있다 (예: 1.275 는 overshoot).
 * 인자 없는 생성자는 CSS 의 ease (0.25, 0.1, 0.25, 1.0).
 */
public class CubicBezierInterpolator implements Interpolator {

    private final double cx, bx, ax;
    private final double cy, by, ay;

    public CubicBezierInterpolator() {
        this(0.25, 0.1, 0.25, 1.0);
    }

    public CubicBezierInterpolator(double x1, double y1, double x2, double y2) {
        // B(t) = a*t^3 + b*t^2 + c*t 의 계수
        cx = 3.0 * x1;
        bx = 3.0 * (x2 - x1) - cx;
        ax = 1.0 - cx - bx;
        cy = 3.0 * y1;
        by = 3.0 * (y2 - y1) - cy;
        ay = 1.0 - cy - by;
    }

    @Override
    public float getInterpolation(float input) {
        return (float) sampleY(solveT(input));
    }

    private double sampleX(double t) {
        return ((ax * t + bx) * t + cx) * t;
    }

    private double sampleY(double t) {
        return ((ay * t + by) * t + cy) * t;
    }

    private double sampleDerivativeX(double t) {
        return (3.0 * ax * t + 2.0 * bx) * t + cx;
    }

    /**
     * x(t) = x 인 t 를 구한다. Newton 법으로 먼저 시도하고, 수렴하지 않으면 이분법.
     */
    private double solveT(double x) {
        if (x <= 0.0) return 0.0;
        if (x >= 1.0) return 1.0;

        double t = x;
        for (int i = 0; i < 8; i++) {
            double error = sampleX(t) - x;
            if (Math.abs(error) < 1e-6) return t;
            double derivative = sampleDerivativeX(t);
            if (Math.abs(derivative) < 1e-6) break;
            t -= error / derivative;
            if (t < 0.0 || t > 1.0) break;
        }

        double low = 0.0;
        double high = 1.0;
        t = x;
        while (high - low > 1e-6) {
            double value = sampleX(t);
            if (Math.abs(value - x) < 1e-6) return t;
            if (x > value) low = t;
            else high = t;
            t = (low + high) / 2.0;
        }
        return t;
    }
}
