package com.qualerel.urlroute.check;

/**
 * 有效性校验，供{@link ValidChecker}统一检查
 */
public interface IValid {

    /**
     * @return 当前对象是否可用于路由
     */
    boolean isValid();
}
