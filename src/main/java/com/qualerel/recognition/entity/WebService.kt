/*
 * Declares two gateway parameters, both under the userextend/faceid action and without caching.
 */
package com.qualerel.recognition.entity

/**
 * ----------> JAVA项目的参数存放处，后台需要设定action，每个接口的后端Service 的名字
 *
 */

val GetBizToken = JavaProjectParameter(serviceName = "getBizToken", action = "userextend/faceid")
val FaceIDVerify = JavaProjectParameter(serviceName = "faceIDVerify", action = "userextend/faceid")
