/*
 * Repeatedly re-requests the hotel list for a set of hotel ids until each id comes back refreshed
 * or the list of wait steps runs out. addAsyncRefreshHotelIds builds an AsyncRefreshEvent and
 * posts an AsyncRefreshTask to a Handler with a delay. When the task runs it sends a request,
 * removes ids whose items arrive with refreshStatus 0, schedules the next round with count raised
 * by one, and reports through the callback. The fields isRunning and generation are shared by all
 * rounds; cancelAll clears pending messages and changes both, so that earlier chains stop.
 */
package com.fenvadex.module.hotel.engine;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.velralio.android.hotelcontainer.cache.HotelMMKV;
import com.velralio.android.hotelcontainer.performance.shunts.ShuntConstant;
import com.velralio.android.hotelcontainer.utils.ABManager;
import com.velralio.android.hotelcontainer.utils.HotelCacheUtils;
import com.velralio.framework.netmid.response.IResponse;
import com.velralio.hotel.network.framework.net.error.NetFrameworkError;
import com.velralio.hotel.network.framework.netmid.ElongRequest;
import com.velralio.hotel.network.framework.netmid.RequestExecutor;
import com.velralio.hotel.network.framework.netmid.request.RequestOption;
import com.velralio.hotel.network.framework.netmid.response.IResponseCallback;
import com.velralio.hotel.network.framework.netmid.response.StringResponse;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.fenvadex.module.hotel.entity.FavoriteHotelInfo;
import com.fenvadex.module.hotel.entity.HotelListItem;
import com.fenvadex.module.hotel.entity.HotelListResponse;
import com.fenvadex.module.hotel.entity.HotelSearchParam;
import com.fenvadex.module.hotel.entity.InterParams;
import com.fenvadex.module.hotel.entity.RoomPerson;
import com.fenvadex.module.hotel.utils.HotelSearchUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;

public class AsyncRefreshHotelListManager {
    public static final int MSG_REFRESH_TASK = 1;
    public static final String LOG_TAG = "AsyncRefreshListManager";
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The check-in and check-out dates, city id and city name are read again by buildEvent on
     * every round, so a later setSearchCondition call changes the rounds that follow it.
     */
    public Calendar checkInDate;
    public Calendar checkOutDate;
    public String cityId = "0101";
    public String cityName = "";

    /**
     * 是否暂停state,默认是开始(true)
     */
    public boolean isRunning = true;
    /**
     * Raised by cancelAll, so that rounds of an earlier chain can tell they are no longer current.
     */
    private int generation;
    /**
     * This may be null; dispatchCallback then builds its list but reports nothing.
     */
    private IAsyncRefreshHotelListCallback callback;
    /**
     * A Handler made with the no-argument constructor is bound to the Looper of the thread that
     * creates this manager, so every delayed task runs on that thread.
     */
    private final Handler refreshHandler = new Handler() {
        public static ChangeQuickRedirect changeQuickRedirect;

        public void handleMessage(Message msg) {
            if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 11913, new Class[]{Message.class}, Void.TYPE).isSupported) {
                return;
            }
            // obj is always an AsyncRefreshTask here, because postRefreshTask is the only place
            // that sends MSG_REFRESH_TASK; any other what value is ignored.
            switch (msg.what) {
                case MSG_REFRESH_TASK:
                    ((AsyncRefreshTask) msg.obj).execute();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Starts a refresh chain for one page. count is the round index that picks the wait from
     * asyncRequestStep, so a caller passing 0 gets an immediate first request.
     */
    public void addAsyncRefreshHotelIds(List<String> asyncRefreshHotelList, int count,
                                        int pageNo, String timeZone,
                                        String requestGroupId, ArrayList<Integer> asyncRequestStep) {
        if (PatchProxy.proxy(new Object[]{asyncRefreshHotelList, new Integer(count), new Integer(pageNo), timeZone, requestGroupId, asyncRequestStep}, this, changeQuickRedirect, false, 11905, new Class[]{List.class, Integer.TYPE, Integer.TYPE, String.class, String.class, ArrayList.class}, Void.TYPE).isSupported) {
            return;
        }
        Log.e(LOG_TAG, "addAsyncRefreshHotelIds" + " pageNo:" + pageNo + "   asyncRefreshHotelList size:" + asyncRefreshHotelList.size() + " count:" + count);
        AsyncRefreshEvent event = buildEvent(asyncRefreshHotelList, count, pageNo, timeZone, requestGroupId, asyncRequestStep);
        // Setting this back to true lets a new chain run after cancelAll had stopped the previous
        // one.
        isRunning = true;
        postRefreshTask(event);
    }

    /***
     * 构造推送的event
     */
    private AsyncRefreshEvent buildEvent(List<String> asyncRefreshHotelList, int count, int pageNo, String timeZone, String requestGroupId, ArrayList<Integer> asyncRequestStep) {
        // When the PatchProxy result reports isSupported, its value replaces the method body;
        // every method in these files opens with the same guard.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{asyncRefreshHotelList, new Integer(count), new Integer(pageNo), timeZone, requestGroupId, asyncRequestStep}, this, changeQuickRedirect, false, 11907, new Class[]{List.class, Integer.TYPE, Integer.TYPE, String.class, String.class, ArrayList.class}, AsyncRefreshEvent.class);
        if (result.isSupported) {
            return (AsyncRefreshEvent) result.result;
        }
        // A new HotelSearchParam is built for each round, so the request always carries the
        // current date, city and person settings and only the ids still waiting.
        HotelSearchParam param = new HotelSearchParam();
        param.CheckInDate = checkInDate;
        param.CheckOutDate = checkOutDate;
        param.CityID = cityId;
        // 将hotelIds 拼接起来
        param.hotelIds = joinHotelIds(asyncRefreshHotelList);
        param.CityName = cityName;
        param.inter = 1;
        if (!TextUtils.isEmpty(timeZone)) {
            param.timeZone = timeZone;
        }
        param.refreshSearchTraceID();
        // fillInterParams reads param.timeZone, so it has to run after the timeZone assignment
        // above.
        fillRoomPerson(param);
        fillFavoriteInfos(param);
        fillInterParams(param, requestGroupId);
        param.setPageIndex(pageNo);
        AsyncRefreshEvent event = new AsyncRefreshEvent();
        event.count = count;
        event.pageNo = pageNo;
        event.searchParam = param;
        // This keeps a reference to the same list, not a copy, so ids that onTaskPost removes also
        // disappear from the list the caller passed in and from the events of later rounds.
        event.asyncRefreshIdList = asyncRefreshHotelList;
        event.timeZone = timeZone;
        event.asyncReqStep = asyncRequestStep;
        event.requestGroupId = requestGroupId;
        return event;
    }

    /**
     * Schedules one round. A negative count ends the chain without a request.
     */
    private void postRefreshTask(AsyncRefreshEvent event) {
        if (PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 11906, new Class[]{AsyncRefreshEvent.class}, Void.TYPE).isSupported) {
            return;
        }
        // 停止异步刷新
        if (event.count < 0) {
            Log.e(LOG_TAG, "task stop :  event.count(" + event.count + ") > asyncReqStep.size(" + event.asyncReqStep.size() + ")");
            return;
        }
        Log.e(LOG_TAG, "doAsyncRefreshTask pageNo:" + event.pageNo + " count:" + event.count);
        int delay = 0;
        AsyncRefreshTask task = new AsyncRefreshTask(event);
        // The wait for round n is asyncReqStep[n-1]. Round 0, or an empty step list, gets no wait,
        // and negative steps are clamped to 0. Example: with steps [2, 5, 10] and count 1, the
        // delay is 2.
        if (event.count != 0 && event.asyncReqStep.size() != 0) {
            delay = event.asyncReqStep.get(event.count - 1);
            if (delay < 0)
                delay = 0;
        }
        // 小于1000的间隔按秒处理
        if (delay < 1000) {
            // Values under 1000 are taken as seconds and anything larger as milliseconds. For
            // example, 2 becomes 2000 ms, while 1500 stays 1500 ms.
            delay = delay * 1000;
        }
        Message message = refreshHandler.obtainMessage();
        message.what = MSG_REFRESH_TASK;
        message.obj = task;
        Log.e(LOG_TAG, "pageNo:" + event.pageNo + "  sendMessageDelayed Task delay:" + delay);
        refreshHandler.sendMessageDelayed(message, delay);
    }

    /**
     * One scheduled round. It holds the event for that round and the generation it was created
     * under.
     */
    public class AsyncRefreshTask {
        public static ChangeQuickRedirect changeQuickRedirect;

        public AsyncRefreshEvent event;
        /**
         * The field initializer copies generation when the task is built; a later cancelAll raises
         * generation, so responses for this task are then ignored.
         */
        private final int taskGeneration = generation;

        public AsyncRefreshTask(AsyncRefreshEvent event) {
            this.event = event;
        }

        /**
         * The chain ends when no ids are left or count has reached the number of steps. With three
         * steps, rounds 0 to 3 run, so there are four requests, and round 3 is the last.
         */
        private boolean isTaskComplete() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11916, new Class[0], Boolean.TYPE);
            if (result.isSupported) {
                return ((Boolean) result.result).booleanValue();
            } else {
                // 没有刷新项，直接结束；或刷新的个数超过最大次数
                if (event.asyncRefreshIdList.size() == 0) {
                    Log.e(LOG_TAG, "final task : asyncRefreshHotelList.size = " + event.asyncRefreshIdList.size());
                    return true;
                } else if (event.count >= event.asyncReqStep.size()) {
                    Log.e(LOG_TAG, "final task : count is >= " + (event.asyncReqStep).size() + "   pageNo:" + event.pageNo);
                    return true;
                }
                return false;
            }
        }

        /**
         * 推动下一个task作准备
         */
        private void advanceTask(String tag) {
            if (PatchProxy.proxy(new Object[]{tag}, this, changeQuickRedirect, false, 11915, new Class[]{String.class}, Void.TYPE).isSupported) {
                return;
            }

            // This is reached after a cancel, an error or a timeout, and no ids are removed. Once
            // cancelled or replaced, the round neither reports nor schedules.
            if (!isRunning || taskGeneration != generation) {// 为了防止本次查询已经销毁后继续请求
                Log.e(LOG_TAG, "stop isRun false");
                return;
            }
            Log.e(LOG_TAG, tag + "=====pageNo:" + event.pageNo);
            if (isTaskComplete()) {
                // 通知当前的所有刷新结束
                dispatchCallback(true, event.asyncRefreshIdList, null, event.pageNo);
            } else {
                // A failed round still uses up a step, so errors cannot extend the chain past the
                // length of asyncReqStep.
                int count = event.count + 1;
                AsyncRefreshEvent newEvent = buildEvent(event.asyncRefreshIdList, count, event.pageNo, event.timeZone, event.requestGroupId, event.asyncReqStep);
                postRefreshTask(newEvent);
            }
        }

        /**
         * Converts the search param to JSON, adds two switch values from the cache, and sends it
         * to the list API. The reply is requested as a StringResponse, and onTaskPost parses it
         * itself.
         */
        public void sendRequest(HotelSearchParam paramInfo, IResponseCallback responseCallback) {

            if (PatchProxy.proxy(new Object[]{paramInfo, responseCallback}, this, changeQuickRedirect, false, 11917, new Class[]{HotelSearchParam.class, IResponseCallback.class}, Void.TYPE).isSupported) {
                return;
            }

            JSONObject jsonObject = (JSONObject) JSON.toJSON(paramInfo);

            jsonObject.put(ShuntConstant.SEARCH_SWITCH_KEY, HotelCacheUtils.getSearchSwitch());
            jsonObject.put(ShuntConstant.SEARCH_AD_SWITCH_KEY, HotelCacheUtils.getAdSearchSwitch());

            RequestOption option = new RequestOption();
            option.setJsonParam(jsonObject);
            option.setHusky(HotelSearchUtils.getHotelListApi(true));
            option.setBeanClass(StringResponse.class);
            RequestExecutor.create(option, responseCallback);
        }

        /**
         * Runs on the handler thread when the delay has passed. It does nothing if the manager has
         * been stopped or no ids remain.
         */
        public void execute() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11914, new Class[0], Void.TYPE).isSupported) {
                return;
            }

            if (!isRunning) {// 为了防止本次查询已经销毁后继续请求
                Log.e(LOG_TAG, "stop isRun false,so stop!>>>>>>>>>>>>>>>>");
                return;
            }
            if (event.asyncRefreshIdList.size() == 0) {
                return;
            }

            // The result arrives through one of the callbacks below. Each outcome either schedules
            // the next round or ends the chain with a final report.
            sendRequest(event.searchParam, new IResponseCallback() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onTaskReady(ElongRequest elongRequest) {

                }

                @Override
                public void onTaskDoing(ElongRequest elongRequest) {

                }

                @Override
                public void onTaskPost(ElongRequest elongRequest, IResponse<?> iResponse) {

                    if (PatchProxy.proxy(new Object[]{elongRequest, iResponse}, this, changeQuickRedirect, false, 11918, new Class[]{ElongRequest.class, IResponse.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // A response that arrives after cancelAll or a new generation is dropped, and
                    // no further round is scheduled from it.
                    if (!isRunning || taskGeneration != generation) {
                        // 为了防止本次查询已经销毁后继续请求
                        Log.e(LOG_TAG, "stop isRun false");
                        return;
                    }
                    StringResponse stringResponse = (StringResponse) iResponse;
                    // The raw string content is parsed into a HotelListResponse. If the parse
                    // yields null, no ids are removed and the round counts as an unsuccessful
                    // attempt.
                    final HotelListResponse response = JSON.toJavaObject(
                            (JSONObject) JSON.parse(stringResponse.getContent()), HotelListResponse.class);
                    // This copy is taken before any removal, so the callback still receives every
                    // id that was asked for in this round.
                    List<String> requestHotelList = new ArrayList<>();
                    requestHotelList.addAll(event.asyncRefreshIdList);
                    // 返回的酒店刷新成功，并且移除该异步刷新项
                    if (response != null && !response.IsError && response.getHotelList() != null) {
                        for (HotelListItem item : response.getHotelList()) {
                            if (item != null && item.refreshStatus == 0) {
                                int index = event.asyncRefreshIdList.indexOf(item.getHotelId());
                                if (index != -1) {
                                    event.asyncRefreshIdList.remove(index);
                                }
                            }
                        }
                    }
                    // 推进到下一个任务
                    boolean isFinish = isTaskComplete();
                    // The next round is posted before the callback runs, so it is already queued
                    // even if the listener does other work.
                    if (!isFinish) {
                        int count = event.count + 1;
                        AsyncRefreshEvent newEvent = buildEvent(event.asyncRefreshIdList, count, event.pageNo, event.timeZone, event.requestGroupId, event.asyncReqStep);
                        postRefreshTask(newEvent);
                    }
                    dispatchCallback(isFinish, requestHotelList, response, event.pageNo);
                }

                @Override
                public void onTaskCancel(ElongRequest elongRequest) {

                    if (PatchProxy.proxy(new Object[]{elongRequest}, this, changeQuickRedirect, false, 11919, new Class[]{ElongRequest.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // A cancelled request is handled like an error: it moves on to the next round
                    // with the same ids.
                    advanceTask("onTaskCancel");
                }

                @Override
                public void onTaskError(ElongRequest elongRequest, NetFrameworkError netFrameworkError) {
                    if (PatchProxy.proxy(new Object[]{elongRequest, netFrameworkError}, this, changeQuickRedirect, false, 11921, new Class[]{ElongRequest.class, NetFrameworkError.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    advanceTask("onTaskError");
                }

                @Override
                public void onTaskTimeoutMessage(ElongRequest elongRequest) {
                    if (PatchProxy.proxy(new Object[]{elongRequest}, this, changeQuickRedirect, false, 11920, new Class[]{ElongRequest.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    advanceTask("onTaskTimeoutMessage");
                }
            });
        }
    }

    /**
     * 异步刷新数据event
     */
    public class AsyncRefreshEvent {
        public static ChangeQuickRedirect changeQuickRedirect;

        // 页码
        private int pageNo;
        /**
         * 为了根据不同的时间间隔请求
         */
        public int count;
        /**
         * The ids still waiting to be refreshed. It shrinks as responses mark hotels as refreshed.
         */
        public List<String> asyncRefreshIdList;
        public HotelSearchParam searchParam;
        public String timeZone;
        /**
         * Waits between rounds, indexed by count - 1 in postRefreshTask; its size also caps the
         * number of rounds in isTaskComplete.
         */
        public ArrayList<Integer> asyncReqStep;
        public String requestGroupId;
    }

    /**
     * 停止刷新
     */
    public void cancelAll() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11904, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // 清除所有待执行的任务，停止回调
        refreshHandler.removeMessages(MSG_REFRESH_TASK);
        // Passing null removes every pending message and callback on this Handler, so no queued
        // round runs.
        refreshHandler.removeCallbacksAndMessages(null);// 消息全部清除
        isRunning = false;
        // Raising generation makes requests that are already in flight drop their responses, even
        // if addAsyncRefreshHotelIds sets isRunning back to true before they return.
        generation++;
    }

    /**
     * 根据请求结果，回调刷新结果
     */
    private void dispatchCallback(boolean isFinish, List<String> asyncRefreshHotelList,
                                  HotelListResponse hotelListResponse, int pageNo) {

        if (PatchProxy.proxy(new Object[]{new Byte(isFinish ? (byte) 1 : (byte) 0), asyncRefreshHotelList, hotelListResponse, new Integer(pageNo)}, this, changeQuickRedirect, false, 11912, new Class[]{Boolean.TYPE, List.class, HotelListResponse.class, Integer.TYPE}, Void.TYPE).isSupported)
            return;

        // Builds the entries for the requested ids. A normal round reports only hotels that
        // refreshed; the final round reports every requested hotel.
        List<AsyncRefreshHotelListCallbackEntity> callbackList = new ArrayList<>();
        // 遍历asyncRefreshHotelList，查找出其对应的酒店item，然后回调给上层
        if (hotelListResponse != null && !hotelListResponse.isError()
                && hotelListResponse.getHotelList() != null && !hotelListResponse.getHotelList().isEmpty()) {
            // Each requested id is matched to the first response item with the same hotel id.
            // Example: ids [A, B] where A has status 0 and B has status 1; a middle round reports
            // only A, and the final round reports both, with B's status set to 0.
            for (String refId : asyncRefreshHotelList) {
                for (HotelListItem item : hotelListResponse.getHotelList()) {
                    if (item.getHotelId().equals(refId)) {
                        if (item.refreshStatus == 0 || isFinish) {// 回调中只有刷新成功才走后续判断

                            item.refreshStatus = 0;
                            AsyncRefreshHotelListCallbackEntity entity = new AsyncRefreshHotelListCallbackEntity();
                            entity.hotelId = refId;
                            entity.hotelItem = item;
                            callbackList.add(entity);
                        }

                        break;
                    }
                }
            }
        }
        // 如果最后一次刷新后所有列表都刷新失败，则列表所有数据都为空的情况
        if (isFinish && asyncRefreshHotelList.size() > 0
                && callbackList.isEmpty()) {
            // If the final round matched nothing, every requested id is still reported with a null
            // hotelItem, so the listener learns that these ids are done.
            for (String refId : asyncRefreshHotelList) {
                AsyncRefreshHotelListCallbackEntity entity = new AsyncRefreshHotelListCallbackEntity();
                entity.hotelItem = null;
                entity.hotelId = refId;
                callbackList.add(entity);
            }
        }
        // Final reports are always delivered. Other reports go out only while running and only if
        // they contain at least one entry.
        if (isRunning || isFinish) {// 结束的情况不受isRunning控制
            if (callback != null && (!callbackList.isEmpty() || isFinish)) {
                Log.e(LOG_TAG, "doCallBackMsg");
                callback.onRefreshHotelList(callbackList, isFinish, pageNo);
            }
        }
    }

    private void fillFavoriteInfos(HotelSearchParam param) {

        if (PatchProxy.proxy(new Object[]{param}, this, changeQuickRedirect, false, 11908, new Class[]{HotelSearchParam.class}, Void.TYPE).isSupported) {
            return;
        }

        // Reads the stored favorite hotels as a JSON array. They are sent only when the stored
        // string is not empty.
        String loginSwitch = HotelMMKV.getString("Hotel", "hotelFavoriteInfos");
        if (!TextUtils.isEmpty(loginSwitch)) {
            List<FavoriteHotelInfo> infos = JSON.parseArray(loginSwitch, FavoriteHotelInfo.class);
            // 去除过期缓存数据
            long nowMills = System.currentTimeMillis();
            // Entries without a time are kept. An entry with a time is parsed as epoch
            // milliseconds and compared with the current clock.
            for (Iterator<FavoriteHotelInfo> iterator = infos.iterator(); iterator.hasNext(); ) {
                FavoriteHotelInfo hotelInfo = iterator.next();
                if (!TextUtils.isEmpty(hotelInfo.getTime())) {
                    long time = Long.parseLong(hotelInfo.getTime());
                    // 24 * 60 * 60 * 1000 = 86,400,000 ms, so entries older than one day are
                    // dropped.
                    if (nowMills - time > 24 * 60 * 60 * 1000) {// 超过1天
                        iterator.remove();
                    }
                }
            }
            param.setFavoriteInfos(infos);
        }
    }

    private void fillInterParams(HotelSearchParam param, String requestGroupId) {
        if (PatchProxy.proxy(new Object[]{param, requestGroupId}, this, changeQuickRedirect, false, 11910, new Class[]{HotelSearchParam.class, String.class}, Void.TYPE).isSupported) {
            return;
        }

        // The time zone and request group id are copied into InterParams, together with an adult
        // count and child ages.
        InterParams interParams = new InterParams();
        interParams.setHotelTimeZone(param.timeZone);

        if (!TextUtils.isEmpty(HotelSearchUtils.getAdultChildData())) {
            RoomPerson roomPerson = JSON.parseObject(HotelSearchUtils.getAdultChildData(), RoomPerson.class);
            interParams.setAdultsNumber(roomPerson.getAdultNum());
            interParams.setChildrenAges(roomPerson.getChildAges());
        } else {
            // When no stored person data exists, the adult count is 1 if this experiment is
            // enabled and 2 otherwise, and the child ages list is empty.
            boolean isOpenAbtest = ABManager.AdultChildDefaultValue.enable();
            if (isOpenAbtest) {
                interParams.setAdultsNumber(1);
            } else {
                interParams.setAdultsNumber(2);
            }
            interParams.setChildrenAges(new ArrayList<>());
        }
        interParams.setRequestGroupId(requestGroupId);
        param.setInterParams(interParams);
    }

    /**
     * Parses the stored person data into a RoomPerson, or uses an empty RoomPerson when nothing is
     * stored.
     */
    private void fillRoomPerson(HotelSearchParam param) {

        if (PatchProxy.proxy(new Object[]{param}, this, changeQuickRedirect, false, 11909, new Class[]{HotelSearchParam.class}, Void.TYPE).isSupported) {
            return;
        }

        String persons = HotelSearchUtils.getAdultChildData();
        if (!TextUtils.isEmpty(persons)) {
            param.roomPerson = JSON.parseObject(persons, RoomPerson.class);
        } else {
            param.roomPerson = new RoomPerson();
        }
    }

    /**
     * 处理hotelIds拼接逻辑
     */
    private String joinHotelIds(List<String> hotelIds) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{hotelIds}, this, changeQuickRedirect, false, 11911, new Class[]{List.class}, String.class);
        if (result.isSupported)
            return ((String) result.result);
        // A null or empty list gives an empty string.
        if (hotelIds == null || hotelIds.isEmpty())
            return "";

        StringBuilder builder = new StringBuilder();

        // Joins the ids with commas and no trailing comma; for example, [a, b, c] gives "a,b,c".
        for (int i = 0; i < hotelIds.size(); i++) {
            builder.append(hotelIds.get(i));
            if (i != hotelIds.size() - 1) {
                builder.append(",");
            }
        }
        return builder.toString();
    }


    /**
     * 异步刷新项的回调定义
     */
    public interface IAsyncRefreshHotelListCallback {
        /**
         * Receives the entries for one report, whether it is the last report of the chain, and the
         * page number the chain was started for.
         */
        public void onRefreshHotelList(List<AsyncRefreshHotelListCallbackEntity> asyncRefreshList, boolean isFinish, int pageNo);
    }

    /**
     * hotelItem is null when the final round could not match the id to any returned item.
     */
    public static class AsyncRefreshHotelListCallbackEntity {

        public HotelListItem hotelItem;
        public String hotelId;
    }

    /**
     * 设置异步刷新的回调类
     */
    public void setCallback(IAsyncRefreshHotelListCallback callback) {
        // Only one listener is kept; each call replaces the previous one.
        this.callback = callback;
    }

    /**
     * 设置查询条件
     */
    public void setSearchCondition(Calendar checkInDate, Calendar checkOutDate, String cityId, String cityName) {
        // Takes effect for every round built afterwards, including rounds of a chain that is
        // already running.
        this.checkInDate = checkInDate;
        this.checkOutDate = checkOutDate;
        this.cityId = cityId;
        this.cityName = cityName;
    }

}
