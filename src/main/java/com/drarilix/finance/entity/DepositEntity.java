/*
 * Declares no fields or methods, so instances carry no data.
 */
package com.drarilix.finance.entity;

public class DepositEntity {

}
