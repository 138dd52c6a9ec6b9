/*
 * Holds tracking results split into orders still in progress and finished orders.
 * parseOrderProgress fills the first list from INCOMPLETE and the second from DONE.
 */
package com.selmetix.express.f.b;

import java.io.Serializable;
import java.util.List;

public class OrderProgressResult extends BaseResponse implements Serializable {

	private static final long serialVersionUID = 2361103804546782842L;

	private List<OrderVo> goingVoList;// 待完成
	private List<OrderVo> doneVoList;// 已完成

	public List<OrderVo> getGoingVoList() {
		return goingVoList;
	}

	public void setGoingVoList(List<OrderVo> goingVoList) {
		this.goingVoList = goingVoList;
	}

	public List<OrderVo> getDoneVoList() {
		return doneVoList;
	}

	public void setDoneVoList(List<OrderVo> doneVoList) {
		this.doneVoList = doneVoList;
	}

}
