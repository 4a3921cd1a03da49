/*
 * Converts a stored AnalyticsEntity into an AnalyticsData for display by copying its type, user id
 * and extra info, in that order.
 */
package com.zaltario.repo.model;

public final class AnalyticsEntityKt {

     /**
     * 将AnalyticsEntity对象打包成AnalyticsData对象，用于显示在UI层面
     * @param entity AnalyticsEntity 类型
     * @return 返回AnalyticsData对象
     */
    public static final AnalyticsData toDomain(AnalyticsEntity entity) {
        // A null entity throws NullPointerException at the first getter call.
        return new AnalyticsData(
                entity.getType(),
                entity.getUserid(),
                entity.getExtinfo());
    }
}
