/*
 * Keeps one shared instance that returns a BaseQuestionContent per type string and creates it on
 * first request. Types are looked up in a cache, then in a type-to-class map, and otherwise get
 * the default content. Each result is cached until clearCache empties the cache.
 */
package com.qualerel.android.module.fendarel;

import java.util.HashMap;

public class OrderQuestionContentHelp {

    private final HashMap<String, BaseQuestionContent> contentCache = new HashMap<>();
    private final HashMap<String, Class<? extends BaseQuestionContent>> contentClassMap = new HashMap<>();

    public static OrderQuestionContentHelp getInstance() {
        return OrderQuestionHolder.getInstance();
    }

    private void init() {

    }

    public void clearCache() {
        contentCache.clear();
    }

    public BaseQuestionContent getDefaultContent() {
        return new DefaultQuestionContent();
    }

    public BaseQuestionContent getContent(String type) {
        BaseQuestionContent content = contentCache.get(type);
        if (content == null) {
            // With no class mapped, or when newInstance fails, DefaultQuestionContent is used.
            // That default is cached too, so a failure is not retried until clearCache.
            Class contentClass = contentClassMap.get(type);
            if (contentClass == null) {
                content = new DefaultQuestionContent();
            } else {
                try {
                    content = (BaseQuestionContent) contentClass.newInstance();
                } catch (Exception ex) {
                    content = new DefaultQuestionContent();
                }
            }
            contentCache.put(type, content);
        }

        return content;
    }

    private OrderQuestionContentHelp() {
        init();
    }

    public static class OrderQuestionHolder {

        /**
         * Created when the holder class is first initialised, which happens on the first
         * getInstance call.
         */
        private static OrderQuestionContentHelp INSTANCE = new OrderQuestionContentHelp();

        private OrderQuestionHolder() {
        }

        public static OrderQuestionContentHelp getInstance() {
            return INSTANCE;
        }
    }

}
