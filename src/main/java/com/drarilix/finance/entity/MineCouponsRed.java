/*
 * Holds four text values, each with a plain getter and setter, and a toString that lists them all
 * for logging; a field that was never set stays null.
 */
package com.drarilix.finance.entity;

public class MineCouponsRed {

    /**
     * All four fields are Strings, so any count or flag they carry must be parsed by the caller,
     * and a null value must be handled first.
     */
    private String djqRed;
    private String jxqRed;
    private String tzhbRed;
    private String zzqRed;

    public String getDjqRed() {
        return djqRed;
    }

    public void setDjqRed(String djqRed) {
        this.djqRed = djqRed;
    }

    public String getJxqRed() {
        return jxqRed;
    }

    public void setJxqRed(String jxqRed) {
        this.jxqRed = jxqRed;
    }

    public String getTzhbRed() {
        return tzhbRed;
    }

    public void setTzhbRed(String tzhbRed) {
        this.tzhbRed = tzhbRed;
    }

    public String getZzqRed() {
        return zzqRed;
    }

    public void setZzqRed(String zzqRed) {
        this.zzqRed = zzqRed;
    }

    @Override
    public String toString() {
        // A null field still prints inside the quotes as 'null', so in log output it looks the
        // same as the literal text null.
        return "MineCouponsRed{" +
                "djqRed='" + djqRed + '\'' +
                ", jxqRed='" + jxqRed + '\'' +
                ", tzhbRed='" + tzhbRed + '\'' +
                ", zzqRed='" + zzqRed + '\'' +
                '}';
    }
}
