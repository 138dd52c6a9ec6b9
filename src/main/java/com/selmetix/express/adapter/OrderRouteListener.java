/*
 * Empty callback interface passed to OrderRouteAdapter and stored there.
 */
package com.selmetix.express.adapter;

public interface OrderRouteListener {
}
