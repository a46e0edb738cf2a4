/*
 * Keeps a history of up to 20 scan results as one JSON string under a single key in a private
 * shared preferences file. saveScanResult reads and parses the whole list, moves or adds the new
 * entry to the front and writes it back. loadCache parses the list for readers, and clearCache
 * removes the key. Two entries count as the same when their scanResult strings match.
 */
package com.jalnelix.android.wdb.qrcode.cache;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.facebook.common.util.HashCodeUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public  class QrHistoryCacheCenter {
    public static void saveScanResult(Context context,QrCacheBean scanResult) {
        if (context == null){
            return;
        }
        if(scanResult==null) return;


        SharedPreferences sharedPreferences = context.getSharedPreferences("wdb-cache",Context.MODE_PRIVATE);
        QrCacheData qrCacheData = null;
        String json = sharedPreferences.getString("qrcode_history_scan_cache",null);
        if(!TextUtils.isEmpty(json)){
            // A missing or empty string leaves qrCacheData null, and a fresh empty holder is built
            // below.
            qrCacheData = JSONObject.parseObject(json,QrCacheData.class);
        }
        if(qrCacheData==null){
            qrCacheData = new QrCacheData();
        }

        //去重
        if(qrCacheData.data.contains(scanResult) ){
            // A repeat scan drops the old entry, matched by scanResult only. The new bean, with
            // its own time and type, then goes to the front without growing the list.
            qrCacheData.data.remove(qrCacheData.data.indexOf(scanResult));
        }else{
            //最多缓存20条
            if(qrCacheData.data.size()>=20){
                // Trims from the tail so the list holds 20 after the insert below. With 20 stored,
                // remove is 1, leaving 19, and the new entry makes 20; with 25 stored, 6 are
                // removed.
                int remove = qrCacheData.data.size()-20+1;
                for(int i=1;i<=remove;i++){
                    qrCacheData.data.remove(qrCacheData.data.size()-1);//删除最后一个
                }
            }
        }
        //添加第一个
        qrCacheData.data.add(0,scanResult);
        json = JSONObject.toJSONString(qrCacheData);
        // apply updates the in-memory preferences at once and writes to disk in the background.
        sharedPreferences.edit().putString("qrcode_history_scan_cache",json).apply();
    }

    public static QrCacheData loadCache(Context context){
        if(context==null) return null;
        SharedPreferences sharedPreferences = context.getSharedPreferences("wdb-cache", Context.MODE_PRIVATE);
        String json = sharedPreferences.getString("qrcode_history_scan_cache",null);
        if(!TextUtils.isEmpty(json)){
            // Returns whatever fastjson parses; callers still check the list for null and empty.
            return JSONObject.parseObject(json,QrCacheData.class);
        }
        return null;
    }

    public static void clearCache(Context context){
        if(context==null) return;
        SharedPreferences sharedPreferences = context.getSharedPreferences("wdb-cache", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sharedPreferences.edit();
        edit.remove("qrcode_history_scan_cache");
        edit.apply();
    }

    public static final class QrCacheData implements Serializable{
        public List<QrCacheBean> data = new ArrayList<>();
    }

    public static final class QrCacheBean implements Serializable{
        public static final int TEXT_TYPE = 0;
        public static final int TEXT_WDB_URL = 1;
        public int dataType;
        public String scanResult;
        public long scanTime;


        /**
         * Equality uses only scanResult, which the contains and indexOf de-duplication in
         * saveScanResult relies on. hashCode hashes the same field so the two stay consistent.
         */
        @Override
        public boolean equals(Object obj) {
            if(obj instanceof QrCacheBean ){
                return TextUtils.equals(this.scanResult, ((QrCacheBean) obj).scanResult);
            }
            return false;
        }

        @Override
        public int hashCode() {
            return HashCodeUtil.hashCode(this.scanResult);
        }
    }
}
