/*
 * Single-method callback whose Excute takes no arguments and returns nothing.
 */
package com.belveria.fnsdk;

public  interface MethodCallback {
	public void Excute();
}
