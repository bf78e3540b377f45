package com.quabelor.quxiu.callback;

/**
 * Marks the page that UpgradeShoppingCartAdapter reports cart changes to.
 */
public interface CartUpdateCallback {
}
