package membersapi;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Records of the members server stand-in and the shapes it answers with.
 *
 * A record is a map of text values (a list for package items). The bean specs below list the JSON
 * names of the app's beans (com.dalnetix.xyrmembers.bean.*, plus the beans the app reads without
 * holding them: AdvertBean, EvaluateBean, PointsBean, InfoBean); ":i" marks an int field and ":l"
 * the package item list. Every reply row carries every field of its bean, "" / 0 / [] when empty,
 * so the app never meets a null. Keys a bean does not name (passwords, links) stay in the record.
 */
final class Rows {

    static final String MEMBER = "sn mark:i remark mem_uuid mem_account mem_pic mem_wechat_uuid"
            + " mem_wechat_nickname mem_cardno mem_points:i mem_long mem_lat mem_updatetime"
            + " mem_last_logintime mem_addtime mem_name mem_member_type:i mem_idno_type mem_idno mem_sex"
            + " mem_birthday mem_phone mem_mobile mem_education mem_political mem_marry mem_nationality"
            + " mem_nation mem_nativeplace mem_regisaddress mem_job mem_company mem_postcode"
            + " mem_home_address mem_hobby mem_specialty mem_dialect mem_attention_days mem_like_color"
            + " mem_taboo mem_hate_food mem_region";
    static final String FAMILY = "sn mem_uuid mem_ec_name1 mem_ec_phone1 mem_ec_name2 mem_ec_phone2"
            + " mem_ec_relation2 mem_ec_relation1 mem_family_name1 mem_family_phone1 mem_family_relation1"
            + " mem_family_sex1 mem_family_birthday1 mem_family_addtime mem_family_name2 mem_family_phone2"
            + " mem_family_relation2 mem_family_sex2 mem_family_birthday2 mem_family_name3 mem_family_phone3"
            + " mem_family_relation3 mem_family_sex3 mem_family_birthday3 mark:i remark mem_family_updatetime";
    static final String FILE = "sn mem_uuid mem_file_addtime mem_filename mem_files mem_url mark:i remark file_type:i";
    static final String SERVICE_TYPE = "sn service_type_uuid service_type_name service_type_pic"
            + " service_type_desc mark:i remark service_type_addtime service_type_tab:i";
    static final String HEALTH_CARE = "sn hc_uuid hc_name hc_pic hc_addtime hc_address hc_price hc_content"
            + " hc_space mark:i remark hc_longitude hc_latitude hc_top:i hc_region hc_pic_more";
    static final String SERVICE = "sn service_type_uuid mark:i remark service_addtime service_uuid service_name"
            + " service_toppic service_morepic service_content service_price service_stock:i"
            + " service_salesvolume:i sevice_specs service_type_tab:i service_time_slot service_desc";
    static final String SETMEAL = "sn mark:i remark service_setmeal_uuid service_type_uuid service_uuid"
            + " service_setmeal_addtime service_setmeal_name service_setmeal_toppic service_setmeal_morepic"
            + " service_setmeal_content service_setmeal_cost_price service_setmeal_price service_setmeal_stock"
            + " service_setmeal_salesvolume sevice_setmeal_specs service_type_tab service_type_mark service_desc";
    static final String SETMEAL_ITEM = "sn mark:i remark service_setmeal_uuid service_type_uuid service_uuid"
            + " service_name sevice_specs service_counts service_type_tab:i service_type_mark:i"
            + " service_surplus_counts service_setmeal_list_uuid service_state:i";
    static final String ORDER = "sn ssapp_uuid mem_uuid service_setmeal_uuid mark:i remark app_addtime"
            + " app_state:i app_result mem_relation mem_health_state service_item mem_region mem_address"
            + " mem_long mem_lat service_type_tab:i app_days app_times app_mem_name app_mem_mobile order_num:i"
            + " service_price order_price service_name service_toppic sevice_specs service_setmeal_price"
            + " service_setmeal_name service_setmeal_toppic sevice_setmeal_specs service_start_time"
            + " service_end_time setmealInfoBeanList:l";
    static final String ORDER_TAKING = "sn ssapp_uuid mem_uuid service_setmeal_uuid mark:i remark app_addtime"
            + " app_state:i app_result mem_relation mem_health_state service_item mem_region mem_address"
            + " mem_long mem_lat service_type_tab:i app_days app_times app_mem_name app_mem_mobile order_num:i"
            + " service_price order_price order_desc service_type_mark receiving_mem_uuid receiving_time"
            + " receiving_pic receiving_desc receiving_start_time receiving_end_time service_price1"
            + " service_name service_toppic sevice_specs";
    static final String HEALTH_APP = "sn hcapp_uuid mem_uuid health_care_uuid mark:i remark app_addtime"
            + " app_state:i app_result mem_relation mem_health_state service_item mem_region mem_address"
            + " mem_long mem_lat app_days app_times app_mem_name app_mem_mobile receiving_mem_uuid"
            + " receiving_time receiving_start_time receiving_end_time hc_pic hc_name";
    static final String SYS_CONFIG = "sn mark:i remark sys_logo sys_name sys_ver sys_updatetime service_hotline"
            + " app_name app_url update_content update_times update_mark";
    static final String ADVERT = "ad_uuid ad_name ad_addtime ad_content ad_pic";
    static final String EVALUATE = "mem_name mem_pic evaluate_lev evaluate_desc evaluate_addtime";
    static final String POINTS = "remark points_value:i points_addtime points_type";
    static final String TIME_SLOT = "value times time_counts:i";

    private Rows() {
    }

    /** The text of a record's key, "" when absent. */
    static String s(Map<String, Object> row, String key) {
        Object v = row.get(key);
        return v == null ? "" : v.toString();
    }

    /** A number sent as text, or def when it is not one (e.g. "", "abc"). "2.0" gives 2. */
    static int num(String text, int def) {
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            try {
                return (int) Double.parseDouble(text.trim());
            } catch (NumberFormatException e2) {
                return def;
            }
        }
    }

    /** The record as its bean: every field of the spec, in order, with no null. */
    @SuppressWarnings("unchecked")
    static Map<String, Object> bean(Map<String, Object> row, String spec) {
        Map<String, Object> out = new LinkedHashMap<>();
        for (String field : spec.split(" ")) {
            int colon = field.indexOf(':');
            String name = colon < 0 ? field : field.substring(0, colon);
            String type = colon < 0 ? "" : field.substring(colon + 1);
            if (type.equals("i")) {
                out.put(name, num(s(row, name), 0));
            } else if (type.equals("l")) {
                Object items = row.get(name);
                out.put(name, items instanceof List ? beans((List<Map<String, Object>>) items, SETMEAL_ITEM)
                        : new ArrayList<Object>());
            } else {
                out.put(name, s(row, name));
            }
        }
        return out;
    }

    static List<Map<String, Object>> beans(List<Map<String, Object>> rows, String spec) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> row : rows) {
            out.add(bean(row, spec));
        }
        return out;
    }

    /** The newest first: records are kept in the order they were made. */
    static List<Map<String, Object>> newestFirst(List<Map<String, Object>> rows) {
        List<Map<String, Object>> out = new ArrayList<>(rows);
        Collections.reverse(out);
        return out;
    }

    /** One reply: {rcode, desc, result, page:{content, totalElements}}. */
    static final class Reply {
        int rcode;
        String desc = "";
        String result = "";
        List<Map<String, Object>> content = new ArrayList<>();
        long totalElements;

        static Reply ok(String desc) {
            Reply r = new Reply();
            r.rcode = 1;
            r.desc = desc;
            return r;
        }

        static Reply fail(String desc) {
            Reply r = new Reply();
            r.rcode = 0;
            r.desc = desc;
            return r;
        }

        /** Lists every record. */
        Reply all(List<Map<String, Object>> rows, String spec) {
            content.addAll(beans(rows, spec));
            totalElements = content.size();
            return this;
        }

        /** Lists one record as content[0]. */
        Reply one(Map<String, Object> row, String spec) {
            content.add(bean(row, spec));
            totalElements = content.size();
            return this;
        }

        /**
         * Page number from 1 and its size; a page past the end is empty, and the same request
         * always gives the same rows. totalElements counts all matches.
         */
        Reply page(List<Map<String, Object>> rows, String spec, String page, String pageSize) {
            int size = num(pageSize, 10);
            if (size <= 0) size = 10;
            int from = (Math.max(num(page, 1), 1) - 1) * size;
            for (int i = from; i < rows.size() && i < from + size; i++) {
                content.add(bean(rows.get(i), spec));
            }
            totalElements = rows.size();
            return this;
        }

        Map<String, Object> toJson() {
            Map<String, Object> pageJson = new LinkedHashMap<>();
            pageJson.put("content", content);
            pageJson.put("totalElements", totalElements);
            Map<String, Object> out = new LinkedHashMap<>();
            out.put("rcode", rcode);
            out.put("desc", desc);
            out.put("result", result);
            out.put("page", pageJson);
            return out;
        }
    }
}
