package com.brirobex.live.live.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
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

public class TalkLayout extends FrameLayout implements ApiCallback, InputView.InputListener, TalkBottomView.TalkBottomListener {

    private final int maxMessageCount = 10;
    private ChatClient chatClient;
    private Context context;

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

        // 初始化聊天客户端，结果回调到本类
        chatClient = ChatManager.getClient();
        chatClient.init(this.context, "YOUR_APP_KEY", "YOUR_APP_SECRET", this);
    }

    @Override
    public void onMessage(String message) {

    }

    @Override
    public void onEvent(int method, int arg1, int arg2, Object obj) {

    }

    @Override
    public void onSuccess(int StandardProtocol, int WorkType, int SubType, String msg) {

    }

    @Override
    public void onFailure(int StandardProtocol, int WorkType, int SubType, String msg) {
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

}
