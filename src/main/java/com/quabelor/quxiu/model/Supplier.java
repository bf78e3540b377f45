package com.quabelor.quxiu.model;

/**
 * The cart group of an edited line as the cart edit call returns it: the same keys as a NewCartProducts group.
 */
public class Supplier extends NewCartProducts {
}
