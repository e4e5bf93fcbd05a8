// Stand-in for the channel SDK's order of one purchase.
package com.lanvelor.fnsdk.core.entity;

/**
 * Plain public fields for one order; toString prints only seven of the thirteen.
 */
public class SsjjFNProduct {
	public String uid;
	public String productName;
	public String productDesc;
	public String price;
	public String productCount;
	public int rate;
	public String productId;
	public String coinName;
	public String callbackInfo;
	public String serverId;
	public String roleName;
	public String roleId;
	public String level;

	@Override
	public String toString() {
		return "productId=" + productId + " productName=" + productName + " price=" + price
				+ " productCount=" + productCount + " uid=" + uid + " roleId=" + roleId
				+ " serverId=" + serverId;
	}
}
