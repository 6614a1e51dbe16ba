/*
 * Parsing runs once, in the constructor. Each array entry becomes a province name plus a city
 * array, held at the same index in two parallel lists. Whenever the province wheel turns, the city
 * wheel is refilled from that index. The listener is called after each turn of either wheel,
 * always with true, and can read the choice back through getCity_string.
 */
package com.drarilix.finance.custom.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.drarilix.finance.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Two wheels, province and city. The data is the string array city_picker_data, one entry per
 * province written "Province|City1|City2|...". Turning a wheel tells the OnSelectingListener;
 * getCity_string gives the current choice as "province city".
 */
public class CityPicker extends LinearLayout {
    private final NumberPicker provincePicker;
    private final NumberPicker cityPicker;
    private final List<String> provinces = new ArrayList<>();
    /**
     * Same index as provinces; each array has at least one entry, so a city wheel is never empty.
     */
    private final List<String[]> cities = new ArrayList<>();
    private OnSelectingListener onSelectingListener;

    public CityPicker(Context context) {
        this(context, null);
    }

    public CityPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        for (String entry : getResources().getStringArray(R.array.city_picker_data)) {
            String[] parts = entry.split("\\|");
            // An entry with no cities still gets a one-slot array holding the empty string.
            // Example: "A|B|C" gives province A with cities {B, C}, and "A" gives {""}.
            String[] names = new String[Math.max(1, parts.length - 1)];
            names[0] = "";
            // For a bare "A", parts.length - 1 is 0, so nothing is copied over the empty string.
            System.arraycopy(parts, 1, names, 0, parts.length - 1);
            provinces.add(parts[0]);
            cities.add(names);
        }
        provincePicker = new NumberPicker(context);
        cityPicker = new NumberPicker(context);
        // Keeps each wheel's inner text field from taking focus, so values can only be scrolled,
        // not typed.
        provincePicker.setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
        cityPicker.setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
        // Zero width with weight 1 splits the row evenly between the two wheels.
        LayoutParams lp = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f);
        addView(provincePicker, lp);
        addView(cityPicker, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        // With no data both wheels keep their default range, and getCity_string returns an empty
        // string.
        if (!provinces.isEmpty()) {
            setValues(provincePicker, provinces.toArray(new String[provinces.size()]));
            setValues(cityPicker, cities.get(0));
        }
        provincePicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                // A new province resets the city wheel to its first city before the listener hears
                // of the change.
                setValues(cityPicker, cities.get(newVal));
                notifySelecting();
            }
        });
        cityPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                notifySelecting();
            }
        });
    }

    private static void setValues(NumberPicker picker, String[] values) {
        // The range must shrink before fewer values are set, or the picker rejects them.
        picker.setDisplayedValues(null);
        picker.setMinValue(0);
        // A maximum of length - 1 maps each displayed string to exactly one value, counting from
        // 0.
        picker.setMaxValue(values.length - 1);
        picker.setDisplayedValues(values);
        // Each refill starts the wheel at its first entry.
        picker.setValue(0);
        picker.setWrapSelectorWheel(false);
    }

    private void notifySelecting() {
        if (onSelectingListener != null) {
            onSelectingListener.onSelecting(true);
        }
    }

    public void setOnSelectingListener(OnSelectingListener listener) {
        this.onSelectingListener = listener;
    }

    /** "province city", or an empty string when there is no data. */
    public String getCity_string() {
        if (provinces.isEmpty()) {
            return "";
        }
        String province = provinces.get(provincePicker.getValue());
        // The city wheel always holds the list of the province shown, so its value indexes that
        // list.
        String city = cities.get(provincePicker.getValue())[cityPicker.getValue()];
        // An empty city, from a province with no cities, yields the province alone with no
        // trailing space.
        return city.isEmpty() ? province : province + " " + city;
    }

    public interface OnSelectingListener {
        void onSelecting(boolean selected);
    }
}
