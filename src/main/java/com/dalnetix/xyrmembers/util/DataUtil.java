/*
 * Supplies the ethnic group name list and loads province data by reading the province_data.json
 * asset through JsonFileReader, then parsing it with JsonParseUtils into ProvinceBean objects.
 */
package com.dalnetix.xyrmembers.util;

import android.content.Context;
import android.util.Log;

import com.dalnetix.xyrmembers.bean.ProvinceBean;
import com.dalnetix.xyrmembers.net.utils.JsonParseUtils;

import java.util.ArrayList;
import java.util.List;

public class DataUtil {

    static String[] nations={"汉族","蒙古族","回族","藏族","维吾尔族","苗族","彝族","壮族",
            "布依族","朝鲜族","满族","侗族","瑶族","白族","土家族","哈尼族","哈萨克族",
            "傣族","黎族","僳僳族","佤族","畲族","高山族","拉祜族","水族","东乡族","纳西族",
            "景颇族","柯尔克孜族","土族","达斡尔族","仫佬族","羌族","布朗族","撒拉族",
            "毛南族","仡佬族","锡伯族","阿昌族","普米族","塔吉克族","怒族","乌孜别克族","俄罗斯族","鄂温克族",
            "德昂族","保安族","裕固族","京族","塔塔尔族","独龙族","鄂伦春族","赫哲族",
            "门巴族","珞巴族","基诺族"};
    /**
     * Copies the array into a new list on each call, so changes to the result never reach the
     * array.
     */
    public static List<String> getNational(){
        List<String> list=new ArrayList<>();
        for (int i = 0; i < nations.length; i++) {
            list.add(nations[i]);
        }
        return list;
    }
    /**
     * Only logs the province count and the first province's area count; an empty parsed list makes
     * get(0) throw.
     */
    public static void parseJson(Context context) {
             String json = JsonFileReader.getJson(context, "province_data.json");
        List<ProvinceBean> provinceBeanList = JsonParseUtils.jsonArray2List(json, ProvinceBean.class);
        Log.e("==","provinceBeanList=" + provinceBeanList.size()+",cit="+provinceBeanList.get(0).getAreaList().size());
    }
    /**
     * 获取地址数据
     */
    public static List<ProvinceBean> getProvinceData(Context context) {
        // Reads and parses the asset again on every call; nothing is cached.
        String json = JsonFileReader.getJson(context, "province_data.json");
        return JsonParseUtils.jsonArray2List(json, ProvinceBean.class);
    }
}
