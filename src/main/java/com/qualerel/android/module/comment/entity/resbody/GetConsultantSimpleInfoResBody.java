package com.qualerel.android.module.comment.entity.resbody;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A travel consultant and the labels to comment on him with.
 */
public class GetConsultantSimpleInfoResBody implements Serializable {
    public String consultantNickName;
    public String smallHeadImg;
    public String content;
    public String highLight;
    public ArrayList<String> goodList = new ArrayList<>();
    public ArrayList<String> moderateList = new ArrayList<>();
    public ArrayList<String> badList = new ArrayList<>();
}
