// Stands in for the report strategies of the YY report SDK (com.yy.sdk.report), which no registry
// serves: report each item at once, or in scheduled batches.
package com.yy.sdk.report.entity;

public enum StrategyEnum {
    STRATEGY_OF_IMMEDITALY, STRATEGY_OF_SCHEDUAL
}
