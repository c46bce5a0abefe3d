// Stand-in for the app's backend, which can't be had: the endpoint handlers of the replacement
// server. Each takes the decoded params and answers the reply JSON (as a map) its app parser reads.
package com.lc.huozhuhuoyun.stubserver;

import com.lc.huozhuhuoyun.stubserver.FreightServer.Req;
import com.lc.huozhuhuoyun.stubserver.FreightServer.Upload;
import com.lc.huozhuhuoyun.stubserver.Store.Call;
import com.lc.huozhuhuoyun.stubserver.Store.Contact;
import com.lc.huozhuhuoyun.stubserver.Store.Evaluation;
import com.lc.huozhuhuoyun.stubserver.Store.Member;
import com.lc.huozhuhuoyun.stubserver.Store.Message;
import com.lc.huozhuhuoyun.stubserver.Store.Order;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

class Api {
    private static final int PER_PAGE = 10;
    private final Store s;
    private int uploads;

    Api(Store store) {
        s = store;
    }

    static Map<String, Object> m(Object... kv) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) map.put((String) kv[i], kv[i + 1]);
        return map;
    }

    static Map<String, Object> ok(String message, Object... kv) {
        Map<String, Object> map = m("code", 200, "message", message);
        map.putAll(m(kv));
        return map;
    }

    static Map<String, Object> fail(String message) {
        return m("code", 400, "message", message);
    }

    /** Laravel-like page: data.data is always an array. */
    static Map<String, Object> page(List<?> all, Req req) {
        int p = Math.max(1, Store.toInt(req.get("page")));
        int from = Math.min(all.size(), (p - 1) * PER_PAGE);
        // Unlike Laravel's paginator, this reply has no last_page, from, to or page URL fields.
        return m("total", all.size(), "per_page", PER_PAGE, "current_page", p,
                "data", new ArrayList<>(all.subList(from, Math.min(all.size(), from + PER_PAGE))));
    }

    Map<String, Object> call(String route, Req r) throws Exception {
        if (s.failing.contains(route)) return fail("服务器繁忙");
        switch (route) {
            case "member/get_code": return getCode(r);
            case "member/register": return register(r);
            case "member/login": return login(r);
            case "member/retrieve": return retrieve(r);
            case "member/update_pass": return updatePass(r);
            case "member/info": return info(r);
            case "member/avatar_update": return avatar(r);
            case "member/nickname_update": return setField(r, "nickname");
            case "member/birth_update": return setField(r, "birthday");
            case "member/sex_update": return setField(r, "sex");
            case "member/index_authentication": return indexAuth(r);
            case "member/authentication": return authentication(r, "member_id", false);
            case "member/only_authentication": return authentication(r, "user_id", true);
            case "member/is_authentication": return isAuth(r);
            case "member/driver_info": return driverInfo(r);
            case "member/call_record_add": return addCall(r);
            case "member/call_record_list": return callList(r);
            case "member/help": return ok("ok", "data", FreightServer.list(m("varname", "service_phone", "varvalue", s.servicePhone)));
            case "member/version": return ok("ok", "data", m("version", s.version));
            case "route/address": return address(r);
            case "route/car_long": return catalogue(s.carLongs, "long");
            case "route/car_type": return catalogue(s.carTypes, "type");
            case "goods_type/index": return catalogue(s.goodsNames, null);
            case "goods_type/freight": return catalogue(s.units, null);
            case "goods_type/way": return catalogue(s.payWays, null);
            case "goods_type/message": return catalogue(s.remarks, null);
            case "goods_type/unloading_type": return catalogue(s.unloadingTypes, "unloading_name");
            case "member_order/generating_order": return publish(r);
            case "member_order/price": return ok("ok", "data", m("price", s.price));
            case "member_order/my_order": return home(r);
            case "member_order/order_driver": return orderDrivers(r);
            case "member_order/order_affirm": return affirm(r);
            case "member_order/order_view": return orderView(r);
            case "member_order/complete": return complete(r);
            case "member_order/my_orders": return myOrders(r);
            case "member_order/my_order_delete": return deleteOrder(r);
            case "shop_goods_evaluate/title_type": return titleType(r);
            case "shop_goods_evaluate/create": return evaluate(r);
            case "shop_goods_evaluate/combo_list": return received(r);
            case "shop_goods_evaluate/details": return evaluationDetail(r);
            case "hot_news/new_list": return messageList(r);
            case "hot_news/read": return ok("ok", "data", me(r, "user_id") == null ? 0 : s.unread(me(r, "user_id").id));
            case "hot_news/push_read": return pushRead(r);
            case "hot_news/destory": return deleteMessages(r);
            default: return null;
        }
    }

    private Member me(Req r, String key) {
        Member m = s.member(r.get(key));
        return m == null || m.driver ? null : m;
    }

    // ---- account ----

    private Map<String, Object> getCode(Req r) {
        String phone = r.get("phone"), type = r.get("type");
        if (!phone.matches("1\\d{10}")) return fail("请输入正确的手机号");
        boolean known = s.memberByPhone(phone) != null;
        if (type.equals("reg") && known) return fail("该手机号已注册");
        if (type.equals("find") && !known) return fail("该手机号未注册");
        if (!type.equals("reg") && !type.equals("find")) return fail("验证码类型错误");
        s.newCode(phone, type);
        return ok("验证码已发送", "data", m("phone", phone));
    }

    private Map<String, Object> register(Req r) {
        String phone = r.get("username");
        if (s.memberByPhone(phone) != null) return fail("该手机号已注册");
        String code = s.code(phone, "reg");
        if (code == null || !code.equals(r.get("code"))) return fail("验证码错误");
        if (r.get("password").isEmpty()) return fail("请输入密码");
        s.codes.remove(phone + "|reg");
        return ok("注册成功", "data", m("user_id", "" + s.addMember(phone, r.get("password")).id));
    }

    private Map<String, Object> login(Req r) {
        Member m = s.memberByPhone(r.get("username"));
        if (m == null) return fail("该手机号未注册");
        if (!m.password.equals(r.get("password"))) return fail("密码错误");
        return ok("登录成功", "data", m("user_id", "" + m.id));
    }

    /** The code sent must be the find code last issued for the phone. */
    private Map<String, Object> retrieve(Req r) {
        String phone = r.get("username");
        Member m = s.memberByPhone(phone);
        if (m == null) return fail("该手机号未注册");
        String code = s.code(phone, "find");
        if (code == null || !code.equals(r.get("code"))) return fail("验证码错误");
        if (r.get("password").isEmpty()) return fail("请输入新密码");
        s.codes.remove(phone + "|find");
        m.password = r.get("password");
        return ok("密码重置成功");
    }

    private Map<String, Object> updatePass(Req r) {
        Member m = me(r, "user_id");
        if (m == null) return fail("请先登录");
        if (!m.password.equals(r.get("password"))) return fail("原密码错误");
        if (r.get("new_pass").isEmpty()) return fail("请输入新密码");
        m.password = r.get("new_pass");
        return ok("修改成功");
    }

    // ---- profile and real name ----

    private Map<String, Object> info(Req r) {
        Member m = me(r, "user_id");
        if (m == null) return fail("用户不存在");
        return ok("ok", "data", m("avatar", m.avatar, "nickname", m.nickname, "username", m.username,
                "authentication", m.authentication, "varname", s.servicePhone, "birthday", m.birthday, "sex", m.sex));
    }

    private String save(Upload u, String dir, int uid) {
        int dot = u.fileName.lastIndexOf('.');
        String path = "uploads/" + dir + "/" + uid + "_" + (++uploads) + (dot < 0 ? ".jpg" : u.fileName.substring(dot));
        s.files.put(path, u.bytes);
        return path;
    }

    private Map<String, Object> avatar(Req r) {
        Member m = me(r, "user_id");
        Upload u = r.files.get("picUrl");
        if (m == null) return fail("请先登录");
        if (u == null) return fail("请选择头像");
        m.avatar = save(u, "avatar", m.id);
        return ok("修改成功", "data", m("avatar", m.avatar));
    }

    private Map<String, Object> setField(Req r, String key) {
        Member m = me(r, "user_id");
        String v = r.get(key);
        if (m == null) return fail("请先登录");
        if (v.isEmpty()) return fail("参数不能为空");
        if (key.equals("nickname")) m.nickname = v;
        else if (key.equals("birthday")) m.birthday = v;
        else if (v.equals("1") || v.equals("2")) m.sex = Integer.parseInt(v);
        else return fail("性别错误");
        return ok("修改成功");
    }

    private Map<String, Object> indexAuth(Req r) {
        Member m = me(r, "user_id");
        if (m == null) return fail("请先登录");
        return ok("ok", "data", m("authentication", m.authentication));
    }

    /** First submission stores all items; re-submission (only) fills just the missing ones. Then pending (3). */
    private Map<String, Object> authentication(Req r, String idKey, boolean only) {
        Member m = me(r, idKey);
        if (m == null) return fail("请先登录");
        Map<String, String> next = new LinkedHashMap<>(m.auth);
        for (String k : Store.AUTH_ITEMS) {
            if (only && !m.auth.get(k).isEmpty()) continue;
            Upload u = r.files.get(k);
            String v = u != null ? save(u, "auth", m.id) : r.get(k).trim();
            if (!v.isEmpty() || !only) next.put(k, v);
        }
        if (next.get("name").isEmpty()) return fail("请填写真实姓名");
        if (next.get("facade_card").isEmpty() || next.get("id_picturl").isEmpty()) return fail("请上传身份证正反面照片");
        m.auth.putAll(next);
        m.authentication = 3;
        return ok(only ? "提交成功" : "提交成功，等待审核");
    }

    private Map<String, Object> isAuth(Req r) {
        Member m = me(r, "user_id");
        if (m == null) return fail("请先登录");
        Map<String, Object> data = m();
        for (String k : Store.AUTH_ITEMS) data.put(k, m.auth.get(k).isEmpty() ? "-1" : m.auth.get(k));
        return ok("ok", "data", data);
    }

    private Map<String, Object> driverInfo(Req r) {
        Member d = s.member(r.get("user_id"));
        if (d == null || !d.driver) return fail("司机不存在");
        List<Evaluation> list = s.evaluationsOf(d.id);
        int[] n = grades(list);
        List<Object> tags = new ArrayList<>();
        List<String> seen = new ArrayList<>();
        for (Evaluation e : list)
            for (String t : e.title.split(","))
                if (!t.isEmpty() && !seen.contains(t)) {
                    seen.add(t);
                    tags.add(tag(seen.size(), t));
                }
        List<Object> routes = new ArrayList<>();
        for (Order o : s.orders.values())
            if (o.driverId == d.id) routes.add(0, m("shiping_address", o.get("shiping_address"), "received_address",
                    o.get("received_address"), "weight", o.get("weight"), "car_long", o.get("car_long"),
                    "goods_type", o.get("goods_type"), "create_time", o.createTime));
        return ok("ok", "data", m("avatar", d.avatar, "name", d.name, "username", d.username, "phone", d.phone,
                        "create_time", d.createTime, "company_name", d.companyName, "company_address", d.companyAddress),
                "good_perent", n[3], "good_count", n[0], "center_count", n[1], "bad_count", n[2],
                "evaluate_title", tags, "address", routes, "authentication", d.flags);
    }

    /** good, medium, bad, percent good. */
    private static int[] grades(List<Evaluation> list) {
        int[] n = new int[4];
        for (Evaluation e : list) n[e.grade >= 5 ? 0 : e.grade >= 3 ? 1 : 2]++;
        n[3] = list.isEmpty() ? 0 : n[0] * 100 / list.size();
        return n;
    }

    // ---- calls ----

    private Map<String, Object> addCall(Req r) {
        Member m = me(r, "user_id");
        if (m == null) return fail("请先登录");
        if (s.member(r.get("other_id")) == null) return fail("对方不存在");
        s.addCall(m.id, Store.toInt(r.get("other_id")), Store.toInt(r.get("order_id")));
        return ok("ok");
    }

    private Map<String, Object> callList(Req r) {
        Member m = me(r, "user_id");
        List<Object> rows = new ArrayList<>();
        for (Call c : s.calls) {
            if (m == null || c.userId != m.id) continue;
            Member o = s.member(c.otherId);
            Order order = s.order(c.orderId);
            rows.add(0, m("avatar", o.avatar, "name", name(o), "phone", o.phone, "create_time", c.createTime,
                    "shiping_address", order == null ? "" : order.get("shiping_address"),
                    "received_address", order == null ? "" : order.get("received_address")));
        }
        return ok("ok", "data", page(rows, r));
    }

    private static String name(Member m) {
        return m.driver ? m.name : m.nickname;
    }

    // ---- catalogues ----

    private Map<String, Object> address(Req r) {
        String parent = r.get("area_id");
        List<Object> rows = new ArrayList<>();
        for (Map.Entry<String, List<String[]>> e : s.areas.entrySet()) {
            String[] p = e.getKey().split("\\|");
            if (parent.equals("0")) rows.add(m("area_id", p[0], "area_name", p[1]));
            else if (parent.equals(p[0])) for (String[] c : e.getValue()) rows.add(m("area_id", c[0], "area_name", c[1]));
        }
        return ok("ok", "data", rows);
    }

    /** Elements {id, <key>}; the chip lists {id, name}. */
    private static Map<String, Object> catalogue(List<String> items, String key) {
        List<Object> rows = new ArrayList<>();
        for (int i = 0; i < items.size(); i++)
            rows.add(key == null ? m("id", "" + (i + 1), "name", items.get(i)) : key.equals("long")
                    ? m("id", "" + (i + 1), "long", items.get(i), "picturl", "") : m("id", "" + (i + 1), key, items.get(i)));
        return ok("ok", "data", rows);
    }

    /** An evaluation tag. */
    private static Map<String, Object> tag(int id, String text) {
        return m("id", "" + id, "title", text);
    }

    // ---- orders ----

    private Map<String, Object> publish(Req r) {
        Member m = me(r, "member_id");
        if (m == null) return fail("请先登录");
        for (String k : new String[]{"shiping_address", "received_address", "shiping_detail_address", "received_detail_address"})
            if (r.get(k).isEmpty()) return fail("请选择装货地和卸货地");
        if (r.get("goods_type").isEmpty()) return fail("请填写货物名称");
        if (r.get("weight").isEmpty() && r.get("volume").isEmpty()) return fail("请填写重量或体积");
        Order o = s.addOrder(m.id, r.params, r.get("type").isEmpty() ? "1" : r.get("type"));
        return ok("发布成功", "id", "" + o.id, "data", m("id", "" + o.id));
    }

    /** 1 while a driver is on the order (no delete), 2 otherwise. */
    private static int viewType(Order o) {
        return o.status == 6 || (o.status >= 2 && o.status <= 4) ? 1 : 2;
    }

    private Map<String, Object> row(Order o, int viewType) {
        Map<String, Object> row = m("id", "" + o.id, "type", viewType);
        row.putAll(o.p);
        row.putAll(m("hits", o.hits, "call", o.call, "driver_id", "" + o.driverId, "status", o.status,
                "order_number", o.orderNumber, "create_time", o.createTime));
        return row;
    }

    /** Tabs: status "1" choosing a driver, "all" every order, type "1" common routes (view type 3). */
    private Map<String, Object> home(Req r) {
        Member m = me(r, "user_id");
        List<Object> rows = new ArrayList<>();
        boolean routes = r.get("type").equals("1");
        for (Order o : s.orders.values()) {
            if (m == null || o.memberId != m.id) continue;
            if (routes ? !o.type.equals("1") || o.routeDeleted
                    : o.deleted || (r.get("status").equals("1") && o.status != 1 && o.status != 6)) continue;
            rows.add(0, row(o, routes ? 3 : viewType(o)));
        }
        List<Object> news = new ArrayList<>();
        for (Message n : s.messagesOf(0))
            if (n.type == 1) news.add(m("url", "http://api.example/index.php/interfaces/hot_news/new_details?id=" + n.id, "value", n.title));
        return ok("ok", "data", page(rows, r), "new", news);
    }

    private Order ownOrder(Req r, String key) {
        Member m = me(r, "user_id");
        Order o = s.order(r.get(key));
        return m == null || o == null || o.memberId != m.id ? null : o;
    }

    private Map<String, Object> orderDrivers(Req r) {
        Order o = ownOrder(r, "order_id");
        if (o == null) return fail("订单不存在");
        List<Object> rows = new ArrayList<>();
        for (Contact c : s.contacts(o.id)) {
            Member d = s.member(c.driverId);
            rows.add(0, m("order_id", "" + o.id, "member_id", d.id, "driver_id", o.driverId, "status", o.status,
                    "name", d.name, "avatar", d.avatar, "phone", d.phone, "create_time", c.createTime));
        }
        return ok("ok", "data", page(rows, r), "address", m("status", o.status, "driver_id", o.driverId,
                "shiping_address", o.get("shiping_address"), "received_address", o.get("received_address"),
                "car_long", o.get("car_long"), "car_type", o.get("car_type"), "weight", o.get("weight"),
                "goods_type", o.get("goods_type")));
    }

    /** user_id here is the chosen driver. */
    private Map<String, Object> affirm(Req r) {
        Order o = s.order(r.get("order_id"));
        int driver = Store.toInt(r.get("user_id"));
        if (o == null) return fail("订单不存在");
        if (o.driverId != 0) return fail("已选择过司机");
        if (o.status != 1) return fail("订单当前不可选择司机");
        boolean contacted = false;
        for (Contact c : s.contacts(o.id)) contacted |= c.driverId == driver;
        if (!contacted) return fail("该司机未联系此订单");
        o.driverId = driver;
        o.status = 6;
        return ok("已选择司机");
    }

    private Map<String, Object> orderView(Req r) {
        Order o = s.order(r.get("order_id"));
        Member m = me(r, "user_id");
        if (o == null || m == null || o.memberId != m.id) return fail("订单不存在");
        Member d = s.member(o.driverId);
        int complete = 0, count = 0;
        for (Order x : s.orders.values())
            if (d != null && x.driverId == d.id) {
                count++;
                if (x.status == 5) complete++;
            }
        Map<String, Object> data = m("order_id", "" + o.id, "order_number", o.orderNumber, "status", o.status,
                "evaluate", o.evaluate, "driver_id", "" + o.driverId);
        data.putAll(o.p);
        String lat = o.get("shiping_lat"), lng = o.get("shiping_lng");
        data.putAll(m("distance", distance(o), "create_time", o.createTime, "lat", num(lat) ? lat : "0",
                "lng", num(lng) ? lng : "0", "complete", complete, "order", count,
                "member", m("member_id", d == null ? "" : "" + d.id, "name", d == null ? "" : d.name,
                        "company", d == null ? "" : d.companyName, "avatar", d == null ? "" : d.avatar,
                        "phone", d == null ? "" : d.phone)));
        return ok("ok", "data", data);
    }

    private static boolean num(String s) {
        try {
            Double.parseDouble(s);
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /** Great-circle km between loading and unloading points, "0" when one is unknown. */
    private static String distance(Order o) {
        String[] k = {o.get("shiping_lat"), o.get("shiping_lng"), o.get("received_lat"), o.get("received_lng")};
        for (String v : k) if (!num(v)) return "0";
        double la1 = Math.toRadians(Double.parseDouble(k[0])), la2 = Math.toRadians(Double.parseDouble(k[2]));
        double dLo = Math.toRadians(Double.parseDouble(k[3]) - Double.parseDouble(k[1]));
        double a = Math.pow(Math.sin((la2 - la1) / 2), 2) + Math.cos(la1) * Math.cos(la2) * Math.pow(Math.sin(dLo / 2), 2);
        return String.format("%.1f", 6371 * 2 * Math.asin(Math.sqrt(a)));
    }

    private Map<String, Object> complete(Req r) {
        Order o = ownOrder(r, "id");
        if (o == null) return fail("订单不存在");
        if (o.status != 4 || !r.get("status").equals("5")) return fail("司机尚未卸货");
        o.status = 5;
        return ok("确认成功");
    }

    /** "all": a driver on it, not finished (type 1, callable); "1": finished (type 2, evaluate). */
    private Map<String, Object> myOrders(Req r) {
        Member m = me(r, "user_id");
        List<Object> running = new ArrayList<>(), done = new ArrayList<>();
        for (Order o : s.orders.values()) {
            if (m == null || o.memberId != m.id || o.deleted || o.driverId == 0) continue;
            Member d = s.member(o.driverId);
            boolean finished = o.status == 5;
            (finished ? done : running).add(0, m("id", "" + o.id, "order_number", o.orderNumber,
                    "type", finished ? 2 : 1, "evaluate", o.evaluate, "status", o.status,
                    "shiping_address", o.get("shiping_address"), "received_address", o.get("received_address"),
                    "weight", o.get("weight"), "car_long", o.get("car_long"), "car_type", o.get("car_type"),
                    "name", d.name, "avatar", d.avatar, "phone", d.phone, "member_id", "" + d.id, "driver_id", "" + d.id));
        }
        return ok("ok", "count1", running.size(), "count2", done.size(),
                "data", page(r.get("status").equals("1") ? done : running, r));
    }

    /** type "1" drops a common route; otherwise the order, unless a driver is on it. */
    private Map<String, Object> deleteOrder(Req r) {
        Order o = s.order(r.get("order_id"));
        if (o == null) return fail("订单不存在");
        if (r.get("type").equals("1")) {
            o.routeDeleted = true;
        } else {
            if (viewType(o) == 1) return fail("订单进行中，不能删除");
            o.deleted = true;
        }
        return ok("删除成功");
    }

    // ---- evaluations ----

    private Map<String, Object> titleType(Req r) {
        List<String> list = s.tags.get(r.get("id"));
        if (list == null) return fail("评价类型错误");
        List<Object> title = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) title.add(tag(i + 1, list.get(i)));
        return ok("ok", "title", title);
    }

    /** Tag texts from the sent title: comma-joined texts, or tag ids of the grade's level. */
    private String tagTexts(String title, int grade) {
        List<String> level = s.tags.get(grade >= 5 ? "1" : grade >= 3 ? "2" : "3");
        List<String> out = new ArrayList<>();
        for (String t : title.split("[,，、]")) {
            t = t.trim();
            int i = Store.toInt(t);
            if (i >= 1 && i <= level.size() && t.equals("" + i)) t = level.get(i - 1);
            if (!t.isEmpty() && !out.contains(t)) out.add(t);
        }
        return String.join(",", out);
    }

    private Map<String, Object> evaluate(Req r) {
        Member m = me(r, "user_id");
        Order o = s.orderByNumber(r.get("order_number"));
        int grade = Store.toInt(r.get("grade"));
        if (m == null) return fail("请先登录");
        if (o == null || o.memberId != m.id) return fail("订单不存在");
        if (o.status != 5 || o.driverId != Store.toInt(r.get("other_id"))) return fail("订单未完成，不能评价");
        if (o.evaluate == 1) return fail("该订单已评价");
        if (grade != 5 && grade != 3 && grade != 1) return fail("请选择评价等级");
        if (r.get("content").trim().isEmpty()) return fail("请填写评价");
        s.evaluate(m.id, o.driverId, o.orderNumber, grade, tagTexts(r.get("title"), grade), r.get("content"));
        o.evaluate = 1;
        return ok("评价成功");
    }

    private Map<String, Object> received(Req r) {
        Member m = me(r, "user_id");
        List<Evaluation> list = m == null ? new ArrayList<>() : s.evaluationsOf(m.id);
        List<Object> rows = new ArrayList<>();
        for (Evaluation e : list) {
            Member a = s.member(e.userId);
            Order o = s.orderByNumber(e.orderNumber);
            rows.add(0, m("id", "" + e.id, "shiping_address", o == null ? "" : o.get("shiping_address"),
                    "received_address", o == null ? "" : o.get("received_address"), "weight", o == null ? "" : o.get("weight"),
                    "car_type", o == null ? "" : o.get("car_type"), "car_long", o == null ? "" : o.get("car_long"),
                    "name", name(a), "avatar", a.avatar, "grade", e.grade, "create_time", e.createTime));
        }
        int[] n = grades(list);
        return ok("ok", "count", list.size(), "statistics", m("perent", n[3], "good_count", n[0],
                "centre_count", n[1], "bad_count", n[2]), "data", page(rows, r));
    }

    private Map<String, Object> evaluationDetail(Req r) {
        for (Evaluation e : s.evaluations) {
            if (!("" + e.id).equals(r.get("id"))) continue;
            List<Object> title = new ArrayList<>();
            for (String t : e.title.split(",")) if (!t.isEmpty()) title.add(tag(title.size() + 1, t));
            return ok("ok", "data", m("grade", e.grade, "content", e.content, "title", title));
        }
        return fail("评价不存在");
    }

    // ---- messages ----

    private Map<String, Object> messageList(Req r) {
        Member m = me(r, "user_id");
        List<Object> rows = new ArrayList<>();
        if (m != null)
            for (Message n : s.messagesOf(m.id))
                rows.add(m("id", "" + n.id, "type", n.type, "read", n.readBy.contains(m.id) ? 1 : 0, "title", n.title,
                        "content", n.content, "order_id", n.orderId, "create_time", n.createTime));
        return ok("ok", "data", page(rows, r));
    }

    private Map<String, Object> pushRead(Req r) {
        Member m = me(r, "user_id");
        Message n = s.messages.get(Store.toInt(r.get("id")));
        if (m == null) return fail("请先登录");
        if (n == null || !s.messagesOf(m.id).contains(n)) return fail("消息不存在");
        n.readBy.add(m.id);
        return ok("ok");
    }

    /** message is the app's list text, e.g. [{"id":"5","type":"4"}]: every id in it is taken. */
    private Map<String, Object> deleteMessages(Req r) {
        Member m = me(r, "user_id");
        if (m == null) return fail("请先登录");
        Matcher x = Pattern.compile("\\bid\\W{0,4}?(\\d+)").matcher(r.get("message"));
        while (x.find()) {
            Message n = s.messages.get(Integer.parseInt(x.group(1)));
            if (n != null && (n.userId == 0 || n.userId == m.id)) n.deletedBy.add(m.id);
        }
        return ok("删除成功");
    }

    /** hot_news/new_details?user_id=&id=: the announcement page; opening it marks it read. */
    String newsPage(Req r) {
        Message n = s.messages.get(Store.toInt(r.get("id")));
        if (n == null) return "<html><body><p>公告不存在</p></body></html>";
        Member m = me(r, "user_id");
        if (m != null) n.readBy.add(m.id);
        return "<html><head><meta charset=\"utf-8\"></head><body><h3>" + esc(n.title) + "</h3><p>" + esc(n.createTime)
                + "</p><p>" + esc(n.content) + "</p></body></html>";
    }

    private static String esc(String t) {
        return t.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
