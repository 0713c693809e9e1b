/*
 * Static helpers for form and list screens. Each option getter turns one fixed string array into a
 * list of InfoBean values, in array order, through getInFoData. getImg splits a comma-separated
 * image string, the health and goods data methods build fixed lists of identical entries, and
 * dip2px converts density-independent pixels to pixels. All state is static and shared, and every
 * getter builds a new list on each call, so callers can change a result without touching the
 * arrays.
 */
package com.dalnetix.xyrmembers.util;

import android.content.Context;

import com.dalnetix.xyrmembers.bean.GoodssBean;
import com.dalnetix.xyrmembers.bean.HealthBean;
import com.dalnetix.xyrmembers.bean.InfoBean;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import java.util.ArrayList;
import java.util.List;

public class Common {

    public static final String APP_ID = "YOUR_WECHAT_APP_ID";           //app_id
    public static final String APP_SECRET = "YOUR_WECHAT_APP_SECRET";   //app_secret
    /**
     * Public and shared by every caller; nothing in this class assigns it, so it stays null until
     * it is set from outside.
     */
    public static IWXAPI wx_api;                                  //微信对接
    /**
     * The option arrays are only read through getInFoData, so their element order here is the
     * order of the returned lists.
     */
    private static String[] industry={"国企","外企","民企","公务员","金融","个体","教师","内部员工","其他"};
    private static String[] like={"运动类","娱乐类","冒险类","益智类","古玩类","乐器类","文艺类","游戏类","其他"};
    private static String[] relation={"本人","配偶","子女","兄弟姐妹","其他"};
    private static String[] health={"自理","半失能","全失能","认知症患者","其他状况"};
    private static String[] project={"机构养老","社区养老","居家养老","旅居服务","定制服务","其他"};
    private static String[] time={"09:00-12:00","14:00-17:00"};
    private static String[] culture={"初中及以下","高中","中专","大专","本科","研究生及以上"};
    private static String[] political={"团员","党员","群众","其他"};
    private static String[] marital={"未婚","已婚","丧偶","离异"};
    /**
     * Splits on commas with String.split, which drops trailing empty pieces but keeps inner ones:
     * "a.jpg,b.jpg" gives two entries, "a.jpg," gives one, and "a,,b" gives three with an empty
     * middle one. Null or empty input yields a one-element list holding the fixed default URL,
     * never an empty list.
     */
    public static List<String> getImg(String imgStr) {
        // L.e prints only when L.isDebug is true.
        L.e("==" + imgStr);
        List<String> list = new ArrayList<>();

        if (imgStr != null && !imgStr.isEmpty()){
            String[] dataArray = imgStr.split(",");
            for (int i = 0; i < dataArray.length; i++) {
                list.add(dataArray[i]);
            }
        }else {
            list.add("https://gimg2.baidu.com/image_search/src=http%3A%2F%2Fsecretkeycrm.digifilm.com.cn%2Fupload%2F20180530%2Fe676f667c4cdfc7e074898adab2622f2.jpg&refer=http%3A%2F%2Fsecretkeycrm.digifilm.com.cn&app=2002&size=f9999,10000&q=a80&n=0&g=0n&fmt=jpeg?sec=1620544608&t=93ec26912b94a64fb535403974485c04");
        }

        return list;
    }
    public static List<InfoBean> getTime(){
        return getInFoData(time);
    }
    /**
     * Builds options from a comma-separated string, so "09:00-12:00,14:00-17:00" gives two beans;
     * a null argument throws NullPointerException.
     */
    public static List<InfoBean> getSerciceTime(String str){
        String[] dataString=str.split(",");
        return getInFoData(dataString);
    }
    public static List<InfoBean> getIndustry(){
        return getInFoData(industry);
    }
    public static List<InfoBean> getLike(){
        return getInFoData(like);
    }
    public static List<InfoBean> getRelation(){
        return getInFoData(relation);
    }
    public static List<InfoBean> getPolitical(){
        return getInFoData(political);
    }
    public static List<InfoBean> getMarital(){
        return getInFoData(marital);
    }
    public static List<InfoBean> getCulture(){
        return getInFoData(culture);
    }
    public static List<InfoBean> getHealth(){
        return getInFoData(health);
    }
    public static List<InfoBean> getProject(){
        return getInFoData(project);
    }
    /**
     * Creates one InfoBean per element with only its value set, in array order; an empty array
     * gives an empty list.
     */
    public static List<InfoBean> getInFoData(String[] dataString){
        List<InfoBean> list=new ArrayList<>();
        for (int i = 0; i <dataString.length; i++) {
            InfoBean bean=new InfoBean();
            bean.setValue(dataString[i]);
            list.add(bean);
        }
        return list;
    }
    /**
     * Returns three identical entries; getHealthDatas below builds ten with a different image URL.
     */
    public static List<HealthBean> getHealthData(){
        List<HealthBean> list=new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            HealthBean bean =new HealthBean();
            bean.sethName("康养中心");
            bean.setPrice("1-100元");
            bean.setImgPath("https://ss1.bdstatic.com/70cFuXSh_Q1YnxGkpoWK1HF6hhy/it/u=3849299870,82529265&fm=26&gp=0.jpg");
            list.add(bean);
        }
        return list;
    }
    public static List<HealthBean> getHealthDatas(){
        List<HealthBean> list=new ArrayList<>();
        for (int i = 0; i < 10; i++) {
            HealthBean bean =new HealthBean();
            bean.sethName("康养中心");
            bean.setPrice("1-100元");
            bean.setImgPath("https://gimg2.baidu.com/image_search/src=http%3A%2F%2Fimage.sonhoo.com%2Fserver18%2Fphotos%2Fphoto%2F1567506599%2F20201841617379.jpg&refer=http%3A%2F%2Fimage.sonhoo.com&app=2002&size=f9999,10000&q=a80&n=0&g=0n&fmt=jpeg?sec=1617861702&t=a3165f1c2491262f7468919b8d5dc7d0");
            list.add(bean);
        }
        return list;
    }
    /**
     * Ten identical goods entries; getGoodsData below builds three with a different image URL.
     */
    public static List<GoodssBean> getGoodsDatas(){
        List<GoodssBean> list=new ArrayList<>();
        for (int i = 0; i < 10; i++) {
            GoodssBean bean =new GoodssBean();
            bean.setgName("卫生间浴室扶手杆");
            bean.setPrice("15.9");
            bean.setImgPath("https://gimg2.baidu.com/image_search/src=http%3A%2F%2Fimg003.hc360.cn%2Fm8%2FM0B%2F19%2FFE%2FwKhQplbUEL6EcAz7AAAAACzzJ94530.jpg&refer=http%3A%2F%2Fimg003.hc360.cn&app=2002&size=f9999,10000&q=a80&n=0&g=0n&fmt=jpeg?sec=1617519584&t=a22d79ee0613d99dd0acd6bd566a3c9c");
            list.add(bean);
        }
        return list;
    }
    public static List<GoodssBean> getGoodsData(){
        List<GoodssBean> list=new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            GoodssBean bean =new GoodssBean();
            bean.setgName("卫生间浴室扶手杆");
            bean.setPrice("15.9");
            bean.setImgPath("https://ss1.bdstatic.com/70cFuXSh_Q1YnxGkpoWK1HF6hhy/it/u=3849299870,82529265&fm=26&gp=0.jpg");
            list.add(bean);
        }
        return list;
    }
        /**
         * Scales by the display density and adds 0.5 before the int cast, so non-negative results
         * round to the nearest pixel: 10dp at density 2.75 gives 27.5 + 0.5 = 28.0, so 28.
         */
        public static int dip2px(Context context, float dpValue) {
            final float scale = context.getResources().getDisplayMetrics().density;
            return (int) (dpValue * scale + 0.5f);
        }
}
