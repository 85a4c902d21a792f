/*
 * Holds a list of reason strings that starts empty rather than null.
 */
package com.qualerel.android.module.fendarel.entity.resbody;

import java.util.ArrayList;

/**
 * @Description GetUnsolvedReasonResBody
 *
 */
public class GetUnsolvedReasonResBody {

	public ArrayList<String> reasons = new ArrayList<>();
}
