package membersapi;

import static membersapi.Rows.num;
import static membersapi.Rows.s;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.PrintStream;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import membersapi.Rows.Reply;

/**
 * The calls of the members server stand-in (see MembersApiServer), with its state in memory: the
 * catalogue from the seed file, and the members, codes, orders, points, evaluations, files and
 * visits made while it runs. One lock guards it all.
 */
final class MembersApi {

    /** Bookings one time slot of one service takes per day. */
    static final int SLOT_CAPACITY = 2;
    /** Points a daily sign-in adds. */
    static final int SIGN_IN_POINTS = 10;
    /** Days a package stays valid from the day its order is finished. */
    static final int PACKAGE_VALID_DAYS = 365;
    /** How long an SMS code can be used. */
    static final long CODE_LIFETIME_MS = 5 * 60 * 1000L;

    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final Pattern DAY = Pattern.compile("(\\d{4})-(\\d{1,2})-(\\d{1,2})");
    /** The profile fields Member/edit_mem may change. */
    private static final List<String> PROFILE = Arrays.asList("mem_name", "mem_idno", "mem_sex",
            "mem_birthday", "mem_phone", "mem_education", "mem_political", "mem_marry", "mem_nationality",
            "mem_nation", "mem_nativeplace", "mem_regisaddress", "mem_job", "mem_company", "mem_postcode",
            "mem_home_address", "mem_hobby", "mem_specialty", "mem_dialect", "mem_attention_days",
            "mem_like_color", "mem_taboo", "mem_hate_food", "mem_region");

    /** Request values by name; a missing one reads as "". */
    static final class Args extends HashMap<String, String> {
        @Override
        public String get(Object key) {
            String v = super.get(key);
            return v == null ? "" : v;
        }
    }

    private final PrintStream console;
    private final String filesUrl;
    private final SecureRandom random = new SecureRandom();

    private final Map<String, Object> sysConfig;
    private final List<Map<String, Object>> centres;
    private final List<Map<String, Object>> serviceTypes;
    private final List<Map<String, Object>> services;
    private final List<Map<String, Object>> setmeals;
    private final List<Map<String, Object>> adverts;

    private final List<Map<String, Object>> members = new ArrayList<>();
    private final List<Map<String, Object>> families = new ArrayList<>();
    private final List<Map<String, Object>> memberFiles = new ArrayList<>();
    private final List<Map<String, Object>> points = new ArrayList<>();
    /** Service orders and package orders ("_setmeal" = "1"); they share the ssapp_uuid space. */
    private final List<Map<String, Object>> orders = new ArrayList<>();
    private final List<Map<String, Object>> healthApps = new ArrayList<>();
    private final List<Map<String, Object>> evaluations = new ArrayList<>();
    private final List<Map<String, Object>> visits = new ArrayList<>();
    /** mobile → {code, expiry in ms}. */
    private final Map<String, String[]> codes = new HashMap<>();
    /** Mobiles whose code was checked, waiting for Member/regist. */
    private final Set<String> verified = new HashSet<>();
    private final Map<String, byte[]> uploads = new HashMap<>();

    /** seedJson: the seed file with "{files}" already replaced by filesUrl. */
    MembersApi(String seedJson, String filesUrl, PrintStream console) {
        this.console = console;
        this.filesUrl = filesUrl;
        JsonObject seed = JsonParser.parseString(seedJson).getAsJsonObject();
        sysConfig = row(seed.getAsJsonObject("sys_config"));
        centres = rows(seed.getAsJsonArray("health_care"));
        serviceTypes = rows(seed.getAsJsonArray("service_types"));
        services = rows(seed.getAsJsonArray("services"));
        setmeals = rows(seed.getAsJsonArray("setmeals"));
        adverts = rows(seed.getAsJsonArray("adverts"));
        for (Map<String, Object> pkg : setmeals) {
            for (Map<String, Object> item : items(pkg)) {
                Map<String, Object> svc = find(services, "service_uuid", s(item, "service_uuid"));
                item.put("service_setmeal_uuid", s(pkg, "service_setmeal_uuid"));
                item.put("service_name", s(svc, "service_name"));
                item.put("sevice_specs", s(svc, "sevice_specs"));
                item.put("service_type_uuid", s(svc, "service_type_uuid"));
                item.put("service_type_tab", s(svc, "service_type_tab"));
                item.put("service_type_mark", "1");
                item.put("service_surplus_counts", s(item, "service_counts"));
            }
        }
    }

    /** Answers one call of the app (a path below API/) with the request's values. */
    synchronized Reply call(String path, Args p) {
        switch (path) {
            case "Member/login": return login(p);
            case "Member/login_wechart": return loginWechat(p);
            case "MsmCode/get": return codeForNewMobile(p);
            case "MsmCode/check": return checkCode(p);
            case "MsmCode/get_wechart": return codeForWechat(p);
            case "MsmCode/check_wechart": return checkCodeWechat(p);
            case "Member/regist": return register(p);
            case "MsmCode/forget": return codeForMember(p);
            case "Member/forgetpwd": return resetPassword(p);
            case "Member/changepwd": return changePassword(p);
            case "Member/mem_info":
            case "Member/get_mem": return memberInfo(p);
            case "Member/edit_mem": return editMember(p);
            case "Member/upgrade": return upgrade(p);
            case "Member/sign_in": return signIn(p);
            case "Member/get_points_list": return pointsList(p);
            case "Member/get_family": return family(p);
            case "Member/edit_family": return editFamily(p);
            case "Member/change_face": return changeFace(p);
            case "MemberFiles/add": return addFile(p);
            case "MemberFiles/get": return files(p);
            case "SysConfig/get": return Reply.ok("").one(sysConfig, Rows.SYS_CONFIG);
            case "SysVisitlog/add": return visit(p);
            case "Advert/list": return advertList(p);
            case "Advert/detail": return detail(adverts, "ad_uuid", p.get("ad_uuid"), Rows.ADVERT);
            case "HealthCare/list": return centreList(p);
            case "HealthCare/detail": return centreDetail(p);
            case "ServiceType/list": return typeList(p);
            case "Service/list": return serviceList(p);
            case "Service/detail": return detail(services, "service_uuid", p.get("service_uuid"), Rows.SERVICE);
            case "Service/times": return times(p);
            case "Service/evaluate": return evaluationList(p);
            case "ServiceSetmeal/list": return setmealList(p);
            case "ServiceSetmeal/detail": return setmealItems(p);
            case "MemberService/add": return addServiceOrder(p);
            case "MemberService/list": return orderList(p, false);
            case "MemberService/detail": return orderDetail(p);
            case "MemberService/change_state": return changeState(p);
            case "MemberServiceSetmeal/add": return addPackageOrder(p);
            case "MemberServiceSetmeal/list": return orderList(p, true);
            case "MemberServiceSetmeal/detail": return packageOrderItems(p);
            case "MemberOrderTaking/myorder": return takingList(p);
            case "MemberOrderTaking/taking": return take(p);
            case "MemberOrderTaking/finish": return finish(p);
            case "MemberOrdersEvaluate/add": return evaluate(p);
            case "MemberHealthCare/add": return addHealthApp(p);
            case "MemberHealthCare/list": return healthAppList(p);
            case "MemberHealthCare/taking": return takeHealthApp(p);
            case "MemberHealthCare/finish": return finishHealthApp(p);
            case "Admin/member_type": return setMemberType(p);
            default: return Reply.fail("没有这个接口：" + path);
        }
    }

    /** Stores an uploaded file (UploadImages/*); result = its absolute URL, extension kept. */
    synchronized Reply upload(String fileName, byte[] data) {
        if (data == null || data.length == 0) return Reply.fail("请选择图片");
        int dot = fileName.lastIndexOf('.');
        String ext = dot < 0 ? "" : fileName.substring(dot).replaceAll("[^.A-Za-z0-9]", "");
        String name = uuid() + ext;
        uploads.put(name, data);
        Reply r = Reply.ok("上传成功");
        r.result = filesUrl + name;
        return r;
    }

    synchronized byte[] uploaded(String name) {
        return uploads.get(name);
    }

    // ---- members and codes ----

    private Reply login(Args p) {
        Map<String, Object> m = find(members, "mem_mobile", p.get("account"));
        if (m == null || !s(m, "_pwd").equals(p.get("pwd"))) return Reply.fail("手机号或密码错误");
        m.put("mem_last_logintime", now());
        return Reply.ok("登录成功").one(m, Rows.MEMBER);
    }

    private Reply loginWechat(Args p) {
        Map<String, Object> m = find(members, "mem_wechat_uuid", p.get("openid"));
        if (m == null) return Reply.fail("该微信尚未绑定手机号");
        m.put("mem_last_logintime", now());
        return Reply.ok("登录成功").one(m, Rows.MEMBER);
    }

    private Reply codeForNewMobile(Args p) {
        String mobile = p.get("mobile");
        if (find(members, "mem_mobile", mobile) != null) return Reply.fail("该手机号已注册，请直接登录");
        sendCode(mobile);
        return Reply.ok("验证码已发送");
    }

    private Reply codeForMember(Args p) {
        String mobile = p.get("mobile");
        if (find(members, "mem_mobile", mobile) == null) return Reply.fail("该手机号未注册");
        sendCode(mobile);
        return Reply.ok("验证码已发送");
    }

    /** rcode 1 for a new mobile, 2 for a member's mobile (binding WeChat to that member). */
    private Reply codeForWechat(Args p) {
        String mobile = p.get("mobile");
        sendCode(mobile);
        Reply r = Reply.ok("验证码已发送");
        if (find(members, "mem_mobile", mobile) != null) r.rcode = 2;
        return r;
    }

    private Reply checkCode(Args p) {
        if (!useCode(p.get("mobile"), p.get("code_pin"))) return Reply.fail("验证码错误或已过期");
        verified.add(p.get("mobile"));
        return Reply.ok("验证成功");
    }

    /** A member's mobile: binds the openid and logs in (rcode 2); a new one goes on to regist. */
    private Reply checkCodeWechat(Args p) {
        String mobile = p.get("mobile");
        if (!useCode(mobile, p.get("code_pin"))) return Reply.fail("验证码错误或已过期");
        Map<String, Object> m = find(members, "mem_mobile", mobile);
        if (m == null) {
            verified.add(mobile);
            return Reply.ok("验证成功");
        }
        m.put("mem_wechat_uuid", p.get("openid"));
        m.put("mem_updatetime", now());
        Reply r = Reply.ok("登录成功").one(m, Rows.MEMBER);
        r.rcode = 2;
        return r;
    }

    private Reply register(Args p) {
        String mobile = p.get("mem_mobile");
        if (find(members, "mem_mobile", mobile) != null) return Reply.fail("该手机号已注册");
        if (!verified.contains(mobile)) return Reply.fail("请先验证手机号");
        Map<String, Object> m = new LinkedHashMap<>();
        copy(m, p, "mem_name", "mem_sex", "mem_birthday", "mem_region", "mem_home_address", "mem_hobby",
                "mem_wechat_uuid");
        m.put("mem_uuid", uuid());
        m.put("mem_mobile", mobile);
        m.put("mem_account", mobile);
        m.put("mem_job", p.get("mem_industry"));
        m.put("mem_cardno", String.format("8800%08d", members.size() + 1));
        m.put("mem_member_type", "1");
        m.put("mem_points", "0");
        m.put("mem_addtime", now());
        m.put("mem_updatetime", now());
        m.put("_pwd", p.get("mem_pwd"));
        m.put("_referrer_mobile", p.get("link_mem_mobile"));
        members.add(m);
        verified.remove(mobile);
        Reply r = Reply.ok("注册成功");
        r.result = s(m, "mem_uuid");
        return r;
    }

    private Reply resetPassword(Args p) {
        Map<String, Object> m = find(members, "mem_mobile", p.get("mobile"));
        if (m == null) return Reply.fail("该手机号未注册");
        if (!useCode(p.get("mobile"), p.get("code_pin"))) return Reply.fail("验证码错误或已过期");
        m.put("_pwd", p.get("new_pwd"));
        return Reply.ok("密码已重置，请重新登录");
    }

    private Reply changePassword(Args p) {
        Map<String, Object> m = member(p);
        if (m == null) return Reply.fail("请先登录");
        if (!s(m, "_pwd").equals(p.get("old_pwd"))) return Reply.fail("原密码错误");
        m.put("_pwd", p.get("new_pwd"));
        return Reply.ok("密码修改成功");
    }

    private Reply memberInfo(Args p) {
        Map<String, Object> m = member(p);
        return m == null ? Reply.fail("请先登录") : Reply.ok("").one(m, Rows.MEMBER);
    }

    private Reply editMember(Args p) {
        Map<String, Object> m = member(p);
        if (m == null) return Reply.fail("请先登录");
        String mobile = p.get("mem_mobile");
        Map<String, Object> other = find(members, "mem_mobile", mobile);
        if (other != null && other != m) return Reply.fail("该手机号已被其他会员使用");
        for (String key : PROFILE) {
            if (p.containsKey(key)) m.put(key, p.get(key));
        }
        if (!mobile.isEmpty()) {
            m.put("mem_mobile", mobile);
            m.put("mem_account", mobile);
        }
        m.put("mem_updatetime", now());
        return Reply.ok("保存成功");
    }

    /** Type 1 asks to be upgraded and becomes 2 (审核中) until an operator decides. */
    private Reply upgrade(Args p) {
        Map<String, Object> m = member(p);
        if (m == null) return Reply.fail("请先登录");
        if (!s(m, "mem_member_type").equals("1")) return Reply.fail("只有普通会员可以申请升级");
        m.put("mem_member_type", "2");
        return Reply.ok("升级申请已提交，请等待审核");
    }

    private Reply signIn(Args p) {
        Map<String, Object> m = member(p);
        if (m == null) return Reply.fail("请先登录");
        String today = LocalDate.now().toString();
        if (today.equals(s(m, "_sign_in_day"))) return Reply.fail("今天已经签到过了");
        m.put("_sign_in_day", today);
        m.put("mem_points", String.valueOf(num(s(m, "mem_points"), 0) + SIGN_IN_POINTS));
        Map<String, Object> record = new LinkedHashMap<>();
        record.put("mem_uuid", s(m, "mem_uuid"));
        record.put("remark", "每日签到");
        record.put("points_value", String.valueOf(SIGN_IN_POINTS));
        record.put("points_type", "1");
        record.put("points_addtime", now());
        points.add(record);
        return Reply.ok("签到成功，获得" + SIGN_IN_POINTS + "惠米");
    }

    private Reply pointsList(Args p) {
        List<Map<String, Object>> mine = where(points, "mem_uuid", p.get("mem_uuid"));
        return Reply.ok("").page(Rows.newestFirst(mine), Rows.POINTS, p.get("page"), p.get("pageSize"));
    }

    private Reply family(Args p) {
        Map<String, Object> f = find(families, "mem_uuid", p.get("mem_uuid"));
        Reply r = Reply.ok("");
        return f == null ? r : r.one(f, Rows.FAMILY);
    }

    private Reply editFamily(Args p) {
        Map<String, Object> m = member(p);
        if (m == null) return Reply.fail("请先登录");
        Map<String, Object> f = find(families, "mem_uuid", s(m, "mem_uuid"));
        if (f == null) {
            f = new LinkedHashMap<>();
            f.put("mem_uuid", s(m, "mem_uuid"));
            f.put("mem_family_addtime", now());
            families.add(f);
        }
        for (String key : p.keySet()) {
            if (key.startsWith("mem_ec_") || key.matches("mem_family_(name|phone|relation|sex|birthday)[123]")) {
                f.put(key, p.get(key));
            }
        }
        f.put("mem_family_updatetime", now());
        return Reply.ok("保存成功");
    }

    private Reply changeFace(Args p) {
        Map<String, Object> m = member(p);
        if (m == null) return Reply.fail("请先登录");
        if (p.get("mem_pic").isEmpty()) return Reply.fail("请先上传头像");
        m.put("mem_pic", p.get("mem_pic"));
        return Reply.ok("头像修改成功");
    }

    /** Types 1-4 (ID front/back, household register, asset proof) keep one file; 5 keeps a list. */
    private Reply addFile(Args p) {
        Map<String, Object> m = member(p);
        if (m == null) return Reply.fail("请先登录");
        int type = num(p.get("file_type"), 0);
        if (type < 1 || type > 5) return Reply.fail("文件类型错误");
        String name = p.get("mem_filename");
        if (name.isEmpty()) return Reply.fail("请先上传文件");
        if (type < 5) memberFiles.removeAll(files(s(m, "mem_uuid"), type));
        Map<String, Object> f = new LinkedHashMap<>();
        f.put("mem_uuid", s(m, "mem_uuid"));
        f.put("mem_filename", name);
        f.put("mem_files", p.get("mem_files"));
        f.put("file_type", String.valueOf(type));
        f.put("mem_url", name.startsWith("http://") || name.startsWith("https://") ? name : filesUrl + name);
        f.put("mem_file_addtime", now());
        memberFiles.add(f);
        return Reply.ok("保存成功");
    }

    private Reply files(Args p) {
        int type = num(p.get("file_type"), 0);
        List<Map<String, Object>> found = Rows.newestFirst(files(p.get("mem_uuid"), type));
        if (type == 5) return Reply.ok("").all(found, Rows.FILE);
        return found.isEmpty() ? Reply.fail("暂无文件") : Reply.ok("").one(found.get(0), Rows.FILE);
    }

    /** The operators' side: sets a member's type (2 审核中, 3 服务型, 4 管理型, or back to 1). */
    private Reply setMemberType(Args p) {
        Map<String, Object> m = member(p);
        if (m == null) return Reply.fail("会员不存在");
        int type = num(p.get("mem_member_type"), 0);
        if (type < 1 || type > 4) return Reply.fail("会员类型错误");
        m.put("mem_member_type", String.valueOf(type));
        return Reply.ok("会员类型已修改");
    }

    private Reply visit(Args p) {
        Map<String, Object> v = new LinkedHashMap<>();
        v.put("mem_uuid", p.get("mem_uuid"));
        v.put("visit_module_code", p.get("visit_module_code"));
        v.put("visit_module_name", p.get("visit_module_name"));
        v.put("visit_addtime", now());
        visits.add(v);
        String who = p.get("mem_uuid").isEmpty() ? "guest" : p.get("mem_uuid");
        console.println("Visit: " + p.get("visit_module_name") + " by " + who);
        console.flush();
        return Reply.ok("");
    }

    // ---- catalogue ----

    private Reply advertList(Args p) {
        List<Map<String, Object>> found = new ArrayList<>();
        for (Map<String, Object> ad : adverts) {
            if (matches(ad, "ad_top", p.get("ad_top"))) found.add(ad);
        }
        return Reply.ok("").page(found, Rows.ADVERT, p.get("page"), p.get("pageSize"));
    }

    private Reply centreList(Args p) {
        List<Map<String, Object>> found = new ArrayList<>();
        for (Map<String, Object> c : centres) {
            if (matches(c, "hc_top", p.get("hc_top")) && s(c, "hc_name").contains(p.get("hc_name"))) {
                found.add(withDistance(c, p));
            }
        }
        return Reply.ok("").page(found, Rows.HEALTH_CARE, p.get("page"), p.get("pageSize"));
    }

    private Reply centreDetail(Args p) {
        Map<String, Object> c = find(centres, "hc_uuid", p.get("hc_uuid"));
        return c == null ? Reply.fail("康养中心不存在") : Reply.ok("").one(withDistance(c, p), Rows.HEALTH_CARE);
    }

    /**
     * The centre with hc_space, the great-circle distance in km from local_long/local_lat to it,
     * e.g. "3.2"; "0" when the caller's place is not known (as the app shows a missing one).
     */
    private static Map<String, Object> withDistance(Map<String, Object> c, Args p) {
        Map<String, Object> out = new LinkedHashMap<>(c);
        out.put("hc_space", "0");
        try {
            double lng1 = Math.toRadians(Double.parseDouble(p.get("local_long")));
            double lat1 = Math.toRadians(Double.parseDouble(p.get("local_lat")));
            double lng2 = Math.toRadians(Double.parseDouble(s(c, "hc_longitude")));
            double lat2 = Math.toRadians(Double.parseDouble(s(c, "hc_latitude")));
            double h = Math.pow(Math.sin((lat2 - lat1) / 2), 2)
                    + Math.cos(lat1) * Math.cos(lat2) * Math.pow(Math.sin((lng2 - lng1) / 2), 2);
            double km = 2 * 6371.0 * Math.asin(Math.sqrt(h));
            out.put("hc_space", String.format(Locale.US, "%.1f", km));
        } catch (NumberFormatException e) {
            // no place given: keep "0"
        }
        return out;
    }

    private Reply typeList(Args p) {
        List<Map<String, Object>> found = new ArrayList<>();
        for (Map<String, Object> t : serviceTypes) {
            if (matches(t, "service_type_tab", p.get("service_type_tab"))
                    && matches(t, "service_type_mark", p.get("service_type_mark"))) {
                found.add(t);
            }
        }
        return Reply.ok("").page(found, Rows.SERVICE_TYPE, p.get("page"), p.get("pageSize"));
    }

    /** Tab "1" is the shop's goods, "2" home-care services; "" leaves a filter out. */
    private Reply serviceList(Args p) {
        List<Map<String, Object>> found = new ArrayList<>();
        for (Map<String, Object> svc : services) {
            if (matches(svc, "service_type_tab", p.get("service_type_tab"))
                    && matches(svc, "service_type_uuid", p.get("service_type_uuid"))
                    && matches(svc, "service_top", p.get("service_top"))
                    && s(svc, "service_name").contains(p.get("service_name"))) {
                found.add(svc);
            }
        }
        return Reply.ok("").page(found, Rows.SERVICE, p.get("page"), p.get("pageSize"));
    }

    /** The service's slots with the bookings left in each on that day. */
    private Reply times(Args p) {
        Map<String, Object> svc = find(services, "service_uuid", p.get("service_uuid"));
        if (svc == null) return Reply.fail("服务不存在");
        String day = day(p.get("datetime_time"));
        List<Map<String, Object>> found = new ArrayList<>();
        for (String slot : slots(svc)) {
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("value", slot);
            row.put("times", slot);
            row.put("time_counts", String.valueOf(Math.max(0, SLOT_CAPACITY - booked(svc, day, slot))));
            found.add(row);
        }
        return Reply.ok("").all(found, Rows.TIME_SLOT);
    }

    private Reply setmealList(Args p) {
        List<Map<String, Object>> found = new ArrayList<>();
        for (Map<String, Object> pkg : setmeals) {
            if (matches(pkg, "service_type_uuid", p.get("service_type_uuid"))
                    && s(pkg, "service_setmeal_name").contains(p.get("service_setmeal_name"))) {
                found.add(pkg);
            }
        }
        return Reply.ok("").page(found, Rows.SETMEAL, p.get("page"), p.get("pageSize"));
    }

    private Reply setmealItems(Args p) {
        Map<String, Object> pkg = find(setmeals, "service_setmeal_uuid", p.get("service_setmeal_uuid"));
        if (pkg == null) return Reply.fail("套餐不存在");
        return Reply.ok("").page(items(pkg), Rows.SETMEAL_ITEM, p.get("page"), p.get("pageSize"));
    }

    private Reply evaluationList(Args p) {
        List<Map<String, Object>> found = Rows.newestFirst(where(evaluations, "service_uuid", p.get("service_uuid")));
        double sum = 0;
        for (Map<String, Object> e : found) {
            sum += num(s(e, "evaluate_lev"), 0);
        }
        Reply r = Reply.ok("").page(found, Rows.EVALUATE, p.get("page"), p.get("pageSize"));
        r.result = found.isEmpty() ? "0" : String.format(Locale.US, "%.1f", sum / found.size());
        return r;
    }

    // ---- orders: 1 submitted, 2 cancelled, 3 taken, 4 done (to evaluate), 5 evaluated, 6 deleted ----

    /**
     * A service or goods order. setmeal_mark 1 books an item of one of the member's packages in
     * service (state 4), which then has one use less per unit ordered.
     */
    private Reply addServiceOrder(Args p) {
        Map<String, Object> m = member(p);
        if (m == null) return Reply.fail("请先登录");
        Map<String, Object> svc = find(services, "service_uuid", p.get("service_setmeal_uuid"));
        if (svc == null) return Reply.fail("服务不存在");
        int count = Math.max(1, num(p.get("order_num"), 1));
        String day = day(p.get("app_days"));
        String slot = p.get("app_times");
        if (slots(svc).contains(slot) && booked(svc, day, slot) >= SLOT_CAPACITY) return Reply.fail("该时间段已约满!");
        if (num(p.get("setmeal_mark"), 0) == 1) {
            Reply refused = usePackageItem(m, svc, p.get("service_setmeal_list_uuid"), count);
            if (refused != null) return refused;
        }
        Map<String, Object> o = newOrder(m, p, count);
        o.put("service_setmeal_uuid", s(svc, "service_uuid"));
        o.put("service_name", s(svc, "service_name"));
        o.put("service_toppic", s(svc, "service_toppic"));
        o.put("sevice_specs", s(svc, "sevice_specs"));
        o.put("_setmeal_list_uuid", p.get("service_setmeal_list_uuid"));
        svc.put("service_salesvolume", String.valueOf(num(s(svc, "service_salesvolume"), 0) + count));
        orders.add(o);
        return Reply.ok("提交成功");
    }

    /** Null when the item was used, else the refusal. */
    private Reply usePackageItem(Map<String, Object> m, Map<String, Object> svc, String itemUuid, int count) {
        for (Map<String, Object> o : orders) {
            if (!isPackage(o) || !s(o, "mem_uuid").equals(s(m, "mem_uuid"))) continue;
            for (Map<String, Object> item : items(o)) {
                if (!s(item, "service_setmeal_list_uuid").equals(itemUuid)) continue;
                if (!s(item, "service_uuid").equals(s(svc, "service_uuid"))) return Reply.fail("套餐中没有该服务");
                if (num(s(o, "app_state"), 0) != 4) return Reply.fail("请等待上门评估！");
                if (now().compareTo(s(o, "service_end_time")) > 0) return Reply.fail("套餐已过期，请重新购买！");
                int left = num(s(item, "service_surplus_counts"), 0);
                if (left < count) return Reply.fail("您的剩余次数不够，请重新购买！");
                item.put("service_surplus_counts", String.valueOf(left - count));
                return null;
            }
        }
        return Reply.fail("套餐中没有该服务");
    }

    /** A package order, in state 1 until staff take and finish it; its items are copied. */
    private Reply addPackageOrder(Args p) {
        Map<String, Object> m = member(p);
        if (m == null) return Reply.fail("请先登录");
        Map<String, Object> pkg = find(setmeals, "service_setmeal_uuid", p.get("service_setmeal_uuid"));
        if (pkg == null) return Reply.fail("套餐不存在");
        int count = Math.max(1, num(p.get("order_num"), 1));
        Map<String, Object> o = newOrder(m, p, count);
        o.put("_setmeal", "1");
        o.put("service_setmeal_uuid", s(pkg, "service_setmeal_uuid"));
        o.put("service_setmeal_name", s(pkg, "service_setmeal_name"));
        o.put("service_setmeal_price", s(pkg, "service_setmeal_price"));
        o.put("service_setmeal_toppic", s(pkg, "service_setmeal_toppic"));
        o.put("sevice_setmeal_specs", s(pkg, "sevice_setmeal_specs"));
        o.put("service_name", s(pkg, "service_setmeal_name"));
        o.put("service_toppic", s(pkg, "service_setmeal_toppic"));
        o.put("sevice_specs", s(pkg, "sevice_setmeal_specs"));
        List<Map<String, Object>> copies = new ArrayList<>();
        for (Map<String, Object> item : items(pkg)) {
            Map<String, Object> copy = new LinkedHashMap<>(item);
            String counts = String.valueOf(num(s(item, "service_counts"), 0) * count);
            copy.put("service_setmeal_list_uuid", uuid());
            copy.put("service_counts", counts);
            copy.put("service_surplus_counts", counts);
            copies.add(copy);
        }
        o.put("setmealInfoBeanList", copies);
        pkg.put("service_setmeal_salesvolume", String.valueOf(num(s(pkg, "service_setmeal_salesvolume"), 0) + count));
        orders.add(o);
        return Reply.ok("购买成功，请等待上门评估");
    }

    private Map<String, Object> newOrder(Map<String, Object> m, Args p, int count) {
        Map<String, Object> o = new LinkedHashMap<>();
        o.put("ssapp_uuid", uuid());
        o.put("mem_uuid", s(m, "mem_uuid"));
        copy(o, p, "mem_relation", "mem_health_state", "service_item", "mem_region", "mem_address", "mem_long",
                "mem_lat", "service_type_tab", "app_times", "app_mem_name", "app_mem_mobile", "service_price",
                "order_price", "order_desc");
        o.put("service_price1", p.get("service_price"));
        o.put("order_num", String.valueOf(count));
        o.put("app_days", day(p.get("app_days")));
        o.put("app_state", "1");
        o.put("app_addtime", now());
        return o;
    }

    /** The member's own service orders, or package orders; never deleted ones; newest first. */
    private Reply orderList(Args p, boolean packages) {
        List<Map<String, Object>> found = new ArrayList<>();
        for (Map<String, Object> o : Rows.newestFirst(orders)) {
            if (isPackage(o) == packages && s(o, "mem_uuid").equals(p.get("mem_uuid"))
                    && !s(o, "app_state").equals("6") && matches(o, "app_state", p.get("app_state"))) {
                found.add(o);
            }
        }
        return Reply.ok("").page(found, Rows.ORDER, p.get("page"), p.get("pageSize"));
    }

    private Reply orderDetail(Args p) {
        Map<String, Object> o = find(orders, "ssapp_uuid", p.get("ssapp_uuid"));
        return o == null ? Reply.fail("订单不存在") : Reply.ok("").one(o, Rows.ORDER);
    }

    private Reply packageOrderItems(Args p) {
        Map<String, Object> o = find(orders, "ssapp_uuid", p.get("ssapp_uuid"));
        if (o == null || !isPackage(o) || !s(o, "mem_uuid").equals(p.get("mem_uuid"))) return Reply.fail("套餐订单不存在");
        return Reply.ok("").all(items(o), Rows.SETMEAL_ITEM);
    }

    /** The owner cancels (2) a submitted order, or deletes (6) a cancelled, done or evaluated one. */
    private Reply changeState(Args p) {
        Map<String, Object> o = find(orders, "ssapp_uuid", p.get("ssapp_uuid"));
        if (o == null) return Reply.fail("订单不存在");
        if (!s(o, "mem_uuid").equals(p.get("mem_uuid"))) return Reply.fail("只能操作自己的订单");
        int state = num(s(o, "app_state"), 0);
        String to = p.get("app_state");
        if (to.equals("2")) {
            if (state != 1) return Reply.fail("只有待接单的订单可以取消");
            o.put("app_state", to);
            return Reply.ok("订单已取消");
        }
        if (to.equals("6")) {
            if (state != 2 && state != 4 && state != 5) return Reply.fail("该订单当前不能删除");
            o.put("app_state", "6");
            return Reply.ok("订单已删除");
        }
        return Reply.fail("不支持的订单状态");
    }

    /** Tabs of the order-taking screen over service and package orders (see inTab). */
    private Reply takingList(Args p) {
        List<Map<String, Object>> found = new ArrayList<>();
        for (Map<String, Object> o : Rows.newestFirst(orders)) {
            if (inTab(o, p)) found.add(o);
        }
        return Reply.ok("").page(found, Rows.ORDER_TAKING, p.get("page"), p.get("pageSize"));
    }

    /** Staff (type 3 or 4) take a submitted order. */
    private Reply take(Args p) {
        Map<String, Object> m = member(p);
        if (m == null) return Reply.fail("请先登录");
        int type = num(s(m, "mem_member_type"), 0);
        if (type != 3 && type != 4) return Reply.fail("请升级会员！");
        Map<String, Object> o = find(orders, "ssapp_uuid", p.get("ssapp_uuid"));
        if (o == null) return Reply.fail("订单不存在");
        if (!s(o, "app_state").equals("1")) return Reply.fail("该订单已被接单或已取消");
        o.put("app_state", "3");
        o.put("receiving_mem_uuid", s(m, "mem_uuid"));
        o.put("receiving_time", now());
        return Reply.ok("接单成功");
    }

    /** The taker finishes a taken order; a package comes into service for PACKAGE_VALID_DAYS. */
    private Reply finish(Args p) {
        Map<String, Object> o = find(orders, "ssapp_uuid", p.get("ssapp_uuid"));
        if (o == null) return Reply.fail("订单不存在");
        if (p.get("mem_uuid").isEmpty() || !s(o, "receiving_mem_uuid").equals(p.get("mem_uuid"))) {
            return Reply.fail("只有接单人可以完成订单");
        }
        if (!s(o, "app_state").equals("3")) return Reply.fail("该订单不是已接单状态");
        o.put("app_state", "4");
        o.put("receiving_pic", p.get("receiving_pic"));
        o.put("receiving_desc", p.get("receiving_desc"));
        o.put("receiving_start_time", p.get("receiving_start_time").isEmpty() ? s(o, "receiving_time") : p.get("receiving_start_time"));
        o.put("receiving_end_time", p.get("receiving_end_time").isEmpty() ? now() : p.get("receiving_end_time"));
        if (isPackage(o)) {
            LocalDateTime start = LocalDateTime.now();
            o.put("service_start_time", start.format(TIME));
            o.put("service_end_time", start.plusDays(PACKAGE_VALID_DAYS).format(TIME));
        }
        return Reply.ok("订单已完成");
    }

    /** The owner rates a done order (4 → 5); the rating is listed under its service. */
    private Reply evaluate(Args p) {
        Map<String, Object> o = find(orders, "ssapp_uuid", p.get("orders_uuid"));
        if (o == null) return Reply.fail("订单不存在");
        Map<String, Object> m = member(p);
        if (m == null || !s(o, "mem_uuid").equals(s(m, "mem_uuid"))) return Reply.fail("只能评价自己的订单");
        if (!s(o, "app_state").equals("4")) return Reply.fail("该订单不能评价");
        int lev = num(p.get("evaluate_lev"), 0);
        if (lev < 1 || lev > 5) return Reply.fail("请选择评分");
        Map<String, Object> e = new LinkedHashMap<>();
        e.put("orders_uuid", s(o, "ssapp_uuid"));
        copy(e, p, "orders_type", "orders_desc", "evaluate_desc");
        e.put("service_uuid", p.get("service_uuid").isEmpty() ? s(o, "service_setmeal_uuid") : p.get("service_uuid"));
        e.put("mem_uuid", s(m, "mem_uuid"));
        e.put("mem_name", s(m, "mem_name"));
        e.put("mem_pic", s(m, "mem_pic"));
        e.put("evaluate_lev", String.valueOf(lev));
        e.put("evaluate_addtime", now());
        evaluations.add(e);
        o.put("app_state", "5");
        return Reply.ok("评价成功");
    }

    // ---- health-care visit requests: 1 submitted, 3 taken, 4 assessed ----

    private Reply addHealthApp(Args p) {
        Map<String, Object> m = member(p);
        if (m == null) return Reply.fail("请先登录");
        Map<String, Object> c = find(centres, "hc_uuid", p.get("health_care_uuid"));
        if (c == null) return Reply.fail("康养中心不存在");
        Map<String, Object> a = new LinkedHashMap<>();
        a.put("hcapp_uuid", uuid());
        a.put("mem_uuid", s(m, "mem_uuid"));
        a.put("health_care_uuid", s(c, "hc_uuid"));
        copy(a, p, "mem_relation", "mem_health_state", "service_item", "mem_region", "mem_address", "mem_long",
                "mem_lat", "app_times", "app_mem_name", "app_mem_mobile");
        a.put("app_days", day(p.get("app_days")));
        a.put("app_state", "1");
        a.put("app_addtime", now());
        a.put("hc_name", s(c, "hc_name"));
        a.put("hc_pic", s(c, "hc_pic"));
        healthApps.add(a);
        return Reply.ok("预约成功，请等待工作人员联系");
    }

    private Reply healthAppList(Args p) {
        List<Map<String, Object>> found = new ArrayList<>();
        for (Map<String, Object> a : Rows.newestFirst(healthApps)) {
            if (inTab(a, p)) found.add(a);
        }
        return Reply.ok("").page(found, Rows.HEALTH_APP, p.get("page"), p.get("pageSize"));
    }

    /** Managers (type 4) take a submitted request. */
    private Reply takeHealthApp(Args p) {
        Map<String, Object> m = member(p);
        if (m == null) return Reply.fail("请先登录");
        if (!s(m, "mem_member_type").equals("4")) return Reply.fail("请升级为管理型会员！");
        Map<String, Object> a = find(healthApps, "hcapp_uuid", p.get("hcapp_uuid"));
        if (a == null) return Reply.fail("预约不存在");
        if (!s(a, "app_state").equals("1")) return Reply.fail("该预约已被接单");
        a.put("app_state", "3");
        a.put("receiving_mem_uuid", s(m, "mem_uuid"));
        a.put("receiving_time", now());
        return Reply.ok("接单成功");
    }

    /** The taker's assessment (receiving_desc, kept as app_result) closes the request: 3 → 4. */
    private Reply finishHealthApp(Args p) {
        Map<String, Object> a = find(healthApps, "hcapp_uuid", p.get("hcapp_uuid"));
        if (a == null) return Reply.fail("预约不存在");
        if (p.get("mem_uuid").isEmpty() || !s(a, "receiving_mem_uuid").equals(p.get("mem_uuid"))) {
            return Reply.fail("只有接单人可以完成评估");
        }
        if (!s(a, "app_state").equals("3")) return Reply.fail("该预约不是已接单状态");
        a.put("app_state", "4");
        a.put("app_result", p.get("receiving_desc"));
        a.put("receiving_start_time", s(a, "receiving_time"));
        a.put("receiving_end_time", now());
        return Reply.ok("评估已完成");
    }

    /**
     * The tabs shared by order-taking and reservation records: all_state "all" = every submitted
     * one plus those the caller took (3, 4); otherwise those in app_state, and when mem_uuid is
     * given only those that member took.
     */
    private static boolean inTab(Map<String, Object> row, Args p) {
        int state = num(s(row, "app_state"), 0);
        String me = p.get("mem_uuid");
        boolean mine = !me.isEmpty() && me.equals(s(row, "receiving_mem_uuid"));
        if (p.get("all_state").equals("all")) return state == 1 || ((state == 3 || state == 4) && mine);
        return state == num(p.get("app_state"), 1) && (me.isEmpty() || mine);
    }

    // ---- helpers ----

    private Map<String, Object> member(Args p) {
        return find(members, "mem_uuid", p.get("mem_uuid"));
    }

    private void sendCode(String mobile) {
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(mobile, new String[] {code, String.valueOf(System.currentTimeMillis() + CODE_LIFETIME_MS)});
        console.println("SMS code for " + mobile + ": " + code);
        console.flush();
    }

    /** True, and the code is gone, when it is the mobile's latest code and has not expired. */
    private boolean useCode(String mobile, String code) {
        String[] sent = codes.get(mobile);
        if (sent == null) return false;
        if (System.currentTimeMillis() > Long.parseLong(sent[1])) {
            codes.remove(mobile);
            return false;
        }
        if (!sent[0].equals(code)) return false;
        codes.remove(mobile);
        return true;
    }

    /** Bookings that hold a place: the service's orders on that day and slot, not cancelled/deleted. */
    private int booked(Map<String, Object> svc, String day, String slot) {
        int n = 0;
        for (Map<String, Object> o : orders) {
            String state = s(o, "app_state");
            if (!isPackage(o) && s(o, "service_setmeal_uuid").equals(s(svc, "service_uuid"))
                    && s(o, "app_days").equals(day) && s(o, "app_times").equals(slot)
                    && !state.equals("2") && !state.equals("6")) {
                n++;
            }
        }
        return n;
    }

    private static List<String> slots(Map<String, Object> svc) {
        List<String> out = new ArrayList<>();
        for (String slot : s(svc, "service_time_slot").split(",")) {
            if (!slot.trim().isEmpty()) out.add(slot.trim());
        }
        return out;
    }

    private List<Map<String, Object>> files(String memUuid, int type) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> f : memberFiles) {
            if (s(f, "mem_uuid").equals(memUuid) && s(f, "file_type").equals(String.valueOf(type))) out.add(f);
        }
        return out;
    }

    private Reply detail(List<Map<String, Object>> rows, String key, String value, String spec) {
        Map<String, Object> row = find(rows, key, value);
        return row == null ? Reply.fail("记录不存在") : Reply.ok("").one(row, spec);
    }

    private static boolean isPackage(Map<String, Object> order) {
        return s(order, "_setmeal").equals("1");
    }

    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> items(Map<String, Object> row) {
        Object items = row.get(row.containsKey("items") ? "items" : "setmealInfoBeanList");
        return items instanceof List ? (List<Map<String, Object>>) items : new ArrayList<Map<String, Object>>();
    }

    /** "" filters nothing; otherwise the record's value must be the same text. */
    private static boolean matches(Map<String, Object> row, String key, String wanted) {
        return wanted.isEmpty() || wanted.equals(s(row, key));
    }

    /** The first record whose key holds value; null for none or an empty value. */
    private static Map<String, Object> find(List<Map<String, Object>> rows, String key, String value) {
        if (value.isEmpty()) return null;
        for (Map<String, Object> row : rows) {
            if (value.equals(s(row, key))) return row;
        }
        return null;
    }

    private static List<Map<String, Object>> where(List<Map<String, Object>> rows, String key, String value) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> row : rows) {
            if (!value.isEmpty() && value.equals(s(row, key))) out.add(row);
        }
        return out;
    }

    private static void copy(Map<String, Object> to, Args p, String... keys) {
        for (String key : keys) {
            to.put(key, p.get(key));
        }
    }

    private static String now() {
        return LocalDateTime.now().format(TIME);
    }

    /** "2024-5-3" (as the calendar sends it) → "2024-05-03"; other text stays as it is. */
    static String day(String text) {
        Matcher m = DAY.matcher(text.trim());
        if (!m.lookingAt()) return text;
        return String.format("%s-%02d-%02d", m.group(1), Integer.parseInt(m.group(2)), Integer.parseInt(m.group(3)));
    }

    private static String uuid() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    private static List<Map<String, Object>> rows(JsonArray array) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (JsonElement e : array) {
            out.add(row(e.getAsJsonObject()));
        }
        return out;
    }

    /** A seed object as a record: values as text, an array ("items") as a list of records. */
    private static Map<String, Object> row(JsonObject o) {
        Map<String, Object> out = new LinkedHashMap<>();
        for (Map.Entry<String, JsonElement> e : o.entrySet()) {
            JsonElement v = e.getValue();
            out.put(e.getKey(), v.isJsonArray() ? rows(v.getAsJsonArray()) : v.isJsonNull() ? "" : v.getAsString());
        }
        return out;
    }
}
