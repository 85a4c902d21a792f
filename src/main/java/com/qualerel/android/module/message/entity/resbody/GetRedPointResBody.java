package com.qualerel.android.module.message.entity.resbody;

/********************************************************
 *  获取消息通知的消息盒子的消息红点返回参数body
 *********************************************************
 */
public class GetRedPointResBody {
	
	/**新消息总数*/
	public String userCount;
	/**我的消息新消息数(available自行判断)*/
	public String myMessageCount;
	/**系统通知新消息数(available自行判断)*/
	public String systemCount;
	/**用户拉取新消息间隔向，单位:秒*/
	public String intervalSeconds;

}
