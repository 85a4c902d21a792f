/*
 * Holds a question list and the common question types, both starting empty, with isHaveOrder
 * starting as an empty string rather than null.
 */
package com.qualerel.android.module.fendarel.entity.resbody;

import com.qualerel.android.module.fendarel.entity.obj.QuestionObject;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description GetQuestionListResBody
 *
 */
public class GetQuestionListResBody {

	public String isHaveOrder = "";
	public List<QuestionObject> questionList = new ArrayList<>();
	public List<String> commonQuestionType = new ArrayList<>();
}
