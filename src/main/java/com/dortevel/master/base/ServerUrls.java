/*
 * Endpoint URLs are built once, when the interface is initialized, from GlobalState's baseUrl;
 * later changes to baseUrl are not seen.
 */
package com.dortevel.master.base;

import com.dortevel.master.global.GlobalState;

public interface ServerUrls {

	public static final String baseUrl = GlobalState.getInstance().baseUrl;
	public static final String registerUrl = baseUrl + "registration.php/register";
	public static final String dirtyFlagUrl = baseUrl + "dirtyFlag.php/dirty";


}
