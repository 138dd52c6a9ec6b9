/*
 * Search outcome whose searchType holds QUERYTYPE. parseSearchResult sets routeList only for
 * "ROUTES" and orderList for any other type, so the list that does not match stays null.
 */
package com.selmetix.express.f.b;

import java.io.Serializable;
import java.util.List;

public class SearchResult implements Serializable {

	private static final long serialVersionUID = 2058840713841417500L;

	private String searchType;
	private List<OrderVo> orderList;
	private List<RouteVo> routeList;

	public String getSearchType() {
		return searchType;
	}

	public void setSearchType(String searchType) {
		this.searchType = searchType;
	}

	public List<RouteVo> getRouteList() {
		return routeList;
	}

	public void setRouteList(List<RouteVo> routeList) {
		this.routeList = routeList;
	}

	public List<OrderVo> getOrderList() {
		return orderList;
	}

	public void setOrderList(List<OrderVo> orderList) {
		this.orderList = orderList;
	}

}
