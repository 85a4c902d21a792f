/*
 * Response with a list of member rights objects plus title, subtitle, icon, video and an event
 * tag.
 */
package com.qualerel.android.module.homepage.entity.resbody;

import com.qualerel.android.module.homepage.entity.obj.EventItem;
import com.qualerel.android.module.homepage.entity.obj.MemberRightsObject;

import java.util.ArrayList;

public class GetMemberRightsResBody {
   /**
    * Starts as an empty list, not null.
    */
   public ArrayList<MemberRightsObject> memberRightsList = new ArrayList<>();
    public String title ;
    public String subTitle ;
    public String iconUrl ;
    public String videoUrl ;
    public EventItem eventTag;
}
