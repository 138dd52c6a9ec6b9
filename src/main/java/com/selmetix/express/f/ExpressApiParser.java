/*
 * Parses JSON response strings into the model objects of package b. Two libraries are used:
 * parseBase and parseSenderRecipientList go through the shared Jackson mapper field, which returns
 * null for blank or unreadable input, while the other methods call fastjson directly. Search and
 * tracking results are assembled by hand: the top-level object is read, named arrays are pulled
 * out, and each element is converted to a model and collected into a list. The mapper is the only
 * state the methods share, and they can be called in any order.
 */
package com.selmetix.express.f;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.selmetix.express.f.b.Address;
import com.selmetix.express.f.b.SenderRecipientList;
import com.selmetix.express.f.b.BusInfo;
import com.selmetix.express.f.b.TypedItem;
import com.selmetix.express.f.b.ShipmentParties;
import com.selmetix.express.f.b.OrderVo;
import com.selmetix.express.f.b.RouteVo;
import com.selmetix.express.f.b.ExpressInfo;
import com.selmetix.express.f.b.OrderProgressResult;
import com.selmetix.express.f.b.SearchResult;
import com.selmetix.express.f.b.BaseResponse;
import com.selmetix.express.f.b.UserLevelInfo;
import com.selmetix.express.f.b.UserInfo;

import java.util.ArrayList;
import java.util.List;

public class ExpressApiParser {
	
	/**
	 * When reading, the mapper ignores unknown properties. The NON_NULL setting only affects
	 * output, which no method here produces.
	 */
	protected JacksonMapper mapper = JacksonMapper.newNonNullInclude();

	public BaseResponse parseBase(String jsonString) {

		// Because this goes through JacksonMapper, a null or empty string gives null instead of an
		// exception.
		return mapper.fromJson(jsonString, BaseResponse.class);
	}
	
	
	public TypedItem findTypeOneItem(String jsonString) {

			// Returns the first element whose type is exactly the string "1", so for types
			// ["0","1","1"] the second element is returned.
			List<TypedItem> its = JSON.parseArray(jsonString, TypedItem.class);
			for(TypedItem item : its) {				
					// Putting the constant first keeps an item with a null type from throwing;
					// that item is simply skipped.
					if("1".equals(item.getType())) {
						  return item;						
					}				
			}

			// There is no element of type "1", including when the array is empty.
			return null;
	}
	
	public TypedItem findTypeZeroItem(String jsonString) {

		// Works like findTypeOneItem but matches the string "0"; returns the first match or null.
		List<TypedItem> its = JSON.parseArray(jsonString, TypedItem.class);
		for(TypedItem item : its) {				
				if("0".equals(item.getType())) {
					  return item;						
				}				
		}

		return null;
	}
	
	
	/**
	 * 解析注册 or 登录返回的用户信息
	 */
	public UserInfo parseUserInfo(String jsonString) {
		return JSON.parseObject(jsonString, UserInfo.class);
	}
	
	/**
	 * 解析运单详情
	 */
	public OrderVo parseOrderVo(String jsonString) {
		return JSON.parseObject(jsonString, OrderVo.class);
	}
	
	
	
	public SearchResult parseSearchResult(String json) {
		
		JSONObject jsonObject = JSONObject.parseObject(json);
		// QUERYTYPE decides which list of the result is filled.
		String type = jsonObject.getString("QUERYTYPE");
		JSONArray qvs = jsonObject.getJSONArray("QUERYVALUE");
		SearchResult result = new SearchResult();
		result.setSearchType(type); 
		// Only the exact value "ROUTES" takes this branch. Any other value, including a missing
		// QUERYTYPE, parses the elements as orders, and the unused list stays null.
		if("ROUTES".equals(type)) {
			List<RouteVo> vos = new ArrayList<RouteVo>();	
			for (int i = 0; i < qvs.size(); i++) {
				// Each element is converted on its own so it maps onto RouteVo.
				RouteVo vo = JSONObject.toJavaObject(qvs.getJSONObject(i),RouteVo.class);
				vos.add(vo);
			}
			result.setRouteList(vos);
		}else {
			List<OrderVo> vos = new ArrayList<OrderVo>();	
			for (int i = 0; i < qvs.size(); i++) {
				OrderVo vo = JSONObject.toJavaObject(qvs.getJSONObject(i),OrderVo.class);
				vos.add(vo);
			}
			result.setOrderList(vos);
		}
		
		return result;
		
	}
	
	
	
	
	/**
	 * 解析搜索车次
	 */
	public List<BusInfo> parseBusList(String json){
		
		// BusInfo's annotations use its own property names, so fastjson's default name matching
		// reads the same keys.
		return JSON.parseArray(json, BusInfo.class);
		
	}
	
	/**
	 * 解析运单收发人信息
	 */
	public ShipmentParties parseShipmentParties(String json) {
		 
		ShipmentParties shipmentParties = new ShipmentParties();
		JSONObject jsonObject = JSONObject.parseObject(json);
		// getObject yields null for an absent key, so a missing SENDER or RECIPIENT leaves that
		// party null.
		shipmentParties.setSender(jsonObject.getObject("SENDER", Address.class));
		shipmentParties.setRecipient(jsonObject.getObject("RECIPIENT", Address.class));		
		return shipmentParties;
		
	}
	
	
	/**
	 * 解析货物追踪
	 */
	public OrderProgressResult parseOrderProgress(String json) {
		
		OrderProgressResult result = new OrderProgressResult();		
		JSONObject jsonObject = JSONObject.parseObject(json);
		// INCOMPLETE entries become goingVoList and DONE entries become doneVoList. Both arrays go
		// through the same element-by-element conversion.
		JSONArray goings = jsonObject.getJSONArray("INCOMPLETE");
		List<OrderVo> oVos = new ArrayList<OrderVo>();	
		for (int i = 0; i < goings.size(); i++) {
			OrderVo orderVo = JSONObject.toJavaObject(goings.getJSONObject(i),OrderVo.class);
			oVos.add(orderVo);
		}
		
		JSONArray dones = jsonObject.getJSONArray("DONE");
		List<OrderVo> doneVos = new ArrayList<OrderVo>();	
		for (int i = 0; i < dones.size(); i++) {
			OrderVo vo = JSONObject.toJavaObject(dones.getJSONObject(i),OrderVo.class);
			doneVos.add(vo);
		}
		
		result.setDoneVoList(doneVos);
		result.setGoingVoList(oVos);
		return result;
	}
	
	/**
	 * 解析常用联系人索引
	 */
	public SenderRecipientList parseSenderRecipientList(String jsonString) {
		// Jackson is needed here because SenderRecipientList declares its SENDER and RECIPIENT
		// keys with Jackson annotations on fields that have different names.
		return mapper.fromJson(jsonString, SenderRecipientList.class);
	}
	
	
	public ExpressInfo parseExpressInfo(String jsonString) {
		return JSON.parseObject(jsonString, ExpressInfo.class);
	}
	
	
	/**
	 * 用户等级
	 */
	public UserLevelInfo parseUserLevel(String jsonString) {
		return JSON.parseObject(jsonString, UserLevelInfo.class);
	}
	
}
