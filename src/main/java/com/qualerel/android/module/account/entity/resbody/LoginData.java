/*
 * Plain Serializable holder for a login response, with identity, token and contact fields plus a
 * TanpingObject and a list of bound social users. LoginPolicy.handleLoginData hands it to
 * LoginDataStore to be tracked and saved, and StaticLoginResBody extends it.
 */
package com.qualerel.android.module.account.entity.resbody;

import com.qualerel.android.module.account.entity.TanpingObject;
import com.qualerel.android.module.account.entity.UserSocialObject;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 登录 返回值
 */
public class LoginData implements Serializable {

    public String loginName;
    public String userName;
    public String phoneNumber;
    public String mobile;
    public String memberIdNew;
    public String memberIdNewForWatch;
    public String password;
    public String externalMemberId;
    public String securityToken;
    public String memberId;
    public String trueName;
    public String email;
    public String areaCode;//手机号国际区号
    /**
     * For Java serialization of this object to succeed, tanping and each element of sUserList must
     * be Serializable as well.
     */
    public TanpingObject tanping;
    public ArrayList<UserSocialObject> sUserList;
}
