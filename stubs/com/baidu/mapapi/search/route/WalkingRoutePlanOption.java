// Stand-in for the Baidu map SDK's com.baidu.mapapi.search.route.WalkingRoutePlanOption (the Baidu map SDK is not served).
package com.baidu.mapapi.search.route;

public class WalkingRoutePlanOption {
    public PlanNode from;
    public PlanNode to;

    public WalkingRoutePlanOption from(PlanNode from) {
        this.from = from;
        return this;
    }

    public WalkingRoutePlanOption to(PlanNode to) {
        this.to = to;
        return this;
    }
}
