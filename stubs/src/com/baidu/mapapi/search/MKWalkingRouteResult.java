// Stand-in for the Baidu map SDK's MKWalkingRouteResult: the plans of one route search and its start node.
package com.baidu.mapapi.search;

import java.util.List;

public class MKWalkingRouteResult {
    private final MKPlanNode start;
    private final List<MKRoutePlan> plans;

    public MKWalkingRouteResult(MKPlanNode start, List<MKRoutePlan> plans) {
        this.start = start;
        this.plans = plans;
    }

    public MKPlanNode getStart() {
        return start;
    }

    public MKRoutePlan getPlan(int index) {
        return plans.get(index);
    }

    public int getNumPlan() {
        return plans.size();
    }
}
