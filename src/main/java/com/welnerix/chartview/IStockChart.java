/*
 * Declares a single method reporting how many data items a stock chart holds.
 */
package com.welnerix.chartview;

public interface IStockChart {

    int getDataSize( );
}
