package com.qualerel.abtest.entity.resbody;

import com.qualerel.abtest.entity.obj.ABTestResult;

import java.util.ArrayList;

/**
 * The experiment results for this client.
 */
public class ABTestConfigResBody {
    public ArrayList<ABTestResult> results;
}
