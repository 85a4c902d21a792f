package com.qualerel.android.module.fendarel.entity.resbody;

/**
 * @Description 获取城市所属区域
 * 
 */
public class GetCityAreaResBody {

	/*
	 * “城际专车-直接区域”，使用区域表直接获取区域 “城际专车-间接区域”，需要根据当前城市获取对应地区code，再根据code上查询区域表
	 */
	public String Area;

}
