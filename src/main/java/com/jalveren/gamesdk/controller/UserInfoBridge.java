/*
 * Reads and writes the current user token as JSON strings. getUserInfo turns UserTokenUtil's
 * current token into four string fields, which are empty when there is no token or an error
 * occurs. setUserInfo applies the given JSON fields to that token, or to a new one. Through
 * UserTokenDao it then deletes every stored token when the user id is 0, and otherwise inserts or
 * updates it.
 */
package com.jalveren.gamesdk.controller;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.jalveren.gamesdk.database.UserToken;
import com.jalveren.gamesdk.database.UserTokenDao;
import com.jalveren.gamesdk.database.UserTokenUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 用户信息读写.
 */
public final class UserInfoBridge 
{

    public static String getUserInfo()
    {
        Map map = new HashMap();
        String json;
        try {
            UserToken userToken = UserTokenUtil.getCurrentToken();
            if (userToken != null) {
                // The "" + prefix turns each value into text, e.g. id 42 becomes "42", and a null
                // field becomes "null".
                map.put("userid", "" + userToken.getUserId());
                map.put("password", "" + userToken.getMd5PWD());
                map.put("nickname", "" + userToken.getNickname());
                map.put("account", "" + userToken.getAccountName());
            } else{
                map.put("userid", "");
                map.put("password", "");
                map.put("nickname", "");
                map.put("account", "");
            }
            json  = JSON.toJSONString(map);
        }catch (Exception e) {
            e.printStackTrace();
            map.put("userid", "");
            map.put("password", "");
            map.put("nickname", "");
            map.put("account", "");
            json  = JSON.toJSONString(map);
        }
        return json;
    }


    /**
     * Only keys present in params overwrite the token, and absent keys keep its values. Returns
     * params serialized back to JSON, or the serialization of an empty string when anything
     * throws.
     */
    public static String setUserInfo(String params){
        String result;
        try {
            JSONObject jsonObject = JSON.parseObject(params);
            UserToken userToken = UserTokenUtil.getCurrentToken();

            if(userToken == null){
                userToken = new UserToken();
            }

            if(jsonObject.getString("account")!=null) {
                userToken.setAccountName(jsonObject.getString("account"));
            }

            if(jsonObject.getString("userid")!=null) {
                // A non-numeric id such as "abc" makes Integer.valueOf throw
                // NumberFormatException, and the catch turns it into the error result.
                userToken.setUserId(Integer.valueOf(jsonObject.getString("userid")));
            }

            if(jsonObject.getString("password")!=null) {
                userToken.setMd5PWD(jsonObject.getString("password"));
            }

            if(jsonObject.getString("nickname")!=null) {
                userToken.setNickname(jsonObject.getString("nickname"));
            }

            //保存
            if (userToken.getUserId() == 0){
                //清空数据
                UserTokenDao tokenDao = new UserTokenDao();
                // An id of 0 clears storage by deleting each row returned by queryAll by its own
                // user id.
                List<UserToken> tokenlist = tokenDao.queryAll();
                if(tokenlist.size()>0){
                    for(int i= 0;i< tokenlist.size();i++ ){
                        tokenDao.deleteById(tokenlist.get(i).getUserId());
                    }
                }
            }else {
                //保存操作
                UserTokenDao tokenDao = new UserTokenDao();
                List<UserToken> tokenlist = tokenDao.queryAll();
                // Insert is used only when the table is empty. A non-empty table always takes
                // update, whatever user ids it holds.
                if(tokenlist.size() == 0){
                    tokenDao.insert(userToken);
                }else {
                    tokenDao.update(userToken);
                }
            }

            result  = JSON.toJSONString(jsonObject);
        }catch (Exception e) {
            e.printStackTrace();
            result  = JSON.toJSONString("");
        }
        return result;
    }

}
