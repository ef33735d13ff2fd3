/*
 * Reads no fields from a response object and writes none, returning null instead of a built
 * object.
 */
package com.fentenix.interfaces.network.protocol.schemas;

import com.fentenix.interfaces.network.framwork.ABSIO;

import org.json.JSONObject;

//导航页返回数据
public class GuideSchema extends ABSIO
{
	@Override
	public void readFrom(JSONObject formatObj)
	{
	}
	
	@Override
	public JSONObject writeTo(JSONObject sendObj)
	{
		return null;
	}

}
