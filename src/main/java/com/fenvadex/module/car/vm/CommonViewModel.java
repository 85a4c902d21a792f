/*
 * Sends the task-centre requests through a fragment and posts each outcome to the matching
 * LiveData, so observers see one TaskResponse per finished request. success, error and
 * business-error paths all post a value. On any failure the value is a new TaskResponse, whose
 * status defaults to 0, so observers only have to test for status 1.
 */
package com.fenvadex.module.car.vm;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.fenvadex.module.car.api.YongCheParameter;
import com.fenvadex.module.car.entity.TaskDetailInfo;
import com.qualerel.android.component.fragment.BaseFragment;
import com.qualerel.android.global.MemoryCache;
import com.qualerel.netframe.IRequestListener;
import com.qualerel.netframe.RequesterFactory;
import com.qualerel.netframe.WebService;
import com.qualerel.netframe.entity.CancelInfo;
import com.qualerel.netframe.entity.ErrorInfo;
import com.qualerel.netframe.entity.JsonResponse;
import com.qualerel.netframe.entity.RequestInfo;

/**
 * The car pages' common requests: the task centre's task (detail, receive). Each answer is posted
 * to its LiveData; a failed request posts a response whose status is not 1.
 */
public class CommonViewModel extends ViewModel {

    //任务详情
    public final MutableLiveData<TaskResponse> taskDetailData = new MutableLiveData<>();
    //领取任务
    public final MutableLiveData<TaskResponse> receiveTaskData = new MutableLiveData<>();
    //领取奖励
    public final MutableLiveData<TaskResponse> receivePrizeData = new MutableLiveData<>();

    public void requestTaskDetail(BaseFragment fragment) {
        // The detail request has no task id; only the member id goes in the body.
        send(fragment, YongCheParameter.GET_TASK_DETAIL, new TaskReqBody(null), taskDetailData);
    }

    public void requestReceiveTask(BaseFragment fragment, TaskDetailInfo info) {
        // info must not be null, because its id is read here.
        send(fragment, YongCheParameter.GET_RECEIVE_TASK, new TaskReqBody(info.id), receiveTaskData);
    }

    private void send(BaseFragment fragment, YongCheParameter parameter, TaskReqBody body,
                      MutableLiveData<TaskResponse> data) {
        fragment.sendRequestWithNoDialog(RequesterFactory.create(new WebService(parameter), body), new IRequestListener() {
            @Override
            public void onSuccess(JsonResponse jsonResponse, RequestInfo requestInfo) {
                TaskResponse response = jsonResponse.getResponseBody(TaskResponse.class);
                // A missing body is posted as an empty response (status 0), the same as a failure.
                data.setValue(response != null ? response : new TaskResponse());
            }

            @Override
            public void onError(ErrorInfo errorInfo, RequestInfo requestInfo) {
                // setValue must run on the main thread, so these callbacks need to arrive there.
                data.setValue(new TaskResponse());
            }

            @Override
            public void onBizError(JsonResponse jsonResponse, RequestInfo requestInfo) {
                data.setValue(new TaskResponse());
            }

            // A cancelled request posts nothing, so observers keep the previous value.
            @Override
            public void onCanceled(CancelInfo cancelInfo) {
            }
        });
    }

    public static class TaskReqBody {
        public String memberId;
        public String taskId;

        TaskReqBody(String taskId) {
            // The member id is read from MemoryCache when the body is built, not when it is sent.
            this.memberId = MemoryCache.Instance.getMemberId();
            this.taskId = taskId;
        }
    }

    /**
     * The answer's body: status 1 is success, result the task (its landingPage for a prize).
     */
    public static class TaskResponse {
        public int status;
        public TaskDetailInfo result;
    }
}
