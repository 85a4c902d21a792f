/*
 * Response to an answer request: the returned dpId plus a bonus prompt with main and sub text,
 * receive and abandon button labels, and a receive URL.
 */
package com.qualerel.android.module.ask.entity.resbody;

public class AnswerResBody {
    public String dpId;
    public SceneryAnswerBonusObject sceneryAnswerBonus;

    public static class SceneryAnswerBonusObject {
        public String contentMain;
        public String contentSub;
        public String btnReceiveContent;
        public String btnAbandonContent;
        public String btnReceiveUrl;
    }
}
