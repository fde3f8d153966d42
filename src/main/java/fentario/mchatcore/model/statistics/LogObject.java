/*
 * Holds one statistics entry and renders it as a JSON string. An entry is either built from an id,
 * stamped with its creation time in milliseconds and filled through the chained putParam
 * overloads, or wraps a ready JSON string that toString returns unchanged.
 */
package fentario.mchatcore.model.statistics;

import java.util.HashMap;
import java.util.Map;

import fentario.mchatcore.util.Util;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 统计条目
 */
public class LogObject {
    //条目ID
    private int id;
    //def by millisecond long
    private long timestamp;
    //参数
    private HashMap<String, Object> params ;


    //如果json不为空，直接使用json
    private String mJson;

    /**
     * 创建一个条目
     */
    public LogObject(int id) {
        this.id = id;
        timestamp = System.currentTimeMillis();
        params = new HashMap<>();
    }

    /**
     * Leaves id at 0 and params null, so toString returns the given json whenever it is non-empty.
     */
    public LogObject(String json){
        this.mJson = json;
    }

    /**
     * Each overload stores into the same map and returns this for chaining; a repeated key
     * replaces the earlier value.
     */
    public LogObject putParam(String key,String value) {
        params.put(key, value);
        return this;
    }

    public LogObject putParam(String key,int value) {
        params.put(key, value);
        return this;
    }

    public LogObject putParam(String key,long value) {
        params.put(key, value);
        return this;
    }


    public LogObject putParam(String key,double value) {
        params.put(key, value);
        return this;
    }


    public LogObject putParam(String key,Number value) {
        params.put(key, value);
        return this;
    }

    public LogObject putParam(String key,JSONObject value) {
        params.put(key, value);
        return this;
    }

    public LogObject putParam(String key,JSONArray value) {
        params.put(key, value);
        return this;
    }

    public HashMap<String,Object> getParams() {
        return params;
    }

    @Override
    public String toString() {
        // A non-empty stored string short-circuits everything, so id, timestamp and params are not
        // read.
        if(!Util.isNullOrEmpty(mJson)){
            return mJson;
        }

        JSONObject jobj =  new JSONObject();
        try {
            // An id of 0 or less omits both id and ts; for example new
            // LogObject(14601).putParam("a", 1) gives id 14601, ts and a.
            if (id>0) {
                jobj.putOpt("id",id);
                jobj.putOpt("ts",timestamp);
            }

            if (params.size()>0) {
                // Params are added after id and ts, so a param named "id" or "ts" overwrites them;
                // putOpt skips null values.
                for ( Map.Entry<String,Object> entry : params.entrySet() ) {
                    jobj.putOpt(entry.getKey(), entry.getValue());
                }
            }
        }catch (Exception e){
            // On an exception the stack trace is printed, and the fields added so far are still
            // returned.
            e.printStackTrace();
        }
        String json = jobj.toString();
        return json;
    }

}
