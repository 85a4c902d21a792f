package com.qualerel.android.module.message;

import com.qualerel.android.global.MemoryCache;
import com.qualerel.android.module.message.entity.reqbody.GetRedPointReqBody;
import com.qualerel.android.module.message.entity.resbody.GetRedPointResBody;
import com.qualerel.android.module.message.webservice.MessageParameter;
import com.qualerel.netframe.IRequestCallback;
import com.qualerel.netframe.RequesterFactory;
import com.qualerel.netframe.WebService;
import com.qualerel.netframe.WrapperFactory;
import com.qualerel.netframe.entity.JsonResponse;
import com.qualerel.netframe.entity.RequestInfo;

/**
 * The member's unread message counts from the message box (getredpoint): my messages and system
 * notices. Each caller gets its own controller and releases it when done.
 */
public class MessageRedDotController {

    public interface RedDotListener {
        void onChanged(int imCount, int pmCount);
    }

    private int redCount;
    private int messageCount;
    private RedDotListener listener;
    private String requestId;

    public static MessageRedDotController getInstance() {
        return new MessageRedDotController();
    }

    public int getRedCount() {
        return redCount;
    }

    public int getMessageCount() {
        return messageCount;
    }

    public void setListener(RedDotListener listener) {
        this.listener = listener;
    }

    /**
     * Asks the back end for the logged-in member's counts; a guest has none to ask for.
     */
    public void refresh() {
        if (!MemoryCache.Instance.isLogin()) {
            return;
        }
        GetRedPointReqBody reqBody = new GetRedPointReqBody();
        reqBody.memberId = MemoryCache.Instance.getMemberId();
        requestId = WrapperFactory.createForegroundWrapper().sendRequest(RequesterFactory.createWithResponseType(
                new WebService(MessageParameter.GET_RED_POINT), reqBody, GetRedPointResBody.class), new IRequestCallback() {
            @Override
            public void onSuccess(JsonResponse response, RequestInfo requestInfo) {
                requestId = null;
                GetRedPointResBody body = response.getResponseBody(GetRedPointResBody.class);
                if (body == null) {
                    return;
                }
                redCount = count(body.myMessageCount);
                messageCount = count(body.systemCount);
                if (listener != null) {
                    listener.onChanged(redCount, messageCount);
                }
            }
        });
    }

    public void release() {
        listener = null;
        if (requestId != null) {
            WrapperFactory.createForegroundWrapper().cancelRequest(requestId);
            requestId = null;
        }
    }

    private static int count(String value) {
        try {
            return value == null ? 0 : Math.max(0, Integer.parseInt(value.trim()));
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
