/*
 * Declares an empty class with no fields, methods or state.
 */
package com.drarilix.finance.business.assets.view;

public class AssetsPlaceholderA {
}
