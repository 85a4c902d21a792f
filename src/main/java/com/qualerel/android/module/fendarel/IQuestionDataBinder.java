package com.qualerel.android.module.fendarel;

import com.qualerel.android.module.fendarel.entity.obj.QuestionDetailInfo;
import com.qualerel.netframe.entity.ErrorInfo;

/**
 * Receives what a question content loads: the question's detail, or why it could not be loaded
 * (a null error info for a business error).
 */
public interface IQuestionDataBinder {

    void questionDetail(ErrorInfo errorInfo, QuestionDetailInfo questionDetailInfo);

    void loadError(ErrorInfo errorInfo, String message);
}
