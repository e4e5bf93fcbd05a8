// Stand-in for the channel SDK's signed-in account.
package com.lanvelor.fnsdk.core.entity;

public class SsjjFNUser {
	public String name;
	public String uid;
	/** Extra account data, a JSON value. */
	public String ext;

	public SsjjFNUser(String name, String uid, String ext) {
		this.name = name;
		this.uid = uid;
		this.ext = ext;
	}
}
