/*
 * Chat panel for a live room. It shows the latest ten lines above a TalkBottomView and relays
 * between that bar and a ChatClient. initView binds the views, registers this class as the bar's
 * input and button listener, and initializes the client with this class as its callback. joinRoom
 * stores the room id and joins only if the client has a user id. Incoming messages are parsed as
 * JSON and shown only when their roomId matches. Join events become lines with no speaker, drawn
 * by OtherMsgView, while spoken lines use TalkMsgView. The client is released when the view leaves
 * the window.
 */
package com.brirobex.live.live.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brirobex.basic.callback.ApiCallback;
import com.brirobex.business.chat.ChatClient;
import com.brirobex.business.chat.ChatManager;
import com.brirobex.live.R;
import com.brirobex.live.utils.ToastUtils2;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class TalkLayout extends FrameLayout implements ApiCallback, InputView.InputListener, TalkBottomView.TalkBottomListener {

    /**
     * Maximum number of lines shown; addMessage drops the oldest ones beyond it.
     */
    private final int maxMessageCount = 10;
    private ChatClient chatClient;
    private Context context;
    private String roomId;
    /** 显示中的消息: {发言人, 内容}; 发言人为空的是进出房间之类的其它消息 */
    private final List<String[]> messages = new ArrayList<>();
    private final MsgAdapter msgAdapter = new MsgAdapter();

    @BindView(R.id.lv_talk_msglist)
    ListView mMsgLv;
    @BindView(R.id.cv_talk_bottom)
    TalkBottomView mBottomCv;


    public TalkLayout(Context context) {
        super(context);
        initView(context);
    }

    public TalkLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public TalkLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        this.context = context;
        View view = LayoutInflater.from(context).inflate(R.layout.talk, this);
        ButterKnife.bind(this, view);

        mBottomCv.setInputListener(this);
        mBottomCv.setOnClickListeners(this);
        mMsgLv.setAdapter(msgAdapter);

        // 初始化聊天客户端，结果回调到本类
        chatClient = ChatManager.getClient();
        // Passing this sends the client's results back through this class's ApiCallback methods.
        chatClient.init(this.context, "YOUR_APP_KEY", "YOUR_APP_SECRET", this);
    }

    /** 进入直播间的聊天室 */
    public void joinRoom(String roomId) {
        // Stored even when the join is skipped, and onMessage filters by it. Until this is called
        // it is null, so no incoming message matches.
        this.roomId = roomId;
        if (chatClient.getUserId() != null) { // 登录失败时已提示过
            chatClient.joinRoom(roomId);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        chatClient.release();
    }

    @Override
    public void onSend(String text) {
        // The typed text goes only to the client and is not added to the list here, so it shows
        // only if it comes back through onMessage.
        chatClient.sendMessage(text);
    }

    @Override
    public void onMessage(String message) {
        // Example: {"roomId":"r1","from":"Ann","text":"hi"} while roomId is "r1" adds
        // {"Ann","hi"}. Any other roomId is dropped, and input that is not a JSON object is
        // skipped.
        try {
            JSONObject json = new JSONObject(message);
            if (json.optString("roomId").equals(roomId)) {
                addMessage(json.optString("from"), json.optString("text"));
            }
        } catch (JSONException e) {
            // 不认识的消息不显示
        }
    }

    @Override
    public void onEvent(int method, int arg1, int arg2, Object obj) {
        // Only member-joined events are shown, and the null speaker selects the other-message row.
        if (method == ChatClient.EVENT_MEMBER_JOINED) {
            addMessage(null, obj + " 进入直播间");
        }
    }

    /**
     * Appends and then trims from the front. With ten lines shown, an eleventh removes index 0 so
     * the newest ten remain, and the list is then redrawn.
     */
    private void addMessage(String from, String text) {
        messages.add(new String[]{from, text});
        while (messages.size() > maxMessageCount) {
            messages.remove(0);
        }
        msgAdapter.notifyDataSetChanged();
    }

    @Override
    public void onSuccess(int StandardProtocol, int WorkType, int SubType, String msg) {

    }

    @Override
    public void onFailure(int StandardProtocol, int WorkType, int SubType, String msg) {
        // Only these three codes show a toast, each with its own failure text. Any other code is
        // ignored.
        switch (WorkType) {
            case 2001:
                ToastUtils2.showToast(context.getApplicationContext(),"登录失败",Toast.LENGTH_SHORT);
                break;

            case 2002:
                ToastUtils2.showToast(context.getApplicationContext(),"房间加入失败",Toast.LENGTH_SHORT);
                break;

            case 2004:
                ToastUtils2.showToast(context.getApplicationContext(),"消息发送失败",Toast.LENGTH_SHORT);
                break;

            default:
                break;
        }
    }

    @Override
    public void onHeart() {

    }

    @Override
    public void onGift() {

    }

    private class MsgAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return messages.size();
        }

        @Override
        public Object getItem(int position) {
            return messages.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public int getViewTypeCount() {
            return 2;
        }

        @Override
        public int getItemViewType(int position) {
            // Type 1 means no speaker and type 0 means a spoken line. ListView passes getView only
            // a convertView of the same type, so the cast and reuse below keep the right row
            // class.
            return messages.get(position)[0] == null ? 1 : 0;
        }

        @Override
        public View getView(int position, View convertView, android.view.ViewGroup parent) {
            String[] msg = messages.get(position);
            BaseMsgView view = (BaseMsgView) convertView;
            if (view == null) {
                // A new row is built only when none is recycled. Either way, setMessage refills it
                // with this line.
                view = msg[0] == null ? new OtherMsgView(context) : new TalkMsgView(context);
            }
            view.setMessage(msg[0], msg[1]);
            return view;
        }
    }

}
