/*
 * Declares no fields or methods, so an instance holds no data at all.
 */
package com.drarilix.finance.entity;

public class InfoVerifyResult {
}
