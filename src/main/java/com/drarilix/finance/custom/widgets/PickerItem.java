/*
 * Mutable holder for one picker entry: the label, weight and index come from the constructor, and
 * offset and scale start at zero and change only through their setters.
 */
package com.drarilix.finance.custom.widgets;

public class PickerItem{
    private String label = "";
    private float weight = 0;
    private float offset = 0;
    private int index = 0;
    private float scale = 0;

    public PickerItem(String label, float weight, int index){
        this.label = label;
        this.weight = weight;
        this.index = index;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public float getWeight() {
        return weight;
    }

    public void setWeight(float weight) {
        this.weight = weight;
    }

    public float getOffset() {
        return offset;
    }

    public void setOffset(float offset) {
        this.offset = offset;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public float getScale() {
        return scale;
    }

    public void setScale(float scale) {
        this.scale = scale;
    }
}
