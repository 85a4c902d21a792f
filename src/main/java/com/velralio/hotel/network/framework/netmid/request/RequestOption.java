/*
 * Holds one network request's settings and turns them into the JSON string sent to the server.
 * build merges the object's own serializable properties with the caller-supplied jsonParam, either
 * inside its "body" object or flat at the top level. In debug builds it also copies query pairs
 * from the URL into that body. husky supplies the action address and the type that process uses to
 * pick an IProcess, which is handed the request before sending. Fields marked serialize=false are
 * kept out of the merged JSON, so these helper objects never reach the payload.
 */
package com.velralio.hotel.network.framework.netmid.request;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.annotation.JSONField;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.velralio.base.service.BaseRemoteService;
import com.velralio.base.utils.BaseAppInfoUtil;
import com.velralio.framework.net.request.BaseRequestOption;
import com.velralio.framework.netmid.api.IHusky;
import com.velralio.framework.netmid.response.IResponse;
import com.velralio.hotel.network.framework.netmid.process.IProcess;
import com.velralio.hotel.network.framework.netmid.process.ProcessManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.io.Serializable;
import java.util.Map;

@NBSInstrumented
public class RequestOption extends BaseRequestOption
implements Serializable ,Cloneable{
    /**
     * Checked by every PatchProxy.proxy call below; when it reports a registered redirect, the
     * method returns that result and skips its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final long serialVersionUID = 1L;
   
    /**
     * Extra request data merged by build; set through either setJsonParam overload, and read back
     * through getJsonParam.
     */
    @JSONField(serialize=false)
    public JSONObject jsonParam;
    @JSONField(serialize=false)
    private Object    tag;
    /**
     * Supplies the type and url used by process and the url and name joined by getAction; process
     * needs it set before it is called.
     */
    @JSONField(serialize=false)
    private IHusky husky;
    @JSONField(serialize=false)
    private Class<? extends IResponse<?>> beanClass;

    /**
     * 生成网络请求串
     */
    public String build() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6089,
                new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // Starts from this object's own properties as fastjson sees them through its getters and
        // the base class, minus every serialize=false member.
        com.alibaba.fastjson.JSONObject jsonObj = JSON.parseObject(JSON.toJSONString(this));
        com.alibaba.fastjson.JSONObject requestJsonObj = this.jsonParam;
       if (requestJsonObj != null) {
           // When jsonParam has a "body" object, the request properties go inside it and jsonParam
           // becomes the outer message; otherwise the two are merged flat.
           com.alibaba.fastjson.JSONObject      bodyJSONObj     = requestJsonObj.getJSONObject("body");
           if(bodyJSONObj!=null) {
               // Each property replaces a body key of the same name, so request fields take
               // precedence over caller-supplied body values.
               for (Map.Entry<String, Object> entry : jsonObj.entrySet()) {
                   bodyJSONObj.put(entry.getKey(), entry.getValue());
               }
               if(BaseAppInfoUtil.isDebug()){//如果是debug版本，如果body包含url参数，添加到body中
                   // Runs after the property copy, so a URL pair with the same key as a property
                   // wins.
                   parseUrlParam(bodyJSONObj);
               }
               // Writing it back keeps the merged body in jsonParam whether getJSONObject returned
               // the stored object or a converted copy; either way the stored jsonParam is changed
               // by build.
               requestJsonObj.put("body", bodyJSONObj);
               jsonObj=requestJsonObj;
           }else {
               // Without a body, jsonParam entries are copied on top of the properties, so here
               // the caller's values win on key clashes.
               for (Map.Entry<String, Object> entry : requestJsonObj.entrySet()) {
                   jsonObj.put(entry.getKey(), entry.getValue());
               }
           }
       }
        // DisableCircularReferenceDetect makes fastjson write an object that appears twice in full
        // rather than as a "$ref" reference.
        return JSON.toJSONString(jsonObj,SerializerFeature.DisableCircularReferenceDetect);
    }

    public RequestOption process() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6090,
                new Class[0], RequestOption.class);
        if (proxyResult.isSupported) {
            return (RequestOption) proxyResult.result;
        }
          // getHusky() must be non-null here; its type and url choose the processor, which
          // receives this same object.
          IProcess process = ProcessManager.createProcess(getHusky().getType(), this.getHusky().getUrl());
          if(process!=null)
             process.process(this);
          else
              BaseRemoteService.logException("RequestOption",new Exception("BaseRemoteService.getProcess == null"));
        return this;
    }

    @Override
    public void reset(){
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6095, new Class[0],
                void.class).isSupported) {
            return;
        }
          super.reset();
    }

    public <T extends IResponse>  void setBeanClass(Class<T> beanClass){
          // The detour through Class<?> is needed because Class<T> with a raw IResponse bound
          // cannot be cast straight to the wildcard type; the cast is unchecked.
          this.beanClass = (Class<? extends IResponse<?>>) (Class<?>) beanClass;
    }
    public Class<? extends IResponse<?>> getBeanClass(){
         return beanClass;
    }

    public void setJsonParam(JSONObject jsonParam){
         this.jsonParam = jsonParam;
    }

    public JSONObject getJsonParam(){
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6091,
                new Class[0], JSONObject.class);
        if (proxyResult.isSupported) {
            return (JSONObject) proxyResult.result;
        }
        // A null field yields a fresh empty object that is not stored, so entries put into it are
        // lost; call setJsonParam first to keep them.
        return this.jsonParam == null ?  new JSONObject() : this.jsonParam ;
    }

    @Override
    @JSONField(serialize = false)
    public String getAction(){
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6096,
                new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        if(husky != null){
            // Url and name are joined with no separator, e.g. url "/api/" and name "list" give
            // "/api/list"; without a husky the action is null.
            return husky.getUrl()+husky.getName();
        }
        return null;
    }

    public void setHusky(IHusky husky) {
        this.husky = husky;
    }

    @JSONField(serialize = false)
    public IHusky getHusky() {
         return husky;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    @JSONField(serialize = false)
    public Object getTag() {
        return tag;
    }


    public RequestOption(){
        super();
        //字符压缩方式
        setCompress("gzip");
    }

    /**
     * 添加请求头属性
     */
    public void addHeader(Map<String,String> header){
        if (PatchProxy.proxy(new Object[]{header}, this, changeQuickRedirect, false, 6094, new Class[]{Map.class},
                void.class).isSupported) {
            return;
        }
        // putAll replaces any headers already stored under the same names.
        this.getHttpHeader().putAll(header);
    }

    /**
     * 添加请求头属性
     */
    public void addHeader(String key,String value){
        if (PatchProxy.proxy(new Object[]{key, value}, this, changeQuickRedirect, false, 6093,
                new Class[]{String.class, String.class}, void.class).isSupported) {
            return;
        }
        this.getHttpHeader().put(key,value);
    }

    /**
     * 解析URL中的参数,添加到JSONObject
     */
    private void parseUrlParam(JSONObject bodyJSONObj){
        if (PatchProxy.proxy(new Object[]{bodyJSONObj}, this, changeQuickRedirect, false, 6088,
                new Class[]{JSONObject.class}, void.class).isSupported) {
            return;
        }
        if(TextUtils.isEmpty(this.getUrl())){
            return;
        }
        // Only the text after the first '?' and before any second '?' is parsed.
        String paramsString=this.getUrl();
        if(!paramsString.contains("?")){
            return;
        }
        paramsString=paramsString.split("\\?")[1];
        if(TextUtils.isEmpty(paramsString)){
            return;
        }
        // Example: "h/p?a=1&b=&c=2=3" adds only a="1", because "b=" splits into one part and
        // "c=2=3" into three, so both fail the two-part check. Keys and values are stored as raw
        // text without URL decoding, and they overwrite body keys of the same name.
        if(paramsString.contains("&")){
            String[] paramsArray=paramsString.split("&");
            for(String tempParam:paramsArray){
                if(!TextUtils.isEmpty(tempParam)&&tempParam.contains("=")){
                    String[] tempArray=tempParam.split("=");
                    if(tempArray.length==2 ){
                        if(!TextUtils.isEmpty(tempArray[0])&&!TextUtils.isEmpty(tempArray[1])) {
                            bodyJSONObj.put(tempArray[0],tempArray[1]);
                        }
                    }
                }
            }
        }else if(!TextUtils.isEmpty(paramsString)&&paramsString.contains("=")){
            String[] tempArray=paramsString.split("=");
            if(tempArray.length==2 ){
                if(!TextUtils.isEmpty(tempArray[0])&&!TextUtils.isEmpty(tempArray[1])) {
                    bodyJSONObj.put(tempArray[0],tempArray[1]);
                }
            }
        }
    }

    @Override
    @NonNull
    public RequestOption clone() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6097,
                new Class[0], RequestOption.class);
        if (proxyResult.isSupported) {
            return (RequestOption) proxyResult.result;
        }
        // If super.clone throws CloneNotSupportedException, the stack trace is printed and null is
        // returned.
        try {
            return (RequestOption) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
            return null;
        }
    }

    public void setJsonParam(org.json.JSONObject requestJsonParam) {
        if (PatchProxy.proxy(new Object[]{requestJsonParam}, this, changeQuickRedirect, false, 6092,
                new Class[]{org.json.JSONObject.class}, void.class).isSupported) {
            return;
        }
        // A null argument leaves the current jsonParam as it is, unlike the fastjson overload,
        // which stores null.
        if(requestJsonParam!=null){
            // Converted by writing the org.json object to text and parsing it again with fastjson,
            // so later edits to the original do not reach jsonParam.
            this.jsonParam= JSON.parseObject(NBSJSONObjectInstrumentation.toString(requestJsonParam));
        }
    }
}
