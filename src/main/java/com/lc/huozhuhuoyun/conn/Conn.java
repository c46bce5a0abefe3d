/*
 * Holds the shared request settings as interface fields, which are implicitly public static final
 * constants. These are the service base named by each base class's HttpServer annotation, the
 * result codes compared against a response's code field, and the encryption switch. The rest are
 * the relative endpoint paths that each request class picks through HttpInlet. For example,
 * PosCarLong uses CAR_LONG and PostAddress uses POST_ADDRESS_INFO.
 */
package com.lc.huozhuhuoyun.conn;

public interface Conn {
    String HTTPSECRET = "Keys";

    /**
     * When true, the BaseAAsyPost and BaseAsyPost constructors attach an RSA helper for both
     * directions; BaseAAAsyPost does not read this flag.
     */
    boolean ENCRYPTABLE = true;
    /**
     * Only this code makes the shown parsers build a result; every other code yields null.
     */
    int CODE_SUCCESS = 200;
    int CODE_ERR = 400;
    int CODE_GOPAY = 401;
    String KEY = "REPLACE_WITH_KEY";
    String IV = "REPLACE_WITH_IV";

    /**
     * Prefix for the relative paths below, referenced by the HttpServer annotation on each base
     * class.
     */
    String SERVICE = "http://freight-server.example/index.php/";
    String HOST = "http://freight-server.example/";
    /**
     * Holds the same string as HOST.
     */
    String PIC = HOST;
    /**
     * 获取版本
     */
    String GET_VERSION = "interfaces/member/version";
    /**
     * 注册
     */
    String REGISTER = "interfaces/member/register";
    /**
     * 发送验证码
     */
    String GET_CODE = "interfaces/member/get_code";
    /**
     * 登陆
     */
    String LOGIN = "interfaces//member/login";
    /**
     * 找回密码
     */
    String FIND_PASSWORD = "interfaces/member/retrieve";
    /**
     * 我的个人信息
     */
    String MY_INFO = "interfaces/member/info";
    /**
     * 总通话（通话记录）
     */
    String CALL_LIST = "interfaces/member/call_record_list";
    /**
     * 增加通话（通话记录）
     */
    String ADD_CALL = "interfaces/member/call_record_add";
    /**
     * 货物名字
     */
    String GET_GOODS_NAME = "interfaces/goods_type/index";
    /**
     * 单位
     */
    String GET_DANWEI = "interfaces/goods_type/freight";
    /**
     * 支付类型方式
     */
    String GET_PAY_TYPE = "interfaces/goods_type/way";
    /**
     * 备注页面
     */
    String GET_BEIZHU = "interfaces/goods_type/message";
    /**
     * 上传货源
     */
    String ADD_GOODS_SOURCE = "interfaces/member_order/generating_order";

    /**
     * 获取定价
     */
    String PUBLISH_MONEY = "interfaces/member_order/price";
    /**
     * 地址验证接口
     */
    String POST_ADDRESS_INFO = "interfaces/route/address";
    /**
     * 首页订单（货源）
     */
    String POST_HOME = "interfaces/member_order/my_order";
    /**
     * 选择司机
     */
    String POST_ORDER_SIT = "interfaces/member_order/order_driver";
    /**
     * 车辆长度列表
     */
    String CAR_LONG = "interfaces/route/car_long";
    /**
     * 车辆类型列表
     */
    String CAR_TYPE = "interfaces/route/car_type";

    /**
     * 货物详情
     */
    String GOODS_DETAIL = "interfaces/member_order/order_view";
    /**
     * 添加评论
     */
    String ADD_EVALUATE = "interfaces/shop_goods_evaluate/create";
    /**
     * 评论详情
     */
    String EVALUATE_DETAIL = "interfaces/shop_goods_evaluate/details";
    /**
     *评论项字段获取
     */
    String EVALUATE_TABLE="interfaces/shop_goods_evaluate/title_type";
    /**
     * 评论列表
     */
    String EVALUATE_LIST = "interfaces/shop_goods_evaluate/combo_list";
    /**
     * 我的发货(订单)
     */
    String MY_ORDER = "interfaces/member_order/my_orders";
    /**
     *订单确认
     */
    String ORDER_STATUS = "interfaces/member_order/complete";
    /**
     * 系统消息
     */
    String MESSAGE_LIST = "interfaces/hot_news/new_list";
    /**
     * 系统消息详细
     */
    String MESSAGE_WEB = "interfaces/hot_news/new_details";
    /**
     * 系统消息已读
     */
    String IS_READ = "interfaces/hot_news/read";
    /**
     * 卸货类型
     */
    String UNGOODS_TYPE = "interfaces/goods_type/unloading_type";
    /**
     * 实名认证
     */
    String AUTHENTICATION = "interfaces/member/authentication";
    /**
     *修改头像
     */
    String UP_HEAD="interfaces/member/avatar_update";
    /**
     *修改用户名
     */
    String UP_USERNAME="interfaces/member/nickname_update";
    /**
     *修改生日
     */
    String UP_BIRTHDAY="interfaces/member/birth_update";
    /**
     *修改性别
     */
    String UP_SEX="interfaces/member/sex_update";
    /**
     *行车证
     */
    String SIGN_RENzHENG="interfaces/member/only_authentication";
    String IS_SHIMING="interfaces/member/index_authentication";
    /**
     *是否实名认证成功
     */
    String IS_SHIMINGFANHUI="interfaces/member/is_authentication";
    /**
     * 更改密码
     */
    String ALTER_PASSWORD = "interfaces/member/update_pass";
    /**
     * 关于我们
     */
    String ABLOUT_WEB = "interfaces/member/about_us";
    /**
     *客服电话
     */
    String SERVERSE_PHONE="interfaces/member/help";
    /**
     * 支付宝回调
     */
    String ALI_PAY_CALL = "interfaces/alipay/notifyurl";
    /**
     * 微信回调
     */
    String WX_CALLBACK = "interfaces/wx_pay/notifyurl";
    /**
     * 完成订单
     */
    String END_ORDER = "interfaces/member_order/order_affirm";
    /**
     * 已读推送
     */
    String READ_PUSH="interfaces/hot_news/push_read";
    /**
     * 清空消息
     */
    String CLEAR_MESSAGE="interfaces/hot_news/destory";
    /**
     * 删除订单
     */
    String POST_DELETE_ORDER="interfaces/member_order/my_order_delete";
    /**
    *司机端个人详细
     */
    String GOODS_USER_INFO="/interfaces/member/driver_info";
}
