/*
 * Formats a Double to two decimals, mapping null, NaN and infinity to "0.00".
 */
package com.drarilix.finance.util;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * 金额格式化：保留两位小数（四舍五入），不带分组符号
 */
public class MoneyFormatter {

    public static String format(Double value) {
        if (value == null || value.isNaN() || value.isInfinite()) {
            return "0.00";
        }
        // String.valueOf gives the shortest decimal form, so 2.675 rounds to 2.68, not via the
        // binary 2.67499…, and toPlainString turns 1.0E7 into 10000000.00.
        return new BigDecimal(String.valueOf(value)).setScale(2, RoundingMode.HALF_UP).toPlainString();
    }
}
