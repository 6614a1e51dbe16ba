package com.drarilix.finance.custom.widgets;

/**
 * One slice of a WheelIndicatorView: its value (weight against the other slices) and colour.
 */
public class WeightedValue {
    private final float value;
    private final int color;

    public WeightedValue(float value, int color) {
        this.value = value;
        this.color = color;
    }

    public float getValue() {
        return value;
    }

    public int getColor() {
        return color;
    }
}
