/*
 * Holds the string constants used as analytics event names and as parameter keys or values. They
 * are grouped into nested classes by area: launch, home, product and ordering, customer service,
 * messages, my orders, network, and click parameters. Callers pass these to the statistics
 * helpers; for example, NearMeStatisticsHelper.trackEvent sends ClickParams.defaultValue mapped to
 * ClickParams.defaultAction. The values themselves are what get sent, so changing one changes the
 * event or parameter recorded.
 */
package com.rm.retail.common.analytics;

public class TrackingEvents {

    /**
     * Events for app launch and the launch advertisement.
     */
    public static class StartEvents {
        public static final String startEvent = "start";
        public static final String startAdvertiseEvent = "startAdvertise";
    }

    public static class HomeEvents {
        public static final String homeEvent = "home";
        public static final String homeBannerEvent = "homeBanner";
        public static final String homeEntranceEvent = "homeEntrance";
        public static final String homeActivityEvent = "homeActivity";
        public static final String homeProductRecommendEvent = "homeProductRecommend";
        public static final String homeProductEvent = "homeProduct";
    }

    public static class ProductEvents {
        public static final String productDetailEvent = "productDetail";
        public static final String productDetailTabEvent = "productDetailTab";
        public static final String productDetailBuyNowEvent = "productDetailBuyNow";
        public static final String placeOrderPaymentEvent = "placeOrderPayment";
        public static final String placeOrderBuyEvent = "placeOrderBuy";
    }

    public static class ServiceEvents {
        public static final String serviceName = "service";   // 客服
        public static final String serviceTabName = "serviceTab"; //客服Tab
    }

    /**
     * The entrance and logistics values use a shortened "msg" prefix rather than matching their
     * field names.
     */
    public static class MessageEvents {
        public static final String messageEvent = "message";
        public static final String messageEntranceEvent = "msgEntrance";
        public static final String logisticsEntranceEvent = "msgLogisticsEntrance";
        public static final String logisticsListEvent = "msgLogisticsList";
        public static final String activityListEvent = "msgActivityList";
    }

    public static class OrderEvents {
        public static final String orderEvent = "myOrder";
        public static final String orderCancelEvent = "myOrderCancel";
        public static final String orderPaymentEvent = "myOrderPayment";


    }

    /**
     * networkErrorCode is held as a string, unlike the integer ErrorCodes in NetworkErrorHandler.
     */
    public static class NetworkEvents {
        public static final String networkEvent = "network";
        public static final String networkErrorCode = "500";

    }

    /**
     * Mixes parameter keys (position, id, name, spu, sku, type) with values for them (home, me,
     * default, skip, click). Several constants share the string "default".
     */
    public static class ClickParams {
        public static final String defaultValue = "default";
        public static final String defaultAction = "default";
        public static final String positionKey = "position";
        public static final String idKey = "id";
        public static final String nameKey = "name";
        public static final String spuKey = "spu";
        public static final String skuKey = "sku";
        public static final String typeKey = "type";
        public static final String homeValue = "home";
        public static final String meValue = "me";

        public static final String defaultSource = "default";
        public static final String skipAction = "skip";
        public static final String clickAction = "click";
    }
}
