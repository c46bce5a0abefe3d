// Stand-in for the app's backend (http://freight-server.example/), which can't be had: the in-memory
// state of the replacement server, its seed catalogues, and the driver side (another program) as
// plain methods tests call.
package com.lc.huozhuhuoyun.stubserver;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

public class Store {
    /** The fields of a published order, as generating_order receives them. */
    static final String[] ORDER_FIELDS = {"shiping_address", "received_address", "shiping_detail_address",
            "received_detail_address", "shiping_lng", "shiping_lat", "received_lng", "received_lat", "car_type",
            "car_long", "vehicle_type", "weight", "volume", "goods_type", "is_other", "loading_day", "loading_time",
            "unloading_day", "unloading_time", "unloading_type", "way", "freight", "message"};
    /** Real-name items; "" = missing or rejected (sent as "-1"). */
    static final String[] AUTH_ITEMS = {"name", "id_card", "portrait", "facade_card", "id_picturl", "picturl"};

    public static class Member {
        public int id;
        public String username, password = "", nickname = "用户未设置", avatar = "", birthday = "";
        public int sex, authentication = 2;
        public final Map<String, String> auth = new HashMap<>();
        public boolean driver;
        public String name = "", phone = "", companyName = "", companyAddress = "", createTime = now();
        /** Driver verification flags: company, id, driver_picturl, driving_picturl, portrait. */
        public final Map<String, Integer> flags = new LinkedHashMap<>();
    }

    public static class Order {
        public int id, memberId, status, driverId, evaluate, hits, call;
        public String orderNumber, type, createTime = now();
        public boolean deleted, routeDeleted;
        public final Map<String, String> p = new LinkedHashMap<>();

        public String get(String k) { String v = p.get(k); return v == null ? "" : v; }
    }

    public static class Contact {
        public int orderId, driverId;
        public String createTime = now();
    }

    public static class Call {
        public int id, userId, otherId, orderId;
        public String createTime = now();
    }

    public static class Evaluation {
        public int id, userId, otherId, grade;
        public String orderNumber, title, content, createTime = now();
    }

    public static class Message {
        /** userId 0 = an announcement to all. */
        public int id, userId, type;
        public String title, content, orderId = "", createTime = now();
        public final Set<Integer> readBy = new HashSet<>(), deletedBy = new HashSet<>();
    }

    public final Map<Integer, Member> members = new LinkedHashMap<>();
    public final Map<Integer, Order> orders = new LinkedHashMap<>();
    public final List<Contact> contacts = new ArrayList<>();
    public final List<Call> calls = new ArrayList<>();
    public final List<Evaluation> evaluations = new ArrayList<>();
    public final Map<Integer, Message> messages = new LinkedHashMap<>();
    /** Uploaded files by relative path, served back at /<path>. */
    public final Map<String, byte[]> files = new HashMap<>();
    /** Routes (as "route/car_long") that answer a failure, as a server that is down would. */
    public final Set<String> failing = new HashSet<>();
    final Map<String, String> codes = new HashMap<>();
    private int nextId = 1;
    private final Random random = new Random();

    public volatile String version = "1.0", price = "50.00", servicePhone = "400-000-0000";
    public volatile String aboutHtml = "<html><head><meta charset=\"utf-8\"></head><body><h3>关于我们</h3><p>货主端：发布货源，选择司机，跟踪运输。</p></body></html>";

    // Catalogues
    public final Map<String, List<String[]>> areas = new LinkedHashMap<>();
    public final List<String> carLongs = new ArrayList<>(Arrays.asList("4.2", "5.2", "6.8", "7.6", "9.6", "13", "17.5"));
    public final List<String> carTypes = new ArrayList<>(Arrays.asList("平板", "高栏", "厢式", "冷藏", "自卸", "危险品"));
    public final List<String> goodsNames = new ArrayList<>(Arrays.asList("钢材", "煤炭", "粮食", "建材", "机械设备", "日用百货", "化肥", "木材"));
    public final List<String> units = new ArrayList<>(Arrays.asList("吨", "方", "车", "件"));
    public final List<String> payWays = new ArrayList<>(Arrays.asList("现金", "回单付", "到付", "月结"));
    public final List<String> remarks = new ArrayList<>(Arrays.asList("需要篷布", "不可超载", "装货前电话联系", "需押车", "货物怕湿"));
    public final List<String> unloadingTypes = new ArrayList<>(Arrays.asList("一装一卸", "一装两卸", "两装一卸", "两装两卸"));
    /** Evaluation tags by level: 1 good (grade 5), 2 medium (3), 3 bad (1). */
    public final Map<String, List<String>> tags = new LinkedHashMap<>();

    public Store() {
        province("230000", "黑龙江省", "230100", "哈尔滨市", "230200", "齐齐哈尔市", "230600", "大庆市", "231000", "牡丹江市");
        province("220000", "吉林省", "220100", "长春市", "220200", "吉林市", "220300", "四平市");
        province("210000", "辽宁省", "210100", "沈阳市", "210200", "大连市", "210300", "鞍山市");
        province("110000", "北京市", "110100", "北京市");
        province("370000", "山东省", "370100", "济南市", "370200", "青岛市", "370600", "烟台市");
        province("440000", "广东省", "440100", "广州市", "440300", "深圳市", "440600", "佛山市");
        tags.put("1", new ArrayList<>(Arrays.asList("准时到达", "服务热情", "货物完好", "车况良好")));
        tags.put("2", new ArrayList<>(Arrays.asList("稍有延误", "沟通一般", "车况一般")));
        tags.put("3", new ArrayList<>(Arrays.asList("严重延误", "态度恶劣", "货物损坏")));
        addDriver("张师傅", "13900000001", "顺达物流", "哈尔滨市道里区");
        addDriver("李师傅", "13900000002", "通运货运", "长春市朝阳区");
        addDriver("王师傅", "13900000003", "", "沈阳市和平区");
        addMessage(0, 1, "平台公告", "欢迎使用货主端，发布货源请先完成实名认证。", "");
    }

    private void province(String id, String name, String... cities) {
        List<String[]> list = new ArrayList<>();
        for (int i = 0; i < cities.length; i += 2) list.add(new String[]{cities[i], cities[i + 1]});
        areas.put(id + "|" + name, list);
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    private synchronized int id() {
        return nextId++;
    }

    // ---- members ----

    /** A registered shipper, as register would make it. */
    public synchronized Member addMember(String phone, String password) {
        Member m = new Member();
        m.id = id();
        m.username = m.phone = phone;
        m.password = password;
        for (String k : AUTH_ITEMS) m.auth.put(k, "");
        members.put(m.id, m);
        return m;
    }

    /** A driver (registered through the driver app), verified in every item. */
    public synchronized Member addDriver(String name, String phone, String company, String companyAddress) {
        Member m = addMember(phone, "");
        m.driver = true;
        m.name = m.nickname = name;
        m.companyName = company;
        m.companyAddress = companyAddress;
        m.authentication = 1;
        for (String k : new String[]{"company", "id", "driver_picturl", "driving_picturl", "portrait"})
            m.flags.put(k, k.equals("company") && company.isEmpty() ? 0 : 1);
        return m;
    }

    public synchronized Member member(int id) {
        return members.get(id);
    }

    public synchronized Member member(String id) {
        return members.get(toInt(id));
    }

    /** The shipper registered under this phone, or null. */
    public synchronized Member memberByPhone(String phone) {
        for (Member m : members.values()) if (!m.driver && m.username.equals(phone)) return m;
        return null;
    }

    public synchronized List<Member> drivers() {
        List<Member> list = new ArrayList<>();
        for (Member m : members.values()) if (m.driver) list.add(m);
        return list;
    }

    /** The SMS code last issued by get_code for (phone, "reg"|"find"), or null. */
    public synchronized String code(String phone, String type) {
        return codes.get(phone + "|" + type);
    }

    synchronized String newCode(String phone, String type) {
        String c = String.format("%06d", random.nextInt(1000000));
        codes.put(phone + "|" + type, c);
        return c;
    }

    /** The reviewer accepts a submitted real-name check. */
    public synchronized void approveAuthentication(int uid) {
        member(uid).authentication = 1;
    }

    /** The reviewer rejects items (keys of AUTH_ITEMS): they become "-1", the status 2, and a type-2 message tells the user. */
    public synchronized void rejectAuthentication(int uid, String... items) {
        Member m = member(uid);
        for (String k : items) m.auth.put(k, "");
        m.authentication = 2;
        addMessage(uid, 2, "实名认证未通过", "您的实名认证资料有误，请重新提交。", "");
    }

    // ---- orders (the driver side acts through these) ----

    public synchronized Order order(int id) {
        return orders.get(id);
    }

    public synchronized Order order(String id) {
        return orders.get(toInt(id));
    }

    public synchronized Order orderByNumber(String number) {
        for (Order o : orders.values()) if (o.orderNumber.equals(number)) return o;
        return null;
    }

    synchronized Order addOrder(int memberId, Map<String, String> params, String type) {
        Order o = new Order();
        o.id = id();
        o.memberId = memberId;
        o.type = type;
        o.orderNumber = "HZ" + new SimpleDateFormat("yyyyMMdd").format(new Date()) + String.format("%06d", o.id);
        for (String k : ORDER_FIELDS) o.p.put(k, params.getOrDefault(k, ""));
        orders.put(o.id, o);
        return o;
    }

    /** The publishing fee arrived (what the WeChat/Alipay notify does): status 0 -> 1. */
    public synchronized void pay(int orderId) {
        Order o = order(orderId);
        if (o.status == 0) o.status = 1;
    }

    /** A driver contacts (grabs) an order: a candidate for order_driver, call+1, a type-4 message to the shipper. */
    public synchronized Contact contact(int orderId, int driverId) {
        Order o = order(orderId);
        for (Contact c : contacts) if (c.orderId == orderId && c.driverId == driverId) return c;
        Contact c = new Contact();
        c.orderId = orderId;
        c.driverId = driverId;
        contacts.add(c);
        o.call++;
        addMessage(o.memberId, 4, "司机联系了您", member(driverId).name + "对 " + o.get("shiping_address") + "→"
                + o.get("received_address") + " 的货源感兴趣", "" + orderId);
        return c;
    }

    public synchronized List<Contact> contacts(int orderId) {
        List<Contact> list = new ArrayList<>();
        for (Contact c : contacts) if (c.orderId == orderId) list.add(c);
        return list;
    }

    /** The chosen driver moves the order on: 6 accepted -> 2, 2 -> 3 in transit, 3 -> 4 unloaded; a type-3 message each time. */
    public synchronized void advance(int orderId) {
        Order o = order(orderId);
        int next = o.status == 6 ? 2 : o.status == 2 ? 3 : o.status == 3 ? 4 : -1;
        if (next < 0) throw new IllegalStateException("order " + orderId + " at status " + o.status);
        o.status = next;
        String[] text = {"", "", "司机已接单", "司机开始运输", "司机已卸货"};
        addMessage(o.memberId, 3, text[next], "订单 " + o.orderNumber + " " + text[next], "" + orderId);
    }

    // ---- calls, evaluations, messages ----

    synchronized Call addCall(int userId, int otherId, int orderId) {
        Call c = new Call();
        c.id = id();
        c.userId = userId;
        c.otherId = otherId;
        c.orderId = orderId;
        calls.add(c);
        return c;
    }

    /** An evaluation of otherId by userId (the shipper's of a driver, or a driver's of the shipper). */
    public synchronized Evaluation evaluate(int userId, int otherId, String orderNumber, int grade, String title, String content) {
        Evaluation e = new Evaluation();
        e.id = id();
        e.userId = userId;
        e.otherId = otherId;
        e.orderNumber = orderNumber;
        e.grade = grade;
        e.title = title;
        e.content = content;
        evaluations.add(e);
        return e;
    }

    public synchronized List<Evaluation> evaluationsOf(int otherId) {
        List<Evaluation> list = new ArrayList<>();
        for (Evaluation e : evaluations) if (e.otherId == otherId) list.add(e);
        return list;
    }

    /** A message to userId (0 = announcement to all); type 1 notice, 2 real-name, 3 order progress, 4 driver contact. */
    public synchronized Message addMessage(int userId, int type, String title, String content, String orderId) {
        Message m = new Message();
        m.id = id();
        m.userId = userId;
        m.type = type;
        m.title = title;
        m.content = content;
        m.orderId = orderId;
        messages.put(m.id, m);
        return m;
    }

    /** The user's visible messages, newest first. */
    public synchronized List<Message> messagesOf(int uid) {
        List<Message> list = new ArrayList<>();
        for (Message m : messages.values())
            if ((m.userId == 0 || m.userId == uid) && !m.deletedBy.contains(uid)) list.add(0, m);
        return list;
    }

    public synchronized int unread(int uid) {
        int n = 0;
        for (Message m : messagesOf(uid)) if (!m.readBy.contains(uid)) n++;
        return n;
    }

    public synchronized byte[] file(String path) {
        return files.get(path);
    }

    static int toInt(String s) {
        try {
            return Integer.parseInt(s == null ? "" : s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
