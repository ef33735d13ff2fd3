/*
 * Parses one JSON entry into a long Rechr value and a Selected flag; writeTo builds nothing and
 * returns null.
 */
package com.fentenix.interfaces.network.protocol.schemas;

import com.fentenix.interfaces.network.framwork.ABSIO;

import org.json.JSONObject;

public class RechrSelectsSchema extends ABSIO
{
	public long Rechr;
	public boolean Selected;
	@Override
	public void readFrom(JSONObject obj)
	{
		// A null object leaves both fields as they were.
		if(obj != null)
		{
			Rechr = obj.optLong("Rechr");
			Selected = obj.optBoolean("Selected", false);
		}
	}
	@Override
	public JSONObject writeTo(JSONObject obj)
	{
		return null;
	}
}
