/*
 * Holds int constants numbered from 10000 to 10030 with no gaps and no repeats. The comments above
 * them group the constants by screen, such as home, category, goods detail, payment and login. The
 * class has only static final fields and no methods, so it serves purely as a holder of distinct
 * codes.
 */
package mm.com.sgshop.app.data.request;

/**
 * A new constant should take 10031, the next free value, so that every value stays distinct. Two
 * equal values could not be told apart wherever they are compared.
 */
public class RequestIdentify {

    // 检查版本更新
    public final static int IDEN_CHECK_VERSION = 10000;
    // 主页
    public final static int IDEN_HOME = 10001;
    public final static int IDEN_HOME_MORE = 10002;
    //分类
    public final static int IDEN_CATEGORY = 10003;
    public final static int IDEN_CATEGORY_REFRESH = 10004;
    public final static int IDEN_CATEGORY_MORE = 10005;
    //商品详情
    public final static int IDEN_GOODS_DETAIL = 10006;
    public final static int IDEN_GOODS_DETAIL_TRANSLATE = 10007;
    public final static int IDEN_ADD_FAVOURITE = 10008;
    //我的最近浏览
    public final static int IDEN_LATEST_API = 10009;
    //推送消息
    public final static int IDEN_PUSH_MESSAGE = 10010;
    //商城
    public final static int IDEN_MALL_URL = 10011;
    /**
     * This one is numbered with the mall group but is not covered by the mall comment's single URL
     * name.
     */
    public final static int IDEN_CART_SUB = 10012;
    //支付
    public final static int IDEN_PAY_GOODS = 10013;
    public final static int IDEN_PAY_TIP = 10014;
    public final static int IDEN_PAY_ONLINE = 10015;
    //充值提现
    public final static int IDEN_TOP_UP = 10016;
    public final static int IDEN_BANK_LIST = 10017;
    public final static int IDEN_TOPUP_SUBMIT = 10018;
    public final static int IDEN_WITHDRAW = 10019;
    //我的买手
    public final static int IDEN_MY_CATA = 10020;
    public final static int IDEN_MY_CATA_MORE = 10021;

    //登陆注册
    public final static int REQUEST_LOGIN = 10022;
    //facebook 登录
    public final static int REQUEST_FACEBOOK_LOGIN = 10023;
    //facebook 登录， 绑定
    public final static int REQUEST_FB_LOGIN_BIND = 10024;
    //忘记密码， 验证验证码
    public final static int FORGET_PWD_VERIF_USER_CODE = 10025;
    //忘记密码， 提交新密码
    public final static int FORGET_PWD_SUBMIT_NEW_PWD = 10026;
    //注册提交
    public final static int REGISTER_PUT_SUBMIT = 10027;
    //喜欢
    public final static int IDEN_LIKE = 10028;
    /**
     * Paired with IDEN_LIKE in the same group; 10029 is one above it.
     */
    public final static int IDEN_LIKE_MORE = 10029;
    //商品运费获取
    public final static int IDEN_GOODS_DELIVERY_FEE = 10030;

}
