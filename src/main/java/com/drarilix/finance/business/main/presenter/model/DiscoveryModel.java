package com.drarilix.finance.business.main.presenter.model;

/**
 * Home page model. HomePageFragment only declares a field of this type; no member is read.
 */
public class DiscoveryModel {
}
