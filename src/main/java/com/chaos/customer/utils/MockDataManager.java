/*
 * Serves fixed JSON replies for a set of relative API paths from a local mock server. start spawns
 * a worker thread that gets the server instance and adds its general route and selector rules
 * once. The thread then rebuilds the list of path and body pairs, turns each pair into a POST rule
 * under a mapped URL, and starts the server. The three static fields are the only state shared
 * between that thread and callers of isRunning and stop. Registration needs both the server and
 * the list to exist, so the three package-level wrappers must run in the order start calls them.
 */
package com.chaos.customer.utils;

import mock.local.server.MockServer;
import app.net.MockRule;
import mock.local.server.rule.RuleFactory;
import app.net.selector.RandomSelector;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

/**
 * 拦截服务器请求
 */
public class MockDataManager {

    /**
     * Set by configureServer from the instance that getInstance returns. Nothing in this class
     * clears it, and stop leaves it in place, so a later start skips configuration and reuses the
     * same object.
     */
    private static MockServer mockServer;
    /**
     * Written by the worker thread in start only after the server's start call returns, and
     * cleared by stop. A caller reading it just after start returns will usually still see false,
     * because the setup work has not finished yet.
     */
    private static boolean mockRunning = false;
    /**
     * Null until the first loadMockData call, then replaced by a fresh list on each call.
     * sendMockRequests reads it without a null check, so loading must come before registering.
     */
    private static List<MockRequest> mockResponses;

    /**
     * 初始化mock
     */
    static void setupServer() {
        // start calls this only while mockServer is null. With nothing in this class resetting
        // that field, the general rules are added once per process.
        configureServer();
    }

    /**
     * 加载mock数据
     */
    static void loadMockData() {
        // Rebuilds the whole table from scratch and drops whatever the field held before. Rules
        // already handed to the server are not affected.
        buildMockResponses();
    }

    /**
     * 注册mock请求列表
     */
    static void registerMocks() {
        // Turns each loaded entry into a server rule. It does nothing if setupServer has not run,
        // and it needs loadMockData to have run first.
        sendMockRequests();
    }

    /**
     * 是否启动服务
     */
    public static boolean isRunning() {
        // Reports only the flag and does not ask the server anything. It reflects the last start
        // or stop that ran to completion, not the live state of the server.
        return mockRunning;
    }

    /**
     * Builds the in-memory table of relative path and reply body pairs, and sendMockRequests
     * registers them in this list order. Every entry uses the two-argument MockRequest
     * constructor, so each one gets method POST and timeout 1000. Paths are written without a
     * leading slash, and the prefix is added at registration time.
     */
    private static void buildMockResponses() {
        // Because the list is new on each call, repeated starts register a full fresh copy of
        // every entry instead of appending to an older list.
        mockResponses = new ArrayList<MockRequest>();

        // Every body shares one envelope of rspCd, rspInf, rspType, data, v and responseTm. Every
        // entry here sets rspCd to "00000" and rspType to 0. This first one puts a single opaque
        // string field in data, which this class never reads.
        mockResponses.add(new MockRequest("login/sessionkey/get/encryption/factor.do", "{\"rspCd\":\"00000\",\"rspInf\":\"成功\",\"rspType\":0,\"data\":{\"encrypFactor\":\"7WqT3XytXYBWNFKwwLizbePBrAckqkagJncrsJQzpHQ=\"},\"v\":\"1\",\"responseTm\":\"20190429104703\"}"));
        // The login reply carries session and user identifiers, account level and auth status. The
        // userinfo/info/query.do entry below repeats the same loginName, accountNo, headUrl,
        // authStatus and accountLevel values, so both replies describe the same account.
        mockResponses.add(new MockRequest("login/passd.do", "{\"rspCd\":\"00000\",\"rspInf\":\"成功\",\"rspType\":0,\"data\":{\"sessionKey\":\"1122708853356494849\",\"mobileToken\":\"1122708853356494848\",\"userNo\":\"1059989435132674048\",\"tradePwdExist\":true,\"accountLevel\":\"100\",\"authStatus\":\"13\",\"nickName\":null,\"loginName\":\"85500000001\",\"headUrl\":\"https://uat.demowallet.example/files/app/M00/00/02/rBEBoFvihSWAJOluAAHDckbANkk695.jpg\",\"accountNo\":\"1000009435598508032\",\"merchantType\":null,\"pwdCreateType\":null},\"v\":\"1\",\"responseTm\":\"20190429104704\"}"));
        // data is a JSON array of two line records. Each has gateway, upload and page domains, a
        // priority of 10 or 11, and a nested state object. sendMockRequests reads only the path
        // key and the body string, so these domains are served as they are and never parsed here.
        mockResponses.add(new MockRequest("lines/list.do", "{\"rspCd\":\"00000\",\"rspInf\":\"成功\",\"rspType\":0,\"data\":[{\"lineId\":\"1121072823280951296\",\"lineName\":\"demowallet线路2\",\"projectName\":\"DemoWallet\",\"gatewayDomain\":\"https://my01.uat.demowallet-alt.example/gateway_web\",\"filesystemDomain\":\"https://my01.uat.demowallet-alt.example/file_web/file-service/file/upload.do\",\"htmlDomain\":\"https://my01.uat.demowallet-alt.example/app-h5\",\"supportRegion\":null,\"priority\":10,\"appLineState\":{\"code\":10,\"message\":\"开启\"},\"createOperator\":\"operator1\",\"lastUpdateOperator\":\"operator2\",\"updateTime\":1556270063000,\"logList\":[]},{\"lineId\":\"1121252179948036096\",\"lineName\":\"可用线路默认不可用\",\"projectName\":\"DemoWallet\",\"gatewayDomain\":\"https://uat11.demowallet.example/gateway_web\",\"filesystemDomain\":\"https://uat.demowallet.example/file_web/file-service/file/upload.do\",\"htmlDomain\":\"https://uat.demowallet.example/app-h5/\",\"supportRegion\":null,\"priority\":11,\"appLineState\":{\"code\":10,\"message\":\"开启\"},\"createOperator\":\"operator2\",\"lastUpdateOperator\":\"operator2\",\"updateTime\":1556417369000,\"logList\":[]}],\"v\":\"1\",\"responseTm\":\"20190429104704\"}"));
        // Five banner records, each with location 2 and an image URL. Two of them have a null
        // jumpLink, so code that reads this reply receives a missing link for those banners.
        mockResponses.add(new MockRequest("advertisement/list.do", "{\"rspCd\":\"00000\",\"rspInf\":\"成功\",\"rspType\":0,\"data\":[{\"bannerNo\":\"1\",\"advertisementUrl\":\"https://uat.demowallet.example/files/app/M00/00/05/rBEBoFytkyyAOop2AALxV2tLlJk553.png\",\"jumpLink\":\"demowallet://phoneTopUp\",\"location\":2},{\"bannerNo\":\"2\",\"advertisementUrl\":\"https://uat.demowallet.example/files/app/M00/00/04/rBEBoFyQX_OAYadWAABb4OcKa6Y243.jpg\",\"jumpLink\":\"demowallet://languageSetting\",\"location\":2},{\"bannerNo\":\"3\",\"advertisementUrl\":\"https://uat.demowallet.example/files/app/M00/00/05/rBEBoVzAZ1uAFjZNAABg3jnmjdI608.png\",\"jumpLink\":\"demowallet://passwordSetting\",\"location\":2},{\"bannerNo\":\"4\",\"advertisementUrl\":\"https://uat.demowallet.example/files/app/M00/00/05/rBEBoFzAZyWAdO68AACaUsoEhLU421.png\",\"jumpLink\":null,\"location\":2},{\"bannerNo\":\"5\",\"advertisementUrl\":\"https://uat.demowallet.example/files/app/M00/00/05/rBEBoFzAYriAQ74CAAB8YLyz6gA800.png\",\"jumpLink\":null,\"location\":2}],\"v\":\"1\",\"responseTm\":\"20190430133807\"}"));

        // data is a bare boolean false rather than an object, so a reader must expect a primitive
        // in that field.
        mockResponses.add(new MockRequest("user/message/isUnreadMessage.do", "{\"rspCd\":\"00000\",\"rspInf\":\"成功\",\"rspType\":0,\"data\":false,\"v\":\"1\",\"responseTm\":\"20190429104705\"}"));
        // data is null, so this reply carries only the envelope fields.
        mockResponses.add(new MockRequest("app/config/get.do", "{\"rspCd\":\"00000\",\"rspInf\":\"成功\",\"rspType\":0,\"data\":null,\"v\":\"1\",\"responseTm\":\"20190429104705\"}"));

        // A single-page paged reply: pageSize 10, total 4, size 4 and pages 1. startRow 1 and
        // endRow 4 match the four records in list.
        mockResponses.add(new MockRequest("discovery/promotion/business.do", "{\"rspCd\":\"00000\",\"rspInf\":\"成功\",\"rspType\":0,\"data\":{\"pageNum\":1,\"pageSize\":10,\"size\":4,\"startRow\":1,\"endRow\":4,\"total\":4,\"pages\":1,\"list\":[{\"typeName\":\"食品\",\"typeSerialNo\":\"1120272823999266816\",\"seqNo\":2},{\"typeName\":\"Drink & Eat\",\"typeSerialNo\":\"1121682266066518016\",\"seqNo\":3},{\"typeName\":\"哈哈\",\"typeSerialNo\":\"1121049962742808576\",\"seqNo\":5},{\"typeName\":\"COFFEE & CAKE\",\"typeSerialNo\":\"1121290873103974400\",\"seqNo\":7}],\"prePage\":0,\"nextPage\":0,\"hasPreviousPage\":false,\"hasNextPage\":false,\"navigatePages\":8,\"navigatepageNums\":[1],\"navigateFirstPage\":1,\"navigateLastPage\":1,\"firstPage\":false,\"lastPage\":false},\"v\":\"1\",\"responseTm\":\"20190429104705\"}"));

        // Same paged shape with nine merchant records, with size, total and endRow all 9 and pages
        // 1. Several records have a null merchantLogoUrl, and some names and titles are very long
        // or made mostly of symbols. Nulls, long strings and symbol-heavy strings therefore all
        // reach the client through this reply.
        mockResponses.add(new MockRequest("discovery/promotion/list.do", "{\"rspCd\":\"00000\",\"rspInf\":\"成功\",\"rspType\":0,\"data\":{\"pageNum\":1,\"pageSize\":10,\"size\":9,\"startRow\":1,\"endRow\":9,\"total\":9,\"pages\":1,\"list\":[{\"merchantNo\":\"1121717098087710720\",\"merchantName\":\"232323\",\"merchantLogoUrl\":null,\"pageBannerUrl\":\"https://uat.demowallet.example/files/app/M00/00/05/rBEBoVzC2AqAa7fxAAB8YLyz6gA514.png\",\"promotionName\":\"2232323\"},{\"merchantNo\":\"1121686954593746944\",\"merchantName\":\"12366&EAY\",\"merchantLogoUrl\":\"https://uat.demowallet.example/files/app/M00/00/05/rBEBoFzCuvyAAb2oAABEvgVkRZQ157.jpg\",\"pageBannerUrl\":\"https://uat.demowallet.example/files/app/M00/00/05/rBEBoVzCu9CAHOyFAAAqbI5XtvU968.jpg\",\"promotionName\":\"EAT coming\"},{\"merchantNo\":\"1121684233434169344\",\"merchantName\":\"Drink\",\"merchantLogoUrl\":\"https://uat.demowallet.example/files/app/M00/00/05/rBEBoFzCufGAYEr6AAA87U-3CZk210.jpg\",\"pageBannerUrl\":\"https://uat.demowallet.example/files/app/M00/00/05/rBEBoVzCuXKAGY3MAABEvgVkRZQ918.jpg\",\"promotionName\":\"Come  to drink\"},{\"merchantNo\":\"1121381988570234880\",\"merchantName\":\"ghjgj\",\"merchantLogoUrl\":null,\"pageBannerUrl\":\"https://uat.demowallet.example/files/app/M00/00/05/rBEBoVzBnwmAbKq9AAE-MgJTwUQ512.png\",\"promotionName\":\"  11\"},{\"merchantNo\":\"1121377500702703616\",\"merchantName\":\"hfds*&%^^^^^^---^^^^^^\",\"merchantLogoUrl\":null,\"pageBannerUrl\":\"https://uat.demowallet.example/files/app/M00/00/05/rBEBoFzBm8qAV5G5AAGacUt4MA8471.png\",\"promotionName\":\"#########@@#%^^\"},{\"merchantNo\":\"1121354409599565824\",\"merchantName\":\"test\",\"merchantLogoUrl\":null,\"pageBannerUrl\":\"https://uat.demowallet.example/files/app/M00/00/05/rBEBoVzBhkiAVbLXAAAuDBbyEQg085.png\",\"promotionName\":\"test\"},{\"merchantNo\":\"1121340697589317632\",\"merchantName\":\"长王国1超长1超长王国1超长5555王555国1超长王国1超长王国1超长王国1\",\"merchantLogoUrl\":null,\"pageBannerUrl\":\"https://uat.demowallet.example/files/app/M00/00/05/rBEBoFzBdV-AGLPsAABCFzjS9HQ831.jpg\",\"promotionName\":\"aaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaa\"},{\"merchantNo\":\"1121306689107132416\",\"merchantName\":\"有常规优惠无特定优惠\",\"merchantLogoUrl\":null,\"pageBannerUrl\":\"https://uat.demowallet.example/files/app/M00/00/05/rBEBoVzBWdaAeieRAAJH3GbmWNg444.png\",\"promotionName\":\"优惠\"},{\"merchantNo\":\"1121295187742556160\",\"merchantName\":\"信息最全\",\"merchantLogoUrl\":\"https://uat.demowallet.example/files/app/M00/00/05/rBEBoFzBTk-AF7doAABg3jnmjdI473.png\",\"pageBannerUrl\":\"https://uat.demowallet.example/files/app/M00/00/05/rBEBoVzBTyKARQKbAAE2CxGy9pY780.png\",\"promotionName\":\"优惠名称\"}],\"prePage\":0,\"nextPage\":0,\"hasPreviousPage\":false,\"hasNextPage\":false,\"navigatePages\":8,\"navigatepageNums\":[1],\"navigateFirstPage\":1,\"navigateLastPage\":1,\"firstPage\":false,\"lastPage\":false},\"v\":\"1\",\"responseTm\":\"20190429104706\"}"));

        // Account details with the same identifiers as the login reply, plus a version field of
        // 414.
        mockResponses.add(new MockRequest("userinfo/info/query.do", "{\"rspCd\":\"00000\",\"rspInf\":\"成功\",\"rspType\":0,\"data\":{\"version\":414,\"nickName\":null,\"loginName\":\"85500000001\",\"headUrl\":\"https://uat.demowallet.example/files/app/M00/00/02/rBEBoFvihSWAJOluAAHDckbANkk695.jpg\",\"accountNo\":\"1000009435598508032\",\"authStatus\":\"13\",\"accountLevel\":\"100\"},\"v\":\"1\",\"responseTm\":\"20190429104706\"}"));
        // rspInf here is English text, and data carries identity fields plus a mapImg object keyed
        // by the strings "12" and "13". Its accountNo and loginName differ from the login reply,
        // so this entry does not describe the same account as login/passd.do.
        mockResponses.add(new MockRequest("userinfo/levelInfo/query.do", "{\"rspCd\":\"00000\",\"rspInf\":\"success\",\"rspType\":0,\"data\":{\"id\":2166,\"accountNo\":\"1000000307370078208\",\"loginName\":\"85512345678\",\"authStatus\":\"13\",\"userActiveType\":\"16\",\"name\":\"DEFG\",\"surname\":\"ABC\",\"cardType\":\"12\",\"cardNum\":\"443761879\",\"sex\":\"14\",\"birthday\":\"1997-11-10\",\"mapImg\":{\"12\":\"http://192.168.7.137/files/app/M00/00/01/wKgHmFvmNruAWSprAAHwogh-H6Y923.png\",\"13\":\"http://192.168.7.137/files/app/M00/00/01/wKgHmFvmNryALhGNAAHwogh-H6Y224.png\"},\"cardId\":2130,\"nickName\":null,\"country\":\"CN\",\"accountLevel\":\"100\"},\"v\":\"1\",\"responseTm\":\"20190716082518\"}"));
        // data holds accountLevel, an auditStatus string and a null remark.
        mockResponses.add(new MockRequest("cert/get.do", "{\"rspCd\":\"00000\",\"rspInf\":\"success\",\"rspType\":0,\"data\":{\"accountLevel\":\"100\",\"auditStatus\":\"NOAPPLYING\",\"remark\":null},\"v\":\"1\",\"responseTm\":\"20190716082631\"}"));
        // A promotion detail whose merchantNo matches one record in the
        // discovery/promotion/list.do reply. Its start and end times are epoch milliseconds
        // 4,924,800,000 apart, which is 4,924,800,000 / 86,400,000 = 57 days. It lists two stores
        // with very long text fields, placed at coordinates 1/1 and 180/90.
        mockResponses.add(new MockRequest("discovery/promotion/detail.do", "{\"rspCd\":\"00000\",\"rspInf\":\"成功\",\"rspType\":0,\"data\":{\"merchantNo\":\"1121340697589317632\",\"merchantName\":\"长王国1超长1超长王国1超长5555王555国1超长王国1超长王国1超长王国1\",\"productMenuUrl\":[\"https://uat.demowallet.example/files/app/M00/00/05/rBEBoVzBdI-APmJrAAAr0p5qJp4113.png\"],\"merchantLogoUrl\":null,\"merchantWebAddress\":\"https://uat./promotio1111111111111111111111111111111111111111111111dit?merchantNo=1121340697589317632https://uat.demowaomotion/edit?merchantNo=1121340697589317632https://uat.demowallet.example/boss/#/adManager/promotion/edit?merchantNo=1121340697589317632\",\"promotionDetailBannerUrl\":null,\"promotionName\":\"aaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaa\",\"promotionStartTime\":1554048000000,\"promotionEndTime\":1558972800000,\"commonProDetail\":\"aaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaa\",\"commonProDetailTip\":\"99.9% off\",\"specialProDetail\":\"aaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaa\",\"specialProDetailTip\":\"0.01%\",\"promotionStoreList\":[{\"storeName\":\"aaaaaaaaaaaaaaaaaaa1aaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaa\",\"storeAddress\":\"aaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaa444\",\"storeAdrLongitude\":\"1\",\"storeAdrLatitude\":\"1\",\"storeStartTime\":\"00:00\",\"storeEndTime\":\"02:00\",\"storeTelNumber\":\"1111111\"},{\"storeName\":\"https://uat./promotio1111111111111111111111111111111111111111111111dit?merchantNo=1121340697589317632https://uat.demowaomotion/edit?merchantNo=1121340697589317632https://uat.demowallet.example/boss/#/adManager/promotion/edit?merchantNo=1121340697589317632\",\"storeAddress\":\"https://uat./promotio1111111111111111111111111111111111111111111111dit?merchantNo=1121340697589317632https://uat.demowaomotion/edit?merchantNo=1121340697589317632https://uat.demowallet.example/boss/#/adManager/promotion/edit?merchantNo=11213406975893176321\",\"storeAdrLongitude\":\"180\",\"storeAdrLatitude\":\"90\",\"storeStartTime\":\"00:00\",\"storeEndTime\":\"04:00\",\"storeTelNumber\":\"88888888111111\"}]},\"v\":\"1\",\"responseTm\":\"20190429134949\"}"));
        // Paged reply with pageSize 100 but only two merchant records. Both merchantNo values also
        // appear in the promotion list reply above.
        mockResponses.add(new MockRequest("discovery/promotion/merchant.do", "{\"rspCd\":\"00000\",\"rspInf\":\"成功\",\"rspType\":0,\"data\":{\"pageNum\":1,\"pageSize\":100,\"size\":2,\"startRow\":1,\"endRow\":2,\"total\":2,\"pages\":1,\"list\":[{\"merchantNo\":\"1121686954593746944\",\"merchantName\":\"12366&EAY\",\"merchantLogoUrl\":\"https://uat.demowallet.example/files/app/M00/00/05/rBEBoFzCuvyAAb2oAABEvgVkRZQ157.jpg\"},{\"merchantNo\":\"1121717098087710720\",\"merchantName\":\"232323\",\"merchantLogoUrl\":null}],\"prePage\":0,\"nextPage\":0,\"hasPreviousPage\":false,\"hasNextPage\":false,\"navigatePages\":8,\"navigatepageNums\":[1],\"navigateFirstPage\":1,\"navigateLastPage\":1,\"firstPage\":false,\"lastPage\":false},\"v\":\"1\",\"responseTm\":\"20190429135101\"}"));
        // Page 1 of a larger history. total 854 at pageSize 10 gives 854 / 10 = 85.4, rounded up
        // to pages 86, and navigatepageNums lists 1 to 8 because navigatePages is 8. Ten records
        // mix USD and KHR amounts, and some carry a couponList entry. The rule is built from
        // method and path alone, so nothing here changes the reply by the page requested.
        mockResponses.add(new MockRequest("bill/queryBillList.do", "{\"rspCd\":\"00000\",\"rspInf\":\"成功\",\"rspType\":0,\"data\":{\"pageNum\":1,\"pageSize\":10,\"size\":10,\"startRow\":1,\"endRow\":10,\"total\":854,\"pages\":86,\"list\":[{\"title\":\"消费\",\"description\":\"消费-BLUE SKY DONUTS & CAFE\",\"tradeNo\":\"1904288536981\",\"tmFinished\":1556419833445,\"realAmt\":100,\"currency\":\"USD\",\"tradeType\":10,\"subTradeType\":12,\"createTime\":1556419824557,\"payerUsrName\":\"TESTER\",\"payeeUsrName\":\"BLUE SKY DONUTS & CAFE\",\"serviceAmt\":1,\"incomeFlag\":\"-\",\"status\":12,\"payeeUsrMp\":null,\"realNameFirst\":\"alpha\",\"realNameEnd\":\"BLUE SKY DONUTS & CAFE\",\"payerRealNameFirst\":\"DEMO\",\"payerRealNameEnd\":\"TESTER\",\"address\":null,\"channelCode\":null,\"payeeCy\":null,\"payeeAmt\":0,\"exchangeRate\":null,\"originTradeNo\":null,\"originTradeType\":0,\"displayStatus\":0,\"orderAmt\":100,\"discount\":0,\"body\":null,\"couponList\":[],\"payerUsrMp\":null,\"merName\":\"BLUE SKY DONUTS & CAFE\"},{\"title\":\"消费\",\"description\":\"消费-delta\",\"tradeNo\":\"1904266526831\",\"tmFinished\":1556265399728,\"realAmt\":100,\"currency\":\"USD\",\"tradeType\":10,\"subTradeType\":0,\"createTime\":1556265249628,\"payerUsrName\":\"TESTER\",\"payeeUsrName\":\"delta\",\"serviceAmt\":5,\"incomeFlag\":\"-\",\"status\":12,\"payeeUsrMp\":null,\"realNameFirst\":\"delta\",\"realNameEnd\":\"delta\",\"payerRealNameFirst\":\"DEMO\",\"payerRealNameEnd\":\"TESTER\",\"address\":null,\"channelCode\":null,\"payeeCy\":null,\"payeeAmt\":0,\"exchangeRate\":null,\"originTradeNo\":null,\"originTradeType\":0,\"displayStatus\":0,\"orderAmt\":100,\"discount\":0,\"body\":null,\"couponList\":[],\"payerUsrMp\":null,\"merName\":\"delta\"},{\"title\":\"消费\",\"description\":\"消费-The product manager test\",\"tradeNo\":\"1904181561695\",\"tmFinished\":1555575469643,\"realAmt\":60000,\"currency\":\"KHR\",\"tradeType\":10,\"subTradeType\":0,\"createTime\":1555575457393,\"payerUsrName\":\"TESTER\",\"payeeUsrName\":\"The product manager test\",\"serviceAmt\":0,\"incomeFlag\":\"-\",\"status\":12,\"payeeUsrMp\":null,\"realNameFirst\":\"beta\",\"realNameEnd\":\"The product manager test\",\"payerRealNameFirst\":\"DEMO\",\"payerRealNameEnd\":\"TESTER\",\"address\":null,\"channelCode\":null,\"payeeCy\":null,\"payeeAmt\":0,\"exchangeRate\":null,\"originTradeNo\":null,\"originTradeType\":0,\"displayStatus\":0,\"orderAmt\":60000,\"discount\":0,\"body\":null,\"couponList\":[{\"type\":10,\"amt\":20000,\"cy\":\"KHR\"}],\"payerUsrMp\":null,\"merName\":\"The product manager test\"},{\"title\":\"消费\",\"description\":\"消费-The product manager test\",\"tradeNo\":\"1904181531695\",\"tmFinished\":1555575448076,\"realAmt\":60000,\"currency\":\"KHR\",\"tradeType\":10,\"subTradeType\":0,\"createTime\":1555575383912,\"payerUsrName\":\"TESTER\",\"payeeUsrName\":\"The product manager test\",\"serviceAmt\":0,\"incomeFlag\":\"-\",\"status\":12,\"payeeUsrMp\":null,\"realNameFirst\":\"beta\",\"realNameEnd\":\"The product manager test\",\"payerRealNameFirst\":\"DEMO\",\"payerRealNameEnd\":\"TESTER\",\"address\":null,\"channelCode\":null,\"payeeCy\":null,\"payeeAmt\":0,\"exchangeRate\":null,\"originTradeNo\":null,\"originTradeType\":0,\"displayStatus\":0,\"orderAmt\":60000,\"discount\":0,\"body\":null,\"couponList\":[{\"type\":10,\"amt\":30000,\"cy\":\"KHR\"}],\"payerUsrMp\":null,\"merName\":\"The product manager test\"},{\"title\":\"消费\",\"description\":\"消费-The product manager test\",\"tradeNo\":\"1904181511695\",\"tmFinished\":1555575377146,\"realAmt\":10000,\"currency\":\"KHR\",\"tradeType\":10,\"subTradeType\":0,\"createTime\":1555575359263,\"payerUsrName\":\"TESTER\",\"payeeUsrName\":\"The product manager test\",\"serviceAmt\":0,\"incomeFlag\":\"-\",\"status\":12,\"payeeUsrMp\":null,\"realNameFirst\":\"beta\",\"realNameEnd\":\"The product manager test\",\"payerRealNameFirst\":\"DEMO\",\"payerRealNameEnd\":\"TESTER\",\"address\":null,\"channelCode\":null,\"payeeCy\":null,\"payeeAmt\":0,\"exchangeRate\":null,\"originTradeNo\":null,\"originTradeType\":0,\"displayStatus\":0,\"orderAmt\":10000,\"discount\":0,\"body\":null,\"couponList\":[],\"payerUsrMp\":null,\"merName\":\"The product manager test\"},{\"title\":\"消费\",\"description\":\"消费-The product manager test\",\"tradeNo\":\"1904180581695\",\"tmFinished\":1555575350635,\"realAmt\":100,\"currency\":\"USD\",\"tradeType\":10,\"subTradeType\":0,\"createTime\":1555575343225,\"payerUsrName\":\"TESTER\",\"payeeUsrName\":\"The product manager test\",\"serviceAmt\":0,\"incomeFlag\":\"-\",\"status\":12,\"payeeUsrMp\":null,\"realNameFirst\":\"beta\",\"realNameEnd\":\"The product manager test\",\"payerRealNameFirst\":\"DEMO\",\"payerRealNameEnd\":\"TESTER\",\"address\":null,\"channelCode\":null,\"payeeCy\":null,\"payeeAmt\":0,\"exchangeRate\":null,\"originTradeNo\":null,\"originTradeType\":0,\"displayStatus\":0,\"orderAmt\":100,\"discount\":0,\"body\":null,\"couponList\":[],\"payerUsrMp\":null,\"merName\":\"The product manager test\"},{\"title\":\"消费\",\"description\":\"消费-The product manager test\",\"tradeNo\":\"1904180571695\",\"tmFinished\":1555575324273,\"realAmt\":200,\"currency\":\"USD\",\"tradeType\":10,\"subTradeType\":0,\"createTime\":1555575303538,\"payerUsrName\":\"TESTER\",\"payeeUsrName\":\"The product manager test\",\"serviceAmt\":0,\"incomeFlag\":\"-\",\"status\":12,\"payeeUsrMp\":null,\"realNameFirst\":\"beta\",\"realNameEnd\":\"The product manager test\",\"payerRealNameFirst\":\"DEMO\",\"payerRealNameEnd\":\"TESTER\",\"address\":null,\"channelCode\":null,\"payeeCy\":null,\"payeeAmt\":0,\"exchangeRate\":null,\"originTradeNo\":null,\"originTradeType\":0,\"displayStatus\":0,\"orderAmt\":200,\"discount\":0,\"body\":null,\"couponList\":[{\"type\":10,\"amt\":50,\"cy\":\"USD\"}],\"payerUsrMp\":null,\"merName\":\"The product manager test\"},{\"title\":\"消费\",\"description\":\"消费-The product manager test\",\"tradeNo\":\"1904180561695\",\"tmFinished\":1555575294942,\"realAmt\":300,\"currency\":\"USD\",\"tradeType\":10,\"subTradeType\":0,\"createTime\":1555575280565,\"payerUsrName\":\"TESTER\",\"payeeUsrName\":\"The product manager test\",\"serviceAmt\":0,\"incomeFlag\":\"-\",\"status\":12,\"payeeUsrMp\":null,\"realNameFirst\":\"beta\",\"realNameEnd\":\"The product manager test\",\"payerRealNameFirst\":\"DEMO\",\"payerRealNameEnd\":\"TESTER\",\"address\":null,\"channelCode\":null,\"payeeCy\":null,\"payeeAmt\":0,\"exchangeRate\":null,\"originTradeNo\":null,\"originTradeType\":0,\"displayStatus\":0,\"orderAmt\":300,\"discount\":0,\"body\":null,\"couponList\":[{\"type\":10,\"amt\":150,\"cy\":\"USD\"}],\"payerUsrMp\":null,\"merName\":\"The product manager test\"},{\"title\":\"消费\",\"description\":\"消费-The product manager test\",\"tradeNo\":\"1904180521695\",\"tmFinished\":1555575273152,\"realAmt\":50,\"currency\":\"USD\",\"tradeType\":10,\"subTradeType\":0,\"createTime\":1555575262895,\"payerUsrName\":\"TESTER\",\"payeeUsrName\":\"The product manager test\",\"serviceAmt\":0,\"incomeFlag\":\"-\",\"status\":12,\"payeeUsrMp\":null,\"realNameFirst\":\"beta\",\"realNameEnd\":\"The product manager test\",\"payerRealNameFirst\":\"DEMO\",\"payerRealNameEnd\":\"TESTER\",\"address\":null,\"channelCode\":null,\"payeeCy\":null,\"payeeAmt\":0,\"exchangeRate\":null,\"originTradeNo\":null,\"originTradeType\":0,\"displayStatus\":0,\"orderAmt\":50,\"discount\":0,\"body\":null,\"couponList\":[],\"payerUsrMp\":null,\"merName\":\"The product manager test\"},{\"title\":\"消费\",\"description\":\"消费-Gamma flagship store\",\"tradeNo\":\"1904180501695\",\"tmFinished\":1555574470590,\"realAmt\":6200,\"currency\":\"KHR\",\"tradeType\":10,\"subTradeType\":0,\"createTime\":1555574461846,\"payerUsrName\":\"TESTER\",\"payeeUsrName\":\"Gamma flagship store\",\"serviceAmt\":600,\"incomeFlag\":\"-\",\"status\":12,\"payeeUsrMp\":null,\"realNameFirst\":\"gamma\",\"realNameEnd\":\"Gamma flagship store\",\"payerRealNameFirst\":\"DEMO\",\"payerRealNameEnd\":\"TESTER\",\"address\":null,\"channelCode\":null,\"payeeCy\":null,\"payeeAmt\":0,\"exchangeRate\":null,\"originTradeNo\":null,\"originTradeType\":0,\"displayStatus\":0,\"orderAmt\":6200,\"discount\":0,\"body\":null,\"couponList\":[{\"type\":10,\"amt\":3100,\"cy\":\"KHR\"}],\"payerUsrMp\":null,\"merName\":\"Gamma flagship store\"}],\"prePage\":0,\"nextPage\":2,\"isFirstPage\":true,\"isLastPage\":false,\"hasPreviousPage\":false,\"hasNextPage\":true,\"navigatePages\":8,\"navigatepageNums\":[1,2,3,4,5,6,7,8],\"navigateFirstPage\":1,\"navigateLastPage\":8,\"firstPage\":1,\"lastPage\":8},\"v\":\"1\",\"responseTm\":\"20190430144357\"}"));
        // A single bill record whose tradeNo matches the first record of the bill list reply. Here
        // tmFinished is null, while the list record has a value for it.
        mockResponses.add(new MockRequest("bill/checkUserBillDetail.do", "{\"rspCd\":\"00000\",\"rspInf\":\"成功\",\"rspType\":0,\"data\":{\"title\":\"消费\",\"description\":\"Digi(545646544131)\",\"tradeNo\":\"1904288536981\",\"tmFinished\":null,\"realAmt\":100,\"currency\":\"USD\",\"tradeType\":10,\"subTradeType\":12,\"createTime\":1556419824557,\"payerUsrName\":\"TESTER\",\"payeeUsrName\":\"网络和电视\",\"serviceAmt\":1,\"incomeFlag\":\"-\",\"status\":12,\"payeeUsrMp\":null,\"realNameFirst\":\"alpha\",\"realNameEnd\":\"网络和电视\",\"payerRealNameFirst\":\"DEMO\",\"payerRealNameEnd\":\"TESTER\",\"address\":null,\"channelCode\":null,\"payeeCy\":null,\"payeeAmt\":0,\"exchangeRate\":null,\"originTradeNo\":null,\"originTradeType\":15,\"displayStatus\":12,\"orderAmt\":100,\"discount\":0,\"body\":null,\"couponList\":[],\"payerUsrMp\":null,\"merName\":\"网络和电视\"},\"v\":\"1\",\"responseTm\":\"20190429142244\"}"));

        // Six recharge records, each with bizType 11, a remarks value and a number. In this body
        // the numeric paging fields are all 0 while the list holds six records, and all four
        // boolean page flags are true.
        mockResponses.add(new MockRequest("app/recharge/order/listPage.do", "{\"rspCd\":\"00000\",\"rspInf\":\"成功\",\"rspType\":0,\"data\":{\"endRow\":0,\"firstPage\":true,\"hasNextPage\":true,\"hasPreviousPage\":true,\"lastPage\":true,\"list\":[{\"bizType\":11,\"remarks\":\"6\",\"rivalMp\":\"1324354521\"},{\"bizType\":11,\"remarks\":\"63\",\"rivalMp\":\"1324354521\"},{\"bizType\":11,\"remarks\":\"63\",\"rivalMp\":\"1324254521\"},{\"bizType\":11,\"remarks\":\"6\",\"rivalMp\":\"1914354521\"},{\"bizType\":11,\"remarks\":\"63\",\"rivalMp\":\"1324354521\"},{\"bizType\":11,\"remarks\":\"63\",\"rivalMp\":\"1324254521\"}],\"navigateFirstPage\":0,\"navigateLastPage\":0,\"navigatePages\":0,\"navigatepageNums\":[0],\"nextPage\":0,\"pageNum\":0,\"pageSize\":0,\"pages\":0,\"prePage\":0,\"size\":0,\"startRow\":0,\"total\":0},\"v\":\"1\",\"responseTm\":\"20190426143553\"}"));

        // An envelope with null data. The same shape is used by several acknowledgement entries
        // below that differ only by path.
        mockResponses.add(new MockRequest("app/recharge/order/deleteRemarks.do", "{\"rspCd\":\"00000\",\"rspInf\":\"成功\",\"rspType\":0,\"data\":null,\"v\":\"1\",\"responseTm\":\"20190426143240\"}"));
        // Order creation reply. Several fields hold the literal text "string", orderAmt is 10, and
        // both actualAmt and discountAmt are 0.
        mockResponses.add(new MockRequest("app/recharge/order/add.do", "{\"rspCd\":\"00000\",\"rspInf\":\"成功\",\"rspType\":0,\"data\":{\"actualAmt\":0,\"custname\":\"用户名\",\"custnameStatus\":10,\"cy\":\"USD\",\"dictionary\":\"string\",\"discountAmt\":0,\"orderAmt\":10,\"orderNo\":\"2451258745\",\"orderStatus\":11,\"rivalAreaOn\":\"string\",\"rivalMp\":\"string\",\"service\":\"63\",\"tradeNo\":\"8655125774\",\"voucherNo\":\"8655125444\"},\"v\":\"1\",\"responseTm\":\"20190429142244\"}"));
        // data has a pin and a service string. The body is fixed, so every call to this path gets
        // the same pin back.
        mockResponses.add(new MockRequest("app/recharge/order/getPIN.do", "{\"rspCd\":\"00000\",\"rspInf\":\"成功\",\"rspType\":0,\"data\":{\"pin\":\"123456789\",\"service\":\"56\"},\"v\":\"1\",\"responseTm\":\"20190429142244\"}"));
        // This entry and the next two reply with null data and differ only in their path.
        mockResponses.add(new MockRequest("login/loginUserOut.do", "{\"rspCd\":\"00000\",\"rspInf\":\"成功\",\"rspType\":0,\"data\":null,\"v\":\"1\",\"responseTm\":\"20190426143240\"}"));
        mockResponses.add(new MockRequest("notification/saveOrUpdateDevice.do", "{\"rspCd\":\"00000\",\"rspInf\":\"成功\",\"rspType\":0,\"data\":null,\"v\":\"1\",\"responseTm\":\"20190426143240\"}"));
        mockResponses.add(new MockRequest("sms/registered/send.do", "{\"rspCd\":\"00000\",\"rspInf\":\"成功\",\"rspType\":0,\"data\":null,\"v\":\"1\",\"responseTm\":\"20190426143240\"}"));
        // Pretty-printed with embedded newlines and indentation. Those characters are part of the
        // body, so they are served as written and counted in its Content-Length.
        mockResponses.add(new MockRequest("register/sms/validate.do", "{\n    \"rspCd\":\"00000\",\n    \"rspInf\":\"成功\",\n    \"rspType\":0,\n    \"data\":{\"serialNumber\": \"string\", \"token\": \"string\"},\n    \"v\":\"1\",\n    \"responseTm\":\"20190426143240\"\n}\n"));
        // data comes first and every text field except accountLevel and rspCd holds "string". JSON
        // key order does not change what a parser reads, so this is the same envelope as the
        // compact entries.
        mockResponses.add(new MockRequest("register/user/add.do", "{\n  \"data\": {\n  \"accountLevel\": \"100\",\n  \"accountNo\": \"string\",\n  \"authStatus\": \"string\",\n  \"headUrl\": \"string\",\n  \"loginName\": \"string\",\n  \"loginPwdExist\": true,\n  \"mobileToken\": \"string\",\n  \"nickName\": \"string\",\n  \"sessionKey\": \"string\",\n  \"tradePwdExist\": true,\n  \"userNo\": \"string\"},\n  \"responseTm\": \"string\",\n  \"rspCd\": \"00000\",\n  \"rspInf\": \"string\",\n  \"rspType\": 0,\n  \"v\": \"string\"\n}"));
        // Null data, like the password update and SMS send entries that follow.
        mockResponses.add(new MockRequest("register/randomPwd.do", "{\"rspCd\":\"00000\",\"rspInf\":\"成功\",\"rspType\":0,\"data\":null,\"v\":\"1\",\"responseTm\":\"20190426143240\"}"));
        mockResponses.add(new MockRequest("userinfo/login/password/update.do", "{\"rspCd\":\"00000\",\"rspInf\":\"成功\",\"rspType\":0,\"data\":null,\"v\":\"1\",\"responseTm\":\"20190426143240\"}"));
        mockResponses.add(new MockRequest("sms/registered/sendSms.do", "{\"rspCd\":\"00000\",\"rspInf\":\"成功\",\"rspType\":0,\"data\":null,\"v\":\"1\",\"responseTm\":\"20190426143240\"}"));
        // Same body text as register/sms/validate.do under a different path. Content-Length is
        // computed per entry from the bytes, so identical bodies get identical lengths.
        mockResponses.add(new MockRequest("sms/regCode/validate.do", "{\n    \"rspCd\":\"00000\",\n    \"rspInf\":\"成功\",\n    \"rspType\":0,\n    \"data\":{\"serialNumber\": \"string\", \"token\": \"string\"},\n    \"v\":\"1\",\n    \"responseTm\":\"20190426143240\"\n}\n"));
        // Same fields as register/user/add.do with different whitespace. The byte count therefore
        // differs even though the parsed content is the same.
        mockResponses.add(new MockRequest("register/user/bind.do", "{\n  \"data\":{\n  \"accountLevel\": \"100\",\n  \"accountNo\": \"string\",\n  \"authStatus\": \"string\",\n  \"headUrl\": \"string\",\n  \"loginName\": \"string\",\n  \"loginPwdExist\": true,\n  \"mobileToken\": \"string\",\n  \"nickName\": \"string\",\n  \"sessionKey\": \"string\",\n  \"tradePwdExist\": true,\n  \"userNo\": \"string\"\n},\n  \"responseTm\": \"string\",\n  \"rspCd\": \"00000\",\n  \"rspInf\": \"string\",\n  \"rspType\": 0,\n  \"v\": \"string\"\n}"));
        // Adds merchantType 0 and pwdCreateType to the account fields seen in the register and
        // bind replies.
        mockResponses.add(new MockRequest("login/authLogin.do", "{\n  \"data\": {\n    \"accountLevel\": \"100\",\n    \"accountNo\": \"string\",\n    \"authStatus\": \"string\",\n    \"headUrl\": \"string\",\n    \"loginName\": \"string\",\n    \"loginPwdExist\": true,\n    \"merchantType\": 0,\n    \"mobileToken\": \"string\",\n    \"nickName\": \"string\",\n    \"pwdCreateType\": \"string\",\n    \"sessionKey\": \"string\",\n    \"tradePwdExist\": true,\n    \"userNo\": \"string\"\n  },\n  \"responseTm\": \"string\",\n  \"rspCd\": \"00000\",\n  \"rspInf\": \"string\",\n  \"rspType\": 0,\n  \"v\": \"string\"\n}"));
        // data is an object with a single bindStatus string.
        mockResponses.add(new MockRequest("login/bindStatus.do", "{\n  \"data\": {\n    \"bindStatus\": \"BIND_NO\"\n  },\n  \"responseTm\": \"string\",\n  \"rspCd\": \"00000\",\n  \"rspInf\": \"string\",\n  \"rspType\": 0,\n  \"v\": \"string\"\n}"));
        // The body is built from many adjacent literals joined with +, which Java folds into one
        // constant string. The "\n" sequences inside the pieces become real newline characters in
        // the body. The data array holds branch records with coordinates, working hours, a
        // branchType and a branchBusinesses list. Non-ASCII letters raise the byte count: the é in
        // one name takes 2 UTF-8 bytes.
        mockResponses.add(new MockRequest("branch/alladdress.do", "{\"rspCd\":\"00000\",\"rspInf\":\"success\",\"rspType\":0,\"data\":\n" +
                "[{\"branchName\":\"BRAN1045498050170327040\",\"locality\":null,\"address\":\"151\",\"latitude\":23,\"longitude\":23,\"w\n" +
                "orkTimeStart\":\"00:00\",\"workTimeEnd\":\"00:00\",\"branchType\":\"10\",\"branchIconUrl\":\"\",\"branchBusinesses\":\n" +
                "[\"1\"],\"addressCode\":null,\"operateLogs\":null,\"branchCode\":null,\"distance\":null},\n" +
                "{\"branchName\":\"awdawd\",\"locality\":null,\"address\":\"aswdwd\",\"latitude\":11,\"longitude\":11,\"workTimeStart\":\"\n" +
                "02:00\",\"workTimeEnd\":\"23:00\",\"branchType\":\"10\",\"branchIconUrl\":\"\",\"branchBusinesses\":\n" +
                "[\"1\"],\"addressCode\":null,\"operateLogs\":null,\"branchCode\":null,\"distance\":null},\n" +
                "{\"branchName\":\"asdas11\",\"locality\":null,\"address\":\"12321311\",\"latitude\":22,\"longitude\":22,\"workTimeStart\n" +
                "\":\"00:00\",\"workTimeEnd\":\"04:00\",\"branchType\":\"10\",\"branchIconUrl\":\"\",\"branchBusinesses\":\n" +
                "[\"1\"],\"addressCode\":null,\"operateLogs\":null,\"branchCode\":null,\"distance\":null},\n" +
                "{\"branchName\":\"123213213213213\",\"locality\":null,\"address\":\"21edxqw\",\"latitude\":12,\"longitude\":45,\"workTi\n" +
                "meStart\":\"23:58\",\"workTimeEnd\":\"23:59\",\"branchType\":\"10\",\"branchIconUrl\":\"\",\"branchBusinesses\":\n" +
                "[\"2\"],\"addressCode\":null,\"operateLogs\":null,\"branchCode\":null,\"distance\":null},\n" +
                "{\"branchName\":\"asdas\",\"locality\":null,\"address\":\"123213\",\"latitude\":12,\"longitude\":12,\"workTimeStart\":\"0\n" +
                "0:00\",\"workTimeEnd\":\"04:00\",\"branchType\":\"10\",\"branchIconUrl\":\"\",\"branchBusinesses\":\n" +
                "[\"1\"],\"addressCode\":null,\"operateLogs\":null,\"branchCode\":null,\"distance\":null},\n" +
                "{\"branchName\":\"1\",\"locality\":null,\"address\":\"1\",\"latitude\":11.54977,\"longitude\":104.90499,\"workTimeStart\n" +
                "\":\"03:03\",\"workTimeEnd\":\"01:03\",\"branchType\":\"11\",\"branchIconUrl\":\"\",\"branchBusinesses\":\n" +
                "[\"1\"],\"addressCode\":null,\"operateLogs\":null,\"branchCode\":null,\"distance\":null},{\"branchName\":\"test-hbf1\n" +
                "-\n" +
                "2\",\"locality\":null,\"address\":\"aaaaaa\",\"latitude\":12,\"longitude\":12,\"workTimeStart\":\"00:03\",\"workTimeEnd\"\n" +
                ":\"04:12\",\"branchType\":\"10\",\"branchIconUrl\":\"\",\"branchBusinesses\":\n" +
                "[\"1\",\"2\"],\"addressCode\":null,\"operateLogs\":null,\"branchCode\":null,\"distance\":null},\n" +
                "{\"branchName\":\"sdf\",\"locality\":null,\"address\":\"dasfdasdf\",\"latitude\":1,\"longitude\":11,\"workTimeStart\":\"0\n" +
                "0:00\",\"workTimeEnd\":\"23:59\",\"branchType\":\"10\",\"branchIconUrl\":\"\",\"branchBusinesses\":\n" +
                "[\"1\"],\"addressCode\":null,\"operateLogs\":null,\"branchCode\":null,\"distance\":null},\n" +
                "{\"branchName\":\"asswde\",\"locality\":null,\"address\":\"null,Chirou Ti Pir,Tboung Khmum,Tboung \n" +
                "Khmum\",\"latitude\":22,\"longitude\":20,\"workTimeStart\":\"00:00\",\"workTimeEnd\":\"23:00\",\"branchType\":\"10\",\"bra\n" +
                "nchIconUrl\":\"\",\"branchBusinesses\":\n" +
                "[\"2\"],\"addressCode\":null,\"operateLogs\":null,\"branchCode\":null,\"distance\":null},\n" +
                "{\"branchName\":\"11\",\"locality\":null,\"address\":\"111\",\"latitude\":11.56411,\"longitude\":104.91713,\"workTimeSt\n" +
                "art\":\"01:00\",\"workTimeEnd\":\"01:00\",\"branchType\":\"11\",\"branchIconUrl\":\"\",\"branchBusinesses\":\n" +
                "[\"1\"],\"addressCode\":null,\"operateLogs\":null,\"branchCode\":null,\"distance\":null},\n" +
                "{\"branchName\":\"111\",\"locality\":null,\"address\":\"111\",\"latitude\":11.54187,\"longitude\":104.91692,\"workTimeS\n" +
                "tart\":\"00:00\",\"workTimeEnd\":\"00:02\",\"branchType\":\"11\",\"branchIconUrl\":\"\",\"branchBusinesses\":\n" +
                "[\"1\"],\"addressCode\":null,\"operateLogs\":null,\"branchCode\":null,\"distance\":null},{\"branchName\":\"123 Pig \n" +
                "Sen Sok \",\"locality\":null,\"address\":\"St Ouk nha Mong Rithy,Phnom Penh Thmei,Saensokh,Phnom \n" +
                "Penh\",\"latitude\":11.58828,\"longitude\":104.89301,\"workTimeStart\":\"08:00\",\"workTimeEnd\":\"21:00\",\"branchTyp\n" +
                "e\":\"12\",\"branchIconUrl\":\"https://fileserver.demowallet.example/files/app/M00/00/06/Cg7-\n" +
                "i1zCadCAeVDLAACUu1dhP2A667.png \",\"branchBusinesses\":\n" +
                "[],\"addressCode\":null,\"operateLogs\":null,\"branchCode\":null,\"distance\":null},{\"branchName\":\"123 Pig \n" +
                "TTP\",\"locality\":null,\"address\":\"St 432 corner St 135,Boeng Trabaek,Chamkar Mon,Phnom \n" +
                "Penh\",\"latitude\":11.54151,\"longitude\":104.91755,\"workTimeStart\":\"08:00\",\"workTimeEnd\":\"21:00\",\"branchTyp\n" +
                "e\":\"12\",\"branchIconUrl\":\"https://fileserver.demowallet.example/files/app/M00/00/06/Cg7-\n" +
                "ilzCa_yAIA2BAACUu1dhP2A219.png  \",\"branchBusinesses\":\n" +
                "[],\"addressCode\":null,\"operateLogs\":null,\"branchCode\":null,\"distance\":null},{\"branchName\":\"Big Apple \n" +
                "Donuts & Coffe Eden \",\"locality\":null,\"address\":\"No. E11 . St . 124 Eden Graden . SangKat Srah Chak . \n" +
                "Phnom Penh ,Srah Chak,Doun Penh,Phnom \n" +
                "Penh\",\"latitude\":11.57748,\"longitude\":104.91054,\"workTimeStart\":\"08:00\",\"workTimeEnd\":\"21:00\",\"branchTyp\n" +
                "e\":\"12\",\"branchIconUrl\":\"https://fileserver.demowallet.example/files/app/M00/00/06/Cg7-\n" +
                "ilzBfMiAUFvBAAEg2RjMn2I947.png   \",\"branchBusinesses\":\n" +
                "[],\"addressCode\":null,\"operateLogs\":null,\"branchCode\":null,\"distance\":null},{\"branchName\":\"BIG APPLE \n" +
                "DONUTS & COFFEE BKK\",\"locality\":null,\"address\":\"# 30 Street 302, Phnom Penh 12302,Boeng Keng Kang Ti \n" +
                "Muoy,Chamkar Mon,Phnom \n" +
                "Penh\",\"latitude\":11.55326,\"longitude\":104.92536,\"workTimeStart\":\"08:00\",\"workTimeEnd\":\"21:00\",\"branchTyp\n" +
                "e\":\"12\",\"branchIconUrl\":\"https://fileserver.demowallet.example/files/app/M00/00/05/Cg7-i1zBWk-\n" +
                "AUfGTAAEg2RjMn2I551.png   \",\"branchBusinesses\":\n" +
                "[],\"addressCode\":null,\"operateLogs\":null,\"branchCode\":null,\"distance\":null},{\"branchName\":\"Big Apple \n" +
                "Donuts & Coffee BTK \",\"locality\":null,\"address\":\"No. 468. St. AA1. Monivong Blv . Sang Kat Tonle Bask \n" +
                "Khan Chamkar Mon Phnom Penh ,Tonle Basak,Chamkar Mon,Phnom \n" +
                "Penh\",\"latitude\":11.53755,\"longitude\":104.92358,\"workTimeStart\":\"08:00\",\"workTimeEnd\":\"21:00\",\"branchTyp\n" +
                "e\":\"12\",\"branchIconUrl\":\"https://fileserver.demowallet.example/files/app/M00/00/06/Cg7-\n" +
                "ilzBcLmAAtSzAAEg2RjMn2I615.png  \",\"branchBusinesses\":\n" +
                "[],\"addressCode\":null,\"operateLogs\":null,\"branchCode\":null,\"distance\":null},{\"branchName\":\"Big Apple \n" +
                "Donuts & Coffee CMP \",\"locality\":null,\"address\":\"St . 2011 , Oknha Try Heng , Chhouk Meas Plaza Phnom \n" +
                "Penh,Tuek Thla,Saensokh,Phnom \n" +
                "Penh\",\"latitude\":11.57104,\"longitude\":104.85425,\"workTimeStart\":\"08:00\",\"workTimeEnd\":\"21:00\",\"branchTyp\n" +
                "e\":\"12\",\"branchIconUrl\":\"https://fileserver.demowallet.example/files/app/M00/00/05/Cg7-\n" +
                "i1zBaiKAOljpAAEg2RjMn2I986.png  \",\"branchBusinesses\":\n" +
                "[],\"addressCode\":null,\"operateLogs\":null,\"branchCode\":null,\"distance\":null},{\"branchName\":\"Big Apple \n" +
                "Donuts & Coffee KPK \",\"locality\":null,\"address\":\"No. 767A , Kampuchea Krom , SangKat Teukk Lak 1 , Phnom \n" +
                "Penh 12156,Tuek L'ak Ti Muoy,Tuol Kouk,Phnom \n" +
                "Penh\",\"latitude\":11.56644,\"longitude\":104.89321,\"workTimeStart\":\"08:00\",\"workTimeEnd\":\"21:00\",\"branchTyp\n" +
                "e\":\"12\",\"branchIconUrl\":\"https://fileserver.demowallet.example/files/app/M00/00/06/Cg7-ilzBYwmAEW-\n" +
                "1AAEg2RjMn2I862.png  \",\"branchBusinesses\":\n" +
                "[],\"addressCode\":null,\"operateLogs\":null,\"branchCode\":null,\"distance\":null},{\"branchName\":\"Big Apple \n" +
                "Donuts & Coffee MST\",\"locality\":null,\"address\":\"Mao Tse Toung Boulevard (245), Phnom \n" +
                "Penh\",\"latitude\":11.54977,\"longitude\":104.90499,\"workTimeStart\":\"08:00\",\"workTimeEnd\":\"21:00\",\"branchTyp\n" +
                "e\":\"12\",\"branchIconUrl\":\"https://fileserver.demowallet.example/files/app/M00/00/05/Cg7-\n" +
                "i1zBXxWAPXAJAAEg2RjMn2I202.png  \",\"branchBusinesses\":\n" +
                "[],\"addressCode\":null,\"operateLogs\":null,\"branchCode\":null,\"distance\":null},{\"branchName\":\"Coffee Today \n" +
                "TTP\",\"locality\":null,\"address\":\"#14BC St 432,Boeng Trabaek,Chamkar Mon,Phnom \n" +
                "Penh\",\"latitude\":11.5416,\"longitude\":104.92111,\"workTimeStart\":\"07:00\",\"workTimeEnd\":\"20:00\",\"branchType\n" +
                "\":\"12\",\"branchIconUrl\":\"https://fileserver.demowallet.example/files/app/M00/00/06/Cg7-\n" +
                "ilzBWX6AADKHAACBVhPkbEc086.png \",\"branchBusinesses\":\n" +
                "[],\"addressCode\":null,\"operateLogs\":null,\"branchCode\":null,\"distance\":null},{\"branchName\":\"E&M \n" +
                "Coffee\",\"locality\":null,\"address\":\"#61, Street 57, Sangkat Boeung Keng Kang 1, Phnom Penh, \n" +
                "Cambodia\",\"latitude\":11.54904,\"longitude\":104.92546,\"workTimeStart\":\"07:30\",\"workTimeEnd\":\"22:00\",\"branc\n" +
                "hType\":\"12\",\"branchIconUrl\":\"https://fileserver.demowallet.example/files/app/M00/00/06/Cg7-\n" +
                "ily_uuOAFvJnAABCXpllq2s824.jpg  \",\"branchBusinesses\":\n" +
                "[],\"addressCode\":null,\"operateLogs\":null,\"branchCode\":null,\"distance\":null},{\"branchName\":\"E&M Coffee \n" +
                "\",\"locality\":null,\"address\":\"#61, Street 57, Sangkat Boeung Keng Kang 1, Phnom Penh, Cambodia \n" +
                "\",\"latitude\":11.54904,\"longitude\":104.92546,\"workTimeStart\":\"\",\"workTimeEnd\":\"\",\"branchType\":\"12\",\"branc\n" +
                "hIconUrl\":\"https://fileserver.demowallet.example/files/app/M00/00/06/Cg7-ily_uuOAFvJnAABCXpllq2s824.png  \n" +
                "\",\"branchBusinesses\":[],\"addressCode\":null,\"operateLogs\":null,\"branchCode\":null,\"distance\":null},\n" +
                "{\"branchName\":\"Just Coffee & Bakery \",\"locality\":null,\"address\":\"#60 St 168,Ou Ruessei Ti Muoy,Prampir \n" +
                "Meakkakra,Phnom \n" +
                "Penh\",\"latitude\":11.56411,\"longitude\":104.91713,\"workTimeStart\":\"07:30\",\"workTimeEnd\":\"19:30\",\"branchTyp\n" +
                "e\":\"12\",\"branchIconUrl\":\"https://fileserver.demowallet.example/files/app/M00/00/06/Cg7-ilzBWcuADlSrAADCAW8J-\n" +
                "0k709.png  \",\"branchBusinesses\":\n" +
                "[],\"addressCode\":null,\"operateLogs\":null,\"branchCode\":null,\"distance\":null},{\"branchName\":\"PHKA \n" +
                "PREL\",\"locality\":null,\"address\":\"#150 St 132,Tuek L'ak Ti Pir,Tuol Kouk,Phnom \n" +
                "Penh\",\"latitude\":11.56601,\"longitude\":104.89663,\"workTimeStart\":\"08:00\",\"workTimeEnd\":\"20:00\",\"branchTyp\n" +
                "e\":\"12\",\"branchIconUrl\":\"https://fileserver.demowallet.example/files/app/M00/00/05/Cg7-\n" +
                "i1zBWaGALGNtAACRkEJjfjM476.png  \",\"branchBusinesses\":\n" +
                "[],\"addressCode\":null,\"operateLogs\":null,\"branchCode\":null,\"distance\":null},\n" +
                "{\"branchName\":\"SUPERGOOD\",\"locality\":null,\"address\":\"#87, Sihanouk Blvd (st 275),Chakto Mukh,Doun \n" +
                "Penh,Phnom \n" +
                "Penh\",\"latitude\":11.55601,\"longitude\":104.92206,\"workTimeStart\":\"09:00\",\"workTimeEnd\":\"21:00\",\"branchTyp\n" +
                "e\":\"12\",\"branchIconUrl\":\"https://fileserver.demowallet.example/files/app/M00/00/06/Cg7-\n" +
                "ilzVEuaAJYBmAABdwHtbJuU399.png  \",\"branchBusinesses\":\n" +
                "[],\"addressCode\":null,\"operateLogs\":null,\"branchCode\":null,\"distance\":null},{\"branchName\":\"Time coffee & \n" +
                "Bakery\",\"locality\":null,\"address\":\"#134 St 132,Tuek L'ak Ti Pir,Tuol Kouk,Phnom \n" +
                "Penh\",\"latitude\":11.566,\"longitude\":104.89774,\"workTimeStart\":\"07:00\",\"workTimeEnd\":\"20:00\",\"branchType\"\n" +
                ":\"12\",\"branchIconUrl\":\"https://fileserver.demowallet.example/files/app/M00/00/06/Cg7-\n" +
                "ilzBXKCAMnyoAACDQ3YdHTc581.png  \",\"branchBusinesses\":\n" +
                "[],\"addressCode\":null,\"operateLogs\":null,\"branchCode\":null,\"distance\":null},{\"branchName\":\"Zoo \n" +
                "Café\",\"locality\":null,\"address\":\"St 432 corner St 135,Boeng Trabaek,Chamkar Mon,Phnom \n" +
                "Penh\",\"latitude\":11.54187,\"longitude\":104.91692,\"workTimeStart\":\"07:00\",\"workTimeEnd\":\"20:00\",\"branchTyp\n" +
                "e\":\"12\",\"branchIconUrl\":\"https://fileserver.demowallet.example/files/app/M00/00/05/Cg7-\n" +
                "i1zBWUiABnnyAAC_MOFlcws612.png  \",\"branchBusinesses\":\n" +
                "[],\"addressCode\":null,\"operateLogs\":null,\"branchCode\":null,\"distance\":null}],\"v\":\"1\",\"responseTm\":\"20190\n" +
                "715134609\"}"));
        // Five address records ordered by ascending distance, from about 301.6 to about 3850.5.
        // The reply is fixed, so this order and these distances stay the same whatever position
        // the caller sends.
        mockResponses.add(new MockRequest("address/get.do", "{\"rspCd\":\"00000\",\"rspInf\":\"success\",\"rspType\":0,\"data\":[{\"name\":\"qq\",\"address\":\"awda\",\"latitude\":11.56847,\"longitude\":104.8908,\"iconUrl\":\"\",\"timeStart\":\"\",\"timeEnd\":\"\",\"addressType\":12,\"addressAbilities\":[10],\"distance\":301.6375221997466},{\"name\":\"公司总部\",\"address\":\"公司\",\"latitude\":11.56847,\"longitude\":104.8907,\"iconUrl\":\"\",\"timeStart\":\"\",\"timeEnd\":\"\",\"addressType\":12,\"addressAbilities\":[10],\"distance\":312.1932594098998},{\"name\":\"1\",\"address\":\"1\",\"latitude\":11.54977,\"longitude\":104.90499,\"iconUrl\":\"\",\"timeStart\":\"03:03\",\"timeEnd\":\"01:03\",\"addressType\":12,\"addressAbilities\":[10],\"distance\":2363.538152997615},{\"name\":\"11\",\"address\":\"111\",\"latitude\":11.56411,\"longitude\":104.91713,\"iconUrl\":\"\",\"timeStart\":\"01:00\",\"timeEnd\":\"01:00\",\"addressType\":12,\"addressAbilities\":[10],\"distance\":2608.620273234214},{\"name\":\"111\",\"address\":\"111\",\"latitude\":11.54187,\"longitude\":104.91692,\"iconUrl\":\"\",\"timeStart\":\"00:00\",\"timeEnd\":\"00:02\",\"addressType\":12,\"addressAbilities\":[10],\"distance\":3850.511507132362}],\"v\":\"1\",\"responseTm\":\"20190719133100\"}"));
        // Null-data envelope. As the final list entry, it is the last rule sendMockRequests adds.
        mockResponses.add(new MockRequest("usercenter/invitation/info/check.do", "{\"rspCd\":\"00000\",\"rspInf\":\"success\",\"rspType\":0,\"data\":null,\"v\":\"1\",\"responseTm\":\"20191010142318\"}"));
    }

    private static void configureServer() {
        MockServer server = MockServer.getInstance();
        server.addRule(RuleFactory.getInstance().route("/*", "general connection"));
        server.addRule(RuleFactory.getInstance().route("POST", "/*", "general connection"));
        server.addRule(new RandomSelector());
        // Assigning the field last means mockServer is non-null only after all three rules are in
        // place. start and sendMockRequests both test that field.
        mockServer = server;
    }

    /**
     * For each entry, maps the relative path to a server path, then builds a rule from the entry's
     * method, that path, the body as "text/json", the entry's timeout and a byte-length header.
     * The builder is then added to the server. The method returns at once if there is no server or
     * the list is empty.
     */
    private static void sendMockRequests() {
        try {
            // The server check comes first and the list itself is not checked for null, so
            // loadMockData must have run before this on a configured server.
            if (mockServer == null || mockResponses.isEmpty()) {
                return;
            }
            for (MockRequest mockResponse : mockResponses) {
                String json = mockResponse.getBody();
                String url1 = mockResponse.getPath();
                // Logs the raw relative path before mapping, tagged so these lines can be filtered
                // apart from the body log below.
                LogUtils.logTagged("initMockData", "url1:" + url1);
                String url = "";
                // A path that already contains "gateway_web/" keeps only the text after the first
                // occurrence, re-rooted at "/gateway_web/". For example, "a/gateway_web/b.do"
                // splits into "a/" and "b.do", giving "/gateway_web/b.do". split takes a regular
                // expression, but this marker has no special characters. Element 1 exists only if
                // something follows the marker. A second occurrence would end element 1 there and
                // drop the rest.
                if (url1.contains("gateway_web/")) {
                    url = "/gateway_web/" + url1.split("gateway_web/")[1];
                } else if (url1.contains("files/")) {
                    url = "/files/" + url1.split("files/")[1];
                } else {
                    // Every entry in buildMockResponses takes this branch, since none of them
                    // contains either marker. For example, "login/passd.do" becomes
                    // "/gateway_web/login/passd.do".
                    url = "/gateway_web/" + url1;
                }
                // Logs the mapped path and the full body together, so each registered rule can be
                // matched to its reply in the log.
                LogUtils.logTagged("initMockData", "url:" + url + "\njson:" + json);
                MockRule.Builder builder = new MockRule.Builder();
                // POST for every entry, because MockRequest gives no way to set another method.
                builder.setMethod(mockResponse.getMethod());
                builder.setPath(url);
                // The body is registered with the content type "text/json" and the entry's JSON
                // string, unchanged.
                builder.setBody("text/json", json);
                // MockRequest supplies 1000 here for every entry, and this class never changes it.
                builder.setTimeout(mockResponse.getTimeout());
                // The length is the UTF-8 byte count, not the character count. For example, "成功"
                // is 2 characters but 3 + 3 = 6 bytes, so String.length() would undercount any
                // body with such text.
                builder.setHeader("Content-Length", "" + json.getBytes("utf-8").length);
                builder.addHeader("Content-Length", "" + json.getBytes("utf-8").length);
                // Each rule is switched on as it is registered, so no separate step is needed to
                // activate it.
                builder.setEnabled(true);
                // The builder itself is passed to addRule rather than a finished rule object.
                mockServer.addRule(builder);
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    /**
     * 启动拦截服务
     */
    public static void start() {
        // All setup runs on a new thread, so start returns before the server is configured or
        // running. A caller that needs the server has to wait for isRunning to turn true.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Configuration happens once; on later starts the stored server is reused together
                // with its general rules.
                if (mockServer == null) {
                    setupServer();
                }
                // Data is reloaded and path rules are registered again on every start, even when
                // the server already exists and received the same rules before.
                loadMockData();
                registerMocks();
                // The flag below is set only after this call returns. If it throws, the thread
                // ends with the flag still false.
                mockServer.start();

                mockRunning = true;
            }
        }).start();

    }

    /**
     * 停止拦截服务
     */
    public static void stop() {
        // Before a first start has configured the server there is nothing to stop, so the flag
        // stays as it is.
        if (mockServer == null) {
            return;
        }
        // Any exception from the server's stop is discarded, so the flag below is cleared whether
        // or not stopping succeeded.
        try {
            mockServer.stop();
        } catch (Exception e) {
        }
        // mockServer is kept, so a later start reuses it without adding the general rules again.
        mockRunning = false;
    }

    /**
     * One path and body pair with a fixed method "POST" and a timeout of 1000. Only path and body
     * come from the constructor, and there are no setters, so every instance is POST with timeout
     * 1000.
     */
    private static class MockRequest {
        private String method = "POST";
        private String path;
        private String body;
        /**
         * Passed unchanged to the rule builder's setTimeout in sendMockRequests.
         */
        private int timeout = 1000;

        /**
         * Stores both values without checks. A null path would fail at the contains call in
         * sendMockRequests, and a null body would fail at getBytes.
         */
        public MockRequest(String path, String body) {
            this.path = path;
            this.body = body;
        }


        public int getTimeout() {
            return timeout;
        }

        public String getMethod() {
            return method;
        }

        public String getBody() {
            return body;
        }

        public String getPath() {
            return path;
        }
    }
}
