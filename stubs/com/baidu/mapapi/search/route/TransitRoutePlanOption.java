// Stand-in for the Baidu map SDK's com.baidu.mapapi.search.route.TransitRoutePlanOption (the Baidu map SDK is not served).
package com.baidu.mapapi.search.route;

public class TransitRoutePlanOption {
    public PlanNode from;
    public PlanNode to;

    public TransitRoutePlanOption from(PlanNode from) {
        this.from = from;
        return this;
    }

    public TransitRoutePlanOption to(PlanNode to) {
        this.to = to;
        return this;
    }

    public String city;

    public TransitRoutePlanOption city(String city) {
        this.city = city;
        return this;
    }
}
