/*
 * Callback with two no-argument methods an implementer supplies.
 */
package com.pritedex.countyoursteps.API;

public interface OnLoadMoreListener {
    void onLoadMore();
    void noDataAvailable();
}
